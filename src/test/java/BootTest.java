/*
 * Checks the first screen after boot: sound follows the saved setting, the ant artwork gets drawn,
 * the start label blinks, and the reflection pixel shows one of three accepted colors.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BootTest extends GameTestCase {
	@Test
	public void startShowsTheSplashWithBlinkingStartAndFireReflection() throws Exception {
		assertEquals(canvas.gameState.soundOn, canvas.sounds.isSoundOn());
		waitFor(() -> screenPixel(64, 40) == 0xff663300); // the big ant
		final LabelButton start = (LabelButton) canvas.sprites[GameCanvas.SPRITE_SLOT_3];
		// The highlight is recorded first, so only a change proves blinking.
		final int highlighted = start.highlighted;
		waitFor(() -> start.highlighted != highlighted);
		int reflection = screenPixel(20, 106);
		assertTrue(Integer.toHexString(reflection),
				reflection == 0xff00eeff || reflection == 0xff2299ee || reflection == 0xff2288dd);
		assertEquals(GameCanvas.STATE_SPLASH, canvas.state);
	}
}
