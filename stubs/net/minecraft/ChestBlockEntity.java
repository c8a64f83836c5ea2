// Stand-in for Minecraft 1.21.1's chest block entity (host-only, readable name): a 27-slot container saved with the block; written for this project; not Minecraft's code.
package net.minecraft;

public class ChestBlockEntity extends class_2586 implements class_1263 {
    private final class_2371<class_1799> items = class_2371.method_10213(27, class_1799.field_8037);

    public ChestBlockEntity(class_2338 pos, class_2680 state) {
        super(class_2591.CHEST, pos, state);
    }

    @Override
    public int method_5439() {
        return items.size();
    }

    @Override
    public boolean method_5442() {
        return items.stream().allMatch(class_1799::method_7960);
    }

    @Override
    public class_1799 method_5438(int slot) {
        return items.get(slot);
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        class_1799 taken = class_1262.method_5430(items, slot, amount);
        if (!taken.method_7960()) {
            method_5431();
        }
        return taken;
    }

    @Override
    public class_1799 method_5441(int slot) {
        return class_1262.method_5428(items, slot);
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        items.set(slot, stack);
        method_5431();
    }

    @Override
    public boolean method_5443(class_1657 player) {
        return class_1263.method_49105(this, player);
    }

    @Override
    public void method_5448() {
        items.clear();
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {
        // Writes only the items; Minecraft's chest also saves its custom name and loot table.
        class_1262.method_5426(nbt, items, registries);
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
        // Slots missing from the tag keep their old stacks, because the list is not reset first as
        // in Minecraft.
        class_1262.method_5429(nbt, items, registries);
    }
}
