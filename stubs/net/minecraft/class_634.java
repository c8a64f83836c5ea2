// Stand-in for Minecraft 1.21.1's ClientPlayNetworkHandler (intermediary class_634): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

/** The client's connection: the keys of the server's levels, as joining gives them. */
public class class_634 {
    private final Set<class_5321<class_1937>> worldKeys;

    public class_634(Collection<class_5321<class_1937>> worldKeys) {
        this.worldKeys = new LinkedHashSet<>(worldKeys);
    }

    public Set<class_5321<class_1937>> method_29356() {
        return worldKeys;
    }
}
