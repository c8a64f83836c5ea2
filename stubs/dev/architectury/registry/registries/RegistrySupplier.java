// Stand-in for Architectury API's RegistrySupplier (dev.architectury.registry.registries): written for this project from how its sources use it; not Architectury's code.
package dev.architectury.registry.registries;

import java.util.function.Supplier;

import net.minecraft.class_2960;

/** An entry that a DeferredRegister creates and registers when its register() runs. */
public final class RegistrySupplier<T> implements Supplier<T> {
    private final class_2960 id;
    private T value;

    RegistrySupplier(class_2960 id) {
        this.id = id;
    }

    void set(T value) {
        this.value = value;
    }

    public class_2960 getId() {
        return id;
    }

    public boolean isPresent() {
        return value != null;
    }

    /** The registered value; fails before the entry is registered. */
    @Override
    public T get() {
        if (value == null) {
            throw new IllegalStateException("Registry entry " + id + " is not registered yet");
        }
        return value;
    }

    @Override
    public String toString() {
        return "RegistrySupplier[" + id + "]";
    }
}
