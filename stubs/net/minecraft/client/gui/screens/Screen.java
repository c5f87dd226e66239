// Game stand-in.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.components.Button;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Screen {
	public final List<Button> renderables = new ArrayList<>();
	public int width, height;

	public void init(int width, int height) {
		this.width = width;
		this.height = height;
		renderables.clear();
		init();
		NeoForge.EVENT_BUS.post(new ScreenEvent.Init.Post(this));
	}

	protected void init() {}

	public void render() { NeoForge.EVENT_BUS.post(new ScreenEvent.Render.Post(this)); }

	/** The mouse handler's part: the event first, then the widget under the mouse. */
	public void mouseClicked(double mouseX, double mouseY) {
		if (NeoForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Pre(this)).isCanceled()) return;
		// Presses every button under the mouse; the game stops at the first widget that takes the
		// click.
		for (Button button : renderables) if (button.isMouseOver(mouseX, mouseY)) button.onPress();
	}
}
