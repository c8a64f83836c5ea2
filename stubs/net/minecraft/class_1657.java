// Stand-in for Minecraft 1.21.1's PlayerEntity (intermediary class_1657): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** A player: its inventory holds the hands' stacks; messages sent to it are recorded in order. */
public class class_1657 extends class_1309 {
    private final String name;
    private final class_1661 inventory = new class_1661(this);
    private final List<class_2561> messages = new ArrayList<>();
    public class_1703 currentScreenHandler;

    public class_1657(class_1937 world, String name) {
        super(world);
        this.name = name;
    }

    public class_1661 getInventory() {
        return inventory;
    }

    @Override
    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.field_5808 ? inventory.getMainHandStack() : inventory.getOffHandStack();
    }

    @Override
    public void setStackInHand(class_1268 hand, class_1799 stack) {
        if (hand == class_1268.field_5808) {
            inventory.method_5447(inventory.selectedSlot, stack);
        } else {
            inventory.setOffHandStack(stack);
        }
    }

    public void method_7353(class_2561 message, boolean overlay) {
        // Chat and overlay messages go into one list here, while Minecraft shows them in different
        // places.
        messages.add(message);
    }

    public List<class_2561> getMessages() {
        return messages;
    }

    /** Uses the item in a hand (right-click in the air); the hand then holds the result's stack. */
    public class_1271<class_1799> useItem(class_1268 hand) {
        class_1799 stack = method_5998(hand);
        class_1271<class_1799> result = stack.method_7909().method_7836(method_37908(), this, hand);
        if (result.getValue() != stack) {
            setStackInHand(hand, result.getValue());
        }
        return result;
    }

    /** Right-clicks the block at a position (on its top side). */
    public class_1269 useOnBlock(class_2338 pos) {
        return method_37908().method_8320(pos).onUse(method_37908(), this, new class_3965(pos, class_2350.UP));
    }

    @Override
    public String toString() {
        return "Player{" + name + "}";
    }
}
