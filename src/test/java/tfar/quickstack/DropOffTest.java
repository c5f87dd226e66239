/*
 * Runs the mod end to end. Each test gets a fresh world and player from Example.join, places
 * containers, presses keys or clicks screens, then checks stack counts, the last chat line or the
 * vertices recorded for highlights. Settings are changed directly and take effect through
 * reloadConfig; reset restores them and closes the screen after each test, because the settings
 * and the Minecraft singleton outlive a test. The Ctrl tests drive the hidden window through
 * xdotool, so they need an X11 display with that tool installed.
 */
package tfar.quickstack;

import static net.minecraft.world.item.Items.*;
import static net.minecraft.world.level.block.entity.BlockEntityType.*;
import static org.junit.jupiter.api.Assertions.*;
import static org.lwjgl.glfw.GLFW.*;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

import org.junit.jupiter.api.*;
import org.lwjgl.glfw.GLFWNativeX11;

import tfar.quickstack.config.DropOffConfig;
import tfar.quickstack.config.DropOffConfig.Client;
import tfar.quickstack.example.Example;
import tfar.quickstack.util.ItemStackUtils;

class DropOffTest {
  static final Minecraft MC = Minecraft.getInstance();
  /**
   * JUnit makes a new instance for each test method by default, so each test starts in a new world
   * with a new client player and an empty chat.
   */
  ServerPlayer player = Example.join();
  Inventory inventory = player.getInventory();

  @AfterEach
  void reset() {
    // Returns every setting a test may change to its declared default; reloadConfig then re-parses
    // the now-empty blacklist.
    for (var setting : List.of(Client.ignoreHotBar, Client.enableDump, Client.showInventoryButton)) setting.set(true);
    Client.highlightDelay.set(2000);
    Client.survivalInventoryButtonXOffset.set(0);
    Client.survivalInventoryButtonYOffset.set(0);
    Client.blacklistedBlockEntities.set(List.of());
    reloadConfig();
    MC.setScreen(null);
  }

  /**
   * One Loading event per registered config, as at startup, so onConfigLoad rebuilds the parsed
   * blacklist from the current setting.
   */
  static void reloadConfig() {
    for (ModConfig config : Example.MOD.configs) Example.MOD_BUS.post(new ModConfigEvent.Loading(config));
  }

  void give(int slot, Item item, int count) {
    inventory.setItem(slot, new ItemStack(item, count));
  }

  BaseContainerBlockEntity place(BlockEntityType<?> type, int x, int z, Item item, int count) {
    return Example.place(player, type, x, z, 27, new ItemStack(item, count));
  }

  static int count(BaseContainerBlockEntity container, int slot) {
    return container.getItem(slot).getCount();
  }

  static String chat() {
    // The last chat line with formatting codes stripped; this throws if nothing has been printed.
    return MC.player.chat.get(MC.player.chat.size() - 1).toString().replaceAll("\u00a7.", "");
  }

  static String report(int items, int affected, int total) {
    return "[Quickstack] Moved " + items + " items into " + affected + " of " + total + " containers.";
  }

  /** Holds or lets go of Ctrl on the game's window and waits until GLFW sees it. */
  static void ctrl(boolean down) throws Exception {
    // xdotool addresses X11 window ids, so the GLFW handle is converted first.
    long x11 = GLFWNativeX11.glfwGetX11Window(Example.WINDOW);
    new ProcessBuilder("xdotool", down ? "keydown" : "keyup", "--window", "" + x11, "Control_L").start().waitFor();
    // Polls up to 300 times, 10 ms apart (about three seconds), until GLFW's key state matches; if
    // it never matches, the loop just ends and later assertions decide.
    for (int i = 0; i < 300 && (glfwGetKey(Example.WINDOW, GLFW_KEY_LEFT_CONTROL) == GLFW_PRESS) != down; i++) {
      Thread.sleep(10);
      glfwPollEvents();
    }
  }

  InventoryScreen openInventory() {
    MC.setScreen(new InventoryScreen(MC.player));
    // setScreen has already run init, so the screen's buttons exist when this returns.
    return (InventoryScreen) MC.screen;
  }

