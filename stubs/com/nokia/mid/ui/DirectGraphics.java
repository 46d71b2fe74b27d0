/* Stand-in for the Nokia phone's UI API (com.nokia.mid.ui): pixel access to a Graphics. */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Image;

public interface DirectGraphics {
	int TYPE_USHORT_4444_ARGB = 4444;
	int FLIP_HORIZONTAL = 0x2000;

	void drawPixels(short[] pixels, boolean transparency, int offset, int scanlength, int x, int y, int width,
			int height, int manipulation, int format);

	void getPixels(short[] pixels, int offset, int scanlength, int x, int y, int width, int height, int format);

	void drawImage(Image img, int x, int y, int anchor, int manipulation);
}
