/*
 * A block position paired with a highlight colour, sent inside the report packet; the codec writes
 * the position and then the colour as a four-byte int, and it reads them back in that same order.
 */
package tfar.quickstack.client;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.StreamCodec;

/** A container to highlight, with its colour as 0xRRGGBB. */
public record RendererCubeTarget(BlockPos blockPos, int color) {
  public static final StreamCodec<ByteBuf, RendererCubeTarget> STREAM_CODEC = StreamCodec.of((buf, target) -> {
    BlockPos.STREAM_CODEC.encode(buf, target.blockPos);
    buf.writeInt(target.color);
  }, buf -> new RendererCubeTarget(BlockPos.STREAM_CODEC.decode(buf), buf.readInt()));
}