  @Test
  void loadsAndQuickStacksByKeyThroughBothHandlerPaths() {
    assertEquals(2, Example.MOD.configs.size());
    assertEquals(List.of(GLFW_KEY_X, GLFW_KEY_C), Example.KEYS.mappings.stream().map(k -> k.key).toList());
    give(9, COBBLESTONE, 40);
    give(10, DIRT, 5);
    // The chest has the loader's item handler, which only tops up; the barrel is a plain Container.
    BaseContainerBlockEntity chest = place(CHEST, -1, 0, COBBLESTONE, 60), barrel = place(BARREL, 1, 0, COBBLESTONE, 60);
    Example.press(GLFW_KEY_X);
    // The 40 cobblestone go 4 into the chest, topping up slot 0 with no new stack in slot 1, then
    // 4 and 32 into the barrel's slots 0 and 1. The dirt stays, since neither container holds any.
    assertEquals(List.of(64, 0, 64, 32, 0, 5), List.of(count(chest, 0), count(chest, 1), count(barrel, 0), count(barrel, 1),
        inventory.getItem(9).getCount(), inventory.getItem(10).getCount()));
    assertEquals(report(40, 2, 2), chat());
  }

  @Test
  void dumpMovesEveryStackButTheHotbar() {
    give(0, DIAMOND, 3);
    give(9, COBBLESTONE, 40);
    give(10, DIRT, 5);
    // Eight of the nine chest slots hold ender pearls, so slot 8 is its only free slot.
    BaseContainerBlockEntity chest = Example.place(player, CHEST, -1, 0, 9, Collections.nCopies(8, new ItemStack(ENDER_PEARL, 16)).toArray(new ItemStack[0]));
    // Takes at most 4 per stack and refuses slot 0, so the dirt has to spread over slots 1 and 2.
    BaseContainerBlockEntity barrel = new BaseContainerBlockEntity(BARREL, new BlockPos(1, 64, 0), 9) {
      public int getMaxStackSize(ItemStack stack) { return 4; }
      public boolean canPlaceItem(int slot, ItemStack stack) { return slot > 0; }
    };
    player.level().setBlockEntity(barrel);
    Example.press(GLFW_KEY_C);
    // The 40 cobblestone fill the chest's free slot 8; the 5 dirt split 4 and 1 across barrel
    // slots 1 and 2; the hotbar diamonds stay at 3. That is 45 items into 2 containers.
    assertEquals("40 cobblestone 4 dirt 1 dirt 3", chest.getItem(8) + " " + barrel.getItem(1) + " " + barrel.getItem(2) + " " + inventory.getItem(0).getCount());
    assertEquals(report(45, 2, 2), chat());
  }

  @Test
  void openMenuTakesTheRequestAlone() {
    give(9, COBBLESTONE, 40);
    give(10, DIRT, 5);
    BaseContainerBlockEntity open = place(BARREL, 9, 9, COBBLESTONE, 60), near = place(CHEST, 1, 0, DIRT, 1);
    // The barrel is at 9, 9, beyond the search radius, yet as the open menu it still takes the
    // request, and the nearby chest is not used.
    player.containerMenu = new AbstractContainerMenu(open, inventory);
    Example.press(GLFW_KEY_X);
    // 4 cobblestone top up slot 0 and 36 go into slot 1; the chest keeps its one dirt and the 5
    // dirt stay with the player.
    assertEquals(List.of(64, 36, 1), List.of(count(open, 0), count(open, 1), count(near, 0)));
    assertEquals(report(40, 1, 1), chat());
  }

  @Test
  void spectatorGetsALineAndSendsNothing() {
    give(9, COBBLESTONE, 40);
    BaseContainerBlockEntity chest = place(CHEST, 1, 0, COBBLESTONE, 1);
    // With the client player a spectator, each press only adds a chat line: the chest keeps its
    // single item.
    MC.player.spectator = true;
    Example.press(GLFW_KEY_X);
    Example.press(GLFW_KEY_C);
    assertEquals(1, count(chest, 0));
    assertEquals("[[Quickstack] Spectators can't quick stack., [Quickstack] Spectators can't quick stack.]", MC.player.chat.toString());
  }

  @Test
  void blacklistSkipsListedTypes() {
    // Of these five entries, the test expects only chest and barrel to survive parsing, in that
    // order.
    Client.blacklistedBlockEntities.set(List.of("chest", "minecraft:barrel:x", "a:", "Bad!", "nope:thing"));
    reloadConfig();
    assertEquals(List.of(CHEST, BARREL), DropOffConfig.blockEntityBlacklist);
    give(9, COBBLESTONE, 40);
    place(CHEST, 1, 0, COBBLESTONE, 1);
    place(BARREL, 2, 0, COBBLESTONE, 1);
    Example.press(GLFW_KEY_X);
    // Both nearby containers are blacklisted, so none is counted and the report reads 0 of 0.
    assertEquals(report(0, 0, 0), chat());
  }

