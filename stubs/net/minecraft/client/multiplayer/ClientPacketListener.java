// Game stand-in.
package net.minecraft.client.multiplayer;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;

/** One end of the connection: payloads go to the other side's player. */
public class ClientPacketListener {
	private final Player receiver;

	public ClientPacketListener(Player receiver) { this.receiver = receiver; }

	/**
	 * Delivered at once, with no network.
	 */
	public void send(CustomPacketPayload payload) { net.neoforged.neoforge.network.registration.PayloadRegistrar.deliver(payload, receiver); }
}
