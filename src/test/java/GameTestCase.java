import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEDeviceDisplay;

/**
 * Starts the MIDlet once in MicroEmulator's headless phone, waits for its splash screen, and drives it with the keys a
 * player presses.
 */
public abstract class GameTestCase {
	/**
	 * Negative key codes; SOFT_LEFT matches FullCanvas.KEY_SOFT1.
	 */
	static final int UP = -1, DOWN = -2, LEFT = -3, FIRE = -5, SOFT_LEFT = -6;
	static AntAssault midlet;
	static GameCanvas canvas;

	interface Condition {
		boolean holds();
	}

	@BeforeClass
	public static void startMidlet() throws Exception {
		// "--rms memory" keeps record stores in memory, so saves and scores last only for this
		// run. This runs once for each test class.
		Headless.main(new String[] { "--appclassloader", "system", "--rms", "memory", "AntAssault" });
		midlet = (AntAssault) MIDletBridge.getCurrentMIDlet();
		canvas = midlet.gameCanvas;
		waitForState(GameCanvas.STATE_SPLASH);
	}

	static void waitFor(Condition condition) throws InterruptedException {
		// Every wait fails after 20 seconds and polls every 5 ms.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.holds()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(5);
		}
	}

	static void waitForState(final int state) throws InterruptedException {
		waitFor(() -> canvas.state == state);
	}

	// holds the key until the game loop has taken it and finished that frame
	static void press(int key) throws InterruptedException {
		canvas.keyPressed(key);
		// In play the key is only held. Elsewhere the loop clears keyAction when it takes the key,
		// and one more tick makes sure that frame has finished.
		if (canvas.state != GameCanvas.STATE_PLAYING) {
			waitFor(() -> canvas.keyAction == 0);
			final int tick = canvas.tick;
			waitFor(() -> canvas.tick != tick);
		}
		canvas.keyReleased(key);
	}

	static CheckListMenu mainMenu() {
		return (CheckListMenu) canvas.sprites[GameCanvas.SPRITE_SLOT_8];
	}

	// from the splash or the menu: selects a row of the main menu
	static void choose(int row) throws InterruptedException {
		if (canvas.state != GameCanvas.STATE_MENU)
			press(FIRE);
		// Only moves down, so a row above the current selection is never reached.
		while (mainMenu().getSelected() < row)
			press(DOWN);
		press(FIRE);
	}

	static GameWorld world() {
		return canvas.gameScreen.game;
	}

	static void waitForPlay() throws InterruptedException {
		waitFor(() -> canvas.state == GameCanvas.STATE_PLAYING && world().phase == GameWorld.PHASE_PLAY);
	}

	/**
	 * The loop counts as running while any thread has GameCanvas.run on its stack.
	 */
	static boolean loopRunning() {
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
			for (StackTraceElement frame : stack)
				if (frame.getClassName().equals("GameCanvas") && frame.getMethodName().equals("run"))
					return true;
		return false;
	}

	// changes the game while its loop stands still, as the phone pauses it
	static void whilePaused(Runnable change) throws InterruptedException {
		// The change runs only once no thread is in run, so it never overlaps a frame.
		canvas.hideNotify();
		waitFor(() -> !loopRunning());
		change.run();
		canvas.showNotify();
	}

	static void clearAnts() throws InterruptedException {
		whilePaused(() -> {
			// Setting every ant and the bonus to state 0 empties the board.
			for (GameWorld.Enemy ant : world().enemies)
				ant.state = 0;
			world().bonus.state = 0;
		});
	}

	static int screenPixel(int x, int y) {
		int[] argb = new int[1];
		((J2SEDeviceDisplay) DeviceFactory.getDevice().getDeviceDisplay()).getDisplayImage().getRGB(argb, 0, 1,
				canvas.offsetX + x, canvas.offsetY + y, 1, 1);
		return argb[0];
	}

	static GameState savedGame() throws Exception {
		GameState saved = new GameState();
		saved.load();
		return saved;
	}
}
