// Stand-in for Minecraft 1.21.1's ScreenHandlerType (intermediary class_3917): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

/** A registered kind of menu; builds the client's menu from the bytes the server wrote when it opened. */
public class class_3917<T extends class_1703> {
    @FunctionalInterface
    public interface Factory<T> {
        /**
         * Minecraft's factory takes only the sync id and the player's inventory, with no buffer of
         * opening data.
         */
        T create(int syncId, class_1661 inventory, class_2540 buf);
    }

    private final Factory<T> factory;

    public class_3917(Factory<T> factory) {
        this.factory = factory;
    }

    public T create(int syncId, class_1661 inventory, class_2540 buf) {
        return factory.create(syncId, inventory, buf);
    }
}
