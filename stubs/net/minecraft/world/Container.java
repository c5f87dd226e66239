// Game stand-in.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

/** Here a container keeps its stacks in items(). */
public interface Container {
	ItemStack[] items();

	default int getContainerSize() { return items().length; }

	default ItemStack getItem(int slot) { return items()[slot]; }

	default void setItem(int slot, ItemStack stack) { items()[slot] = stack; }

	/**
	 * Does nothing here; in the game a block entity marks itself changed.
	 */
	default void setChanged() {}

	default int getMaxStackSize(ItemStack stack) { return stack.getMaxStackSize(); }

	default boolean canPlaceItem(int slot, ItemStack stack) { return true; }

	static ItemStack[] empty(int size) {
		ItemStack[] items = new ItemStack[size];
		java.util.Arrays.fill(items, ItemStack.EMPTY);
		return items;
	}
}
