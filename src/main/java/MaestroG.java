import java.awt.Font;
import java.awt.Graphics;

/**
 * Drawing helpers shared by every view: text with subscripts, superscripts and symbols, arrow
 * heads and circles. Each text helper draws from the baseline point (x, y) in the font already set
 * on g, and leaves that font, at the size asked for, set on g.
 */
public class MaestroG {

    /**
     * The views read this to pick their own sizes; while it is true, the helpers draw 2 points
     * larger.
     */
    public static boolean useBiggerFont = false;

    private static final Font symbolFont = new Font("Serif", Font.PLAIN, 12);

    /**
     * Draws s in font f at the given size, lowered by dy, and returns the x where the next part
     * starts.
     */
    private static int part(String s, Font f, Graphics g, int size, int x, int y, int dy) {
        if (useBiggerFont) size += 2;
        g.setFont(f.deriveFont((float) size));
        g.drawString(s, x, y+dy);
        return x + g.getFontMetrics().stringWidth(s);
    }

    /**
     * Text, then sub 2 points smaller and lowered by dy, then after, all in font f; returns the x
     * where the next part starts.
     */
    private static int script(String text, String sub, String after, Font f, Graphics g, int size, int x, int y, int dy) {
        x = part(text, f, g, size, x, y, 0);
        x = part(sub, f, g, size-2, x, y, dy);
        return part(after, f, g, size, x, y, 0);
    }

    /**
     * Text, then sub 2 points smaller and lowered, then after.
     */
    public static void subscripter(String text, String sub, String after, Graphics g, int size, int x, int y) {
        script(text, sub, after, g.getFont(), g, size, x, y, size/4);
    }

    /**
     * Text, then sup 2 points smaller and raised, then after.
     */
    public static void superscripter(String text, String sup, String after, Graphics g, int size, int x, int y) {
        script(text, sup, after, g.getFont(), g, size, x, y, -size/2);
    }

    /**
     * As subscripter, with its first part a symbol in a serif font.
     */
    public static void subscripterSymFirst2(String symbol, String sub, String after, Graphics g, int size, int x, int y) {
        Font f = g.getFont();
        x = part(symbol, symbolFont, g, size, x, y, 0);
        script("", sub, after, f, g, size, x, y, size/4);
    }

    /**
     * Text in sans serif, sub and after, then the symbol in serif, as in "tan" followed by delta.
     */
    public static void subscripterSanSym2(String text, String sub, String after, String symbol, Graphics g, int size, int x, int y) {
        Font f = new Font("SansSerif", Font.PLAIN, size);
        x = script(text, sub, after + " ", f, g, size, x, y, size/4);
        part(symbol, symbolFont, g, size, x, y, 0);
        g.setFont(f);
    }

    /**
     * Text, sub and after, then the infinity sign with infSub as its subscript, then tail.
     */
    public static void subscripterInfinityThree(String text, String sub, String after, String infSub, String tail, Graphics g, int size, int x, int y) {
        Font f = g.getFont();
        x = script(text, sub, after, f, g, size, x, y, size/4);
        x = part("\u221e", symbolFont, g, size, x, y, 0);
        script("", infSub, tail, f, g, size, x, y, size/4);
    }

    /**
     * A small filled arrow head with its tip at (x, y), pointing up (5), down (6), right (7) or
     * left (8).
     */
    public static void drawArrow(int x, int y, int direction, Graphics g) {
        // The head's base lies 6 pixels behind the tip: below it for up, left of it for right.
        int s = (direction == 5 || direction == 8) ? 6 : -6;
        if (direction == 5 || direction == 6)
            g.fillPolygon(new int[] {x, x-3, x+3}, new int[] {y, y+s, y+s}, 3);
        else
            g.fillPolygon(new int[] {x, x+s, x+s}, new int[] {y, y-3, y+3}, 3);
    }

    public static void fillCircle(int x, int y, int r, Graphics g) {
        g.fillOval(x-r, y-r, 2*r, 2*r);
    }

    public static void drawCircle(int x, int y, int r, Graphics g) {
        g.drawOval(x-r, y-r, 2*r, 2*r);
    }
}
