// Game stand-in.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

public class KeyMapping {
	private static final List<KeyMapping> ALL = new ArrayList<>();
	public final int key;
	private int clicks;

	/**
	 * Keeps only the key, unlike Minecraft's.
	 */
	public KeyMapping(String name, net.neoforged.neoforge.client.settings.KeyConflictContext context, com.mojang.blaze3d.platform.InputConstants.Type type, int key, Category category) {
		this.key = key;
		ALL.add(this);
	}

	/** The keyboard handler's part: a key press queues a click on each mapping bound to it. */
	public static void click(int key) {
		for (KeyMapping mapping : ALL) if (mapping.key == key) mapping.clicks++;
	}

	public boolean consumeClick() { return clicks > 0 && clicks-- > 0; }

	public record Category(net.minecraft.resources.Identifier id) {}
}
