// Loader stand-in.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.function.BiConsumer;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** One table serves both directions here. */
public class PayloadRegistrar {
	private static final HashMap<CustomPacketPayload.Type<?>, Registered<?>> PAYLOADS = new HashMap<>();

	private record Registered<T>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, BiConsumer<T, IPayloadContext> handler) {}

	public <T extends CustomPacketPayload> void playToServer(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, BiConsumer<T, IPayloadContext> handler) {
		PAYLOADS.put(type, new Registered<>(codec, handler));
	}

	public <T extends CustomPacketPayload> void playToClient(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, BiConsumer<T, IPayloadContext> handler) {
		playToServer(type, codec, handler);
	}

	@SuppressWarnings("unchecked")
	public static void deliver(CustomPacketPayload payload, net.minecraft.world.entity.player.Player receiver) {
		Registered<CustomPacketPayload> registered = (Registered<CustomPacketPayload>) PAYLOADS.get(payload.type());
		RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
		registered.codec().encode(buf, payload);
		registered.handler().accept(registered.codec().decode(buf), () -> receiver);
	}
}
