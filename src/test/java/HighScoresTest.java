/*
 * Checks ranking and name editing on a new table's default scores.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HighScoresTest {
	HighScores table = new HighScores();

	int[] points() {
		int[] points = new int[HighScores.MAX_SCORES];
		for (int i = 0; i < points.length; i++)
			points[i] = table.getScores()[i].points;
		return points;
	}

	@Test
	public void aScoreRanksAboveLowerOnesAndOneThatDoesNotRankChangesNothing() {
		// 900 lands at index 1, between 1000 and 800, and the entries below shift down.
		assertEquals(1, table.addScore(900, "bob"));
		assertArrayEquals(new int[] { 1000, 900, 800, 500, 200 }, points());
		// 200 only ties the lowest entry and returns -1, so a tie does not rank and the table
		// keeps its points.
		assertEquals(-1, table.addScore(200, "sam"));
		assertArrayEquals(new int[] { 1000, 900, 800, 500, 200 }, points());
	}

	@Test
	public void nameLettersCycleThroughBlankAndWrap() {
		char[] name = table.getScores()[0].nameChars;
		// Going backward from a gives a blank, then wraps to z; going forward undoes both steps.
		table.cycleChar(0, 0, false);
		assertEquals(' ', name[0]);
		table.cycleChar(0, 0, false);
		assertEquals('z', name[0]);
		table.cycleChar(0, 0, true);
		assertEquals(' ', name[0]);
		table.cycleChar(0, 0, true);
		assertEquals('a', name[0]);
	}
}
