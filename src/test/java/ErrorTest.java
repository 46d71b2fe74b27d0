/*
 * Forces a NullPointerException inside the game loop and expects the display to switch to a form
 * titled Game Error whose first item starts with the exception text.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;

public class ErrorTest extends GameTestCase {
	@Test
	public void anExceptionInTheLoopShowsTheGameErrorForm() throws Exception {
		press(FIRE);
		// The slot is emptied while the loop is stopped, so the loop meets null after resuming.
		whilePaused(() -> canvas.sprites[GameCanvas.SPRITE_SLOT_12] = null);
		canvas.keyPressed(FIRE);
		waitFor(() -> Display.getDisplay(midlet).getCurrent() instanceof Form);
		Form form = (Form) Display.getDisplay(midlet).getCurrent();
		assertEquals("Game Error", form.getTitle());
		assertTrue(((StringItem) form.get(0)).getText().startsWith("java.lang.NullPointerException"));
	}
}
