/*
 * Five samples load; the start sample plays at boot and the level sample once play begins.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SoundTest extends GameTestCase {
	@Test
	public void samplesFromTheSoundFilePlayOnlyWhileSoundIsOn() throws Exception {
		final SoundPlayer sounds = canvas.sounds;
		assertEquals(5, sounds.samples.size());
		assertEquals(sounds.SOUND_START, sounds.currentSample);
		choose(0);
		waitForPlay();
		assertEquals(sounds.SOUND_LEVEL, sounds.currentSample);
		// Turns sound off in the options, then starts a new game; the shot fired afterwards leaves
		// the level sample current, so no new sample played.
		press(SOFT_LEFT);
		choose(2);
		press(FIRE);
		press(DOWN);
		press(DOWN);
		press(FIRE);
		choose(0);
		waitForPlay();
		press(UP);
		waitFor(() -> world().playerBullets[0].state != 0);
		assertEquals(sounds.SOUND_LEVEL, sounds.currentSample);
	}
}
