// Loader stand-in.
package net.neoforged.neoforge.client.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;

public class RegisterKeyMappingsEvent extends net.neoforged.bus.api.Event {
	public final List<KeyMapping.Category> categories = new ArrayList<>();
	public final List<KeyMapping> mappings = new ArrayList<>();

	public void registerCategory(KeyMapping.Category category) { categories.add(category); }

	/**
	 * Only collected here, never bound to keys.
	 */
	public void register(KeyMapping mapping) { mappings.add(mapping); }
}
