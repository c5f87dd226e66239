// Game stand-in.
package net.minecraft.server.network;

/**
 * Extends the client listener here, unlike the game.
 */
public class ServerGamePacketListenerImpl extends net.minecraft.client.multiplayer.ClientPacketListener {
	public ServerGamePacketListenerImpl(net.minecraft.world.entity.player.Player client) { super(client); }
}
