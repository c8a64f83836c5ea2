// Stand-in for Minecraft 1.21.1's NbtComponent (intermediary class_9279): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

import java.util.function.Consumer;

/** A data component holding a compound tag; it keeps its own copy. */
public final class class_9279 {
    private final class_2487 nbt;

    private class_9279(class_2487 nbt) {
        this.nbt = nbt;
    }

    public static class_9279 of(class_2487 nbt) {
        return new class_9279(nbt.copy());
    }

    /** Edits a copy of the stack's compound (empty when absent) and stores it on the stack. */
    public static void method_57452(class_9331<class_9279> type, class_1799 stack, Consumer<class_2487> editor) {
        class_9279 current = stack.method_57824(type);
        class_2487 nbt = current != null ? current.method_57461() : new class_2487();
        editor.accept(nbt);
        // The compound is stored even when the editor leaves it empty, unlike Minecraft, which
        // then removes the component from the stack instead.
        stack.set(type, new class_9279(nbt));
    }

    public class_2487 method_57461() {
        return nbt.copy();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_9279 c && c.nbt.equals(nbt);
    }

    @Override
    public int hashCode() {
        return nbt.hashCode();
    }

    @Override
    public String toString() {
        return nbt.toString();
    }
}
