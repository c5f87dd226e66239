// Game stand-in.
package net.minecraft.world.level.block.entity;

public class BlockEntity {
	private final BlockEntityType<?> type;
	private final net.minecraft.core.BlockPos pos;

	/**
	 * Takes no block state, unlike the game's constructor.
	 */
	public BlockEntity(BlockEntityType<?> type, net.minecraft.core.BlockPos pos) {
		this.type = type;
		this.pos = pos;
	}

	public BlockEntityType<?> getType() { return type; }

	public net.minecraft.core.BlockPos getBlockPos() { return pos; }
}
