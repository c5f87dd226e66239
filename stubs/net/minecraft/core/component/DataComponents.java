// Game stand-in.
package net.minecraft.core.component;

public class DataComponents {
	/**
	 * Holds a CompoundTag here, not the game's CustomData.
	 */
	public static final DataComponentType<net.minecraft.nbt.CompoundTag> CUSTOM_DATA = new DataComponentType<>();
}
