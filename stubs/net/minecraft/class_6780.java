// Stand-in for Minecraft 1.21.1's BiomeSupplier (intermediary class_6780): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

@FunctionalInterface
public interface class_6780 {
    class_6880<class_1959> getBiome(int biomeX, int biomeY, int biomeZ, class_6544.class_6552 noise);
}
