/*
 * Resuming at the last level of the last world and clearing it shows the done screen, then the
 * scores, and saves the game as no longer resumable.
 */
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class GameDoneTest extends GameTestCase {
	@Test
	public void lastLevelOfTheLastWorldShowsGameDoneThenTheScores() throws Exception {
		canvas.gameState.world = GameState.WORLD_COUNT - 1;
		canvas.gameState.level = GameState.LEVELS_PER_WORLD - 1;
		canvas.gameState.canResume = true;
		choose(1);
		waitForPlay();
		clearAnts();
		waitForState(GameCanvas.STATE_DONE);
		waitForState(GameCanvas.STATE_HIGHSCORES);
		assertFalse(savedGame().canResume);
	}
}
