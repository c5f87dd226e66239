/*
 * Registers the mod's three payloads under protocol version "1": the dropoff request and the
 * favorite toggle go client to server, and the report comes back. Each registration pairs a type
 * with its codec and the handler that runs when the payload arrives.
 */
package tfar.quickstack.networking;

import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class PacketHandler {
	public static void register(RegisterPayloadHandlersEvent event) {
		PayloadRegistrar registrar = event.registrar("1");
		registrar.playToServer(C2SPacketRequestDropoff.TYPE, C2SPacketRequestDropoff.STREAM_CODEC, C2SPacketRequestDropoff::handle);
		registrar.playToServer(C2SFavoriteItemPacket.TYPE, C2SFavoriteItemPacket.STREAM_CODEC, C2SFavoriteItemPacket::handle);
		registrar.playToClient(S2CReportPacket.TYPE, S2CReportPacket.STREAM_CODEC, S2CReportPacket::handle);
	}
}
