// Loader stand-in.
package net.neoforged.fml;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.fml.config.ModConfig;

public class ModContainer {
	public final List<ModConfig> configs = new ArrayList<>();

	/**
	 * Loads the mod's lang file here, which the loader's container does not.
	 */
	public ModContainer(String modId) { net.minecraft.network.chat.Component.loadLanguage(modId); }

	public void registerConfig(ModConfig.Type type, net.neoforged.fml.config.ModConfigSpec spec) { configs.add(new ModConfig(type, spec)); }
}
