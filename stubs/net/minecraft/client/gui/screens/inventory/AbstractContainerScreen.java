// Game stand-in.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.world.inventory.Slot;

public class AbstractContainerScreen<T extends net.minecraft.world.inventory.AbstractContainerMenu> extends net.minecraft.client.gui.screens.Screen {
	public final T menu;
	/** Set by the game as the mouse moves over the slots. */
	public Slot hoveredSlot;

	public AbstractContainerScreen(T menu) { this.menu = menu; }

	public int getGuiLeft() { return (width - 176) / 2; }

	public int getGuiTop() { return (height - 166) / 2; }

	public Slot getSlotUnderMouse() { return hoveredSlot; }
}
