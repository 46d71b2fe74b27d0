/*
 * Drives CheckListMenu directly, with no game loop, checking how the selection skips rows and
 * which rows toggle.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CheckListMenuTest extends GameTestCase {
	@Test
	public void selectionSkipsDisabledRowsAndStopsAtBothEnds() {
		CheckListMenu menu = new CheckListMenu(45, new String[] { "a", "b", "c", "d", "e" },
				new boolean[] { false, true, false, true, false }, null);
		// Rows 1 and 3 are the only enabled ones: the selection goes 1, then 3, stays at 3 because
		// row 4 is disabled, and two steps back stop at 1 because row 0 is disabled.
		menu.selectNext();
		assertEquals(1, menu.getSelected());
		menu.selectNext();
		assertEquals(3, menu.getSelected());
		menu.selectNext();
		assertEquals(3, menu.getSelected());
		menu.selectPrevious();
		menu.selectPrevious();
		assertEquals(1, menu.getSelected());
	}

	@Test
	public void onlyARowWithAnAlternativeLabelToggles() {
		CheckListMenu menu = new CheckListMenu(36, new String[] { "sound on", "back" }, new boolean[] { true, true },
				new String[] { "sound off", null });
		// Row 0 has the alternative "sound off", so it flips true then false; row 1 has null,
		// returns false and stays unchecked.
		assertTrue(menu.toggleChecked(0));
		assertFalse(menu.toggleChecked(0));
		assertFalse(menu.toggleChecked(1));
		assertFalse(menu.checked[1]);
	}
}
