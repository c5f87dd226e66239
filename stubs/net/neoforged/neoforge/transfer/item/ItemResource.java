// Loader stand-in.
package net.neoforged.neoforge.transfer.item;

import net.minecraft.world.item.ItemStack;

public record ItemResource(ItemStack stack) {
	public static ItemResource of(ItemStack stack) { return new ItemResource(stack.copy()); }

	public boolean isEmpty() { return stack.isEmpty(); }

	public boolean matches(ItemStack other) { return ItemStack.isSameItemSameComponents(stack, other); }

	public ItemStack toStack(int count) {
		ItemStack copy = stack.copy();
		copy.setCount(count);
		return copy;
	}
}
