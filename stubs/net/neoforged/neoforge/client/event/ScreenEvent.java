// Loader stand-in.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.gui.screens.Screen;

public abstract class ScreenEvent extends net.neoforged.bus.api.Event {
	private final Screen screen;

	ScreenEvent(Screen screen) { this.screen = screen; }

	public Screen getScreen() { return screen; }

	public static class Init {
		public static class Post extends ScreenEvent {
			public Post(Screen screen) { super(screen); }

			public void addListener(net.minecraft.client.gui.components.Button button) { getScreen().renderables.add(button); }
		}
	}

	public static class Render {
		public static class Post extends ScreenEvent {
			public Post(Screen screen) { super(screen); }
		}
	}

	public static class Closing extends ScreenEvent {
		public Closing(Screen screen) { super(screen); }
	}

	public static class MouseButtonPressed {
		public static class Pre extends ScreenEvent implements net.neoforged.bus.api.ICancellableEvent {
			public Pre(Screen screen) { super(screen); }
		}
	}
}
