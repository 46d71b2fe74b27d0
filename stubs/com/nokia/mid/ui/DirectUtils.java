/* Stand-in for the Nokia phone's UI API (com.nokia.mid.ui): DirectGraphics on MIDP's Graphics, 4444 ARGB pixels. */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.microemu.device.DisplayGraphics;

public class DirectUtils {

	public static DirectGraphics getDirectGraphics(final Graphics graphics) {
		return new DirectGraphics() {
			public void drawPixels(short[] pixels, boolean transparency, int offset, int scanlength, int x, int y,
					int width, int height, int manipulation, int format) {
				int[] argb = new int[width * height];
				for (int row = 0; row < height; row++) {
					for (int col = 0; col < width; col++) {
						int p = pixels[offset + row * scanlength + col];
						int alpha = transparency ? nibble(p, 12) << 24 : 0xff000000;
						argb[row * width + col] = alpha | nibble(p, 8) << 16 | nibble(p, 4) << 8 | nibble(p, 0);
					}
				}
				drawImage(Image.createRGBImage(argb, width, height, true), x, y, Graphics.TOP | Graphics.LEFT,
						manipulation);
			}

			// Always packs 4444 ARGB whatever format is asked, whereas Nokia's DirectGraphics also
			// supports other formats.
			public void getPixels(short[] pixels, int offset, int scanlength, int x, int y, int width, int height,
					int format) {
				int[] argb = new int[width * height];
				((DisplayGraphics) graphics).getImage().getRGB(argb, 0, width, x + graphics.getTranslateX(),
						y + graphics.getTranslateY(), width, height);
				for (int row = 0; row < height; row++) {
					for (int col = 0; col < width; col++) {
						int c = argb[row * width + col];
						pixels[offset + row * scanlength + col] = (short) (c >>> 16 & 0xf000 | c >> 12 & 0xf00
								| c >> 8 & 0xf0 | c >> 4 & 0xf);
					}
				}
			}

			// manipulation: 0, 90, 180, 270 degrees counter-clockwise, or FLIP_HORIZONTAL
			public void drawImage(Image img, int x, int y, int anchor, int manipulation) {
				int transform = Sprite.TRANS_NONE;
				// Only single values map here; combined or other flags draw untransformed, while
				// Nokia accepts OR-ed combinations.
				switch (manipulation) {
				case 90:
					transform = Sprite.TRANS_ROT270;
					break;
				case 180:
					transform = Sprite.TRANS_ROT180;
					break;
				case 270:
					transform = Sprite.TRANS_ROT90;
					break;
				case FLIP_HORIZONTAL:
					transform = Sprite.TRANS_MIRROR;
					break;
				}
				graphics.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), transform, x, y, anchor);
			}
		};
	}

	static int nibble(int pixel, int shift) {
		return (pixel >> shift & 0xf) * 0x11;
	}

	public static Image createImage(int width, int height, int argb) {
		Image image = Image.createImage(width, height);
		Graphics graphics = image.getGraphics();
		// setColor drops the alpha, so the fill is opaque, unlike Nokia's createImage.
		graphics.setColor(argb);
		graphics.fillRect(0, 0, width, height);
		return image;
	}
}
