/*
 * Client screen for editing a filter made of item ids and item tags, plus a whitelist/blacklist
 * mode, starting from the state the menu holds when the screen is built. Typing in the search box
 * rebuilds a capped list of matching registry items. Left-clicking a result toggles its id,
 * right-clicking opens a popup for toggling its tags, and the "x" column of the rules list removes
 * entries. Each edit changes the local sets and then calls syncWithServer, which sends the whole
 * state in one payload, not a diff. While the popup is open it takes clicks, scrolling inside it
 * and Escape first, and it is drawn in place of the hover tooltips.
 */
package online.cyvaria.dimensionalquarry.client.screen;

import dev.architectury.networking.NetworkManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.class_124;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_465;
import net.minecraft.class_6862;
import net.minecraft.class_6880;
import net.minecraft.class_7923;

import online.cyvaria.dimensionalquarry.menu.NullificationMenu;
import online.cyvaria.dimensionalquarry.network.NullificationUpdatePayload;

public class NullificationScreen extends class_465<NullificationMenu> {
    /**
     * Local copy of the mode; the mode button flips it and every sync sends it.
     */
    private boolean whitelist;
    /**
     * Sets, so adding an id twice keeps one entry. The rules column draws and removes by index in
     * this set's iteration order, so drawing and clicking must build their lists the same way.
     */
    private final Set<String> itemIds = new HashSet<>();
    /**
     * Tags are stored without a leading "#"; the "#" is added only when shown.
     */
    private final Set<String> tagIds = new HashSet<>();

    private class_342 searchBox;
    private class_4185 modeButton;
    private class_4185 clearButton;
    private class_4185 addTagButton;

    /**
     * Rebuilt on every query change and capped at 100 entries by updateSearchResults.
     */
    private final List<SearchResult> searchResults = new ArrayList<>();
    /**
     * Index of the first visible result; the scroll handler keeps it between 0 and size minus 7.
     */
    private int searchScroll = 0;
    /**
     * Index of the first visible rule; the scroll handler keeps it between 0 and the rule count
     * minus 14.
     */
    private int rulesScroll = 0;

    // Popup listing an item's tags so they can be toggled as rules
    private static class TagContextMenu {
        /**
         * Layout is fixed once in the constructor; only scroll changes while the popup is open.
         */
        final int x, y, width, height;
        final String itemName;
        final List<String> tags;
        int scroll;

        public TagContextMenu(int mouseX, int mouseY, int screenWidth, int screenHeight,
                String itemName, List<String> tags, class_327 font) {
            this.itemName = itemName;
            this.tags = new ArrayList<>(tags);
            this.scroll = 0;

            // Width comes from the widest text: the header or a checked tag row plus 10. It then
            // gets 14 padding and is clamped to 130..220; e.g. a widest text of 100 gives 114,
            // raised to 130.
            int maxContent = font.method_1727("Tags: " + itemName);
            for (String tag : tags) {
                maxContent = Math.max(maxContent, font.method_1727("[✔] #" + tag) + 10);
            }
            this.width = Math.min(220, Math.max(130, maxContent + 14));

            // Header 18, then 14 per row for at most 6 rows, then 4 padding: 3 tags give 18+42+4 =
            // 64, and 10 tags give 106, the rest reached by scrolling.
            int visibleRows = Math.min(6, this.tags.size());
            this.height = 18 + visibleRows * 14 + 4;

            // Keeps the popup at least 4 px inside the screen: with screenWidth 400, width 130 and
            // mouseX 300, x = min(300, 266) = 266.
            this.x = Math.max(4, Math.min(mouseX, screenWidth - this.width - 4));
            this.y = Math.max(4, Math.min(mouseY, screenHeight - this.height - 4));
        }
    }

    /**
     * Null means no popup; when it is set, render, click, scroll and Escape handling go to the
     * popup first.
     */
    private TagContextMenu contextMenu = null;

    /**
     * Tags are captured as plain strings when the search runs, so the popup shows the tags from
     * that search.
     */
    public record SearchResult(class_1799 stack, String itemId, List<String> tags) {}

