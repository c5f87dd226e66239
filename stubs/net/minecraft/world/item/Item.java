// Game stand-in.
package net.minecraft.world.item;

public record Item(String name, int maxStackSize) {
	@Override
	public String toString() { return name; }
}
