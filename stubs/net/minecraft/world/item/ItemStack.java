// Game stand-in.
package net.minecraft.world.item;

import java.util.HashMap;

import net.minecraft.core.component.DataComponentType;

public final class ItemStack {
	public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);
	private final Item item;
	private int count;
	private final HashMap<DataComponentType<?>, Object> components = new HashMap<>();

	public ItemStack(Item item, int count) {
		this.item = item;
		this.count = count;
	}

	public Item getItem() { return isEmpty() ? Items.AIR : item; }

	public boolean isEmpty() { return item == Items.AIR || count <= 0; }

	public int getCount() { return isEmpty() ? 0 : count; }

	public void setCount(int count) { this.count = count; }

	public void grow(int amount) { count += amount; }

	public void shrink(int amount) { count -= amount; }

	/**
	 * No clamp to the count here, unlike the game: asking 10 from a stack of 4 gives 10 and leaves
	 * -6.
	 */
	public ItemStack split(int amount) {
		ItemStack part = copy();
		part.setCount(amount);
		shrink(amount);
		return part;
	}

	/**
	 * Fixed per item here; the game reads it from the stack's components.
	 */
	public int getMaxStackSize() { return item.maxStackSize(); }

	public ItemStack copy() {
		if (isEmpty()) return EMPTY;
		ItemStack copy = new ItemStack(item, count);
		copy.components.putAll(components);
		return copy;
	}

	public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) { return a.getItem() == b.getItem() && a.components.equals(b.components); }

	@SuppressWarnings("unchecked")
	public <T> T getOrDefault(DataComponentType<T> type, T fallback) { return (T) components.getOrDefault(type, fallback); }

	public <T> void set(DataComponentType<T> type, T value) { components.put(type, value); }

	public void remove(DataComponentType<?> type) { components.remove(type); }

	@Override
	public String toString() { return getCount() + " " + getItem() + (components.isEmpty() ? "" : " " + components.values()); }
}
