/*
 * A new game passes through the round screen and shows the "level 1 world 1" message; once play
 * starts, exactly enemyCount ants stand in state 4.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NewGameTest extends GameTestCase {
	@Test
	public void newGameShowsTheWorldMapThenTheLevelIntroThenAnts() throws Exception {
		choose(0);
		assertEquals(GameCanvas.STATE_ROUND, canvas.state);
		waitFor(() -> canvas.state == GameCanvas.STATE_PLAYING && canvas.gameScreen.messageShown);
		assertEquals("level 1   world 1", canvas.gameScreen.messageBox.label);
		waitForPlay();
		int ants = 0;
		for (GameWorld.Enemy ant : world().enemies)
			if (ant.state == 4)
				ants++;
		assertEquals(canvas.gameState.enemyCount, ants);
	}
}
