/*
 * Wraps text in red chat formatting.
 */
package tfar.quickstack.util;

import net.minecraft.ChatFormatting;

public class MessageUtils {
    public static String red(String s){
        // Trailing RESET stops red carrying into appended text.
        return ChatFormatting.RED+s+ ChatFormatting.RESET;
    }
}
