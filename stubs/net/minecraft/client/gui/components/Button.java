// Game stand-in.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

/** Its own builder: builder() gives a button that pos, size and tooltip fill in. */
public class Button {
	public final net.minecraft.network.chat.Component message;
	private final Consumer<Button> onPress;
	public Tooltip tooltip;
	public int x, y, width, height;

	private Button(net.minecraft.network.chat.Component message, Consumer<Button> onPress) {
		this.message = message;
		this.onPress = onPress;
	}

	public static Button builder(net.minecraft.network.chat.Component message, Consumer<Button> onPress) { return new Button(message, onPress); }

	public Button pos(int x, int y) {
		setPosition(x, y);
		return this;
	}

	public Button size(int width, int height) {
		this.width = width;
		this.height = height;
		return this;
	}

	public Button tooltip(Tooltip tooltip) {
		this.tooltip = tooltip;
		return this;
	}

	public Button build() { return this; }

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Checks only the bounds; the game's widget must also be active and visible.
	 */
	public boolean isMouseOver(double mouseX, double mouseY) { return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height; }

	public void onPress() { onPress.accept(this); }
}
