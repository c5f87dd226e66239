/*
 * Mod entry point: the constructor registers the client and common config specs and attaches
 * packet registration, client setup and config-load listeners to the mod event bus. The two static
 * helpers build identifiers in the mod's namespace and turn config strings into block entity
 * types.
 */
package tfar.quickstack;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

import org.slf4j.Logger;

import tfar.quickstack.client.ClientInit;
import tfar.quickstack.config.DropOffConfig;
import tfar.quickstack.networking.PacketHandler;

@Mod(DropOff.MOD_ID)
public class DropOff {
  public static final String MOD_ID = "quickstack";
  public static final Logger LOGGER = LogUtils.getLogger();

  public DropOff(IEventBus modEventBus, ModContainer modContainer) {
    LOGGER.info("Quickstack Reborn initializing for Minecraft 26.1.2...");

    modContainer.registerConfig(ModConfig.Type.CLIENT, DropOffConfig.CLIENT_SPEC);
    modContainer.registerConfig(ModConfig.Type.COMMON, DropOffConfig.COMMON_SPEC);

    modEventBus.addListener(PacketHandler::register);
    modEventBus.addListener(ClientInit::onClientSetup);
    modEventBus.addListener(DropOffConfig::onConfigLoad);
  }

  /**
   * Every identifier built here uses the mod's own namespace.
   */
  public static Identifier id(String path) {
    return Identifier.fromNamespaceAndPath(MOD_ID, path);
  }

  /**
   * Returns the resolved types in input order, with duplicates kept; an empty input list yields an
   * empty result.
   */
  public static List<BlockEntityType<?>> parseBlacklist(List<? extends String> blacklistStrings) {
    List<BlockEntityType<?>> result = new ArrayList<>();
    for (String s : blacklistStrings) {
      try {
        // A bare name such as "chest" is treated as "minecraft:chest".
        String[] parts = s.contains(":") ? s.split(":") : new String[] { "minecraft", s };
        Identifier id = Identifier.fromNamespaceAndPath(parts[0], parts[1]);
        BlockEntityType<?> type = BuiltInRegistries.BLOCK_ENTITY_TYPE.get(id).map(Holder.Reference::value).orElse(null);
        // Names that parse but are not in the registry are skipped without a warning.
        if (type != null) result.add(type);
      } catch (Exception e) {
        // Malformed entries, such as "foo:" where the split leaves no path part, throw and are
        // logged and skipped here, so the rest of the list still loads.
        LOGGER.warn("Invalid block entity type in blacklist: {}", s);
      }
    }
    return result;
  }
}
