// Game stand-in.
package net.minecraft.world.level.block.entity;

public final class BlockEntityType<T extends BlockEntity> {
	/**
	 * Both typed loosely here, unlike the game's chest and barrel types.
	 */
	public static final BlockEntityType<BaseContainerBlockEntity> CHEST = new BlockEntityType<>(), BARREL = new BlockEntityType<>();
}
