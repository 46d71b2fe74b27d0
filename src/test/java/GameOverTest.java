/*
 * Resumes a game with no extra lives and no energy, then lets one acid drop hit the player to end
 * it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class GameOverTest extends GameTestCase {
	@Test
	public void lastLifeLostDropsTheBannerAndARankingScoreEntersAName() throws Exception {
		canvas.gameState.canResume = true;
		canvas.gameState.extraLives = 0;
		canvas.gameState.energy = 0;
		canvas.gameState.score = 300;
		choose(1);
		waitForPlay();
		whilePaused(() -> {
			GameWorld.Actor acid = world().enemyBullets[0];
			// The acid is set active three pixels above the player, so it hits within the next
			// frames.
			acid.state = 6;
			acid.x = world().player.x;
			acid.y = world().player.y - 3;
		});
		waitForState(GameCanvas.STATE_GAME_OVER);
		waitForState(GameCanvas.STATE_SCORES);
		// Against the default table, 300 ranks fourth, so name entry opens on index 3.
		assertEquals(3, ((HighScoreScreen) canvas.sprites[GameCanvas.SPRITE_SLOT_6]).selectedIndex);
		// UP turns the first letter into b; the three FIREs finish the name, saved as baa.
		press(UP);
		press(FIRE);
		press(FIRE);
		press(FIRE);
		assertEquals(GameCanvas.STATE_HIGHSCORES, canvas.state);
		HighScores saved = new HighScores();
		saved.loadScores();
		assertEquals(300, saved.getScores()[3].points);
		assertEquals("baa", new String(saved.getScores()[3].nameChars));
		assertFalse(savedGame().canResume);
	}
}