  @Test
  void radiusSlotCountAndHotbarRules() {
    Client.ignoreHotBar.set(false);
    give(0, COBBLESTONE, 5);
    give(36, COBBLESTONE, 1);
    BaseContainerBlockEntity far = place(CHEST, 5, 0, COBBLESTONE, 1), corner = place(BARREL, 4, 4, COBBLESTONE, 1);
    BaseContainerBlockEntity small = Example.place(player, BARREL, 0, 2, 5, new ItemStack(COBBLESTONE, 1));
    Example.place(player, CHEST, 0, -4, 27);
    Example.press(GLFW_KEY_X);
    // With the hotbar included, slot 0's 5 cobblestone go to the corner barrel (1 + 5 = 6). The
    // chest at 5 is out of range, the 5-slot barrel is below the minimum of 9, and slot 36 keeps
    // its 1. The total of 2 counts the corner barrel and the empty chest at 0, -4.
    assertEquals(List.of(1, 1, 6, 1), List.of(count(far, 0), count(small, 0), count(corner, 0), inventory.getItem(36).getCount()));
    assertEquals(report(5, 1, 2), chat());
  }

  @Test
  void inventoryButtonsSendTheirRequests() {
    give(9, COBBLESTONE, 40);
    BaseContainerBlockEntity chest = place(CHEST, 1, 0, COBBLESTONE, 1);
    // guiLeft is (427 - 176) / 2 = 125 and guiTop (240 - 166) / 2 = 37.
    assertEquals("[^ 265 99 Dump all items into nearby containers, v 277 99 Quick stack to nearby containers]", buttons(openInventory()));
    // 278, 100 is inside the quick stack button at 277, 99, so only that request is sent.
    MC.screen.mouseClicked(278, 100);
    assertEquals(41, count(chest, 0));
    assertEquals(report(40, 1, 1), chat());
  }

  static String buttons(InventoryScreen screen) {
    // Each button as its label, x, y and tooltip text, so a whole layout can be compared as one
    // string.
    return screen.renderables.stream().map(b -> b.message + " " + b.x + " " + b.y + " " + b.tooltip.message()).toList().toString();
  }

  @Test
  void inventoryButtonSettings() {
    Client.enableDump.set(false);
    // With dump disabled, only the quick stack button is added; with the button setting off, or
    // for a spectator, neither is.
    assertEquals("[v 277 99 Quick stack to nearby containers]", buttons(openInventory()));
    Client.showInventoryButton.set(false);
    assertEquals("[]", buttons(openInventory()));
    Client.showInventoryButton.set(true);
    MC.player.spectator = true;
    assertEquals("[]", buttons(openInventory()));
    MC.player.spectator = false;
    InventoryScreen screen = openInventory();
    Button deposit = screen.renderables.get(0);
    // Offsets apply on render, not on init: rendering another screen leaves deposit at 277, while
    // rendering its own screen moves it by 10 and -5 to 287, 94.
    Client.survivalInventoryButtonXOffset.set(10);
    Client.survivalInventoryButtonYOffset.set(-5);
    new InventoryScreen(MC.player).render();
    assertEquals(277, deposit.x);
    screen.render();
    assertEquals(List.of(287, 94), List.of(deposit.x, deposit.y));
    MC.setScreen(null);
    // Once the screen is closed, rendering it no longer moves the button, so y stays 94 even with
    // the offset back at 0.
    Client.survivalInventoryButtonYOffset.set(0);
    screen.render();
    assertEquals(94, deposit.y);
  }

  List<float[]> render() {
    // Clears earlier vertices so each call returns only what this render stage drew.
    MC.buffers.drawn.clear();
    NeoForge.EVENT_BUS.post(new RenderLevelStageEvent.AfterTranslucentBlocks(new PoseStack()));
    return MC.buffers.drawn;
  }

