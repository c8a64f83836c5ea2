// Stand-in for Minecraft 1.21.1's BoundedRegionArray (intermediary class_9762): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

/** A square of values around a center, one per (x, z), made by a factory. */
public final class class_9762<T> {
    private final int minX;
    private final int minZ;
    private final int size;
    private final Object[] values;

    private class_9762(int minX, int minZ, int size, class_9763<T> factory) {
        this.minX = minX;
        this.minZ = minZ;
        this.size = size;
        this.values = new Object[size * size];
        for (int z = 0; z < size; z++) {
            for (int x = 0; x < size; x++) {
                values[z * size + x] = factory.create(minX + x, minZ + z);
            }
        }
    }

    public static <T> class_9762<T> method_60483(int centerX, int centerZ, int radius, class_9763<T> factory) {
        return new class_9762<>(centerX - radius, centerZ - radius, 2 * radius + 1, factory);
    }

    public boolean isWithinBounds(int x, int z) {
        return x >= minX && x < minX + size && z >= minZ && z < minZ + size;
    }

    @SuppressWarnings("unchecked")
    public T get(int x, int z) {
        if (!isWithinBounds(x, z)) {
            throw new IndexOutOfBoundsException("(" + x + ", " + z + ") is outside the region");
        }
        return (T) values[(z - minZ) * size + (x - minX)];
    }

    @FunctionalInterface
    public interface class_9763<T> {
        T create(int x, int z);
    }
}
