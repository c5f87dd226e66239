// Game stand-in.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ServerLevel {
	private final HashMap<BlockPos, BlockEntity> blockEntities = new HashMap<>();

	public void setBlockEntity(BlockEntity blockEntity) { blockEntities.put(blockEntity.getBlockPos(), blockEntity); }

	public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

	/** A capability here is the loader's lookup from a block entity to its handler, or null. */
	public <T> T getCapability(Function<BlockEntity, T> capability, BlockPos pos, Object side) {
		BlockEntity blockEntity = getBlockEntity(pos);
		return blockEntity == null ? null : capability.apply(blockEntity);
	}
}