    public NullificationScreen(NullificationMenu menu, class_1661 playerInventory, class_2561 title) {
        super(menu, playerInventory, title);
        // Panel size; the background drawing uses these two fields as the panel's width and
        // height.
        this.field_2792 = 250;
        this.field_2779 = 220;
        // Seeds local state from the menu; after this, only this screen's edits change it.
        this.whitelist = menu.isWhitelist();
        this.itemIds.addAll(menu.getItemIds());
        this.tagIds.addAll(menu.getTagIds());
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Every widget and region is placed relative to the panel's top-left corner.
        int x = this.field_2776;
        int y = this.field_2800;

        this.searchBox = new class_342(this.field_22793, x + 10, y + 22, 130, 16, class_2561.method_43470("Search..."));
        // Each edit of the text reruns the search through onSearchChanged.
        this.searchBox.method_1863(this::onSearchChanged);
        this.method_37063(this.searchBox);

        // Flips the mode, relabels the button to match, then sends the new state.
        this.modeButton = class_4185.method_46430(getModeText(), btn -> {
            this.whitelist = !this.whitelist;
            btn.method_25355(getModeText());
            this.syncWithServer();
        }).method_46434(x + 145, y + 20, 95, 20).method_46431();
        this.method_37063(this.modeButton);

        this.clearButton = class_4185.method_46430(class_2561.method_43470("Clear All").method_27692(class_124.field_1061), btn -> {
            this.itemIds.clear();
            this.tagIds.clear();
            this.syncWithServer();
        }).method_46434(x + 170, y + 195, 72, 18).method_46431();
        this.method_37063(this.clearButton);

        this.addTagButton = class_4185.method_46430(class_2561.method_43470("+ Add Tag").method_27692(class_124.field_1075), btn -> {
            addCustomTagFromSearch();
        }).method_46434(x + 8, y + 195, 72, 18).method_46431();
        this.method_37063(this.addTagButton);

        // An empty query matches every item, so the list opens with the first 100 registry items.
        updateSearchResults("");
    }

    // Adds the search text as a tag rule, or pre-fills "#c:" when there is nothing to add
    private void addCustomTagFromSearch() {
        String text = searchBox != null ? searchBox.method_1882().trim() : "";
        if (text.isEmpty() || text.equals("#")) {
            if (searchBox != null) {
                searchBox.method_1852("#c:");
                searchBox.method_25365(true);
            }
            return;
        }

        // "#c:ores" and "c:ores" both store "c:ores". Leading "#" and spaces are removed; text
        // after trimming "#" such as "#  x" stores "x". The name is not checked against existing
        // tags.
        String tag = text.startsWith("#") ? text.substring(1).trim() : text;
        if (!tag.isEmpty()) {
            tagIds.add(tag);
            syncWithServer();
            if (searchBox != null) searchBox.method_1852("");
        }
    }

    private class_2561 getModeText() {
        if (whitelist) return class_2561.method_43470("Mode: WHITELIST").method_27692(class_124.field_1060);
        return class_2561.method_43470("Mode: BLACKLIST").method_27692(class_124.field_1061);
    }

    private void onSearchChanged(String query) {
        // Reset first, because an old offset may lie past the end of the new, shorter list.
        this.searchScroll = 0;
        updateSearchResults(query);
    }

    private void updateSearchResults(String query) {
        searchResults.clear();
        // The query is trimmed and lowercased; ids and names are compared with contains, so any
        // substring matches.
        String q = query.trim().toLowerCase(Locale.ROOT);
        int count = 0;
        for (class_1792 item : class_7923.field_41178) {
            if (item == class_1802.field_8162) continue;
            class_2960 id = class_7923.field_41178.method_10221(item);
            if (id == null) continue;
            String idStr = id.toString();
            class_1799 stack = new class_1799(item);
            String name = stack.method_7964().getString().toLowerCase(Locale.ROOT);
            boolean tagMatch = false;
            List<String> tags = new ArrayList<>();
            class_6880<class_1792> holder = item.method_40131();
            // All of an item's tags are gathered even when they do not match, because the result
            // carries them for the right-click popup.
            for (class_6862<class_1792> tagKey : holder.method_40228().toList()) {
                String tagStr = tagKey.comp_327().toString();
                tags.add(tagStr);
                // Tags are searched only when the query starts with "#": "#logs" drops the "#" and
                // matches any tag containing "logs".
                if (q.startsWith("#") && tagStr.toLowerCase(Locale.ROOT).contains(q.substring(1))) {
                    tagMatch = true;
                }
            }
            // An empty query accepts every item, so the 100 cap decides how many are listed.
            if (q.isEmpty() || idStr.contains(q) || name.contains(q) || tagMatch) {
                searchResults.add(new SearchResult(stack, idStr, tags));
                // Stops the registry walk at the hundredth match; items after it cannot be found
                // until the query narrows.
                if (++count >= 100) break;
            }
        }
    }

