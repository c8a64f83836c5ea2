// Stand-in for Minecraft 1.21.1's BlockSoundGroup (intermediary class_2498): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

public class class_2498 {
    /**
     * This stub holds only a name; Minecraft's sound group also carries volume, pitch and its
     * break, step, place, hit and fall sounds.
     */
    public static final class_2498 STONE = new class_2498("stone");
    public static final class_2498 field_11533 = new class_2498("metal");

    private final String name;

    public class_2498(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
