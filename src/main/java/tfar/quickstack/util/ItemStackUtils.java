package tfar.quickstack.util;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public class ItemStackUtils {
    private static final String FAVORITE = "quickstack:favorite";

    public static boolean isFavorited(ItemStack stack) {
        // A stack without custom data counts as not favorited.
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, new CompoundTag()).contains(FAVORITE);
    }

    /** The mark lives in the stack's custom data, so copies keep it and marked stacks don't merge with plain ones. */
    public static void toggleFavorite(ItemStack stack) {
        // Copied, so the tag stored in the stack is never edited in place. The change only lands
        // through set or remove.
        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, new CompoundTag()).copy();
        if (tag.contains(FAVORITE)) tag.remove(FAVORITE);
        else tag.putBoolean(FAVORITE, true);
        // When the tag ends up empty, the whole component is removed, so an unmarked stack matches
        // a plain one again.
        if (tag.isEmpty()) stack.remove(DataComponents.CUSTOM_DATA);
        else stack.set(DataComponents.CUSTOM_DATA, tag);
    }
}
