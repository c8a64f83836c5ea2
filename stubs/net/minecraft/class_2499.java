// Stand-in for Minecraft 1.21.1's NbtList (intermediary class_2499): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** A list of tags of one type. */
public class class_2499 extends java.util.AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> values = new ArrayList<>();

    public byte getElementType() {
        return values.isEmpty() ? 0 : values.get(0).getType();
    }

    @Override
    public class_2520 get(int index) {
        return values.get(index);
    }

    @Override
    public int size() {
        return values.size();
    }

    @Override
    public class_2520 set(int index, class_2520 value) {
        // This stub does not check the type when replacing an element, unlike Minecraft's list,
        // which throws when the type differs from the list's.
        return values.set(index, value);
    }

    @Override
    public void add(int index, class_2520 value) {
        if (!values.isEmpty() && value.getType() != getElementType()) {
            throw new UnsupportedOperationException("Trying to add tag of type " + value.getType() + " to list of " + getElementType());
        }
        values.add(index, value);
    }

    @Override
    public class_2520 remove(int index) {
        return values.remove(index);
    }

    public String method_10608(int index) {
        return index >= 0 && index < values.size() && values.get(index) instanceof class_2519 s ? s.asString() : "";
    }

    public class_2487 getCompound(int index) {
        return index >= 0 && index < values.size() && values.get(index) instanceof class_2487 c ? c : new class_2487();
    }

    @Override
    public byte getType() {
        return 9;
    }

    @Override
    public class_2499 copy() {
        class_2499 copy = new class_2499();
        for (class_2520 value : values) {
            copy.add(value.copy());
        }
        return copy;
    }
}
