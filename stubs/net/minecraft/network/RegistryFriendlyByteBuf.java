// Game stand-in.
package net.minecraft.network;

public class RegistryFriendlyByteBuf extends io.netty.buffer.UnpooledHeapByteBuf {
	/**
	 * Carries no registry access, unlike the game's buffer.
	 */
	public RegistryFriendlyByteBuf() { super(io.netty.buffer.UnpooledByteBufAllocator.DEFAULT, 256, Integer.MAX_VALUE); }
}
