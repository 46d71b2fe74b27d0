/*
 * Each handled LEFT press moves the player 5 pixels; holding UP keeps firing until an ant is hit,
 * and the HUD's last two digits match the score, here 5.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PlayTest extends GameTestCase {
	@Test
	public void playerMovesAndShootsAnAntForScoreOnTheHud() throws Exception {
		choose(0);
		waitForPlay();
		int x = world().player.x;
		press(LEFT);
		assertEquals(x - 5, world().player.x);
		canvas.keyPressed(UP);
		final HudLayer hud = canvas.gameScreen.hud;
		waitFor(() -> canvas.gameState.score > 0 && hud.digitSprites[3].frame == canvas.gameState.score % 10
				&& hud.digitSprites[2].frame == canvas.gameState.score / 10 % 10);
		canvas.keyReleased(UP);
		assertEquals(5, canvas.gameState.score);
	}
}
