// Loader stand-in.
package net.neoforged.neoforge.capabilities;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.item.ItemResource;

public class Capabilities {
	public static class Item {
		/** Vanilla chests get an item handler; other block entities none here. */
		public static final java.util.function.Function<BlockEntity, ResourceHandler<ItemResource>> BLOCK = blockEntity -> blockEntity.getType()
				== net.minecraft.world.level.block.entity.BlockEntityType.CHEST ? new net.neoforged.neoforge.transfer.item.VanillaContainerWrapper((net.minecraft.world.Container) blockEntity) : null;
	}
}
