package tfar.quickstack;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import tfar.quickstack.example.Example;

class DropOffTest {
  static String lastChat() {
    List<?> chat = Minecraft.getInstance().player.chat;
    return chat.isEmpty() ? "" : chat.get(chat.size() - 1).toString().replaceAll("\u00a7.", "");
  }

  @Test
  void loadsAndQuickStacksByKey() {
    assertEquals(2, Example.MOD.configs.size());
    assertEquals(List.of(GLFW.GLFW_KEY_X, GLFW.GLFW_KEY_C), Example.KEYS.mappings.stream().map(k -> k.key).toList());
    ServerPlayer player = Example.join();
    player.getInventory().setItem(9, new ItemStack(Items.COBBLESTONE, 40));
    player.getInventory().setItem(10, new ItemStack(Items.DIRT, 5));
    BaseContainerBlockEntity chest = Example.place(player, BlockEntityType.CHEST, 1, 0, 27, new ItemStack(Items.COBBLESTONE, 10));
    Example.press(GLFW.GLFW_KEY_X);
    assertEquals(50, chest.getItem(0).getCount());
    assertTrue(player.getInventory().getItem(9).isEmpty());
    assertEquals(5, player.getInventory().getItem(10).getCount());
    assertEquals("[Quickstack] Moved 40 items into 1 of 1 containers.", lastChat());
  }
}