  @Test
  void reportHighlightsContainersGreenAndRed() {
    give(9, COBBLESTONE, 40);
    Example.place(player, CHEST, -1, 0, 27);
    place(CHEST, 1, 0, COBBLESTONE, 1);
    // Vertices are recorded relative to the camera: the red chest at -1 64 0 starts at x -1 - 0.5
    // = -1.5, less the box margin.
    MC.gameRenderer.cameraPosition = new Vec3(0.5, 65.5, 0.5);
    Example.press(GLFW_KEY_X);
    List<float[]> drawn = render();
    // Per target an outer box, then an inner one, of six faces of four vertices; the empty (red) chest is first.
    assertEquals(96, drawn.size());
    // 2 targets × 2 boxes × 6 faces × 4 vertices = 96. The first vertex is the empty chest's outer
    // corner, pushed out by 0.009 at alpha 0.18; the last is the green chest's inner box, pushed
    // out by 0.005 at alpha 0.055.
    assertArrayEquals(new float[] { -1.509f, -1.509f, -0.509f, 1, 0, 0, 0.18f }, drawn.get(0), 1e-5f);
    assertArrayEquals(new float[] { 1.505f, -1.505f, 0.505f, 0, 1, 0, 0.055f }, drawn.get(95), 1e-5f);
  }

  @Test
  void highlightDelayRule() {
    Example.place(player, CHEST, 1, 0, 27);
    Client.highlightDelay.set(0);
    Example.press(GLFW_KEY_X);
    // A delay of 0 drops the highlight at once; -1 keeps the one red target (1 × 2 × 6 × 4 = 48
    // vertices); without a client player, nothing is drawn.
    assertEquals(0, render().size());
    Client.highlightDelay.set(-1);
    assertEquals(48, render().size());
    MC.player = null;
    assertEquals(0, render().size());
  }

  InventoryScreen screen;

  /** Cobblestone in slot 9 and in a chest, the inventory screen open with the mouse over slot 9, and Ctrl down. */
  BaseContainerBlockEntity holdCtrlOverCobblestone() throws Exception {
    give(9, COBBLESTONE, 40);
    screen = openInventory();
    // Sets the hover that the game would take from mouse motion.
    screen.hoveredSlot = screen.menu.getSlot(9);
    ctrl(true);
    // The chest already holds cobblestone, so without the mark the stack in slot 9 would be quick
    // stacked into it.
    return place(CHEST, 1, 0, COBBLESTONE, 1);
  }

  @Test
  void ctrlClickMarksAFavoriteThatStaysPut() throws Exception {
    BaseContainerBlockEntity chest = holdCtrlOverCobblestone();
    // The mouse is over the deposit button too: the cancelled click does not reach it.
    screen.mouseClicked(278, 100);
    ctrl(false);
    assertTrue(ItemStackUtils.isFavorited(inventory.getItem(9)));
    var tooltip = new ArrayList<net.minecraft.network.chat.Component>();
    NeoForge.EVENT_BUS.post(new ItemTooltipEvent(inventory.getItem(9), tooltip));
    assertEquals("[Favorited: stays in your inventory]", tooltip.toString());
    // Neither key, nor a dump while a menu on the chest is open, moves the marked stack, so the
    // chest stays at 1.
    Example.press(GLFW_KEY_X);
    Example.press(GLFW_KEY_C);
    player.containerMenu = new AbstractContainerMenu(chest, inventory);
    Example.press(GLFW_KEY_C);
    assertEquals(1, count(chest, 0));
  }

  @Test
  void ctrlClickBranches() throws Exception {
    BaseContainerBlockEntity chest = holdCtrlOverCobblestone();
    // Two Ctrl-clicks mark and then unmark; the comparison shows that no custom data is left
    // behind.
    screen.mouseClicked(0, 0);
    screen.mouseClicked(0, 0);
    assertTrue(ItemStack.isSameItemSameComponents(inventory.getItem(9), new ItemStack(COBBLESTONE, 1)));
    // On an empty slot, and without Ctrl, the click goes on to the deposit button.
    screen.hoveredSlot = screen.menu.getSlot(10);
    screen.mouseClicked(278, 100);
    ctrl(false);
    give(9, COBBLESTONE, 10);
    screen.hoveredSlot = screen.menu.getSlot(9);
    screen.mouseClicked(278, 100);
    // With Ctrl held over the empty slot the button takes the 40; with Ctrl up, the 10 new ones
    // follow: 1 + 40 + 10 = 51.
    assertEquals(51, count(chest, 0));
    // The stack that reached the chest carries no mark.
    assertFalse(ItemStackUtils.isFavorited(chest.getItem(0)));
  }
}
