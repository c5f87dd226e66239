// Game stand-in.
package net.minecraft.server.level;

public class ServerPlayer extends net.minecraft.world.entity.player.Player {
	private final ServerLevel level;
	public net.minecraft.server.network.ServerGamePacketListenerImpl connection;

	public ServerPlayer(ServerLevel level, net.minecraft.core.BlockPos pos) {
		super(new net.minecraft.world.entity.player.Inventory(), pos);
		this.level = level;
	}

	public ServerLevel level() { return level; }
}
