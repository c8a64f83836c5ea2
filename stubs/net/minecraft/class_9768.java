// Stand-in for Minecraft 1.21.1's ChunkGenerationSteps (intermediary class_9768): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The generation steps by target status; features may write into the chunks next to the center. */
public final class class_9768 {
    public static final class_9768 field_51900 = new class_9768();

    private final Map<class_2806, class_9770> steps = new ConcurrentHashMap<>();

    private class_9768() {
    }

    public class_9770 method_60518(class_2806 status) {
        return steps.computeIfAbsent(status, s -> new class_9770(s, s == class_2806.field_12795 ? 1 : 0));
    }
}
