// Loader stand-in.
package net.neoforged.fml.event.config;

public abstract class ModConfigEvent extends net.neoforged.bus.api.Event {
	public static class Loading extends ModConfigEvent {
		/**
		 * A public field here; the loader exposes getConfig().
		 */
		public final net.neoforged.fml.config.ModConfig config;

		public Loading(net.neoforged.fml.config.ModConfig config) { this.config = config; }
	}
}
