/*
 * Client-side event handlers. Keybind presses and the two inventory-screen buttons both go through
 * sendNoSpectator, which sends a deposit or dump request to the server. Highlight targets passed
 * to drawCubes are kept in static state and drawn as tinted boxes after translucent blocks until
 * the configured delay runs out. The two buttons and the screen they belong to are cached when the
 * inventory screen initializes, cleared on every re-init or close, and repositioned on each
 * render. Ctrl-clicking an occupied slot sends a favorite request instead of the normal click, and
 * favorited stacks get an extra tooltip line.
 */
package tfar.quickstack.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

import org.joml.Matrix4f;
import org.lwjgl.glfw.GLFW;

import tfar.quickstack.config.DropOffConfig;
import tfar.quickstack.networking.C2SFavoriteItemPacket;
import tfar.quickstack.networking.C2SPacketRequestDropoff;
import tfar.quickstack.util.ItemStackUtils;

public class ClientEvents {
  /**
   * Replaced as a whole by drawCubes and never cleared here; expiry is decided from lastDrawTime
   * at render time.
   */
  private static List<RendererCubeTarget> rendererCubeTargets = new ArrayList<>();
  private static long lastDrawTime;

  private static int lastRecipeBookState = -1;
  private static Button cachedDumpButton;
  private static Button cachedDepositButton;
  private static AbstractContainerScreen<?> lastScreen;

  /**
   * Also restarts the highlight timer, so each new call extends how long boxes are shown.
   */
  public static void drawCubes(List<RendererCubeTarget> targets) {
    rendererCubeTargets = targets;
    lastDrawTime = System.currentTimeMillis();
  }

  public static void printToChat(String translationKey) {
    LocalPlayer player = Minecraft.getInstance().player;
    if (player != null) {
      player.sendSystemMessage(Component.translatable("dropoff.message.prefix")
              .withStyle(ChatFormatting.BLUE)
              .append(Component.translatable(translationKey).withStyle(ChatFormatting.WHITE)));
    }
  }

  /**
   * Spectators get a chat message instead of a request. The packet carries the current hotbar,
   * blacklist and minimum slot count settings along with the dump flag.
   */
  public static void sendNoSpectator(boolean dump) {
    LocalPlayer player = Minecraft.getInstance().player;
    if (player == null) return;
    if (player.isSpectator()) {
      printToChat("dropoff.message.spectator");
      return;
    }
    ClientPacketListener connection = Minecraft.getInstance().getConnection();
    if (connection != null) {
      connection.send(new C2SPacketRequestDropoff(
              DropOffConfig.Client.ignoreHotBar.get(),
              dump,
              DropOffConfig.blockEntityBlacklist,
              DropOffConfig.Client.minSlotCount.get()
      ));
    }
  }

  @SubscribeEvent
  public static void onClientTick(ClientTickEvent.Post event) {
    if (ClientInit.DEPOSIT_MAPPING != null) {
      // The loop drains every click queued since the last tick, so several presses within one tick
      // each send their own request.
      while (ClientInit.DEPOSIT_MAPPING.consumeClick()) {
        sendNoSpectator(false);
      }
    }
    if (ClientInit.DUMP_MAPPING != null) {
      while (ClientInit.DUMP_MAPPING.consumeClick()) {
        sendNoSpectator(true);
      }
    }
  }

