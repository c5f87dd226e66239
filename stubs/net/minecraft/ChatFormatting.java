// Game stand-in.
package net.minecraft;

public enum ChatFormatting {
	/**
	 * Only four of the game's formatting codes exist here.
	 */
	BLUE('9'), WHITE('f'), RED('c'), RESET('r');

	private final char code;

	ChatFormatting(char code) { this.code = code; }

	@Override
	public String toString() { return "\u00a7" + code; }
}
