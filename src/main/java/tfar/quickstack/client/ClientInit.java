/*
 * Client-only setup that creates the mod's key category and two key mappings (deposit on X, dump
 * on C) and registers the client event handlers on the game event bus. The mapping fields are
 * static and stay null until the key-mapping registration event has run.
 */
package tfar.quickstack.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.settings.KeyConflictContext;
import net.neoforged.neoforge.common.NeoForge;

import org.lwjgl.glfw.GLFW;

import tfar.quickstack.DropOff;

@Mod(value = DropOff.MOD_ID, dist = Dist.CLIENT)
@EventBusSubscriber(modid = DropOff.MOD_ID, value = Dist.CLIENT)
public class ClientInit {

	public static KeyMapping.Category QUICKSTACK_CATEGORY;
	public static KeyMapping DEPOSIT_MAPPING;
	public static KeyMapping DUMP_MAPPING;

	public static void onClientSetup(FMLClientSetupEvent event) {
		DropOff.LOGGER.info("Quickstack Reborn client setup...");
		NeoForge.EVENT_BUS.register(ClientEvents.class);
	}

	@SubscribeEvent
	public static void registerKeyBindings(RegisterKeyMappingsEvent event) {
		// The category is created and registered before either mapping is built, because each
		// mapping is constructed with a reference to it; IN_GAME limits each key's conflict checks
		// to other in-game bindings.
		QUICKSTACK_CATEGORY = new KeyMapping.Category(DropOff.id("quickstack_reborn"));
		event.registerCategory(QUICKSTACK_CATEGORY);
		DEPOSIT_MAPPING = new KeyMapping("key.dropoff.deposit", KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM,
				GLFW.GLFW_KEY_X, QUICKSTACK_CATEGORY);
		DUMP_MAPPING = new KeyMapping("key.dropoff.dump", KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_C,
				QUICKSTACK_CATEGORY);
		event.register(DEPOSIT_MAPPING);
		event.register(DUMP_MAPPING);
	}
}
