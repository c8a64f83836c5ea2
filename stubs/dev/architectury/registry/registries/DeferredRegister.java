// Stand-in for Architectury API's DeferredRegister (dev.architectury.registry.registries): written for this project from how its sources use it; not Architectury's code.
package dev.architectury.registry.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7923;

/** Queues entries for one static registry; register() creates and registers them in order. */
public final class DeferredRegister<T> {
    private final String modId;
    private final class_2378<T> registry;
    private final List<Runnable> pending = new ArrayList<>();
    private boolean registered;

    private DeferredRegister(String modId, class_2378<T> registry) {
        this.modId = modId;
        this.registry = registry;
    }

    @SuppressWarnings("unchecked")
    public static <T> DeferredRegister<T> create(String modId, class_5321<class_2378<T>> registryKey) {
        return new DeferredRegister<>(modId, (class_2378<T>) class_7923.byKey(registryKey));
    }

    public <R extends T> RegistrySupplier<R> register(String name, Supplier<? extends R> factory) {
        RegistrySupplier<R> supplier = new RegistrySupplier<>(class_2960.method_60655(modId, name));
        Runnable task = () -> {
            R value = factory.get();
            registry.register(supplier.getId(), value);
            supplier.set(value);
        };
        if (registered) {
            task.run();
        } else {
            pending.add(task);
        }
        return supplier;
    }

    public void register() {
        if (registered) {
            throw new IllegalStateException("DeferredRegister for " + modId + " in " + registry.getKey().method_29177() + " was already registered");
        }
        registered = true;
        for (Runnable task : pending) {
            task.run();
        }
        pending.clear();
    }
}
