// Game stand-in.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.Container;

/** The player's inventory menu holds all 41 slots; a chest menu the chest's, then the player's 36. */
public class AbstractContainerMenu {
	public final List<Slot> slots = new ArrayList<>();

	public AbstractContainerMenu(Container container) { add(container, container.getContainerSize()); }

	public AbstractContainerMenu(Container chest, net.minecraft.world.entity.player.Inventory inventory) {
		this(chest);
		add(inventory, 36);
	}

	private void add(Container container, int count) {
		for (int i = 0; i < count; i++) slots.add(new Slot(container, i, slots.size()));
	}

	public Slot getSlot(int index) { return slots.get(index); }

	/** Client and server share their stacks here, so there is nothing to send. */
	public void broadcastChanges() {}
}
