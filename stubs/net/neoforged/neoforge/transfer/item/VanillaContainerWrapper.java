// Loader stand-in.
package net.neoforged.neoforge.transfer.item;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/** The item handler over a vanilla Container; an insert is undone when its transaction closes uncommitted. */
public record VanillaContainerWrapper(Container container) implements net.neoforged.neoforge.transfer.ResourceHandler<ItemResource> {
	public int size() { return container.getContainerSize(); }

	public ItemResource getResource(int index) { return ItemResource.of(container.getItem(index)); }

	public int insert(int index, ItemResource resource, int amount, net.neoforged.neoforge.transfer.transaction.Transaction transaction) {
		ItemStack current = container.getItem(index);
		// Ignores canPlaceItem and the container's own limit, which the loader's wrapper checks.
		int inserted = resource.isEmpty() || !current.isEmpty() && !resource.matches(current) ? 0
				: Math.min(amount, resource.stack().getMaxStackSize() - current.getCount());
		if (inserted <= 0) return 0;
		transaction.onRollback(() -> container.setItem(index, current));
		container.setItem(index, resource.toStack(current.getCount() + inserted));
		return inserted;
	}
}
