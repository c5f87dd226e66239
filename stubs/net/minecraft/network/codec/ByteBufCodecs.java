// Game stand-in.
package net.minecraft.network.codec;

import static java.nio.charset.StandardCharsets.UTF_8;

import io.netty.buffer.ByteBuf;

public interface ByteBufCodecs {
	StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);
	StreamCodec<ByteBuf, Integer> INT = StreamCodec.of(ByteBuf::writeInt, ByteBuf::readInt);
	/**
	 * Lengths here and collection sizes below go as plain four-byte ints; the game writes VarInts
	 * and caps string length.
	 */
	StreamCodec<ByteBuf, String> STRING_UTF8 = StreamCodec.of((buf, s) -> buf.writeInt(s.getBytes(UTF_8).length).writeBytes(s.getBytes(UTF_8)),
			buf -> buf.readCharSequence(buf.readInt(), UTF_8).toString());

	static <B extends ByteBuf, V, C extends java.util.Collection<V>> StreamCodec<B, C> collection(java.util.function.IntFunction<C> factory, StreamCodec<? super B, V> codec) {
		return StreamCodec.of((buf, values) -> {
			buf.writeInt(values.size());
			values.forEach(value -> codec.encode(buf, value));
		}, buf -> {
			int size = buf.readInt();
			C values = factory.apply(size);
			for (int i = 0; i < size; i++) values.add(codec.decode(buf));
			return values;
		});
	}
}
