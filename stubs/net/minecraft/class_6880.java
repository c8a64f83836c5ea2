// Stand-in for Minecraft 1.21.1's RegistryEntry (intermediary class_6880): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.stream.Stream;

/** A value as a registry holds it: a direct entry (no key, no tags) or a registered reference. */
public interface class_6880<T> {
    T comp_349();

    Stream<class_6862<T>> method_40228();

    Optional<class_5321<T>> method_40230();

    static <T> class_6880<T> method_40223(T value) {
        return new class_6881<>(value);
    }

    /** A direct entry: just the value. */
    record class_6881<T>(T comp_349) implements class_6880<T> {
        @Override
        public Stream<class_6862<T>> method_40228() {
            return Stream.empty();
        }

        @Override
        public Optional<class_5321<T>> method_40230() {
            return Optional.empty();
        }
    }

    /** A registered entry: its key, its value and the tags it is in. */
    final class class_6883<T> implements class_6880<T> {
        private final class_5321<T> key;
        private final T value;
        private final Set<class_6862<T>> tags = new CopyOnWriteArraySet<>();

        /**
         * The value and tags are always readable here; Minecraft's reference throws while either
         * is not yet bound.
         */
        public class_6883(class_5321<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public T comp_349() {
            return value;
        }

        public class_5321<T> registryKey() {
            return key;
        }

        void addTag(class_6862<T> tag) {
            tags.add(tag);
        }

        @Override
        public Stream<class_6862<T>> method_40228() {
            return tags.stream();
        }

        @Override
        public Optional<class_5321<T>> method_40230() {
            return Optional.of(key);
        }

        @Override
        public String toString() {
            return "Reference{" + key + "=" + value + "}";
        }
    }
}
