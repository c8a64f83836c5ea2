package online.cyvaria.dimensionalquarry.client.screen;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_1959;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_465;
import net.minecraft.class_5321;

import online.cyvaria.dimensionalquarry.item.BiomeResonanceFilterItem;
import online.cyvaria.dimensionalquarry.item.DimensionBlueprintItem;
import online.cyvaria.dimensionalquarry.item.NullificationFilterItem;
import online.cyvaria.dimensionalquarry.menu.UpgradeSocketMenu;
import online.cyvaria.dimensionalquarry.upgrade.NullificationFilter;

/**
 * UI for the Upgrade Socket Menu.
 * Displays a single-card upgrade slot panel with a status box.
 */
public class UpgradeSocketScreen extends class_465<UpgradeSocketMenu> {

    /**
     * The 74-high fill in method_2389 covers rows 0-73, so only the lower 94 rows of this
     * texture, read from v=72 on, stay visible.
     */
    private static final class_2960 TEXTURE = class_2960.method_60655(
            "dimensionalquarry", "textures/gui/container/dimensional_quarry.png");

    public UpgradeSocketScreen(UpgradeSocketMenu menu, class_1661 playerInventory, class_2561 title) {
        super(menu, playerInventory, title);
        // The panel is 176x166. The label positions below feed the foreground pass in
        // method_2388; 74 puts the inventory label just under the 74-pixel top panel.
        this.field_2792 = 176;
        this.field_2779 = 166;
        this.field_25267 = 8;
        this.field_25268 = 6;
        this.field_25269 = 8;
        this.field_25270 = 74;
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Custom tooltips are drawn after everything else so they sit on top.
        super.method_25394(guiGraphics, mouseX, mouseY, partialTick);
        this.method_2380(guiGraphics, mouseX, mouseY);
        renderCustomTooltips(guiGraphics, mouseX, mouseY);
    }

    @Override
    protected void method_2389(class_332 guiGraphics, float partialTick, int mouseX, int mouseY) {
        int x = this.field_2776;
        int y = this.field_2800;

        // Background vanilla panel
        guiGraphics.method_25302(TEXTURE, x, y + 72, 0, 72, this.field_2792, 94);
        
        // Custom paint over vanilla border with a light gray theme
        guiGraphics.method_25294(x, y, x + this.field_2792, y + 74, 0xFFC6C6C6);
        // The 74-high fill and outline overlap the texture's first two rows (72-73), hiding the
        // seam between them.
        guiGraphics.method_49601(x, y, this.field_2792, 74, 0xFF373737);

        // Draw a sleek panel line
        guiGraphics.method_25294(x + 7, y + 17, x + 169, y + 18, 0xFF8B8B8B);

        // Draw "Upgrade Card Socket" elegant slot container
        // Slot center at (88, 34) -> frame box bounds [79, 25, 97, 43]
        guiGraphics.method_25294(x + 79, y + 25, x + 97, y + 43, 0xFF373737);
        // The 16x16 well sits one pixel inside the 18x18 frame. Keep these bounds in step with the
        // hover test in renderCustomTooltips.
        guiGraphics.method_25294(x + 80, y + 26, x + 96, y + 42, 0xFF8B8B8B);

        // Render symbol hint on slot if empty
        class_1799 inSlot = this.field_2797.getContainer().method_5438(0);
        // The hint is drawn only while the slot is empty, so it never overlaps an item.
        if (inSlot.method_7960()) {
            guiGraphics.method_51433(this.field_22793, "✦", x + 85, y + 30, 0x555555, false);
        }

        // Draw status info box
        guiGraphics.method_25294(x + 12, y + 46, x + 164, y + 70, 0xFF222226); // Dark gray background
        // The box is 152x24 (164-12, 70-46). The text in method_2388 uses panel-relative
        // coordinates such as 16,49 that land inside it. The hover test in renderCustomTooltips
        // uses the same bounds.
        guiGraphics.method_49601(x + 12, y + 46, 152, 24, 0xFF3D3D45); // Border outline
    }

