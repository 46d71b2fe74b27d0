/*
 * Animates an image by recoloring it row by row from a cycling palette. The constructor draws the
 * image offscreen and reads it back as 4444 ARGB shorts. draw blits those shorts with
 * DirectGraphics and scrolls the palette on every second call.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class FireEffect extends Sprite {
    short[] palette = null;
    int paletteOffset = 0;
    short[] pixels = null;
    boolean frameToggle = true;

    public void draw(Graphics g) {
        if (pixels != null) {
            // now do direct graphic stuff
            DirectGraphics dg = DirectUtils.getDirectGraphics(g);
            dg.drawPixels(pixels, true, 0, tileWidth, originX, originY, tileWidth, tileHeight, 0, DirectGraphics.TYPE_USHORT_4444_ARGB);
            if (frameToggle) {
                scrollPalette();
            }
            // Flipping after each draw moves the palette once per two drawn frames.
            frameToggle = !frameToggle;
        }
    }


    public FireEffect(String imageName, int width, int height, short[] palette) {
        super(imageName,width,height);
        this.palette = palette;
        if (image != null) {
            // Allocated only when the image loaded, so otherwise draw does nothing.
            pixels = new short[tileWidth * tileHeight];
            Image tempImg = DirectUtils.createImage(tileWidth, tileHeight, 0);
            Graphics g = tempImg.getGraphics();
            g.drawImage(image, 0, 0, Graphics.TOP | Graphics.LEFT);
            DirectGraphics dg = DirectUtils.getDirectGraphics(g);
            dg.getPixels(pixels, 0, tileWidth, 0, 0, tileWidth, tileHeight, DirectGraphics.TYPE_USHORT_4444_ARGB);
            scrollPalette();
        }
    }

    void scrollPalette() {
        int i = paletteOffset;
        int pixIndex = 0;
        for (int y = 0; y < tileHeight; y++) {
            // Row y takes palette[(paletteOffset + y) mod length]. With four colors, offset 0
            // gives rows p0 to p3, and offset 3 next gives p3, p0, p1, p2, so colors move down a
            // row.
            int c = palette[i++];
            if (i >= palette.length) {
                i = 0;
            }
            for (int x = 0; x < tileWidth; x++) {
                // Later passes test the recolored values, so a palette color whose low 12 bits are
                // zero blanks its pixels for good.
                if ((pixels[pixIndex] & 0x0FFF) != 0) {
                    pixels[pixIndex] = (short) c;
                } else {
                    pixels[pixIndex] = 0;
                }
                pixIndex++;
            }
        }
        paletteOffset--;
        if (paletteOffset < 0) {
            paletteOffset = palette.length - 1;
        }
    }
}
