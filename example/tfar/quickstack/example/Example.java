/*
 * Drives the mod in one process without a game client: class loading runs the static block, which
 * opens a hidden GLFW window and posts the loader's registration, config and setup events to the
 * mod bus, so any call here sees the mod already set up. join wires a server player and a client
 * player to each other. place puts filled containers into that player's level, and press queues a
 * key click and then ticks the client. main builds one such scene, prints every non-empty stack
 * before and after one X press, then prints the chat lines.
 */
package tfar.quickstack.example;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

import org.lwjgl.glfw.GLFW;

import tfar.quickstack.DropOff;
import tfar.quickstack.client.ClientInit;

/** Does the loader's and the game's part: opens the window, loads the mod, builds a small world and presses X. */
public class Example {
	/**
	 * The mod's own event bus, separate from NeoForge.EVENT_BUS; the registration, config and
	 * setup events below go here.
	 */
	public static final IEventBus MOD_BUS = BusBuilder.builder().build();
	public static final ModContainer MOD = new ModContainer(DropOff.class.getAnnotation(Mod.class).value());
	/**
	 * Kept in a field so tests can read the mappings it collected; the test expects X and then C.
	 */
	public static final RegisterKeyMappingsEvent KEYS = new RegisterKeyMappingsEvent();
	public static final long WINDOW;

	static {
		// The game's window, hidden, its GL context current.
		GLFW.glfwInit();
		// Hidden so a run shows no window; the handle stays in WINDOW so key state can be read
		// from it, as the test's Ctrl polling does.
		GLFW.glfwWindowHint(GLFW.GLFW_VISIBLE, GLFW.GLFW_FALSE);
		WINDOW = GLFW.glfwCreateWindow(854, 480, "Quickstack", 0, 0);
		GLFW.glfwMakeContextCurrent(WINDOW);

		// The mod is built first so its listeners are on MOD_BUS before any event below is posted.
		new DropOff(MOD_BUS, MOD);
		new ClientInit();
		// Registering a Class registers its static listener methods, which the instance made above
		// does not bring in.
		MOD_BUS.register(ClientInit.class);
		// Posted in the loader's order: key mappings, payload handlers, one Loading event per
		// registered config, then client setup.
		MOD_BUS.post(KEYS);
		MOD_BUS.post(new RegisterPayloadHandlersEvent());
		for (ModConfig config : MOD.configs) MOD_BUS.post(new ModConfigEvent.Loading(config));
		MOD_BUS.post(new FMLClientSetupEvent());
	}

	/** A new world with the server's player at 0 64 0 and the client's, joined by a connection. */
	public static ServerPlayer join() {
		ServerPlayer player = new ServerPlayer(new ServerLevel(), new BlockPos(0, 64, 0));
		LocalPlayer client = new LocalPlayer(player);
		// The two sides point at each other: the server's listener is built on the client player
		// and the client's listener on the server player, so a payload sent from either end
		// reaches the other.
		player.connection = new ServerGamePacketListenerImpl(client);
		// Client-side code and the tests read the player and connection from the Minecraft
		// singleton, so a new join replaces them.
		Minecraft.getInstance().player = client;
		Minecraft.getInstance().connection = new ClientPacketListener(player);
		return player;
	}

	/**
	 * Every container sits at y 64, the player's height from join. Items fill slots 0, 1, … in
	 * order, so passing more items than size makes arraycopy throw. Setting the container into the
	 * player's level is what puts it where a search around the player can find it.
	 */
	public static BaseContainerBlockEntity place(ServerPlayer player, BlockEntityType<?> type, int x, int z, int size, ItemStack... items) {
		BaseContainerBlockEntity container = new BaseContainerBlockEntity(type, new BlockPos(x, 64, z), size);
		System.arraycopy(items, 0, container.items(), 0, items.length);
		player.level().setBlockEntity(container);
		return container;
	}

	/** The key goes down, then the client ticks. */
	public static void press(int key) {
		// A click alone only queues; the tick posted next is where the mod's handler can consume
		// it.
		KeyMapping.click(key);
		NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
	}

	/**
	 * Drops empty stacks so the printed lists show only held items.
	 */
	static java.util.List<ItemStack> contents(ItemStack[] items) {
		return java.util.Arrays.stream(items).filter(stack -> !stack.isEmpty()).toList();
	}

	public static void main(String[] args) {
		ServerPlayer player = join();
		// Slots 9 to 11 are the first row after the nine hotbar slots; slot 0 is a hotbar slot,
		// which the ignoreHotBar setting, on by default, leaves alone.
		System.arraycopy(new ItemStack[] { new ItemStack(Items.COBBLESTONE, 40), new ItemStack(Items.DIRT, 20), new ItemStack(Items.ENDER_PEARL, 16) },
				0, player.getInventory().items(), 9, 3);
		player.getInventory().setItem(0, new ItemStack(Items.DIAMOND, 3));
		// A chest at 2 0 with cobblestone, a barrel at 0 -3 with dirt and a diamond, and an empty
		// chest at -1 1, all within the default search radius of 4.
		BaseContainerBlockEntity[] containers = { place(player, BlockEntityType.CHEST, 2, 0, 27, new ItemStack(Items.COBBLESTONE, 60)),
				place(player, BlockEntityType.BARREL, 0, -3, 27, new ItemStack(Items.DIRT, 1), new ItemStack(Items.DIAMOND, 1)),
				place(player, BlockEntityType.CHEST, -1, 1, 27) };
		// The second pass prints the state after the single X press made at the end of the first
		// pass.
		for (String when : new String[] { "Before", "After" }) {
			System.out.println(when + " pressing X:\n  player: " + contents(player.getInventory().items()));
			for (BaseContainerBlockEntity c : containers) System.out.println("  " + c.getBlockPos() + ": " + contents(c.items()));
			if (when.equals("Before")) press(GLFW.GLFW_KEY_X);
		}
		// A § followed by one character is a formatting code like those ChatFormatting produces;
		// stripping each pair leaves plain text.
		Minecraft.getInstance().player.chat.forEach(line -> System.out.println("Chat: " + line.getString().replaceAll("\u00a7.", "")));
		GLFW.glfwTerminate();
	}
}