  @SubscribeEvent
  public static void onRenderLevelAfter(RenderLevelStageEvent.AfterTranslucentBlocks event) {
    if (rendererCubeTargets.isEmpty()) {
      return;
    }
    long delay = DropOffConfig.Client.highlightDelay.get();
    // A negative delay keeps highlights on screen indefinitely. With a delay of 3000, boxes drawn
    // at time T stop rendering once the clock reaches T + 3000.
    if (delay >= 0 && System.currentTimeMillis() >= lastDrawTime + delay) {
      return;
    }
    Minecraft mc = Minecraft.getInstance();
    if (mc.player == null || mc.gameRenderer == null) {
      return;
    }
    Vec3 cameraPos = mc.gameRenderer.getMainCamera().position();
    PoseStack poseStack = event.getPoseStack();

    poseStack.pushPose();
    for (RendererCubeTarget target : rendererCubeTargets) {
      BlockPos pos = target.blockPos();
      int color = target.color();
      // Color is packed as 0xRRGGBB; for example, 0xFF8000 gives r = 1.0, g ≈ 0.502 and b = 0.0.
      float r = ((color >> 16) & 0xFF) / 255f;
      float g = ((color >> 8) & 0xFF) / 255f;
      float b = (color & 0xFF) / 255f;
      // Block positions are shifted by the camera position so the boxes are built in
      // camera-relative space.
      double x = pos.getX() - cameraPos.x;
      double y = pos.getY() - cameraPos.y;
      double z = pos.getZ() - cameraPos.z;
      // Two slightly enlarged shells are drawn: the outer one is stronger at alpha 0.18 and the
      // inner one fainter at 0.055. Both sit just outside the block faces.
      AABB box = new AABB(x, y, z, x + 1, y + 1, z + 1).inflate(0.005);
      AABB outerBox = new AABB(x, y, z, x + 1, y + 1, z + 1).inflate(0.009);
      renderFilledBox(poseStack, mc.renderBuffers().bufferSource().getBuffer(RenderTypes.debugQuads()), outerBox, r, g, b, 0.18f);
      renderFilledBox(poseStack, mc.renderBuffers().bufferSource().getBuffer(RenderTypes.debugQuads()), box, r, g, b, 0.055f);
    }
    // Flushes the buffered quads before the pose is popped so they are drawn with this frame's
    // pose.
    mc.renderBuffers().bufferSource().endBatch();
    poseStack.popPose();
  }

  private static void renderFilledBox(PoseStack poseStack, VertexConsumer consumer, AABB box, float r, float g, float b, float a) {
    float minX = (float) box.minX;
    float minY = (float) box.minY;
    float minZ = (float) box.minZ;
    float maxX = (float) box.maxX;
    float maxY = (float) box.maxY;
    float maxZ = (float) box.maxZ;
    Matrix4f matrix = poseStack.last().pose();
    // Each row is one face as four corners of x, y, z, which is 12 floats; corner i is read from
    // indices i*3 to i*3+2.
    float[][] faces = {
            {minX, minY, minZ, maxX, minY, minZ, maxX, minY, maxZ, minX, minY, maxZ},
            {minX, maxY, minZ, minX, maxY, maxZ, maxX, maxY, maxZ, maxX, maxY, minZ},
            {minX, minY, minZ, minX, maxY, minZ, maxX, maxY, minZ, maxX, minY, minZ},
            {minX, minY, maxZ, maxX, minY, maxZ, maxX, maxY, maxZ, minX, maxY, maxZ},
            {minX, minY, minZ, minX, minY, maxZ, minX, maxY, maxZ, minX, maxY, minZ},
            {maxX, minY, minZ, maxX, maxY, minZ, maxX, maxY, maxZ, maxX, minY, maxZ}
    };
    for (float[] face : faces) {
      for (int i = 0; i < 4; i++) {
        consumer.addVertex(matrix, face[i * 3], face[i * 3 + 1], face[i * 3 + 2]).setColor(r, g, b, a);
      }
    }
  }

  @SubscribeEvent
  public static void onGuiRender(ScreenEvent.Render.Post event) {
    // The identity check limits repositioning to the exact screen instance whose buttons were
    // built in onGuiOpen.
    if (event.getScreen() instanceof InventoryScreen inventoryScreen && inventoryScreen == lastScreen) {
      updateButtonPositions(inventoryScreen);
    }
  }

