// Game stand-in.
package net.minecraft.world.item;

public class Items {
	public static final Item AIR = new Item("air", 64), COBBLESTONE = new Item("cobblestone", 64), DIRT = new Item("dirt", 64),
			DIAMOND = new Item("diamond", 64), ENDER_PEARL = new Item("ender_pearl", 16);
}
