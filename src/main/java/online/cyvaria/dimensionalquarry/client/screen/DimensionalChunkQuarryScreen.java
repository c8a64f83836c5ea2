/*
 * Draws the chunk quarry's container view: a hand-drawn top panel with an energy bar, a status
 * label and the current chunk, a void-filler toggle button, hover tooltips, and a click-to-copy
 * seed area, all laid out in fixed pixel rectangles. Every live value is read from field_2797 on
 * each frame, and the only state kept here is the button. The energy panel rectangle (8..108 by
 * 17..34 from the field_2776/field_2800 origin) is shared by the tooltip and the click handler.
 * The toggle button's bounds match the second tooltip rectangle, so moving a drawn element means
 * updating those checks too.
 */
package online.cyvaria.dimensionalquarry.client.screen;

import dev.architectury.networking.NetworkManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.class_124;
import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_465;

import online.cyvaria.dimensionalquarry.menu.DimensionalChunkQuarryMenu;
import online.cyvaria.dimensionalquarry.network.ChunkQuarryVoidTogglePayload;

public class DimensionalChunkQuarryScreen extends class_465<DimensionalChunkQuarryMenu> {

    /**
     * The same texture file is used by DimensionalQuarryScreen, but here only its lower 94-row
     * band, texture rows 72 to 165, is drawn.
     */
    private static final class_2960 TEXTURE = class_2960.method_60655(
            "dimensionalquarry", "textures/gui/container/dimensional_quarry.png");

    /**
     * Assigned again on each init call; the click callback changes the label through its own
     * button parameter rather than through this field.
     */
    private class_4185 voidToggleButton;

    public DimensionalChunkQuarryScreen(DimensionalChunkQuarryMenu menu, class_1661 playerInventory, class_2561 title) {
        super(menu, playerInventory, title);
        // 176 by 166 matches the drawing below: the texture band starts 72 pixels down and is 94
        // tall, and 72 + 94 = 166.
        this.field_2792 = 176;
        this.field_2779 = 166;
        this.field_25267 = 8;
        this.field_25268 = 6;
        this.field_25269 = 8;
        // A value of 74 puts this label just below the 74-pixel hand-drawn panel.
        this.field_25270 = 74;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Toggles filler voiding locally and tells the server about the new state
        voidToggleButton = class_4185.method_46430(getVoidButtonText(field_2797.isVoidFiller()), btn -> {
            // The new state is computed once and reused for the local update, the payload and the
            // label, so all three carry the same value.
            boolean newState = !field_2797.isVoidFiller();
            field_2797.setVoidFillerLocal(newState);
            NetworkManager.sendToServer(new ChunkQuarryVoidTogglePayload(field_2797.getBlockPos(), newState));
            btn.method_25355(getVoidButtonText(newState));
        }).method_46434(field_2776 + 110, field_2800 + 17, 58, 17).method_46431();
        method_37063(voidToggleButton);
    }

    /**
     * Returns a green "ON" or red "OFF" label; it is used both when the button is built and after
     * every click.
     */
    private class_2561 getVoidButtonText(boolean voidFiller) {
        if (voidFiller) {
            return class_2561.method_43470("Void: ON").method_27692(class_124.field_1060);
        }
        return class_2561.method_43470("Void: OFF").method_27692(class_124.field_1061);
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The custom tooltips come after the super call and method_2380, so their text is drawn
        // last.
        super.method_25394(guiGraphics, mouseX, mouseY, partialTick);
        method_2380(guiGraphics, mouseX, mouseY);
        renderCustomTooltips(guiGraphics, mouseX, mouseY);
    }