  private static void updateButtonPositions(AbstractContainerScreen<?> screen) {
    if (cachedDumpButton == null && cachedDepositButton == null) return;
    // Uses the same formula as onGuiOpen, so the buttons follow the screen if its left or top edge
    // changes after init.
    int x = screen.getGuiLeft() + 140 + DropOffConfig.Client.survivalInventoryButtonXOffset.get();
    int y = screen.getGuiTop() + 62 + DropOffConfig.Client.survivalInventoryButtonYOffset.get();
    if (cachedDumpButton != null) cachedDumpButton.setPosition(x, y);
    // The buttons are 10 wide, so a 12-pixel step leaves a 2-pixel gap between them.
    if (cachedDepositButton != null) cachedDepositButton.setPosition(x + 12, y);
  }

  private static boolean isRecipeBookVisible(AbstractContainerScreen<?> screen) {
    return false;
  }

  @SubscribeEvent
  public static void onGuiOpen(ScreenEvent.Init.Post event) {
    // State is reset before the type check so any other screen leaves no stale buttons for
    // onGuiRender to move.
    cachedDumpButton = null;
    cachedDepositButton = null;
    lastRecipeBookState = -1;
    lastScreen = null;

    if (event.getScreen() instanceof InventoryScreen containerScreen) {
      if (!DropOffConfig.Client.showInventoryButton.get()) return;
      LocalPlayer player = Minecraft.getInstance().player;
      if (player == null || player.isSpectator()) return;

      int x = containerScreen.getGuiLeft() + 140 + DropOffConfig.Client.survivalInventoryButtonXOffset.get();
      int y = containerScreen.getGuiTop() + 62 + DropOffConfig.Client.survivalInventoryButtonYOffset.get();

      lastScreen = containerScreen;
      // The dump button is optional; the deposit button is always added once the earlier checks
      // pass.
      if (DropOffConfig.Client.enableDump.get()) {
        cachedDumpButton = Button.builder(Component.literal("^"), b -> sendNoSpectator(true))
                .pos(x, y).size(10, 15).tooltip(Tooltip.create(Component.translatable("dropoff.tooltip.dump"))).build();
        event.addListener(cachedDumpButton);
      }

      cachedDepositButton = Button.builder(Component.literal("v"), b -> sendNoSpectator(false))
              .pos(x + 12, y).size(10, 15).tooltip(Tooltip.create(Component.translatable("dropoff.tooltip.quickstack"))).build();
      event.addListener(cachedDepositButton);
    }
  }

  @SubscribeEvent
  public static void onGuiClose(ScreenEvent.Closing event) {
    cachedDumpButton = null;
    cachedDepositButton = null;
    lastRecipeBookState = -1;
    lastScreen = null;
  }

  @SubscribeEvent
  public static void onItemClick(ScreenEvent.MouseButtonPressed.Pre event) {
    // Ctrl state is read by polling GLFW on the current window context rather than from the event.
    if (event.getScreen() instanceof AbstractContainerScreen<?> containerScreen) {
      // Check for Ctrl key
      long handle = GLFW.glfwGetCurrentContext();
      boolean ctrl = GLFW.glfwGetKey(handle, GLFW.GLFW_KEY_LEFT_CONTROL) == GLFW.GLFW_PRESS ||
              GLFW.glfwGetKey(handle, GLFW.GLFW_KEY_RIGHT_CONTROL) == GLFW.GLFW_PRESS;
      if (!ctrl) return;

      Slot slot = containerScreen.getSlotUnderMouse();
      if (slot != null && slot.hasItem()) {
        // The click is canceled only when the slot holds an item, so Ctrl-clicks on empty slots or
        // outside slots behave normally.
        event.setCanceled(true);
        ClientPacketListener connection = Minecraft.getInstance().getConnection();
        if (connection != null) {
          // Sends the slot's index within the open menu.
          connection.send(new C2SFavoriteItemPacket(slot.index));
        }
      }
    }
  }

  @SubscribeEvent
  public static void tooltip(ItemTooltipEvent e) {
    if (ItemStackUtils.isFavorited(e.getItemStack())) {
      e.getToolTip().add(Component.translatable("dropoff.tooltip.favorited"));
    }
  }
}