    /**
     * Sends the menu's hand, the mode and copies of both sets, so later local edits do not change
     * a payload already built.
     */
    private void syncWithServer() {
        NetworkManager.sendToServer(new NullificationUpdatePayload(
                this.field_2797.getHand(), whitelist, new ArrayList<>(itemIds), new ArrayList<>(tagIds)
        ));
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.method_25394(guiGraphics, mouseX, mouseY, partialTick);
        // The popup is drawn instead of the panel tooltips so the two never overlap.
        if (contextMenu != null) {
            renderContextMenu(guiGraphics, mouseX, mouseY);
        } else {
            this.method_2380(guiGraphics, mouseX, mouseY);
        }
    }

    private void renderContextMenu(class_332 guiGraphics, int mouseX, int mouseY) {
        if (contextMenu == null) return;
        int cx = contextMenu.x, cy = contextMenu.y;
        int cw = contextMenu.width, ch = contextMenu.height;
        // Solid outer frame one pixel wider on each side, then the fill, then a lighter outline.
        guiGraphics.method_25294(cx - 1, cy - 1, cx + cw + 1, cy + ch + 1, 0xFF000000);
        guiGraphics.method_25294(cx, cy, cx + cw, cy + ch, 0xF0181818);
        guiGraphics.method_49601(cx, cy, cw, ch, 0xFF555555);
        // The header is cut to the popup width minus 10 so long item names stay inside.
        String header = this.field_22793.method_27523("Tags: " + contextMenu.itemName, cw - 10);
        guiGraphics.method_51433(this.field_22793, header, cx + 5, cy + 5, 0xFF55FFFF, false);
        guiGraphics.method_25294(cx + 2, cy + 17, cx + cw - 2, cy + 18, 0xFF444444);
        int visibleRows = Math.min(6, contextMenu.tags.size());
        for (int k = 0; k < visibleRows; k++) {
            // The row shown in slot k is the tag at scroll + k; the break guards the last partial
            // page.
            int tagIndex = contextMenu.scroll + k;
            if (tagIndex >= contextMenu.tags.size()) break;
            String tag = contextMenu.tags.get(tagIndex);
            boolean isSelected = tagIds.contains(tag);
            int rowY = cy + 19 + k * 14;
            // Hover spans the inner width and the row's 14 px, the same band the click handler
            // maps to a row.
            boolean isHover = mouseX >= cx + 2 && mouseX <= cx + cw - 2 && mouseY >= rowY && mouseY < rowY + 14;
            if (isHover) guiGraphics.method_25294(cx + 2, rowY, cx + cw - 2, rowY + 14, 0x44FFFFFF);
            String check = isSelected ? "[✔] " : "[ ] ";
            int checkColor = isSelected ? 0xFF55FF55 : 0xFF777777;
            guiGraphics.method_51433(this.field_22793, check, cx + 5, rowY + 3, checkColor, false);
            String tagDisplay = this.field_22793.method_27523("#" + tag, cw - 32);
            int textColor = isSelected ? 0xFFFFAA00 : (isHover ? 0xFFFFFFFF : 0xFFCCCCCC);
            guiGraphics.method_51433(this.field_22793, tagDisplay, cx + 24, rowY + 3, textColor, false);
        }
        // The scrollbar appears only past 6 tags. With 12 tags: track 84, thumb max(8, 84*6/12) =
        // 42, maxScroll 6; scroll 3 puts the thumb at trackY + 42*3/6 = trackY + 21.
        if (contextMenu.tags.size() > 6) {
            int trackY = cy + 19, trackHeight = visibleRows * 14;
            int maxScroll = contextMenu.tags.size() - 6;
            int thumbHeight = Math.max(8, trackHeight * 6 / contextMenu.tags.size());
            int thumbY = trackY + (trackHeight - thumbHeight) * contextMenu.scroll / maxScroll;
            guiGraphics.method_25294(cx + cw - 5, trackY, cx + cw - 2, trackY + trackHeight, 0xFF222222);
            guiGraphics.method_25294(cx + cw - 5, thumbY, cx + cw - 2, thumbY + thumbHeight, 0xFF888888);
        }
    }

