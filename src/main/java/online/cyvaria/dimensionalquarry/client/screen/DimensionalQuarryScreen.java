/*
 * Draws the basic quarry's container view from one texture, adding a vertical energy gauge, a
 * column of status text and hover tooltips, and copies the quarry seed when the "[Seed]" row is
 * left-clicked. Every value is read from field_2797 on each frame. The gauge tooltip rectangle
 * (10..23 by 20..69) wraps the 12 by 48 gauge drawn at (11,21), and the info rectangle (27..74 by
 * 20..69) wraps the text column. The info rectangle's lower part, from row 57, serves as both the
 * seed tooltip and the click area, so those bounds must move together.
 */
package online.cyvaria.dimensionalquarry.client.screen;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_465;

import online.cyvaria.dimensionalquarry.menu.DimensionalQuarryMenu;

public class DimensionalQuarryScreen extends class_465<DimensionalQuarryMenu> {

    /**
     * The whole 176 by 166 area of this texture is drawn, and the gauge fill is sampled from the
     * columns starting at u 176 and 188, to the right of that area.
     */
    private static final class_2960 TEXTURE = class_2960.method_60655(
            "dimensionalquarry", "textures/gui/container/dimensional_quarry.png");

    public DimensionalQuarryScreen(DimensionalQuarryMenu menu, class_1661 playerInventory, class_2561 title) {
        super(menu, playerInventory, title);
        // These values match the texture region drawn in method_2389, which uses field_2792 and
        // field_2779 as its size.
        this.field_2792 = 176;
        this.field_2779 = 166;
        this.field_25267 = 8;
        this.field_25268 = 6;
        this.field_25269 = 8;
        this.field_25270 = 72;
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.method_25394(guiGraphics, mouseX, mouseY, partialTick);
        // The custom tooltips come after the super call and method_2380, so their text is drawn
        // last.
        this.method_2380(guiGraphics, mouseX, mouseY);
        renderCustomTooltips(guiGraphics, mouseX, mouseY);
    }

    @Override
    protected void method_2389(class_332 guiGraphics, float partialTick, int mouseX, int mouseY) {
        int x = this.field_2776;
        int y = this.field_2800;
        guiGraphics.method_25302(TEXTURE, x, y, 0, 0, this.field_2792, this.field_2779);

        // Energy gauge: creative uses a separate, always full texture column
        int u = 176;
        // In creative mode the full 48-pixel height is kept and the column switches to u 188.
        // Otherwise the height is energy / max scaled to 48, and a max of 0 or less gives no fill.
        int fillHeight = 48;
        if (field_2797.isCreative()) {
            u = 188;
        } else {
            long energy = field_2797.getEnergyStored();
            long maxEnergy = field_2797.getMaxEnergyStored();
            if (maxEnergy > 0) {
                // The result is rounded and limited to 0..48; for example, 30 of 100 gives 0.3 *
                // 48 = 14.4, which rounds to 14.
                fillHeight = (int) Math.min(48, Math.max(0, Math.round((double) energy / maxEnergy * 48.0)));
            } else {
                fillHeight = 0;
            }
        }

        if (fillHeight > 0) {
            // The gauge fills from the bottom by skipping the top 48 - height rows both on screen
            // and in the texture. For example, a height of 14 gives an offset of 34, so texture
            // rows 34..47 are drawn starting at y + 55.
            int yOffset = 48 - fillHeight;
            guiGraphics.method_25302(TEXTURE, x + 11, y + 21 + yOffset, u, yOffset, 12, fillHeight);
        }
    }

    @Override
    protected void method_2388(class_332 guiGraphics, int mouseX, int mouseY) {
        guiGraphics.method_51439(this.field_22793, this.field_22785, this.field_25267, this.field_25268, 0x404040, false);
        guiGraphics.method_51439(this.field_22793, this.field_29347, this.field_25269, this.field_25270, 0x404040, false);

        String statusText;
        int statusColor;
        // Same ID-to-label mapping as the chunk quarry screen, with unknown IDs shown as Idle. The
        // text rows here sit 9 pixels apart, at y 22, 31, 40, 49 and 58.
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
        guiGraphics.method_51433(this.field_22793, statusText, 29, 22, statusColor, false);

        String chunkText = String.format("[%d,%d]", field_2797.getCurrentChunkX(), field_2797.getCurrentChunkZ());
        guiGraphics.method_51433(this.field_22793, chunkText, 29, 31, 0x55FFFF, false);

        // Locale.ROOT fixes the formatting regardless of the user's locale; %% prints a literal
        // percent sign after the number.
        String progressText = String.format(Locale.ROOT, "P: %d%%", field_2797.getChunkProgressPercentage());
        guiGraphics.method_51433(this.field_22793, progressText, 29, 40, 0x55FF55, false);

        String yText = "Y: " + field_2797.getMineY();
        guiGraphics.method_51433(this.field_22793, yText, 29, 49, 0xFFFFFF, false);

        // This label at row 58 lies inside the 57..69 band used by both the seed tooltip and the
        // click handler.
        guiGraphics.method_51433(this.field_22793, "[Seed]", 29, 58, 0xDDA0DD, false);
    }

