// Game stand-in.
package net.minecraft.client.renderer.rendertype;

public class RenderTypes {
	/**
	 * Gives a name string here, where the game gives a RenderType.
	 */
	public static String debugQuads() { return "debug_quads"; }
}
