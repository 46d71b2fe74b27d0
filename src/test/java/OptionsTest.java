/*
 * Toggles sound in the options, opens the high scores from there, and leaves the options by their
 * third row.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class OptionsTest extends GameTestCase {
	@Test
	public void soundToggleIsSavedHighscoreShowsTheTableAndBackReturns() throws Exception {
		choose(2);
		assertEquals(GameCanvas.STATE_OPTIONS, canvas.state);
		CheckListMenu options = (CheckListMenu) canvas.sprites[GameCanvas.SPRITE_SLOT_10];
		// The row reads checked while sound is off, and the setting is saved at once.
		press(FIRE);
		assertFalse(canvas.sounds.isSoundOn());
		assertTrue(options.checked[0]);
		assertFalse(savedGame().soundOn);
		press(FIRE);
		assertTrue(canvas.sounds.isSoundOn());
		assertTrue(savedGame().soundOn);
		// Row 1 opens the high scores, and FIRE there leaves them.
		press(DOWN);
		press(FIRE);
		assertEquals(GameCanvas.STATE_HIGHSCORES, canvas.state);
		press(FIRE);
		choose(2);
		// Row 2 goes back to the main menu.
		press(DOWN);
		press(DOWN);
		press(FIRE);
		assertEquals(GameCanvas.STATE_MENU, canvas.state);
	}
}