    private void renderCustomTooltips(class_332 guiGraphics, int mouseX, int mouseY) {
        // Hovering an empty slot of the quarry's own storage shows a hint
        if (this.field_2787 != null
                && this.field_2787.field_7871 == field_2797.getContainer()
                && !this.field_2787.method_7681()) {
            guiGraphics.method_51438(this.field_22793, class_2561.method_43471("gui.dimensionalquarry.storage"),
                    mouseX, mouseY);
            // Returning here skips the rectangle checks below, so no second tooltip is drawn while
            // the storage hint shows.
            return;
        }

        int x = this.field_2776;
        int y = this.field_2800;
        int relX = mouseX - x;
        int relY = mouseY - y;

        // These bounds are one pixel wider on each side than the drawn gauge, which spans 11..22
        // by 21..68.
        if (relX >= 10 && relX <= 23 && relY >= 20 && relY <= 69) {
            List<class_2561> tooltip = new ArrayList<>();
            // Creative mode shows three translated lines with no numbers. Otherwise the tooltip
            // shows stored energy, a percentage guarded against a zero max, and
            // getEnergyCostPerBlock.
            if (field_2797.isCreative()) {
                tooltip.add(class_2561.method_43471("gui.dimensionalquarry.energy.creative.header"));
                tooltip.add(class_2561.method_43471("gui.dimensionalquarry.energy.creative"));
                tooltip.add(class_2561.method_43471("gui.dimensionalquarry.cost.creative"));
            } else {
                long energy = field_2797.getEnergyStored();
                long maxEnergy = field_2797.getMaxEnergyStored();
                double pct = maxEnergy > 0L ? (double) energy / maxEnergy * 100.0 : 0.0;
                tooltip.add(class_2561.method_43471("gui.dimensionalquarry.energy.header"));
                tooltip.add(class_2561.method_43470(String.format(Locale.ROOT, "§eStored: §f%,d / %,d FE (%.1f%%)",
                        energy, maxEnergy, pct)));
                tooltip.add(class_2561.method_43470(String.format(Locale.ROOT, "§7Cost: %,d FE/t",
                        field_2797.getEnergyCostPerBlock())));
            }
            guiGraphics.method_51434(this.field_22793, tooltip, mouseX, mouseY);
        } else if (relX >= 27 && relX <= 74 && relY >= 20 && relY <= 69) {
            List<class_2561> tooltip = new ArrayList<>();
            // Rows 57 and below show the seed, matching the click area; rows 20..56 show status
            // and progress.
            if (relY >= 57) {
                tooltip.add(class_2561.method_43470("§dQuarry WorldGen Seed:"));
                tooltip.add(class_2561.method_43470("§f" + field_2797.getQuarrySeed()));
                tooltip.add(class_2561.method_43471("gui.dimensionalquarry.seed_hint"));
            } else {
                String statusDesc;
                // These long descriptions are kept separately from the short labels above. Any ID
                // outside 1..7, including 0, reads as Idle.
                switch (field_2797.getStatusId()) {
                    case 1:
                        statusDesc = "§aQuarry is actively mining blocks.";
                        break;
                    case 2:
                        statusDesc = "§cPaused: Insufficient energy.";
                        break;
                    case 3:
                        statusDesc = "§ePaused: Storage is full (nowhere to put items).";
                        break;
                    case 4:
                        statusDesc = "§bGenerating virtual chunk asynchronously...";
                        break;
                    case 5:
                        statusDesc = "§cError: Conflicting upgrades detected!";
                        break;
                    case 6:
                        statusDesc = "§cPaused: Dimension '" + field_2797.getTargetDimension() + "' is blacklisted!";
                        break;
                    case 7:
                        statusDesc = "§cPaused: Dimension '" + field_2797.getTargetDimension() + "' is not whitelisted!";
                        break;
                    default:
                        statusDesc = "§7Idle";
                        break;
                }

                tooltip.add(class_2561.method_43470("§bStatus: " + statusDesc));
                tooltip.add(class_2561.method_43470("§7Target Dimension: §f" + field_2797.getTargetDimension()));
                tooltip.add(class_2561.method_43470(String.format(Locale.ROOT, "§7Current Chunk: §f[%d, %d]",
                        field_2797.getCurrentChunkX(), field_2797.getCurrentChunkZ())));
                tooltip.add(class_2561.method_43470(String.format(Locale.ROOT,
                        "§7Chunk Progress: §a%d%% §7(%,d blocks mined)",
                        field_2797.getChunkProgressPercentage(),
                        field_2797.getBlocksMinedInChunk())));
                tooltip.add(class_2561.method_43470("§7Mining Height: §fY = " + field_2797.getMineY()));
                tooltip.add(class_2561.method_43470(String.format(Locale.ROOT,
                        "§7Mining Speed: §f%.1f blocks/s",
                        field_2797.getMiningSpeed())));
                // In creative mode the cost line is fixed at 0 instead of reading
                // getEnergyCostPerBlock.
                if (field_2797.isCreative()) {
                    tooltip.add(class_2561.method_43470("§7Energy Cost: §a0 FE (Creative)"));
                } else {
                    tooltip.add(class_2561.method_43470(String.format(Locale.ROOT,
                            "§7Energy Cost: §f%,d FE/t",
                            field_2797.getEnergyCostPerBlock())));
                }
                tooltip.add(class_2561.method_43470("§7Quarry Seed: §6" + field_2797.getQuarrySeed()));
            }
            guiGraphics.method_51434(this.field_22793, tooltip, mouseX, mouseY);
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Only button 0 is handled here; other buttons, and clicks outside the seed band, fall
        // through to super.
        if (button == 0) {
            int relX = (int) (mouseX - this.field_2776);
            int relY = (int) (mouseY - this.field_2800);
            // Clicking the "[Seed]" label copies the quarry seed
            if (relX >= 27 && relX <= 74 && relY >= 57 && relY <= 69 && this.field_22787 != null) {
                // The seed is copied as its decimal string. The message is skipped when
                // field_22787.field_1724 is null, but the click is still consumed.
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
