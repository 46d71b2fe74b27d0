/*
 * Holds one image loaded from a resource, plus its top-left position, and draws it either once or
 * repeated to cover a region. The tile size is the image size. If loading fails, the image stays
 * null and both draw methods do nothing.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite {
	public final static int TILE_HORIZONTAL = 1;
	public final static int TILE_VERTICAL = 1 << 1;
	int originX;
	int originY;
	int tileWidth;
	int tileHeight;
	int offset = 0;
	Image image = null;

	public void drawTiled(Graphics graphics, int flags, int offsetX, int offsetY, int width, int height) {
		if (image != null) {
			int startX, stopX;
			int startY, stopY;
			// align the first and last tile to the sprite origin, also for negative distances
			if ((flags & TILE_HORIZONTAL) != 0) {
				// With originX 5, tileWidth 16, offsetX 0 and width 128, startX becomes -11 and
				// stopX 117, so tiles fall at -11, 5, 21 and so on up to 117.
				startX = offsetX - originX;
				startX = offsetX - (startX >= 0 ? startX % tileWidth : tileWidth - (-startX) % tileWidth);
				stopX = offsetX + width - originX;
				stopX = offsetX + width - (stopX >= 0 ? stopX % tileWidth : tileWidth - (-stopX) % tileWidth);
			} else
				startX = stopX = originX;
			if ((flags & TILE_VERTICAL) == TILE_VERTICAL) {
				startY = offsetY - originY;
				startY = offsetY - (startY >= 0 ? startY % tileHeight : tileHeight - (-startY) % tileHeight);
				stopY = offsetY + height - originY;
				stopY = offsetY + height - (stopY >= 0 ? stopY % tileHeight : tileHeight - (-stopY) % tileHeight);
			} else
				startY = stopY = originY;
			// Without the flag for an axis, that axis's range collapses to the origin, so it gets
			// a single tile.
			for (int y = startX; y <= stopX; y += tileWidth) {
				for (int x = startY; x <= stopY; x += tileHeight) {
					graphics.drawImage(image, y, x, Graphics.TOP | Graphics.LEFT);
				}
			}
		}
	}

	public void draw(Graphics graphics) {
		if (image != null)
			graphics.drawImage(image, originX, originY, Graphics.TOP | Graphics.LEFT);
	}

	public Sprite(String resource, int originX, int originY) {
		this(originX, originY);
		try {
			image = Image.createImage(resource);
			tileWidth = image.getWidth();
			tileHeight = image.getHeight();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public Sprite(int originX, int originY) {
		this.originX = originX;
		this.originY = originY;
	}
}
