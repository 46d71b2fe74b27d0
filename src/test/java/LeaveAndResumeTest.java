/*
 * Resumes a saved game at world 1, level 2 (zero-based), checks the soft key returns to the menu,
 * and checks that resuming again shows "level 3 world 2" with the saved indices kept.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LeaveAndResumeTest extends GameTestCase {
	@Test
	public void softKeyLeavesPlayAndResumeReturnsToTheSavedLevel() throws Exception {
		canvas.gameState.world = 1;
		canvas.gameState.level = 2;
		canvas.gameState.canResume = true;
		choose(1);
		waitForPlay();
		press(SOFT_LEFT);
		assertEquals(GameCanvas.STATE_MENU, canvas.state);
		choose(1);
		assertEquals(GameCanvas.STATE_ROUND, canvas.state);
		waitForPlay();
		assertEquals("level 3   world 2", canvas.gameScreen.messageBox.label);
		assertEquals(1, canvas.gameState.world);
		assertEquals(2, canvas.gameState.level);
	}
}
