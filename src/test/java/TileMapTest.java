/*
 * Loads tile maps by world and level and checks the decoded grid, the refusal of bad indices and
 * the redraw on a world change.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TileMapTest extends GameTestCase {
	TileMap map = new TileMap();

	int corner(TileMap tiles) {
		int[] argb = new int[1];
		tiles.canvasImage.getRGB(argb, 0, 1, 0, 0, 1, 1);
		return argb[0];
	}

	@Test
	public void levelAtAnOddNibbleOffsetReadsLowNibbleFirst() {
		// Expected tiles follow (row + column + 1) mod 5: the first row reads 1, 2, 3, 4, 0, and
		// each row starts one higher.
		map.loadWorld(0, 1);
		byte[] expected = new byte[TileMap.TILE_COLUMNS * TileMap.TILE_ROWS];
		for (int i = 0; i < expected.length; i++)
			expected[i] = (byte) ((i / TileMap.TILE_COLUMNS + i % TileMap.TILE_COLUMNS + 1) % 5);
		assertArrayEquals(expected, map.tileMap);
	}

	@Test(timeout = 10000)
	public void illegalWorldOrLevelIsRefusedAndANewWorldIsDrawnAgain() {
		map.loadWorld(0, 0);
		byte[] tiles = map.tileMap.clone();
		// Both indices are one past the last valid value; each load is refused and keeps world 0
		// level 0 with its tiles.
		map.loadWorld(GameState.WORLD_COUNT, 0);
		map.loadWorld(0, GameState.LEVELS_PER_WORLD);
		assertEquals(0, map.worldIndex);
		assertEquals(0, map.levelIndex);
		assertArrayEquals(tiles, map.tileMap);
		// Switching worlds redraws canvasImage: its corner pixel matches that of a map that loaded
		// world 1 directly.
		map.loadWorld(1, 0);
		TileMap fresh = new TileMap();
		fresh.loadWorld(1, 0);
		assertEquals(corner(fresh), corner(map));
	}
}
