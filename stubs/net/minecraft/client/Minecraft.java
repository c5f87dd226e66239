// Game stand-in.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class Minecraft {
	private static final Minecraft INSTANCE = new Minecraft();
	public LocalPlayer player;
	public ClientPacketListener connection;
	public Screen screen;
	public GameRenderer gameRenderer = new GameRenderer();
	public final BufferSource buffers = new BufferSource();

	public static Minecraft getInstance() { return INSTANCE; }

	public ClientPacketListener getConnection() { return connection; }

	/**
	 * Returns the game object itself, where the game returns a separate RenderBuffers holder.
	 */
	public Minecraft renderBuffers() { return this; }

	public BufferSource bufferSource() { return buffers; }

	public void setScreen(Screen next) {
		if (screen != null) NeoForge.EVENT_BUS.post(new ScreenEvent.Closing(screen));
		screen = next;
		// Screens always init at 427 by 240 here; the game passes the window's scaled size.
		if (next != null) next.init(427, 240);
	}

	public static class GameRenderer {
		public Vec3 cameraPosition = new Vec3(0, 0, 0);

		public Camera getMainCamera() { return new Camera(cameraPosition); }
	}

	public record Camera(Vec3 position) {}

	/** Records each vertex as x, y, z, r, g, b, a; endBatch moves the pending ones to drawn. */
	public static class BufferSource implements VertexConsumer {
		public final List<float[]> pending = new ArrayList<>(), drawn = new ArrayList<>();

		public VertexConsumer getBuffer(Object renderType) { return this; }

		public VertexConsumer addVertex(Matrix4f pose, float x, float y, float z) {
			Vector3f v = pose.transformPosition(x, y, z, new Vector3f());
			pending.add(new float[] { v.x, v.y, v.z, 0, 0, 0, 0 });
			return this;
		}

		public VertexConsumer setColor(float r, float g, float b, float a) {
			System.arraycopy(new float[] { r, g, b, a }, 0, pending.get(pending.size() - 1), 3, 4);
			return this;
		}

		public void endBatch() {
			drawn.addAll(pending);
			pending.clear();
		}
	}
}
