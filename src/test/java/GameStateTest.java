/*
 * Checks GameState's per-level difficulty table and its save and load round trip.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class GameStateTest extends GameTestCase {
	/**
	 * Sets world and level, runs configureLevel and returns enemy speed, enemy count, male count,
	 * fire odds and queen delay in that order.
	 */
	int[] level(GameState state, int world, int level) {
		state.world = world;
		state.level = level;
		state.configureLevel();
		return new int[] { state.enemySpeed, state.enemyCount, state.maleCount, state.fireOdds, state.queenDelay };
	}

	@Test
	public void levelsGetTheirBandsDifficultyAndUnknownLevelsChangeNothing() {
		GameState state = new GameState();
		assertArrayEquals(new int[] { 2, 6, 2, 60, 50 }, level(state, 0, 2));
		assertArrayEquals(new int[] { 3, 8, 7, 80, 100 }, level(state, 1, 3));
		assertArrayEquals(new int[] { 3, 12, 8, 100, 150 }, level(state, 2, 4));
		// World 3 level 0 differs from world 2 level 4 only in fire odds, 160 against 100.
		assertArrayEquals(new int[] { 3, 12, 8, 160, 150 }, level(state, 3, 0));
		assertArrayEquals(new int[] { 3, 16, 12, 160, 150 }, level(state, 4, 4));
		// The same state object is reused, so the unchanged world 4 level 4 values show that
		// configureLevel leaves everything as it was for world 5.
		assertArrayEquals(new int[] { 3, 16, 12, 160, 150 }, level(state, 5, 0));
	}

	@Test
	public void savedGameLoadsBack() throws Exception {
		GameState state = new GameState();
		state.score = 1234;
		state.extraLives = 1;
		state.energy = 2;
		state.world = 3;
		state.level = 4;
		state.canResume = true;
		// Both flags are set away from what a fresh GameState would hold, assuming sound starts
		// on, so the reload is shown to read them.
		state.soundOn = false;
		state.save();
		GameState loaded = savedGame();
		assertArrayEquals(new int[] { 1234, 1, 2, 3, 4 },
				new int[] { loaded.score, loaded.extraLives, loaded.energy, loaded.world, loaded.level });
		assertEquals(true, loaded.canResume);
		assertFalse(loaded.soundOn);
	}
}
