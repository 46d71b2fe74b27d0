/*
 * Hiding the canvas shows the paused state and stops the loop; showing it again restores the menu,
 * and the menu still skips its resume row.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PauseTest extends GameTestCase {
	@Test
	public void hiddenCanvasStopsTheLoopAndShownAgainGoesOnInTheSameState() throws Exception {
		press(FIRE);
		canvas.hideNotify();
		assertEquals(GameCanvas.STATE_PAUSED, canvas.state);
		waitFor(() -> !loopRunning());
		canvas.showNotify();
		assertEquals(GameCanvas.STATE_MENU, canvas.state);
		press(DOWN);
		assertEquals(2, mainMenu().getSelected());
	}
}
