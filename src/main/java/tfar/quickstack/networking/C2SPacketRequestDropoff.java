/*
 * Request payload carrying the player's drop-off options from client to server, plus the server
 * logic that carries them out. On handling, a non-inventory menu the player has open with slots
 * outside the player's inventory is filled from those slots alone; otherwise every block entity in
 * a cube around the player is tried. For that scan, the item capability is used when present, with
 * a plain Container as fallback. All three deposit routines read player slots 0–35 (or 9–35 when
 * the hotbar is ignored), skip favorited stacks, and return a success flag with a moved count. The
 * totals and coloured world targets go back in an S2CReportPacket.
 */
package tfar.quickstack.networking;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.transaction.Transaction;

import tfar.quickstack.DropOff;
import tfar.quickstack.client.RendererCubeTarget;
import tfar.quickstack.config.DropOffConfig;
import tfar.quickstack.util.ItemStackUtils;
import tfar.quickstack.util.SuccedableInventoryData;

/**
 * Packet sent from client to server requesting a dropoff operation
 *
 * @param ignoreHotbar - If true, skip hotbar slots (0-8)
 * @param dump         - If true, deposit all items; if false, only deposit matching items
 * @param blacklist    - List of block entity types to skip
 * @param minSlotCount - Minimum number of slots a container must have to be targeted
 */
