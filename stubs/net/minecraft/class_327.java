// Stand-in for Minecraft 1.21.1's TextRenderer (intermediary class_327): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Measures text with a fixed glyph width (6 px, a 9 px line); "§x" formatting codes take no room.
 * Turns a text into the string shown, translating keys through the mod's en_us.json.
 */
public class class_327 {
    public static final int GLYPH_WIDTH = 6;
    public final int fontHeight = 9;
    private static Map<String, String> language;

    /**
     * In this stub every visible character is 6 px wide. In Minecraft each width comes from the
     * font's own glyph advance, so widths differ per character.
     */
    public int method_1727(String text) {
        return visibleLength(text) * GLYPH_WIDTH;
    }

    public int getWidth(class_2561 text) {
        return method_1727(asString(text));
    }

    /** The longest start of {@code text} whose width is at most {@code maxWidth}. */
    public String method_27523(String text, int maxWidth) {
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '§' && i + 1 < text.length()) {
                i++;
                continue;
            }
            if (width + GLYPH_WIDTH > maxWidth) {
                return text.substring(0, i);
            }
            width += GLYPH_WIDTH;
        }
        return text;
    }

    /** The string a text shows: translated key (or literal) followed by its siblings. */
    public String asString(class_2561 text) {
        String key = text.getKey();
        if (key == null) {
            return text.getString();
        }
        // Keys resolve only from the mod's own en_us.json here. Minecraft looks them up in the
        // game's loaded language, which covers its own and every mod's keys.
        StringBuilder out = new StringBuilder(language().getOrDefault(key, key));
        for (class_2561 sibling : text.getSiblings()) {
            out.append(asString(sibling));
        }
        return out.toString();
    }

    static int visibleLength(String text) {
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '§' && i + 1 < text.length()) {
                i++;
            } else {
                length++;
            }
        }
        return length;
    }

    private static synchronized Map<String, String> language() {
        if (language == null) {
            language = new HashMap<>();
            try (InputStream in = class_327.class.getClassLoader().getResourceAsStream("assets/dimensionalquarry/lang/en_us.json")) {
                if (in != null) {
                    Map<String, String> read = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                            new TypeToken<Map<String, String>>() { }.getType());
                    if (read != null) {
                        language.putAll(read);
                    }
                }
            } catch (Exception ignored) {
                // No language file: keys show as they are.
            }
        }
        return language;
    }
}
