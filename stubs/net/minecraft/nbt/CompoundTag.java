// Game stand-in.
package net.minecraft.nbt;

public class CompoundTag extends java.util.HashMap<String, Object> {
	public boolean contains(String key) { return containsKey(key); }

	public void putBoolean(String key, boolean value) { put(key, value); }

	/**
	 * A shallow clone here; the game's copy deep-copies nested tags.
	 */
	public CompoundTag copy() { return (CompoundTag) clone(); }
}
