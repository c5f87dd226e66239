// Game stand-in.
package net.minecraft.world.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class Player {
	private final Inventory inventory;
	private final BlockPos pos;
	public final AbstractContainerMenu inventoryMenu;
	public AbstractContainerMenu containerMenu;
	public boolean spectator;

	public Player(Inventory inventory, BlockPos pos) {
		this.inventory = inventory;
		this.pos = pos;
		// A menu over all 41 inventory slots; the game's also has crafting slots.
		containerMenu = inventoryMenu = new AbstractContainerMenu(inventory);
	}

	public Inventory getInventory() { return inventory; }

	public BlockPos blockPosition() { return pos; }

	public boolean isSpectator() { return spectator; }
}
