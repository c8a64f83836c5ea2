// Stand-in for Minecraft 1.21.1's Registry (intermediary class_2378): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

/** Maps ids to values in registration order; each value gets a reference entry that carries its tags. */
public class class_2378<T> implements class_7225.class_7226<T>, Iterable<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final Map<class_2960, class_6880.class_6883<T>> byId = new LinkedHashMap<>();
    private final Map<T, class_6880.class_6883<T>> byValue = new IdentityHashMap<>();

    public class_2378(class_5321<? extends class_2378<T>> key) {
        this.key = key;
    }

    public class_5321<? extends class_2378<T>> getKey() {
        return key;
    }

    /**
     * Registration never closes in this stub, unlike Minecraft, whose registries are frozen after
     * bootstrap and then refuse new entries.
     */
    public synchronized T register(class_2960 id, T value) {
        if (byId.containsKey(id)) {
            throw new IllegalStateException("Duplicate id " + id + " in registry " + key.method_29177());
        }
        class_6880.class_6883<T> entry = new class_6880.class_6883<>(class_5321.method_29179(key, id), value);
        byId.put(id, entry);
        byValue.put(value, entry);
        return value;
    }

    public T get(class_2960 id) {
        class_6880.class_6883<T> entry = byId.get(id);
        return entry == null ? null : entry.comp_349();
    }

    public boolean containsId(class_2960 id) {
        return byId.containsKey(id);
    }

    public Set<class_2960> getIds() {
        return Collections.unmodifiableSet(byId.keySet());
    }

    public Collection<T> values() {
        return byId.values().stream().map(class_6880.class_6883::comp_349).toList();
    }

    public Optional<class_6880.class_6883<T>> getEntry(class_2960 id) {
        return Optional.ofNullable(byId.get(id));
    }

    public class_6880.class_6883<T> getEntry(T value) {
        class_6880.class_6883<T> entry = byValue.get(value);
        if (entry == null) {
            throw new IllegalStateException("Not registered in " + key.method_29177() + ": " + value);
        }
        return entry;
    }

    public class_2960 method_10221(T value) {
        class_6880.class_6883<T> entry = byValue.get(value);
        return entry == null ? null : entry.registryKey().method_29177();
    }

    public Optional<class_6880.class_6883<T>> method_40264(class_5321<T> entryKey) {
        return entryKey.getRegistry().equals(key.method_29177()) ? getEntry(entryKey.method_29177()) : Optional.empty();
    }

    @Override
    public class_6880.class_6883<T> method_46747(class_5321<T> entryKey) {
        return method_40264(entryKey).orElseThrow(() -> new IllegalStateException("Missing entry: " + entryKey));
    }

    public void addToTag(class_6862<T> tag, T value) {
        // Tags are attached by this direct call in this stub, while Minecraft binds a registry's
        // tags from loaded tag data.
        getEntry(value).addTag(tag);
    }

    @Override
    public Iterator<T> iterator() {
        return values().iterator();
    }
}
