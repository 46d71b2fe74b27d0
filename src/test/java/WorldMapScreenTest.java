/*
 * After selectLevel(0, 1), each update moves the visible ball at most one pixel along
 * levelPaths[0]; update reports the end, and the ball, now hidden, stopped on the end point's row,
 * past the start's x and no further than the end's.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class WorldMapScreenTest extends GameTestCase {
	@Test
	public void ballWalksThePathToTheNextWorldThenTheMapEnds() {
		WorldMapScreen map = new WorldMapScreen();
		map.selectLevel(0, 1);
		Point start = map.levelPaths[0][0], end = map.levelPaths[0][2];
		int x = start.x, y = start.y, time = 0;
		while (!map.update(time++)) {
			assertTrue(time < 1000);
			if (map.ball.visible) {
				// one pixel a step along the path
				assertTrue(Math.abs(map.ball.originX - x) + Math.abs(map.ball.originY - y) <= 1);
				x = map.ball.originX;
				y = map.ball.originY;
			}
		}
		assertEquals(end.y, y);
		assertTrue(x > start.x && x <= end.x);
		assertFalse(map.ball.visible);
	}
}
