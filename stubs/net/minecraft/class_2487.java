// Stand-in for Minecraft 1.21.1's NbtCompound (intermediary class_2487): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** A compound tag: named tags. Getters give 0, false, "" or an empty tag when the key is missing or of another type. */
public class class_2487 implements class_2520 {
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    /** A number tag (byte 1, int 3, long 4, double 6). */
    public record NumberTag(byte type, Number value) implements class_2520 {
        @Override
        public byte getType() {
            return type;
        }

        @Override
        public class_2520 copy() {
            return this;
        }
    }

    public class_2520 method_10566(String key, class_2520 value) {
        return entries.put(key, value);
    }

    public class_2520 get(String key) {
        return entries.get(key);
    }

    public Set<String> getKeys() {
        return entries.keySet();
    }

    public void remove(String key) {
        entries.remove(key);
    }

    public boolean isEmpty() {
        return entries.isEmpty();
    }

    public void putByte(String key, byte value) {
        entries.put(key, new NumberTag((byte) 1, value));
    }

    public void method_10556(String key, boolean value) {
        putByte(key, (byte) (value ? 1 : 0));
    }

    public void method_10569(String key, int value) {
        entries.put(key, new NumberTag((byte) 3, value));
    }

    public void method_10544(String key, long value) {
        entries.put(key, new NumberTag((byte) 4, value));
    }

    public void method_10549(String key, double value) {
        entries.put(key, new NumberTag((byte) 6, value));
    }

    public void method_10582(String key, String value) {
        entries.put(key, new class_2519(value));
    }

    public boolean method_10545(String key) {
        return entries.containsKey(key);
    }

    public boolean method_10573(String key, int type) {
        class_2520 value = entries.get(key);
        return value != null && (value.getType() == type || type == 99 && value instanceof NumberTag);
    }

    private Number number(String key) {
        return entries.get(key) instanceof NumberTag n ? n.value() : 0;
    }

    public byte getByte(String key) {
        return number(key).byteValue();
    }

    public boolean method_10577(String key) {
        return number(key).byteValue() != 0;
    }

    public int method_10550(String key) {
        return number(key).intValue();
    }

    public long method_10537(String key) {
        return number(key).longValue();
    }

    public double method_10574(String key) {
        return number(key).doubleValue();
    }

    public String method_10558(String key) {
        return entries.get(key) instanceof class_2519 s ? s.asString() : "";
    }

    public class_2487 method_10562(String key) {
        return entries.get(key) instanceof class_2487 c ? c : new class_2487();
    }

    /** The list under the key when its elements have the given type (or it is empty), else an empty list. */
    public class_2499 method_10554(String key, int elementType) {
        if (entries.get(key) instanceof class_2499 list && (list.isEmpty() || list.getElementType() == elementType)) {
            return list;
        }
        return new class_2499();
    }

    @Override
    public byte getType() {
        return 10;
    }

    @Override
    public class_2487 copy() {
        class_2487 copy = new class_2487();
        entries.forEach((key, value) -> copy.entries.put(key, value.copy()));
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2487 c && c.entries.equals(entries);
    }

    @Override
    public int hashCode() {
        return entries.hashCode();
    }

    @Override
    public String toString() {
        // This gives the map's own form, not the SNBT text that Minecraft's compound prints.
        return entries.toString();
    }
}
