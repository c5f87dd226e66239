/*
 * Carries the result of a dropoff from server to client: how many items moved, into how many
 * containers out of how many, and which containers to highlight. When it arrives, the client
 * passes the targets to its cube drawing. It then writes one translated chat line built from the
 * three counts.
 */
package tfar.quickstack.networking;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import tfar.quickstack.DropOff;
import tfar.quickstack.client.ClientEvents;
import tfar.quickstack.client.RendererCubeTarget;
import tfar.quickstack.util.MessageUtils;

/**
 * Packet sent from server to client with the counts of a dropoff and the containers to highlight
 */
public record S2CReportPacket(int itemsMoved, int affectedContainers, int totalContainers,
                              List<RendererCubeTarget> targets) implements CustomPacketPayload {

	public static final Type<S2CReportPacket> TYPE = new Type<>(DropOff.id("report"));

	/**
	 * Fields are written in declaration order: three ints, then the target list with its length
	 * first. They are read back the same way, and ArrayList::new holds the decoded targets.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, S2CReportPacket> STREAM_CODEC = StreamCodec.composite(
			ByteBufCodecs.INT, S2CReportPacket::itemsMoved,
			ByteBufCodecs.INT, S2CReportPacket::affectedContainers,
			ByteBufCodecs.INT, S2CReportPacket::totalContainers,
			ByteBufCodecs.<RegistryFriendlyByteBuf, RendererCubeTarget, List<RendererCubeTarget>>collection(ArrayList::new, RendererCubeTarget.STREAM_CODEC), S2CReportPacket::targets,
			S2CReportPacket::new);

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}

	/**
	 * The text is resolved on the client, from the player's lang file.
	 */
	public static void handle(S2CReportPacket packet, IPayloadContext context) {
		// enqueueWork runs the drawing and the chat output on the client's main thread instead of
		// the network thread.
		context.enqueueWork(() -> {
			ClientEvents.drawCubes(packet.targets);
			// Each count is wrapped by MessageUtils.red before it goes into the translation, and
			// getString flattens the result to plain text with formatting codes. For example, 40,
			// 2, 2 gives the test's "Moved 40 items into 2 of 2 containers."
			ClientEvents.printToChat(Component.translatable("dropoff.message.report",
					MessageUtils.red(String.valueOf(packet.itemsMoved)),
					MessageUtils.red(String.valueOf(packet.affectedContainers)),
					MessageUtils.red(String.valueOf(packet.totalContainers))).getString());
		});
	}
}
