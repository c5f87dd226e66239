// Game stand-in.
package net.minecraft.network.chat;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;

/** Plain text: a lang key with arguments, resolved from the loaded lang files, or a literal (no arguments). */
public class Component {
	private static final Map<String, String> LANGUAGE = new HashMap<>();
	private final String text;
	private final Object[] args;
	private final List<Component> siblings = new ArrayList<>();

	private Component(String text, Object[] args) {
		this.text = text;
		this.args = args;
	}

	@SuppressWarnings("unchecked")
	public static void loadLanguage(String namespace) {
		// Only the en_us file is read here, from the classpath, whatever language is chosen.
		var in = Component.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json");
		if (in != null) LANGUAGE.putAll(new com.google.gson.Gson().fromJson(new InputStreamReader(in, java.nio.charset.StandardCharsets.UTF_8), Map.class));
	}

	public static Component translatable(String key, Object... args) { return new Component(key, args); }

	public static Component literal(String text) { return new Component(text, null); }

	/**
	 * The style is dropped here, unlike the game, which applies it.
	 */
	public Component withStyle(ChatFormatting style) { return this; }

	public Component append(Component sibling) {
		siblings.add(sibling);
		return this;
	}

	public String getString() {
		String s = args == null ? text : LANGUAGE.getOrDefault(text, text);
		StringBuilder out = new StringBuilder(args == null || args.length == 0 ? s : String.format(s, args));
		for (Component sibling : siblings) out.append(sibling.getString());
		return out.toString();
	}

	@Override
	public String toString() { return getString(); }
}
