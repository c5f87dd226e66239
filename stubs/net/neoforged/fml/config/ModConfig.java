// Loader stand-in.
package net.neoforged.fml.config;

public record ModConfig(Type type, ModConfigSpec spec) {
	public enum Type { CLIENT, COMMON }
}
