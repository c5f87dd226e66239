// Game stand-in.
package net.minecraft.world.entity.player;

/** 0-8 hotbar, 9-35 main, 36-39 armor, 40 offhand. */
public record Inventory(net.minecraft.world.item.ItemStack[] items) implements net.minecraft.world.Container {
	public Inventory() { this(net.minecraft.world.Container.empty(41)); }
}
