// Game stand-in.
package net.minecraft.client.gui.screens.inventory;

public class InventoryScreen extends AbstractContainerScreen<net.minecraft.world.inventory.AbstractContainerMenu> {
	public InventoryScreen(net.minecraft.world.entity.player.Player player) { super(player.inventoryMenu); }
}
