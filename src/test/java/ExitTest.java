/*
 * Choosing menu row 3 makes another MIDlet current and ends the game-loop thread.
 */
import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest extends GameTestCase {
	@Test
	public void exitEndsTheLoopAndDestroysTheMidlet() throws Exception {
		choose(3);
		waitFor(() -> MIDletBridge.getCurrentMIDlet() != midlet);
		waitFor(() -> !loopRunning());
	}
}
