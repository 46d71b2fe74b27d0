/*
 * Left alone, the splash gives way to the high-score table, then returns.
 */
import org.junit.Test;

public class AttractLoopTest extends GameTestCase {
	@Test
	public void splashTimesOutToTheHighScoresAndBack() throws Exception {
		waitForState(GameCanvas.STATE_HIGHSCORES);
		waitForState(GameCanvas.STATE_SPLASH);
	}
}
