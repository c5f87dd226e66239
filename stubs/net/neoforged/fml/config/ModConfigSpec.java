// Loader stand-in.
package net.neoforged.fml.config;

import java.util.List;

/** Values keep their defaults until set, as if read from an untouched config file. */
public class ModConfigSpec {
	public static class Builder {
		public <T> ConfigValue<T> define(String path, T defaultValue) { return new ConfigValue<>(defaultValue); }

		/**
		 * The bounds are ignored here; the loader corrects out-of-range values.
		 */
		public ConfigValue<Integer> defineInRange(String path, int defaultValue, int min, int max) { return define(path, defaultValue); }

		/**
		 * The validator is ignored here, unlike the loader.
		 */
		public <T> ConfigValue<List<? extends T>> defineList(String path, List<? extends T> defaultValue, java.util.function.Predicate<Object> validator) {
			return define(path, defaultValue);
		}

		public ModConfigSpec build() { return new ModConfigSpec(); }
	}

	public static class ConfigValue<T> {
		private T value;

		ConfigValue(T value) { this.value = value; }

		public T get() { return value; }

		public void set(T value) { this.value = value; }
	}
}
