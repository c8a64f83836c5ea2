// Stand-in for Mojang DataFixerUpper's MapCodec (com.mojang.serialization): written for this project from how its sources use it; not Mojang's code.
package com.mojang.serialization;

import java.util.function.Supplier;

/** What a block's codec is here: a way to make the block again. */
public final class MapCodec<A> {
    private final Supplier<A> factory;

    private MapCodec(Supplier<A> factory) {
        this.factory = factory;
    }

    /** A codec that always yields what the supplier makes. */
    public static <A> MapCodec<A> unit(Supplier<A> factory) {
        return new MapCodec<>(factory);
    }

    /**
     * DataFixerUpper's MapCodec has no create; there the unit value comes from decoding.
     */
    public A create() {
        return factory.get();
    }
}
