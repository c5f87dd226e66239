// Game stand-in.
package net.minecraft.core.registries;

import java.util.Map;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class BuiltInRegistries {
	/**
	 * Only chest and barrel are registered here, unlike the game's full registry.
	 */
	public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = new Registry<>(Map.of(
			Identifier.withDefaultNamespace("chest"), BlockEntityType.CHEST, Identifier.withDefaultNamespace("barrel"), BlockEntityType.BARREL));

	public record Registry<T>(Map<Identifier, T> entries) {
		public Optional<Holder.Reference<T>> get(Identifier id) { return Optional.ofNullable(entries.get(id)).map(Holder.Reference::new); }

		public Identifier getKey(T value) {
			for (Map.Entry<Identifier, T> entry : entries.entrySet()) if (entry.getValue() == value) return entry.getKey();
			return null;
		}
	}
}
