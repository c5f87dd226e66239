// Loader stand-in.
package net.neoforged.neoforge.network.handling;

public interface IPayloadContext {
	net.minecraft.world.entity.player.Player player();

	/** One thread runs both sides here, so the work runs at once. */
	default void enqueueWork(Runnable work) { work.run(); }
}