    @Override
    protected void method_2389(class_332 guiGraphics, float partialTick, int mouseX, int mouseY) {
        int x = this.field_2776;
        int y = this.field_2800;

        // Player inventory part comes from the texture, the upper panel is drawn by hand
        guiGraphics.method_25302(TEXTURE, x, y + 72, 0, 72, field_2792, 94);
        // The panel is drawn after the texture so that its bottom rows 72 and 73 cover the overlap
        // with the texture band.
        guiGraphics.method_25294(x, y, x + field_2792, y + 74, 0xFFC6C6C6);
        guiGraphics.method_49601(x, y, field_2792, 74, 0xFF373737);
        guiGraphics.method_25294(x + 7, y + 15, x + 169, y + 16, 0xFF8B8B8B);
        // This dark readout box sits behind the status text, the chunk text and the energy bar;
        // the outline on the next line traces the same 100 by 17 area.
        guiGraphics.method_25294(x + 7, y + 17, x + 107, y + 34, 0xFF2A2A2E);
        guiGraphics.method_49601(x + 7, y + 17, 100, 17, 0xFF4A4A52);

        long energy = field_2797.getEnergyStored();
        long maxEnergy = field_2797.getMaxEnergyStored();
        int barX = x + 9;
        int barY = y + 28;
        int barWidth = 96;
        // The fill width is energy / max scaled to 96 pixels, rounded and clamped. For example,
        // 2,500 of 10,000 gives 0.25 * 96 = 24, and energy above max still caps at 96. A max of 0
        // gives an empty bar instead of a division by zero.
        int filledWidth = maxEnergy > 0L
                ? Math.clamp(Math.round((double) energy / maxEnergy * barWidth), 0, barWidth)
                : 0;
        // The track is drawn first, then the fill, then a one-pixel lighter line along the top of
        // the fill.
        guiGraphics.method_25294(barX, barY, barX + barWidth, barY + 4, 0xFF141416);
        if (filledWidth > 0) {
            guiGraphics.method_25294(barX, barY, barX + filledWidth, barY + 4, 0xFFFF3333);
            guiGraphics.method_25294(barX, barY, barX + filledWidth, barY + 1, 0xFFFFAAAA);
        }

        // Two rows of nine 18-pixel cells start at (7,37) and end at y 73, inside the 74-pixel
        // panel. Each cell is a dark square with a lighter square inset by one pixel.
        for (int row = 0; row < 2; row++) {
            for (int col = 0; col < 9; col++) {
                int slotX = x + 7 + col * 18;
                int slotY = y + 37 + row * 18;
                guiGraphics.method_25294(slotX, slotY, slotX + 18, slotY + 18, 0xFF373737);
                guiGraphics.method_25294(slotX + 1, slotY + 1, slotX + 17, slotY + 17, 0xFF8B8B8B);
            }
        }
    }

    @Override
    protected void method_2388(class_332 guiGraphics, int mouseX, int mouseY) {
        guiGraphics.method_51439(this.field_22793, this.field_22785, this.field_25267, this.field_25268, 0x404040, false);
        guiGraphics.method_51439(this.field_22793, this.field_29347, this.field_25269, this.field_25270, 0x404040, false);

        String statusText;
        int statusColor;
        // Status IDs 0 to 7 map to a short label and colour, and any other ID shows as Idle.
        // getStatusDescriptionFormatted describes the same ID set at length, so a new ID needs
        // both switches.
        switch (field_2797.getStatusId()) {
            case 1:
                statusText = "● Mining";
                statusColor = 0x55FF55;
                break;
            case 2:
                statusText = "✕ No Pwr";
                statusColor = 0xFF5555;
                break;
            case 3:
                statusText = "● Full";
                statusColor = 0xFFFF55;
                break;
            case 4:
                statusText = "◌ Gen...";
                statusColor = 0x55FFFF;
                break;
            case 5:
                statusText = "✕ Conflict";
                statusColor = 0xFF5555;
                break;
            case 6:
                statusText = "✕ Blocked";
                statusColor = 0xFF5555;
                break;
            case 7:
                statusText = "✕ Unlisted";
                statusColor = 0xFF5555;
                break;
            case 0:
            default:
                statusText = "● Idle";
                statusColor = 0xAAAAAA;
                break;
        }
        // The status sits at (10,19) and the chunk coordinates at (62,19), both inside the dark
        // readout box.
        guiGraphics.method_51433(this.field_22793, statusText, 10, 19, statusColor, false);

        String chunkText = String.format("[%d,%d]", field_2797.getCurrentChunkX(), field_2797.getCurrentChunkZ());
        guiGraphics.method_51433(this.field_22793, chunkText, 62, 19, 0x55FFFF, false);
    }

