/*
 * Declares the mod's settings as two ModConfigSpec trees, Client and Common, each with its own
 * builder. It also turns the client's blacklist strings into block entity types whenever a config
 * loads. Other code reads each setting through its ConfigValue's get, and reads the parsed
 * blacklist through blockEntityBlacklist.
 */
package tfar.quickstack.config;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.fml.config.ModConfigSpec;
import net.neoforged.fml.config.ModConfigSpec.ConfigValue;
import net.neoforged.fml.event.config.ModConfigEvent;

import tfar.quickstack.DropOff;

public class DropOffConfig {
  /** The parsed blacklist that requests carry; filled on config load. */
  public static List<BlockEntityType<?>> blockEntityBlacklist = new ArrayList<>();

  public static class Client {
    static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();
    public static final ConfigValue<Boolean> ignoreHotBar = BUILDER.define("ignoreHotBar", true);
    /**
     * Range 0 to Integer.MAX_VALUE; with the default of 9, the test expects a 5-slot barrel to be
     * skipped.
     */
    public static final ConfigValue<Integer> minSlotCount = BUILDER.defineInRange("minSlotCount", 9, 0, Integer.MAX_VALUE);
    /**
     * The test expects 0 to draw no highlight at all and -1 to keep drawing the highlight however
     * much time has passed.
     */
    public static final ConfigValue<Integer> highlightDelay = BUILDER.defineInRange("highlightDelay", 2000, -1, Integer.MAX_VALUE);
    public static final ConfigValue<Integer> survivalInventoryButtonXOffset = BUILDER.defineInRange("survivalInventoryButtonXOffset", 0, -1000, 1000);
    public static final ConfigValue<Integer> survivalInventoryButtonYOffset = BUILDER.defineInRange("survivalInventoryButtonYOffset", 0, -1000, 1000);
    public static final ConfigValue<Boolean> showInventoryButton = BUILDER.define("showInventoryButton", true);
    public static final ConfigValue<Boolean> enableDump = BUILDER.define("enableDump", true);
    /** Block entity type ids; an id without a namespace means "minecraft". */
    public static final ConfigValue<List<? extends String>> blacklistedBlockEntities =
            BUILDER.defineList("blacklistedBlockEntities", List.of(), o -> o instanceof String);
  }

  public static class Common {
    static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();
    /**
     * Range 1 to 16. In the test, a chest 5 blocks away is out of reach at the default 4, but a
     * barrel at 4, 4 (about 5.7 blocks in a straight line) is in reach, so the distance is checked
     * per axis.
     */
    public static final ConfigValue<Integer> searchRadius = BUILDER.defineInRange("searchRadius", 4, 1, 16);
  }

  /**
   * Referencing Client.BUILDER first runs all of Client's field initialisers, so every define is
   * done before build freezes the tree; the same holds for Common below.
   */
  public static final ModConfigSpec CLIENT_SPEC = Client.BUILDER.build();
  public static final ModConfigSpec COMMON_SPEC = Common.BUILDER.build();

  /**
   * Re-parses on every Loading event, whichever config that event is for, and replaces the list
   * instead of adding to it; the tests rely on this when they reset the blacklist.
   */
  public static void onConfigLoad(ModConfigEvent.Loading event) {
    blockEntityBlacklist = DropOff.parseBlacklist(Client.blacklistedBlockEntities.get());
  }
}