    @Override
    protected void method_2380(class_332 guiGraphics, int x, int y) {
        super.method_2380(guiGraphics, x, y);
        int panelX = this.field_2776;
        int panelY = this.field_2800;
        // The results region spans y+42..190, but rows start at y+46 in 20 px steps. Integer
        // division truncates toward zero, so the 4 px above the first row also count as row 0; y =
        // panelY+90 gives (90-46)/20 = 2.
        if (x >= panelX + 8 && x <= panelX + 142 && y >= panelY + 42 && y <= panelY + 190) {
            int hoveredIndex = searchScroll + ((y - (panelY + 46)) / 20);
            if (hoveredIndex >= 0 && hoveredIndex < searchResults.size() && hoveredIndex < searchScroll + 7) {
                SearchResult res = searchResults.get(hoveredIndex);
                List<class_2561> tooltip = new ArrayList<>();
                tooltip.add(res.stack().method_7964());
                tooltip.add(class_2561.method_43470(res.itemId()).method_27692(class_124.field_1063));
                if (!res.tags().isEmpty()) {
                    tooltip.add(class_2561.method_43470("Right-click to select tags (" + res.tags().size() + ")").method_27692(class_124.field_1062));
                }
                guiGraphics.method_51434(this.field_22793, tooltip, x, y);
            }
        }
        // The rule list is rebuilt here in the same order the background draws it, so the hovered
        // index matches the drawn line.
        if (x >= panelX + 146 && x <= panelX + 230 && y >= panelY + 42 && y <= panelY + 190) {
            List<String> allRules = new ArrayList<>();
            for (String id : itemIds) allRules.add("Item: " + id);
            for (String tag : tagIds) allRules.add("#" + tag);
            // Rules are 10 px tall, and at most 14 of them are visible from rulesScroll.
            int hoveredIndex = rulesScroll + ((y - (panelY + 46)) / 10);
            if (hoveredIndex >= 0 && hoveredIndex < allRules.size() && hoveredIndex < rulesScroll + 14) {
                guiGraphics.method_51434(this.field_22793, List.of(class_2561.method_43470(allRules.get(hoveredIndex))), x, y);
            }
        }
    }

