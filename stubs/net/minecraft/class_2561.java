// Stand-in for Minecraft 1.21.1's Text (intermediary class_2561): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

import java.util.List;

/** A chat text: literal or translatable content plus appended siblings. */
public interface class_2561 {
    static class_5250 method_43470(String literal) {
        return new class_5250(literal, null);
    }

    static class_5250 method_43471(String key) {
        return new class_5250(null, key);
    }

    static class_5250 method_43473() {
        return new class_5250("", null);
    }

    /** The literal text (or a translatable text's key), then each sibling's string. */
    String getString();

    /** The translation key of a translatable text, or null. */
    String getKey();

    List<class_2561> getSiblings();
}
