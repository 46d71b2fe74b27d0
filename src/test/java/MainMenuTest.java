/*
 * Without a saved game, selection skips row 1: DOWN moves from 0 to 2, and UP moves back to 0.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MainMenuTest extends GameTestCase {
	@Test
	public void fireOpensTheMenuWhoseSelectionSkipsResumeWithoutASavedGame() throws Exception {
		press(FIRE);
		assertEquals(GameCanvas.STATE_MENU, canvas.state);
		assertEquals(0, mainMenu().getSelected());
		press(DOWN);
		assertEquals(2, mainMenu().getSelected());
		press(UP);
		assertEquals(0, mainMenu().getSelected());
	}
}