    @Override
    protected void method_2388(class_332 guiGraphics, int mouseX, int mouseY) {
        guiGraphics.method_51439(this.field_22793, this.field_22785, this.field_25267, this.field_25268, 0x404040, false);
        guiGraphics.method_51439(this.field_22793, this.field_29347, this.field_25269, this.field_25270, 0x404040, false);

        // Render active info inside the status info box
        class_1799 inSlot = this.field_2797.getContainer().method_5438(0);
        if (inSlot.method_7960()) {
            guiGraphics.method_51433(this.field_22793, "No card installed", 16, 49, 0x888888, false);
            guiGraphics.method_51433(this.field_22793, "Insert Blueprint or Filter", 16, 59, 0x555555, false);
        } else if (inSlot.method_7909() instanceof DimensionBlueprintItem) {
            class_5321<class_1937> dim = DimensionBlueprintItem.getAttunedDimension(inSlot);
            guiGraphics.method_51433(this.field_22793, "● Dimension Blueprint", 16, 49, 0x55FFFF, false);
            // A card with no attuned dimension shows "Unattuned" instead of an id.
            String tgtStr = dim != null ? dim.method_29177().toString() : "Unattuned";
            // Ids longer than 24 chars are cut to 22 plus "..", so the line never exceeds 24
            // chars; a 30-char id keeps its first 22.
            if (tgtStr.length() > 24) tgtStr = tgtStr.substring(0, 22) + "..";
            guiGraphics.method_51433(this.field_22793, "Target: " + tgtStr, 16, 59, 0xDDDDDD, false);
        } else if (inSlot.method_7909() instanceof BiomeResonanceFilterItem) {
            class_5321<class_1959> biome = BiomeResonanceFilterItem.getAttunedBiome(inSlot);
            guiGraphics.method_51433(this.field_22793, "● Biome Resonance Filter", 16, 49, 0x55FF55, false);
            String tgtStr = biome != null ? biome.method_29177().toString() : "Unattuned";
            if (tgtStr.length() > 24) tgtStr = tgtStr.substring(0, 22) + "..";
            guiGraphics.method_51433(this.field_22793, "Target: " + tgtStr, 16, 59, 0xDDDDDD, false);
        } else if (inSlot.method_7909() instanceof NullificationFilterItem) {
            NullificationFilter filter = NullificationFilterItem.getFilter(inSlot);
            String modeStr = filter.isWhitelist() ? "Whitelist" : "Blacklist";
            int modeCol = filter.isWhitelist() ? 0x55FF55 : 0xFF5555;
            guiGraphics.method_51433(this.field_22793, "● Nullification (" + modeStr + ")", 16, 49, modeCol, false);
            
            // Item ids and tag ids are simply summed, so 3 items and 2 tags show "5".
            int rules = filter.getItemIds().size() + filter.getTagIds().size();
            guiGraphics.method_51433(this.field_22793, "Rules: " + rules + " filter patterns", 16, 59, 0xDDDDDD, false);
        }
    }

    private void renderCustomTooltips(class_332 guiGraphics, int mouseX, int mouseY) {
        // Offsets are made panel-relative so they compare directly with the background
        // coordinates.
        int relX = mouseX - this.field_2776;
        int relY = mouseY - this.field_2800;

        class_1799 inSlot = this.field_2797.getContainer().method_5438(0);
        
        // 1. Slot hover
        if (inSlot.method_7960() && relX >= 79 && relX <= 97 && relY >= 25 && relY <= 43) {
            List<class_2561> tooltip = new ArrayList<>();
            tooltip.add(class_2561.method_43470("§6Upgrade Card Socket"));
            tooltip.add(class_2561.method_43470("§7Accepts:"));
            tooltip.add(class_2561.method_43470(" §b• Dimension Blueprint §7(Dimension attunement)"));
            tooltip.add(class_2561.method_43470(" §a• Biome Resonance Filter §7(Biome attunement)"));
            tooltip.add(class_2561.method_43470(" §d• Nullification Filter §7(Item/block voiding)"));
            guiGraphics.method_51434(this.field_22793, tooltip, mouseX, mouseY);
            // Returning here keeps the status-box tooltip from also being drawn.
            return;
        }

        // 2. Status box hover
        if (relX >= 12 && relX <= 164 && relY >= 46 && relY <= 70 && !inSlot.method_7960()) {
            // For an item of none of the three card types, this list stays empty. The § codes are
            // inline formatting codes.
            List<class_2561> tooltip = new ArrayList<>();
            if (inSlot.method_7909() instanceof DimensionBlueprintItem) {
                class_5321<class_1937> dim = DimensionBlueprintItem.getAttunedDimension(inSlot);
                tooltip.add(class_2561.method_43470("§bDimension Blueprint Active"));
                tooltip.add(class_2561.method_43470("§7Forces the connected quarry to target:"));
                tooltip.add(class_2561.method_43470(" §e" + (dim != null ? dim.method_29177().toString() : "§cUnattuned")));
            } else if (inSlot.method_7909() instanceof BiomeResonanceFilterItem) {
                class_5321<class_1959> biome = BiomeResonanceFilterItem.getAttunedBiome(inSlot);
                tooltip.add(class_2561.method_43470("§aBiome Resonance Filter Active"));
                tooltip.add(class_2561.method_43470("§7Forces the connected quarry to target biome:"));
                tooltip.add(class_2561.method_43470(" §e" + (biome != null ? biome.method_29177().toString() : "§cUnattuned")));
            } else if (inSlot.method_7909() instanceof NullificationFilterItem) {
                NullificationFilter filter = NullificationFilterItem.getFilter(inSlot);
                tooltip.add(class_2561.method_43470("§dNullification Filter Active"));
                tooltip.add(class_2561.method_43470("§7Mode: §f" + (filter.isWhitelist() ? "§aWhitelist (Keep only matched)" : "§cBlacklist (Void matched)")));
                tooltip.add(class_2561.method_43470("§7Active Rules: §e" + (filter.getItemIds().size() + filter.getTagIds().size())));
                tooltip.add(class_2561.method_43470("§8(Configure in hand by right-clicking the filter)"));
            }
            guiGraphics.method_51434(this.field_22793, tooltip, mouseX, mouseY);
        }
    }
}
