// Stand-in for Minecraft 1.21.1's HandledScreen (intermediary class_465): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

/**
 * A screen over a menu: a panel of backgroundWidth x backgroundHeight centred at x, y; render paints
 * the background pass, the widgets, then (in panel coordinates) the slots' items with the hovered slot
 * (focusedSlot) lit and the foreground pass. A click on a slot is sent to the server's menu.
 */
public abstract class class_465<T extends class_1703> extends class_437 {
    protected int field_2792 = 176;
    protected int field_2779 = 166;
    protected int field_2776;
    protected int field_2800;
    protected int field_25267;
    protected int field_25268;
    protected int field_25269;
    protected int field_25270;
    protected final T field_2797;
    protected final class_2561 field_29347;
    protected class_1735 field_2787;

    public class_465(T handler, class_1661 inventory, class_2561 title) {
        super(title);
        this.field_2797 = handler;
        this.field_29347 = inventory.method_5476();
        this.field_25267 = 8;
        this.field_25268 = 6;
        this.field_25269 = 8;
        this.field_25270 = this.field_2779 - 94;
    }

    public T getScreenHandler() {
        return field_2797;
    }

    public int getX() {
        return field_2776;
    }

    public int getY() {
        return field_2800;
    }

    @Override
    protected void method_25426() {
        this.field_2776 = (this.field_22789 - this.field_2792) / 2;
        this.field_2800 = (this.field_22790 - this.field_2779) / 2;
    }

    @Override
    public void renderBackground(class_332 context, int mouseX, int mouseY, float delta) {
        super.renderBackground(context, mouseX, mouseY, delta);
        method_2389(context, delta, mouseX, mouseY);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        context.translate(field_2776, field_2800);
        field_2787 = null;
        for (class_1735 slot : field_2797.field_7761) {
            class_1799 stack = slot.method_7677();
            context.method_51427(stack, slot.x, slot.y);
            // Only the count is drawn; Minecraft's slot overlay also draws durability bars and
            // cooldowns, and the stack held on the cursor is painted too.
            if (stack.method_7947() > 1) {
                String count = String.valueOf(stack.method_7947());
                context.method_51433(field_22793, count, slot.x + 17 - field_22793.method_1727(count), slot.y + 9, 0xFFFFFFFF, true);
            }
            if (isOverSlot(slot, mouseX, mouseY)) {
                field_2787 = slot;
                context.method_25294(slot.x, slot.y, slot.x + 16, slot.y + 16, 0x80FFFFFF);
            }
        }
        method_2388(context, mouseX, mouseY);
        context.translate(-field_2776, -field_2800);
    }

    protected abstract void method_2389(class_332 context, float delta, int mouseX, int mouseY);

    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        context.method_51439(field_22793, field_22785, field_25267, field_25268, 0x404040, false);
        context.method_51439(field_22793, field_29347, field_25269, field_25270, 0x404040, false);
    }

    /** The hovered slot's item name, when nothing is held on the cursor. */
    protected void method_2380(class_332 context, int x, int y) {
        // Shows only the item name; Minecraft draws the item's full tooltip lines and tooltip
        // data.
        if (field_2787 != null && field_2787.method_7681() && field_2797.getCursorStack().method_7960()) {
            context.method_51438(field_22793, field_2787.method_7677().method_7964(), x, y);
        }
    }

    private boolean isOverSlot(class_1735 slot, double mouseX, double mouseY) {
        double relX = mouseX - field_2776;
        double relY = mouseY - field_2800;
        return relX >= slot.x - 1 && relX < slot.x + 17 && relY >= slot.y - 1 && relY < slot.y + 17;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (super.method_25402(mouseX, mouseY, button)) {
            return true;
        }
        // A click outside every slot does nothing here; Minecraft throws a held stack when the
        // click is outside the panel, and handles drag-splitting, double-click gathering and
        // middle-click picking.
        for (class_1735 slot : field_2797.field_7761) {
            if (isOverSlot(slot, mouseX, mouseY)) {
                if (field_22787 != null) {
                    field_22787.clickSlot(slot.id, button, hasShiftDown());
                }
                return true;
            }
        }
        return false;
    }

    /** Closing a menu screen closes the menu on both sides. */
    @Override
    public void close() {
        if (field_22787 != null) {
            field_22787.closeHandledScreen();
        }
    }
}
