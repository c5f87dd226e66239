// Game stand-in.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
	/**
	 * Writes three ints here, where the game packs a position into one long.
	 */
	public static final net.minecraft.network.codec.StreamCodec<io.netty.buffer.ByteBuf, BlockPos> STREAM_CODEC = net.minecraft.network.codec.StreamCodec.of(
			(buf, pos) -> buf.writeInt(pos.x).writeInt(pos.y).writeInt(pos.z), buf -> new BlockPos(buf.readInt(), buf.readInt(), buf.readInt()));

	public int getX() { return x; }

	public int getY() { return y; }

	public int getZ() { return z; }

	public BlockPos offset(int dx, int dy, int dz) { return new BlockPos(x + dx, y + dy, z + dz); }
}
