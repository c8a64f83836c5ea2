// Stand-in for Minecraft 1.21.1's MutableText (intermediary class_5250): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5250 implements class_2561 {
    private final String literal;
    private final String key;
    private final List<class_2561> siblings = new ArrayList<>();
    private final List<class_124> formatting = new ArrayList<>();

    class_5250(String literal, String key) {
        this.literal = literal;
        this.key = key;
    }

    public class_5250 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    public class_5250 method_27692(class_124 format) {
        formatting.add(format);
        return this;
    }

    public class_5250 method_27695(class_124... formats) {
        formatting.addAll(List.of(formats));
        return this;
    }

    @Override
    public String getString() {
        // Gives the raw key for translatable text, never a translation, unlike Minecraft, which
        // looks the key up in the current language.
        StringBuilder text = new StringBuilder(literal != null ? literal : key);
        for (class_2561 sibling : siblings) {
            text.append(sibling.getString());
        }
        return text.toString();
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public List<class_2561> getSiblings() {
        return siblings;
    }

    @Override
    public String toString() {
        // Gives the same string as getString, unlike Minecraft, whose toString lists the text's
        // content, siblings and style.
        return getString();
    }
}