    @Override
    protected void method_2389(class_332 guiGraphics, float partialTick, int mouseX, int mouseY) {
        int x = this.field_2776;
        int y = this.field_2800;
        // Panel fill and outline, then the results box (134 wide) and the rules box (96 wide),
        // both from y+42 to y+190.
        guiGraphics.method_25294(x, y, x + this.field_2792, y + this.field_2779, 0xEE1E1E1E);
        guiGraphics.method_49601(x, y, this.field_2792, this.field_2779, 0xFF4A4A4A);
        guiGraphics.method_25294(x + 8, y + 42, x + 142, y + 190, 0xFF141414);
        guiGraphics.method_49601(x + 8, y + 42, 134, 148, 0xFF333333);
        guiGraphics.method_25294(x + 146, y + 42, x + 242, y + 190, 0xFF141414);
        guiGraphics.method_49601(x + 146, y + 42, 96, 148, 0xFF333333);

        int rowY = y + 46;
        int displayLimit = 7;
        // Draws up to 7 results, 20 px apart, starting at searchScroll; selected ids get a
        // highlight strip and a different name color.
        for (int i = searchScroll; i < searchResults.size() && (i - searchScroll) < displayLimit; i++) {
            SearchResult res = searchResults.get(i);
            boolean isSelected = itemIds.contains(res.itemId());
            int itemRowY = rowY + (i - searchScroll) * 20;
            if (isSelected) guiGraphics.method_25294(x + 10, itemRowY - 1, x + 140, itemRowY + 18, 0x4400AA00);
            guiGraphics.method_51427(res.stack(), x + 12, itemRowY);
            String displayName = this.field_22793.method_27523(res.stack().method_7964().getString(), 105);
            guiGraphics.method_51433(this.field_22793, displayName, x + 32, itemRowY + 4, isSelected ? 0xFF55FF55 : 0xFFDDDDDD, false);
        }

        int ruleRowY = y + 46;
        List<String> allRules = new ArrayList<>();
        for (String id : itemIds) allRules.add("Item: " + id);
        for (String tag : tagIds) allRules.add("#" + tag);
        int ruleLimit = 14;
        for (int i = rulesScroll; i < allRules.size() && (i - rulesScroll) < ruleLimit; i++) {
            String rule = allRules.get(i);
            int curY = ruleRowY + (i - rulesScroll) * 10;
            String shortRule = this.field_22793.method_27523(rule, 78);
            // The "#" prefix tells tag rules from "Item: " rules when choosing the color.
            int color = rule.startsWith("#") ? 0xFFFFAA00 : 0xFF55FFFF;
            guiGraphics.method_51433(this.field_22793, shortRule, x + 150, curY, color, false);
            // The "x" marker is drawn at x+233, inside the x+230..242 band that the click handler
            // treats as removal.
            guiGraphics.method_51433(this.field_22793, "x", x + 233, curY, 0xFFFF5555, false);
        }
    }

