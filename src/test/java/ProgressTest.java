/*
 * Clearing a level saves the next level as resumable.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ProgressTest extends GameTestCase {
	@Test
	public void clearedLevelIsSavedAndAClearedWorldWalksTheWorldMap() throws Exception {
		choose(0);
		waitForPlay();
		clearAnts();
		waitFor(() -> world().phase == GameWorld.PHASE_LEVEL_UP);
		assertTrue(savedGame().canResume);
		assertEquals(1, savedGame().level);
		waitForPlay();
		// The loop is stopped while the level is set to the world's last one, so the next clear
		// finishes the world.
		whilePaused(() -> canvas.gameState.level = GameState.LEVELS_PER_WORLD - 1);
		clearAnts();
		waitForState(GameCanvas.STATE_ROUND);
		final BallMover ball = ((WorldMapScreen) canvas.sprites[GameCanvas.SPRITE_SLOT_12]).ball;
		// The ball is shown and has left x 12, so it is walking the map before play resumes at
		// world 1, level 0.
		waitFor(() -> ball.visible && ball.originX != 12);
		waitForPlay();
		assertEquals(1, canvas.gameState.world);
		assertEquals(0, canvas.gameState.level);
	}
}
