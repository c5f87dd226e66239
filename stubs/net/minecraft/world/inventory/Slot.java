// Game stand-in.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Slot {
	public final Container container;
	private final int slot;
	public final int index;

	public Slot(Container container, int slot, int index) {
		this.container = container;
		this.slot = slot;
		this.index = index;
	}

	public ItemStack getItem() { return container.getItem(slot); }

	public boolean hasItem() { return !getItem().isEmpty(); }

	public void set(ItemStack stack) { container.setItem(slot, stack); }

	public boolean mayPlace(ItemStack stack) { return true; }

	/**
	 * Only the stack's limit counts here; the game also caps by the container's limit.
	 */
	public int getMaxStackSize(ItemStack stack) { return stack.getMaxStackSize(); }

	public void setChanged() { container.setChanged(); }
}
