// Game stand-in.
package net.minecraft.world.level.block.entity;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/**
 * Concrete here; the game's class is abstract.
 */
public class BaseContainerBlockEntity extends BlockEntity implements Container {
	private final ItemStack[] items;

	public BaseContainerBlockEntity(BlockEntityType<?> type, net.minecraft.core.BlockPos pos, int size) {
		super(type, pos);
		items = Container.empty(size);
	}

	public ItemStack[] items() { return items; }
}
