/*
 * Draws a bevelled, filled box with a centred bitmap-font label. Flag bits given at construction
 * add dotted edge lines, an open top edge, or mirrored decoration images beside the text. The
 * label width is measured in the constructor and again in setLabel, and toggleHighlight flips the
 * value passed to the font.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class LabelButton extends Sprite {
	public static final int FLAG_DASHED = 1;
	public static final int FLAG_DECORATED = 1 << 1;
	public static final int FLAG_TOP_CUT = 1 << 2;
	public static final int FLAG_UNUSED = 1 << 3;
	int fillColor;
	int highlighted;
	int flags;
	String label;
	int labelWidth, labelHeight;
	static final int BORDER_COLOR = 0xff909090;
	/**
	 * Loaded once for all buttons; if loading fails, the error is printed and the field stays
	 * null.
	 */
	static Image decoImage;
	static {
		try {
			decoImage = Image.createImage("/title_decoleft.png");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void draw(Graphics graphics) {
		boolean topCut = (flags & FLAG_TOP_CUT) != 0;
		DirectGraphics direct = DirectUtils.getDirectGraphics(graphics);
		int x = originX;
		int y = originY;
		// right and bottom are the last pixels inside the box, so a 30 by 9 button at 49, 75 spans
		// to 78, 83.
		int right = originX + tileWidth - 1;
		int bottom = originY + tileHeight - 1;
		graphics.setColor(0xff000000);
		graphics.drawLine(right, y, right, bottom);
		graphics.drawLine(x, bottom, right, bottom);
		graphics.setColor(BORDER_COLOR);
		graphics.drawLine(x, y, x, bottom);
		// With FLAG_TOP_CUT the grey top edge is skipped, and the white line and the fill start at
		// y itself.
		if (!topCut) {
			graphics.drawLine(x, y, right - 1, y);
		}
		graphics.setColor(0xffffffff);
		graphics.drawLine(x + 1, y + 1, x + 1, bottom - 1);
		graphics.drawLine(x + 1, y + (topCut ? 0 : 1), right - 1, y + (topCut ? 0 : 1));
		graphics.setColor(fillColor);
		graphics.fillRect(x + 2, y + (topCut ? 0 : 2), tileWidth - 3, tileHeight - (topCut ? 1 : 3));
		if ((flags & FLAG_DASHED) != 0) {
			graphics.setColor(BORDER_COLOR);
			graphics.setStrokeStyle(Graphics.DOTTED);
			graphics.drawLine(x, y + (topCut ? 0 : 1), right - 1, y + (topCut ? 0 : 1));
			graphics.drawLine(x, bottom, right - 1, bottom);
			graphics.drawLine(x, bottom - 1, right - 1, bottom - 1);
			graphics.setStrokeStyle(Graphics.SOLID);
		}
		if (label.length() > 0) {
			// A 20 pixel label in a 30 pixel button starts 5 pixels in.
			int textX = x + (tileWidth - labelWidth) / 2;
			int textY = y + (tileHeight - labelHeight) / 2;
			BitmapFont.drawText(graphics, label, textX, textY, highlighted);
			if ((flags & FLAG_DECORATED) != 0) {
				// The image sits 11 pixels left of the text, and a flipped copy sits 4 pixels past
				// the text's end.
				direct.drawImage(decoImage, textX - 11, textY + 1, Graphics.TOP | Graphics.LEFT, 0);
				direct.drawImage(decoImage, textX + labelWidth + 4, textY + 1, Graphics.TOP | Graphics.LEFT,
						DirectGraphics.FLIP_HORIZONTAL);
			}
		}
	}

	public LabelButton(String text, int fillColor, int originX, int originY, int width, int height, int flags,
			int highlighted) {
		super(originX, originY);
		this.label = text;
		this.fillColor = fillColor;
		this.tileWidth = width;
		this.tileHeight = height;
		this.flags = flags;
		this.highlighted = highlighted;
		this.labelWidth = BitmapFont.textWidth(label);
		this.labelHeight = BitmapFont.lineHeight();
	}

	public void toggleHighlight() {
		highlighted = highlighted == 0 ? 1 : 0;
	}

	public void setLabel(String text) {
		label = text;
		labelWidth = BitmapFont.textWidth(text);
	}
}