    private void renderCustomTooltips(class_332 guiGraphics, int mouseX, int mouseY) {
        int x = this.field_2776;
        int y = this.field_2800;
        int relX = mouseX - x;
        int relY = mouseY - y;

        // These inclusive bounds cover the readout box. method_25402 uses the same rectangle for
        // seed copying, which the last tooltip line advertises.
        if (relX >= 8 && relX <= 108 && relY >= 17 && relY <= 34) {
            List<class_2561> tooltip = new ArrayList<>();
            long energy = field_2797.getEnergyStored();
            long maxEnergy = field_2797.getMaxEnergyStored();
            // The percentage uses the same zero-max guard as the bar. For example, 2,500 of 10,000
            // prints "2,500 / 10,000 FE (25.0%)"; with Locale.ROOT, %,d groups digits with commas.
            double pct = maxEnergy > 0L ? (double) energy / maxEnergy * 100.0 : 0.0;

            tooltip.add(class_2561.method_43470("§6Dimensional Power Buffer"));
            tooltip.add(class_2561.method_43470(String.format(Locale.ROOT, "§eStored: §f%,d / %,d FE §7(%.1f%%)",
                    energy, maxEnergy, pct)));
            tooltip.add(class_2561.method_43470(String.format(Locale.ROOT, "§7Draw: §c%,d FE/t",
                    field_2797.getEnergyCostPerTick())));
            tooltip.add(class_2561.method_43470(String.format(Locale.ROOT, "§7Status: %s",
                    this.getStatusDescriptionFormatted())));
            tooltip.add(class_2561.method_43470("§7Target Dimension: §f" + field_2797.getTargetDimension()));
            tooltip.add(class_2561.method_43470(String.format(Locale.ROOT, "§7Speed: §b%.1f chunks/s",
                    field_2797.getMiningSpeed())));
            tooltip.add(class_2561.method_43470(String.format(Locale.ROOT, "§7Total Mined: §a%,d chunks",
                    field_2797.getTotalChunksMined())));
            tooltip.add(class_2561.method_43470(String.format(Locale.ROOT,
                    "§7Seed: §6%d §8(click to copy)",
                    field_2797.getQuarrySeed())));
            guiGraphics.method_51434(this.field_22793, tooltip, mouseX, mouseY);
        } else if (relX >= 110 && relX <= 168 && relY >= 17 && relY <= 34) {
            List<class_2561> tooltip = new ArrayList<>();
            tooltip.add(class_2561.method_43470("§6Common Filler Voiding"));
            if (field_2797.isVoidFiller()) {
                tooltip.add(class_2561.method_43470("§aEnabled: §7Automatically voids common terrain blocks"));
                tooltip.add(class_2561.method_43470("§8(Stone, Deepslate, Dirt, Netherrack, Tuff, Basalt, etc.)"));
                tooltip.add(class_2561.method_43470("§7Only ores, gems, and valuable items are kept."));
            } else {
                tooltip.add(class_2561.method_43470("§cDisabled: §7All mined blocks (including stone/dirt)"));
                tooltip.add(class_2561.method_43470("§7will be collected into inventory."));
            }
            guiGraphics.method_51434(this.field_22793, tooltip, mouseX, mouseY);
        }
    }

    /**
     * Gives the long form of the status for the tooltip. IDs 6 and 7 include the target dimension
     * name, and unknown IDs read as Idle, as they do in the short label.
     */
    private String getStatusDescriptionFormatted() {
        return switch (field_2797.getStatusId()) {
            case 1 -> "§aExcavating chunk";
            case 2 -> "§cInsufficient power (requires >= 5M FE/t)";
            case 3 -> "§eDestination full (outputs blocked)";
            case 4 -> "§bGenerating virtual chunk";
            case 5 -> "§cUpgrade conflict";
            case 6 -> "§cPaused: Dimension '" + field_2797.getTargetDimension() + "' is blacklisted";
            case 7 -> "§cPaused: Dimension '" + field_2797.getTargetDimension() + "' is not whitelisted";
            case 0 -> "§7Idle";
            default -> "§7Idle";
        };
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Only button 0 is handled here; other buttons, and left clicks outside the readout box,
        // fall through to super.
        if (button == 0) {
            int relX = (int) (mouseX - this.field_2776);
            int relY = (int) (mouseY - this.field_2800);
            // Clicking the energy panel copies the quarry seed
            if (relX >= 8 && relX <= 108 && relY >= 17 && relY <= 34 && this.field_22787 != null) {
                // The seed is copied as its decimal string. The message is skipped when
                // field_22787.field_1724 is null, but the copy has already happened and the click
                // is still consumed by returning true.
                this.field_22787.field_1774.method_1455(String.valueOf(field_2797.getQuarrySeed()));
                if (this.field_22787.field_1724 != null) {
                    this.field_22787.field_1724.method_7353(
                            class_2561.method_43471("gui.dimensionalquarry.seed_copied"), true);
                }
                return true;
            }
        }
        return super.method_25402(mouseX, mouseY, button);
    }
}
