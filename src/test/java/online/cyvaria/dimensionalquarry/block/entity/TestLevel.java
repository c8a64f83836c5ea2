/*
 * Shared helper for the block entity tests. The host is started once per JVM, and every test
 * places blocks in its overworld. Each instance records the positions it placed so that clear can
 * set them back to field_10124's default state. The static stacks and count read the non-empty
 * slots of any container.
 */
package online.cyvaria.dimensionalquarry.block.entity;

import static org.junit.jupiter.api.Assertions.assertTrue;

import host.ExampleHost;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import net.minecraft.class_1263;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_3218;

/** Places blocks in the example host's overworld as a player would, ticks the host, and clears what a test placed. */
final class TestLevel {
    static final ExampleHost HOST = ExampleHost.start();
    static final class_3218 WORLD = HOST.overworld;

    private final List<class_2338> placed = new ArrayList<>();

    @SuppressWarnings("unchecked")
    <T extends class_2586> T place(class_2338 pos, class_2248 block) {
        // Flag 3 is used as in normal placement, and a refused placement fails the test at once.
        // The cast relies on the caller asking for the entity type that the block creates.
        assertTrue(WORLD.method_8652(pos, block.method_9564(), 3));
        placed.add(pos);
        return (T) WORLD.method_8321(pos);
    }

    /** Ticks (a cable's work first, then the server) until done holds; chunks are generated off-thread meanwhile. */
    void tickUntil(BooleanSupplier done, Runnable eachTick) throws InterruptedException {
        // At most 3000 rounds of cable work, then a server tick. The 1 ms sleep gives off-thread
        // chunk generation time to finish between ticks.
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            eachTick.run();
            HOST.tick();
            Thread.sleep(1);
        }
        // The condition is checked once more, so a run that used up all 3000 rounds without
        // reaching it fails with this message.
        assertTrue(done.getAsBoolean(), "not reached within 3000 ticks");
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            HOST.tick();
        }
    }

    static List<class_1799> stacks(class_1263 inventory) {
        List<class_1799> stacks = new ArrayList<>();
        for (int i = 0; i < inventory.method_5439(); i++) {
            // Empty slots are skipped, so count adds up only real stacks.
            if (!inventory.method_5438(i).method_7960()) {
                stacks.add(inventory.method_5438(i));
            }
        }
        return stacks;
    }

    static int count(class_1263 inventory) {
        return stacks(inventory).stream().mapToInt(class_1799::method_7947).sum();
    }

    void clear() {
        for (class_2338 pos : placed) {
            // Replacing a quarry here runs its removal path, which drops its stored items into the
            // world instead of leaving them in a block entity.
            WORLD.method_8652(pos, class_2246.field_10124.method_9564(), 3);
        }
    }
}
