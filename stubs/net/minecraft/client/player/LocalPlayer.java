// Game stand-in.
package net.minecraft.client.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class LocalPlayer extends net.minecraft.world.entity.player.Player {
	public final List<Component> chat = new ArrayList<>();

	public LocalPlayer(net.minecraft.world.entity.player.Player server) { super(server.getInventory(), server.blockPosition()); }

	/**
	 * Messages only pile up in the chat list here and are never shown on screen, unlike the game.
	 */
	public void sendSystemMessage(Component message) { chat.add(message); }
}
