/*
 * Builds a 128 by 128 background image from a 7 by 5 grid of tile indexes read out of tiles.bin.
 * Each index is drawn as one of five 16 pixel tiles cut from the current world's strip image.
 * loadWorld reads the level's nibbles and reloads the strip when the world changes. It re-renders
 * the image when the level or the world changes. draw only blits the finished image.
 */
import com.nokia.mid.ui.DirectUtils;

import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TileMap {
	static final int TILE_COLUMNS = 7;
	static final int TILE_ROWS = 5;
	static final int TILE_VARIANTS = 5;
	static final int TILE_LEVELS = 5;
	Image canvasImage = null;
	byte[] readBuffer = new byte[1];
	/**
	 * 0xf means the next call reads a new byte and masks its lower four bits. After that call it
	 * holds 0xf0, and the following call reuses the same byte, masking its upper bits and shifting
	 * right by four.
	 */
	byte nibbleState = 0xf;
	int worldIndex = -1;
	int levelIndex = -1;
	byte[] tileMap = new byte[TILE_COLUMNS * TILE_ROWS];
	Image[] tileImages = new Image[TILE_VARIANTS];

	void loadTileImages() {
		try {
			Image rows = Image.createImage("/tiles_w" + (worldIndex + 1) + ".png");
			int x = 0;
			do {
				tileImages[x] = Image.createImage(16, 16);
				// Drawing the strip shifted up by x times 16 copies its x-th 16 pixel square into
				// the tile.
				tileImages[x].getGraphics().drawImage(rows, 0, -x * 16, Graphics.TOP | Graphics.LEFT);
			} while (++x < TILE_VARIANTS);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void draw(Graphics graphics) {
		if (canvasImage != null)
			graphics.drawImage(canvasImage, 0, 0, Graphics.TOP | Graphics.LEFT);
	}

	public TileMap() {
        canvasImage = DirectUtils.createImage(128, 128, 0xff000000);
	}

	byte readNibble(InputStream data) throws Exception {
		byte nibble;
		if (nibbleState == 0xf) {
			while (data.read(readBuffer, 0, 1) != 1) {
				;	
			}
			nibble = (byte) (readBuffer[0] & nibbleState);
			nibbleState = (byte) 0xf0;
		} else {
			nibble = (byte) ((readBuffer[0] & nibbleState) >> 4);
			nibbleState = (byte) 0xf;
		}
		return nibble;
	}

	void renderMap() {
		Graphics graphics;
		try {
			canvasImage = null;
			System.gc();
			canvasImage = Image.createImage(128, 128);
			graphics = canvasImage.getGraphics();
			int tileX, tileY;
			int mapRow = 0;
			int tileIndex = 0;
			int c, d;
			// Eight rows and eight columns of 16 pixels fill the image while the map is 7 by 5, so
			// column 7 repeats column 0 and rows 5 to 7 repeat rows 0 to 2.
			for (tileY = 0; tileY < 128; tileY += 16) {
				c = tileIndex;
				tileIndex += TILE_COLUMNS;
				if (++mapRow == TILE_ROWS) {
					mapRow = 0;
					tileIndex = 0;
				}
				d = 0;
				for (tileX = 0; tileX < 128; tileX += 16) {
					graphics.drawImage(tileImages[tileMap[c]], tileX, tileY, Graphics.TOP | Graphics.LEFT);
					c++;
					if (++d == TILE_COLUMNS) {
						c -= TILE_COLUMNS;
						d = 0;
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	void resetNibble() {
		nibbleState = (byte) 0xf;
		readBuffer[0] = 0;
	}

	public void loadWorld(int worldIndex, int levelIndex) {
		if (worldIndex >= TILE_LEVELS || levelIndex >= TILE_LEVELS) {
			System.err.println("illegal world or level");
			return;
		}
		if (worldIndex == this.worldIndex && levelIndex == this.levelIndex)
			return;
		// tiles.bin holds one nibble per tile, levels stored one after another
		int sequenceIndex = TILE_COLUMNS * TILE_ROWS * (worldIndex * TILE_LEVELS + levelIndex);
		// World 0, level 1 starts at nibble 35, so 17 bytes are skipped and one nibble is
		// discarded.
		int sequenceOffset = sequenceIndex >> 1;
		try {
			InputStream data = this.getClass().getResourceAsStream("/tiles.bin");
			while (sequenceOffset > 0)
				sequenceOffset -= data.skip(sequenceOffset);
			resetNibble();
			if (sequenceIndex % 2 != 0)
				readNibble(data);
			int x = 0;
			int y = 0;
			int tileIndex = 0;
			while (y < TILE_ROWS) {
				x = 0;
				do {
					tileMap[tileIndex] = readNibble(data);
					++tileIndex;
				} while (++x < TILE_COLUMNS);
				++y;
			}

			data.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (worldIndex != this.worldIndex) {
			this.worldIndex = worldIndex;
			loadTileImages();
			this.levelIndex = -1;	// the new world's tiles need the map drawn again
		}
		if (levelIndex != this.levelIndex) {
			this.levelIndex = levelIndex;
			renderMap();
		}
	}
}