    @Override
    protected void method_2388(class_332 guiGraphics, int mouseX, int mouseY) {
        // The title is drawn at a fixed offset; this method is given no panel origin.
        guiGraphics.method_51439(this.field_22793, this.field_22785, 10, 8, 0xFFFFFFFF, false);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // While the popup is open it takes every click: a left click on a row toggles that tag,
        // other clicks inside do nothing, and a click outside only closes it and does not reach
        // the panel.
        if (contextMenu != null) {
            int cx = contextMenu.x, cy = contextMenu.y;
            int cw = contextMenu.width, ch = contextMenu.height;
            if (mouseX >= cx && mouseX <= cx + cw && mouseY >= cy && mouseY <= cy + ch) {
                if (button == 0) {
                    // Clicks on the header above the first row give a negative offset and are
                    // ignored, as are clicks in the padding below the sixth row.
                    int relativeY = (int)(mouseY - (cy + 19));
                    if (relativeY >= 0 && relativeY / 14 < 6) {
                        int clickedRow = contextMenu.scroll + relativeY / 14;
                        if (clickedRow >= 0 && clickedRow < contextMenu.tags.size()) {
                            String clickedTag = contextMenu.tags.get(clickedRow);
                            if (tagIds.contains(clickedTag)) tagIds.remove(clickedTag);
                            else tagIds.add(clickedTag);
                            syncWithServer();
                            return true;
                        }
                    }
                }
                // Any button other than left inside the popup is taken and ignored.
                return true;
            } else {
                contextMenu = null;
                return true;
            }
        }

        int x = this.field_2776;
        int y = this.field_2800;
        if (button == 0) {
            if (mouseX >= x + 8 && mouseX <= x + 142 && mouseY >= y + 42 && mouseY <= y + 190) {
                // Same row math as the tooltip; the cast truncates toward zero, so the 4 px above
                // the first row select row 0.
                int clickedIndex = searchScroll + (int)((mouseY - (y + 46)) / 20);
                if (clickedIndex >= 0 && clickedIndex < searchResults.size() && clickedIndex < searchScroll + 7) {
                    SearchResult res = searchResults.get(clickedIndex);
                    if (itemIds.contains(res.itemId())) itemIds.remove(res.itemId());
                    else itemIds.add(res.itemId());
                    syncWithServer();
                    return true;
                }
            }
            // Only the narrow "x" band removes a rule; clicks on the rule text fall through to the
            // default handling.
            if (mouseX >= x + 230 && mouseX <= x + 242 && mouseY >= y + 42 && mouseY <= y + 190) {
                // Snapshots give index-stable lists before removing. Items come first, then tags:
                // with 3 items and 2 tags, index 4 removes tag 4-3 = 1.
                List<String> allItemIds = new ArrayList<>(itemIds);
                List<String> allTagIds = new ArrayList<>(tagIds);
                int totalRules = allItemIds.size() + allTagIds.size();
                int clickedIndex = rulesScroll + (int)((mouseY - (y + 46)) / 10);
                if (clickedIndex >= 0 && clickedIndex < totalRules && clickedIndex < rulesScroll + 14) {
                    if (clickedIndex < allItemIds.size()) itemIds.remove(allItemIds.get(clickedIndex));
                    else tagIds.remove(allTagIds.get(clickedIndex - allItemIds.size()));
                    syncWithServer();
                    return true;
                }
            }
        } else if (button == 1) {
            // A right-click opens the popup only for items with at least one tag; otherwise the
            // click falls through.
            if (mouseX >= x + 8 && mouseX <= x + 142 && mouseY >= y + 42 && mouseY <= y + 190) {
                int clickedIndex = searchScroll + (int)((mouseY - (y + 46)) / 20);
                if (clickedIndex >= 0 && clickedIndex < searchResults.size() && clickedIndex < searchScroll + 7) {
                    SearchResult res = searchResults.get(clickedIndex);
                    if (!res.tags().isEmpty()) {
                        // The popup opens at the mouse position; its constructor clamps it to the
                        // screen size passed here.
                        contextMenu = new TagContextMenu((int)mouseX, (int)mouseY,
                                this.field_22789, this.field_22790,
                                res.stack().method_7964().getString(), res.tags(), this.field_22793);
                        return true;
                    }
                }
            }
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (contextMenu != null) {
            int cx = contextMenu.x, cy = contextMenu.y;
            int cw = contextMenu.width, ch = contextMenu.height;
            if (mouseX >= cx && mouseX <= cx + cw && mouseY >= cy && mouseY <= cy + ch) {
                // With 10 tags the scroll stays within 0..4. A positive scrollY lowers the offset,
                // moving the list up.
                int maxScroll = Math.max(0, contextMenu.tags.size() - 6);
                contextMenu.scroll = Math.max(0, Math.min(maxScroll, contextMenu.scroll - (int) scrollY));
                return true;
            }
        }
        int x = this.field_2776;
        int y = this.field_2800;
        // Scroll regions are chosen by x alone, so wheel events above or below the boxes still
        // scroll the column under the cursor.
        if (mouseX >= x + 8 && mouseX <= x + 142) {
            searchScroll = Math.max(0, Math.min(Math.max(0, searchResults.size() - 7), searchScroll - (int) scrollY));
            return true;
        }
        if (mouseX >= x + 146 && mouseX <= x + 242) {
            // The clamp uses the current rule count, so the offset is fixed again on the next
            // wheel event after rules change.
            int totalRules = itemIds.size() + tagIds.size();
            rulesScroll = Math.max(0, Math.min(Math.max(0, totalRules - 14), rulesScroll - (int) scrollY));
            return true;
        }
        return super.method_25401(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Escape closes only the popup and leaves the screen open.
        if (contextMenu != null && keyCode == 256) {
            contextMenu = null;
            return true;
        }
        // While the search box holds the keyboard, it handles keys before the screen does.
        if (searchBox != null && searchBox.method_25370() && searchBox.method_1885()) {
            boolean isEnterOrNumpadEnter = keyCode == 257 || keyCode == 335;
            // Enter on non-empty text adds it as a tag rule. Enter on empty text goes to the box,
            // so the "#c:" prefill comes only from the button.
            if (isEnterOrNumpadEnter && !searchBox.method_1882().trim().isEmpty()) {
                addCustomTagFromSearch();
                return true;
            }
            if (searchBox.method_25404(keyCode, scanCode, modifiers)) return true;
            // Swallow all other keys except Escape so typing doesn't trigger screen shortcuts
            if (keyCode != 256) return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }
}
