// Game stand-in.
package net.minecraft.core;

public interface Holder {
	record Reference<T>(T value) {}
}
