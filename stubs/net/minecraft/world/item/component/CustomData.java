// Game stand-in.
package net.minecraft.world.item.component;

import net.minecraft.nbt.CompoundTag;

/** Holds its own copy of the tag, so stacks never share one. */
public record CustomData(CompoundTag tag) {
	public static final CustomData EMPTY = new CustomData(new CompoundTag());

	public static CustomData of(CompoundTag tag) { return new CustomData(tag.copy()); }

	public boolean contains(String key) { return tag.contains(key); }

	public CompoundTag copyTag() { return tag.copy(); }
}