public record C2SPacketRequestDropoff(boolean ignoreHotbar, boolean dump, List<BlockEntityType<?>> blacklist,
                                      int minSlotCount) implements CustomPacketPayload {

	/**
	 * Identifier that routes this payload to its registered handler.
	 */
	public static final Type<C2SPacketRequestDropoff> TYPE = new Type<>(DropOff.id("request_dropoff"));

	/**
	 * Fields are encoded in the same order the record constructor takes them; the blacklist
	 * travels as registry identifiers, converted by the two helpers below in each direction.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, C2SPacketRequestDropoff> STREAM_CODEC = StreamCodec.composite(
			ByteBufCodecs.BOOL, C2SPacketRequestDropoff::ignoreHotbar,
			ByteBufCodecs.BOOL, C2SPacketRequestDropoff::dump,
			ByteBufCodecs.collection(ArrayList::new, Identifier.STREAM_CODEC).map(C2SPacketRequestDropoff::fromIdentifiers, C2SPacketRequestDropoff::toIdentifiers), C2SPacketRequestDropoff::blacklist,
			ByteBufCodecs.INT, C2SPacketRequestDropoff::minSlotCount,
			C2SPacketRequestDropoff::new);

	/**
	 * Identifiers not present in the receiving side's block-entity registry are dropped instead of
	 * failing the decode, so the decoded blacklist can be shorter than the one sent.
	 */
	private static List<BlockEntityType<?>> fromIdentifiers(List<Identifier> ids) {
		List<BlockEntityType<?>> result = new ArrayList<>();
		for (Identifier id : ids) {
			BlockEntityType<?> type = BuiltInRegistries.BLOCK_ENTITY_TYPE.get(id)
					.map(ref -> ref.value())
					.orElse(null);
			if (type != null) {
				result.add(type);
			}
		}
		return result;
	}

	/**
	 * Types with no registry key are skipped, so they are never sent and never blacklisted on the
	 * server.
	 */
	private static ArrayList<Identifier> toIdentifiers(List<BlockEntityType<?>> types) {
		ArrayList<Identifier> result = new ArrayList<>();
		for (BlockEntityType<?> type : types) {
			Identifier key = BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(type);
			if (key != null) {
				result.add(key);
			}
		}
		return result;
	}

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}

	/**
	 * The work is queued onto the main server thread because it reads and writes world and
	 * inventory state. A report is sent even when nothing moved, with the counts at zero.
	 */
	public static void handle(C2SPacketRequestDropoff packet, IPayloadContext context) {
		context.enqueueWork(() -> {
			if (context.player() instanceof ServerPlayer player) {
				ServerLevel level = player.level();
				// The scan covers a cube of side 2·radius+1 centred on the player's block; radius
				// 2 checks 5×5×5 = 125 positions, and radius 0 checks only the player's own block.
				int radius = DropOffConfig.Common.searchRadius.get();
				BlockPos playerPos = player.blockPosition();

				List<RendererCubeTarget> targets = new ArrayList<>();

				int totalItems = 0;
				int affectedContainers = 0;
				int totalContainers = 0;

				boolean handledOpenContainer = false;
				AbstractContainerMenu menu = player.containerMenu;
				// inventoryMenu is the player's own inventory screen, so only some other open menu
				// counts as an open container here.
				if (menu != null && menu != player.inventoryMenu) {
					List<Slot> targetSlots = getExternalContainerSlots(player, menu);
					// A menu whose slots all belong to the player, or have negative indices,
					// leaves the flag false, so the world scan runs instead.
					if (!targetSlots.isEmpty()) {
						handledOpenContainer = true;
						// The open container is counted but gets no render target, since it is
						// reached through the menu and no block position is used.
						totalContainers++;
						SuccedableInventoryData result = performDropOffMenu(player, targetSlots,
								packet.ignoreHotbar, packet.dump);
						if (result.success()) {
							affectedContainers++;
							totalItems += result.itemsMoved();
						}
					}
				}

				// This if has no braces, so it governs the whole triple loop below: the world scan
				// runs only when no open container was handled.
				if (!handledOpenContainer)

				for (int x = -radius; x <= radius; x++) {
					for (int y = -radius; y <= radius; y++) {
						for (int z = -radius; z <= radius; z++) {
							BlockPos pos = playerPos.offset(x, y, z);
							BlockEntity blockEntity = level.getBlockEntity(pos);

							if (blockEntity == null || packet.blacklist.contains(blockEntity.getType())) {
								continue;
							}

							// The capability is queried with a null side; the Container branch is
							// reached only when no item capability exists at this position.
							ResourceHandler<ItemResource> itemHandler = level.getCapability(Capabilities.Item.BLOCK, pos, null);
							if (itemHandler != null) {
								// Too-small containers are neither counted nor marked; with
								// minSlotCount 27, a 5-slot handler is skipped entirely.
								if (itemHandler.size() >= packet.minSlotCount) {
									totalContainers++;
									SuccedableInventoryData result = performDropOffHandler(player, itemHandler,
											packet.ignoreHotbar, packet.dump);
									if (result.success()) {
										affectedContainers++;
										totalItems += result.itemsMoved();
									}

									// Every container that passes the size check is marked: green
									// when at least one item moved, red otherwise.
									int color = result.success() ?
											0x00FF00 :
											0xFF0000;
									targets.add(new RendererCubeTarget(pos, color));
								}
							} else if (blockEntity instanceof Container container) {
								if (container.getContainerSize() >= packet.minSlotCount) {
									totalContainers++;
									SuccedableInventoryData result = performDropOff(player, container,
											packet.ignoreHotbar, packet.dump);
									if (result.success()) {
										affectedContainers++;
										totalItems += result.itemsMoved();
									}

									int color = result.success() ?
											0x00FF00 :
											0xFF0000;
									targets.add(new RendererCubeTarget(pos, color));
								}
							}
						}
					}
				}

				player.connection.send(new S2CReportPacket(totalItems, affectedContainers, totalContainers, targets));
			}
		});
	}

	/**
	 * Collects the menu's slots that are not backed by the player's inventory and have a
	 * non-negative index, keeping the menu's slot order.
	 */
	private static List<Slot> getExternalContainerSlots(ServerPlayer player, AbstractContainerMenu menu) {
		List<Slot> targetSlots = new ArrayList<>();
		for (Slot slot : menu.slots) {
			if (slot.container == player.getInventory()) {
				continue;
			}
			if (slot.index < 0) {
				continue;
			}
			targetSlots.add(slot);
		}
		return targetSlots;
	}

	/**
	 * In filter mode a stack is deposited only if some target slot already holds the same item
	 * with the same components; dump mode deposits any non-favorited stack. broadcastChanges runs
	 * only when something moved, to sync the menu to the client.
	 */
	private static SuccedableInventoryData performDropOffMenu(ServerPlayer player, List<Slot> targetSlots, boolean ignoreHotbar, boolean dump) {
		int itemsMoved = 0;

		int startSlot = ignoreHotbar ? 9 : 0;
		int endSlot = 36;

		for (int playerSlot = startSlot; playerSlot < endSlot; playerSlot++) {
			ItemStack playerStack = player.getInventory().getItem(playerSlot);

			if (playerStack.isEmpty() || ItemStackUtils.isFavorited(playerStack)) {
				continue;
			}

			if (!dump) {
				boolean hasMatchingStack = false;
				for (Slot targetSlot : targetSlots) {
					ItemStack targetStack = targetSlot.getItem();
					if (!targetStack.isEmpty() && ItemStack.isSameItemSameComponents(playerStack, targetStack)) {
						hasMatchingStack = true;
						break;
					}
				}
				if (!hasMatchingStack) {
					continue;
				}
				itemsMoved += moveIntoSlots(playerStack, targetSlots, false);
			} else {
				itemsMoved += moveIntoSlots(playerStack, targetSlots, true);
			}

			// Moves shrink the inventory's own stack in place; an emptied stack is then replaced
			// with the shared EMPTY instance.
			if (playerStack.isEmpty()) {
				player.getInventory().setItem(playerSlot, ItemStack.EMPTY);
			}
		}

		if (itemsMoved > 0) {
			player.containerMenu.broadcastChanges();
			return new SuccedableInventoryData(true, itemsMoved);
		}

		return new SuccedableInventoryData(false, 0);
	}

	/**
	 * Two passes over the target slots: first top up existing matching stacks, then place the
	 * remainder into empty slots. For example, 50 cobblestone against a slot holding 60 of 64
	 * moves 4 in the first pass, and the remaining 46 go into the first empty slot that accepts
	 * them. Returns the total moved.
	 */
	private static int moveIntoSlots(ItemStack sourceStack, List<Slot> targetSlots, boolean dumpMode) {
		int moved = 0;
		for (Slot targetSlot : targetSlots) {
			if (sourceStack.isEmpty()) {
				break;
			}

			ItemStack targetStack = targetSlot.getItem();
			if (targetStack.isEmpty() || !ItemStack.isSameItemSameComponents(sourceStack, targetStack) || !targetSlot.mayPlace(sourceStack)) {
				continue;
			}

			// The cap is the smaller of the slot's limit and the item's own stack limit, so space
			// can be zero or negative for full or over-full slots.
			int maxInSlot = Math.min(targetSlot.getMaxStackSize(sourceStack), sourceStack.getMaxStackSize());
			int space = maxInSlot - targetStack.getCount();
			if (space <= 0) {
				continue;
			}

			int toMove = Math.min(space, sourceStack.getCount());
			targetStack.grow(toMove);
			sourceStack.shrink(toMove);
			targetSlot.setChanged();
			moved += toMove;
		}

		if (sourceStack.isEmpty()) {
			return moved;
		}

		for (Slot targetSlot : targetSlots) {
			if (sourceStack.isEmpty()) {
				break;
			}

			ItemStack targetStack = targetSlot.getItem();
			if (!targetStack.isEmpty() || !targetSlot.mayPlace(sourceStack)) {
				continue;
			}

			int maxInSlot = Math.min(targetSlot.getMaxStackSize(sourceStack), sourceStack.getMaxStackSize());
			int toMove = Math.min(maxInSlot, sourceStack.getCount());

			// The slot gets a copy carrying the same item and components, and the source is shrunk
			// by the same amount, so the total count is unchanged.
			ItemStack movedStack = sourceStack.copy();
			movedStack.setCount(toMove);
			targetSlot.set(movedStack);
			sourceStack.shrink(toMove);
			targetSlot.setChanged();
			moved += toMove;
		}

		return moved;
	}

	/**
	 * Dump mode offers the stack to every handler slot in order, including empty ones. Filter mode
	 * first requires a slot holding a matching resource, then inserts only into matching slots, so
	 * it never starts new stacks in empty slots. Success means at least one item moved.
	 */
	private static SuccedableInventoryData performDropOffHandler(ServerPlayer player, ResourceHandler<ItemResource> handler, boolean ignoreHotbar, boolean dump) {
		int itemsMoved = 0;

		int startSlot = ignoreHotbar ? 9 : 0;
		int endSlot = 36;

		for (int playerSlot = startSlot; playerSlot < endSlot; playerSlot++) {
			ItemStack playerStack = player.getInventory().getItem(playerSlot);

			if (playerStack.isEmpty() || ItemStackUtils.isFavorited(playerStack)) {
				continue;
			}

			if (dump) {
				for (int handlerSlot = 0; handlerSlot < handler.size(); handlerSlot++) {
					int moved = tryInsertIntoHandlerSlot(handler, handlerSlot, playerStack);
					if (moved > 0) {
						playerStack.shrink(moved);
						itemsMoved += moved;
					}
					if (playerStack.isEmpty()) {
						player.getInventory().setItem(playerSlot, ItemStack.EMPTY);
						break;
					}
				}
			} else {
				boolean hasMatchingStack = false;
				for (int handlerSlot = 0; handlerSlot < handler.size(); handlerSlot++) {
					ItemResource resource = handler.getResource(handlerSlot);
					if (!resource.isEmpty() && resource.matches(playerStack)) {
						hasMatchingStack = true;
						break;
					}
				}

				if (hasMatchingStack) {
					for (int handlerSlot = 0; handlerSlot < handler.size(); handlerSlot++) {
						ItemResource resource = handler.getResource(handlerSlot);
						if (!resource.isEmpty() && resource.matches(playerStack)) {
							int moved = tryInsertIntoHandlerSlot(handler, handlerSlot, playerStack);
							if (moved > 0) {
								playerStack.shrink(moved);
								itemsMoved += moved;
							}

							if (playerStack.isEmpty()) {
								player.getInventory().setItem(playerSlot, ItemStack.EMPTY);
								break;
							}
						}
					}
				}
			}
		}

		return new SuccedableInventoryData(itemsMoved > 0, itemsMoved);
	}

	/**
	 * The handler only reports how many it accepted; the caller shrinks the player's stack by that
	 * count. The root transaction is committed only when something was inserted, and closing an
	 * uncommitted transaction discards the attempt.
	 */
	private static int tryInsertIntoHandlerSlot(ResourceHandler<ItemResource> handler, int slot, ItemStack playerStack) {
		ItemResource resource = ItemResource.of(playerStack);
		try (Transaction tx = Transaction.openRoot()) {
			int moved = handler.insert(slot, resource, playerStack.getCount(), tx);
			if (moved > 0) {
				tx.commit();
			}
			return moved;
		}
	}

	/**
	 * Move items from player inventory to container
	 */
	private static SuccedableInventoryData performDropOff(ServerPlayer player, Container container, boolean ignoreHotbar, boolean dump) {
		// Writes container slots directly through getItem/setItem and grow/shrink. One setChanged
		// call at the end marks the container dirty only when something moved.
		int itemsMoved = 0;

		// Player inventory slots: 0-8 = hotbar, 9-35 = main inventory
		// If ignoreHotbar is true, start from slot 9
		int startSlot = ignoreHotbar ? 9 : 0;
		int endSlot = 36; // Don't include armor/offhand slots

		for (int playerSlot = startSlot; playerSlot < endSlot; playerSlot++) {
			ItemStack playerStack = player.getInventory().getItem(playerSlot);

			if (playerStack.isEmpty() || ItemStackUtils.isFavorited(playerStack)) {
				continue;
			}

			if (dump) {
				// Deposit all items into the first empty slot or matching stacks, in slot order
				for (int containerSlot = 0; containerSlot < container.getContainerSize(); containerSlot++) {
					ItemStack containerStack = container.getItem(containerSlot);

					// Slot order decides the target: an empty slot before a matching one takes what
					// it can hold.
					if (containerStack.isEmpty() && container.canPlaceItem(containerSlot, playerStack)) {
						// split removes the moved count from the player's stack and hands it to
						// the container in one step. For example, 100 items with a limit of 64
						// leaves 36 behind.
						int toMove = Math.min(container.getMaxStackSize(playerStack), playerStack.getCount());
						container.setItem(containerSlot, playerStack.split(toMove));
						itemsMoved += toMove;
						if (playerStack.isEmpty()) {
							break;
						}
					}

					// containerStack was read before setItem, so after an empty slot has just been
					// filled it is still the empty stack and does not match here.
					if (ItemStack.isSameItemSameComponents(playerStack, containerStack)) {
						// Space is based on the container's limit for the item.
						int space = container.getMaxStackSize(containerStack) - containerStack.getCount();
						if (space > 0) {
							int toMove = Math.min(space, playerStack.getCount());
							containerStack.grow(toMove);
							playerStack.shrink(toMove);
							itemsMoved += toMove;

							if (playerStack.isEmpty()) {
								break;
							}
						}
					}
				}
			} else {
				// Filter mode: only deposit items that match existing container contents
				boolean containerHasItem = false;
				// Filter mode requires at least one slot already holding the same item with the
				// same components before depositing anything from this stack.
				for (int containerSlot = 0; containerSlot < container.getContainerSize(); containerSlot++) {
					ItemStack containerStack = container.getItem(containerSlot);
					if (ItemStack.isSameItemSameComponents(playerStack, containerStack)) {
						containerHasItem = true;
						break;
					}
				}

				if (!containerHasItem) {
					continue;
				}

				// Once a match exists, the stack is spread in slot order over matching stacks with
				// space and over empty slots that accept it. So a chest holding one stone stack
				// can receive new stone stacks in its empty slots.
				for (int containerSlot = 0; containerSlot < container.getContainerSize(); containerSlot++) {
					ItemStack containerStack = container.getItem(containerSlot);

					if (ItemStack.isSameItemSameComponents(playerStack, containerStack)) {
						int space = container.getMaxStackSize(containerStack) - containerStack.getCount();
						if (space > 0) {
							int toMove = Math.min(space, playerStack.getCount());
							containerStack.grow(toMove);
							playerStack.shrink(toMove);
							itemsMoved += toMove;
						}
					} else if (containerStack.isEmpty() && !playerStack.isEmpty() && container.canPlaceItem(containerSlot, playerStack)) {
						int toMove = Math.min(container.getMaxStackSize(playerStack), playerStack.getCount());
						container.setItem(containerSlot, playerStack.split(toMove));
						itemsMoved += toMove;
					}

					if (playerStack.isEmpty()) {
						break;
					}
				}
			}
		}

		// The dirty mark and success flag are tied to a non-zero count, so an attempt that moved
		// nothing reports false with zero.
		if (itemsMoved > 0) {
			container.setChanged();
			return new SuccedableInventoryData(true, itemsMoved);
		}

		return new SuccedableInventoryData(false, 0);
	}
}
