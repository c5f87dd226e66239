/*
 * Carries a slot index of the player's open menu from client to server, encoded as one int; on the
 * server it flips the favorite mark on the stack in that slot.
 */
package tfar.quickstack.networking;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import tfar.quickstack.DropOff;
import tfar.quickstack.util.ItemStackUtils;

/**
 * Packet sent from client to server toggling the favorite mark of the stack in a slot of the open menu
 */
public record C2SFavoriteItemPacket(int slot) implements CustomPacketPayload {

	public static final Type<C2SFavoriteItemPacket> TYPE = new Type<>(DropOff.id("favorite_item"));

	public static final StreamCodec<ByteBuf, C2SFavoriteItemPacket> STREAM_CODEC =
			ByteBufCodecs.INT.map(C2SFavoriteItemPacket::new, C2SFavoriteItemPacket::slot);

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}

	public static void handle(C2SFavoriteItemPacket packet, IPayloadContext context) {
		// enqueueWork runs the change on the server's main thread, where the player's menu is
		// handled; an empty slot is left untouched.
		context.enqueueWork(() -> {
			// containerMenu is the menu open on the server, or the player's inventory menu when
			// nothing is open, so the index counts in that menu's slot order.
			ItemStack stack = context.player().containerMenu.getSlot(packet.slot).getItem();
			if (!stack.isEmpty()) {
				ItemStackUtils.toggleFavorite(stack);
			}
		});
	}
}
