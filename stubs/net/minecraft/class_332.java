// Stand-in for Minecraft 1.21.1's DrawContext (intermediary class_332): written for this project from how its sources use it; not Minecraft's code.
package net.minecraft;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Paints into a java.awt image (headless) at a whole-number scale: fills, outlines, textures (as
 * plain colours: the mod's textures are blank placeholders), items (a square coloured from the
 * item's name) and text ("§x" codes set the colour). Every piece of text drawn is also kept, in order,
 * without its formatting codes, so what a screen showed can be read back.
 */
public class class_332 {
    private static final int TEXTURE_COLOR = 0xFFC6C6C6;
    private static final int SPRITE_COLOR = 0xFFB03030;
    private static final int[] CODE_COLORS = {0x000000, 0x0000AA, 0x00AA00, 0x00AAAA, 0xAA0000, 0xAA00AA, 0xFFAA00,
            0xAAAAAA, 0x555555, 0x5555FF, 0x55FF55, 0x55FFFF, 0xFF5555, 0xFF55FF, 0xFFFF55, 0xFFFFFF};
    private static boolean fontsWork = true;

    private final BufferedImage image;
    private final Graphics2D graphics;
    private final int scale;
    private int offsetX;
    private int offsetY;
    private final List<String> texts = new ArrayList<>();

    public class_332(int width, int height, int scale) {
        this.scale = scale;
        this.image = new BufferedImage(width * scale, height * scale, BufferedImage.TYPE_INT_ARGB);
        this.graphics = image.createGraphics();
        graphics.setComposite(AlphaComposite.SrcOver);
    }

    /** Moves the origin of what is drawn next (a screen's panel coordinates). */
    public void translate(int dx, int dy) {
        offsetX += dx;
        offsetY += dy;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        int left = Math.min(x1, x2);
        int top = Math.min(y1, y2);
        graphics.setColor(new Color(color, true));
        graphics.fillRect((left + offsetX) * scale, (top + offsetY) * scale,
                Math.abs(x2 - x1) * scale, Math.abs(y2 - y1) * scale);
    }

    public void method_49601(int x, int y, int width, int height, int color) {
        method_25294(x, y, x + width, y + 1, color);
        method_25294(x, y + height - 1, x + width, y + height, color);
        method_25294(x, y + 1, x + 1, y + height - 1, color);
        method_25294(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    /** A texture region as a plain colour: the 176x166 panel grey, sprites beside or below it a red accent. */
    public void method_25302(class_2960 texture, int x, int y, int u, int v, int width, int height) {
        method_25294(x, y, x + width, y + height, u < 176 && v < 166 ? TEXTURE_COLOR : SPRITE_COLOR);
    }

    public void method_51427(class_1799 stack, int x, int y) {
        if (stack.method_7960()) {
            return;
        }
        int rgb = stack.method_7964().getString().hashCode() & 0xFFFFFF;
        method_25294(x + 1, y + 1, x + 15, y + 15, 0xFF000000 | rgb);
        method_49601(x + 1, y + 1, 14, 14, 0xFF202020);
    }

    /**
     * This stub ignores shadow. When shadow is true, Minecraft also draws a darker copy of the
     * text one pixel down and to the right.
     */
    public int method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        texts.add(strip(text));
        int rgb = color & 0xFFFFFF;
        // Only an alpha of exactly 0 becomes opaque here. Minecraft's text renderer treats any
        // alpha below 4 as opaque, so 0x02FFFFFF shows solid there but almost clear here.
        int alpha = (color >>> 24) == 0 ? 0xFF : color >>> 24;
        int cx = x;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '§' && i + 1 < text.length()) {
                int code = Character.digit(text.charAt(++i), 16);
                if (code >= 0) {
                    rgb = CODE_COLORS[code];
                } else if (Character.toLowerCase(text.charAt(i)) == 'r') {
                    rgb = color & 0xFFFFFF;
                }
                continue;
            }
            drawGlyph(c, cx, y, (alpha << 24) | rgb);
            cx += class_327.GLYPH_WIDTH;
        }
        return cx;
    }

    public int method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        return method_51433(textRenderer, textRenderer.asString(text), x, y, color, shadow);
    }

    public void method_51438(class_327 textRenderer, class_2561 text, int x, int y) {
        method_51434(textRenderer, List.of(text), x, y);
    }

    /** A tooltip box beside the mouse with one line per text. */
    public void method_51434(class_327 textRenderer, List<class_2561> lines, int x, int y) {
        if (lines.isEmpty()) {
            return;
        }
        int width = 0;
        for (class_2561 line : lines) {
            width = Math.max(width, textRenderer.getWidth(line));
        }
        // The tooltip always sits at x+12, y-12 here, with no move to keep it on screen and no
        // extra 2 px gap after the first line, unlike Minecraft's tooltip drawing.
        int left = x + 12;
        int top = y - 12;
        int height = lines.size() * 10;
        method_25294(left - 3, top - 3, left + width + 3, top + height + 1, 0xF0100010);
        method_49601(left - 3, top - 3, width + 6, height + 4, 0xFF5000FF);
        for (int i = 0; i < lines.size(); i++) {
            method_51439(textRenderer, lines.get(i), left, top + i * 10, 0xFFFFFFFF, true);
        }
    }

    /** Every string drawn so far, formatting codes removed, in drawing order. */
    public List<String> texts() {
        return texts;
    }

    public BufferedImage image() {
        return image;
    }

    public void writePng(Path file) throws IOException {
        ImageIO.write(image, "png", file.toFile());
    }

    private void drawGlyph(char c, int x, int y, int argb) {
        if (Character.isWhitespace(c)) {
            return;
        }
        int px = (x + offsetX) * scale;
        int py = (y + offsetY) * scale;
        graphics.setColor(new Color(argb, true));
        if (fontsWork) {
            try {
                if (graphics.getFont().getSize() != 8 * scale) {
                    graphics.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 8 * scale));
                }
                graphics.drawString(String.valueOf(c), px, py + 7 * scale);
                return;
            } catch (Throwable noFonts) {
                fontsWork = false;
            }
        }
        graphics.fillRect(px, py + scale, 5 * scale, 7 * scale);
    }

    private static String strip(String text) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '§' && i + 1 < text.length()) {
                i++;
            } else {
                out.append(text.charAt(i));
            }
        }
        return out.toString();
    }
}
