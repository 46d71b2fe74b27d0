import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class WorldMapScreenTest extends GameTestCase {
	@Test
	public void ballWalksThePathToTheNextWorldThenTheMapEnds() {
		WorldMapScreen map = new WorldMapScreen();
		map.selectLevel(0, 1);
		int lastX = 0, lastY = 0, time = 0;
		while (!map.update(time++)) {
			assertTrue(time < 1000);
			if (map.timer.visible) {
				lastX = map.timer.originX;
				lastY = map.timer.originY;
			}
		}
		Point end = map.levelPaths[0][2];
		assertEquals(end.y, lastY);
		assertTrue(lastX > map.levelPaths[0][1].x && lastX <= end.x);
		assertFalse(map.timer.visible);
	}
}
