/*
 * Runs GameWorld frame by frame without the canvas, placing actors by hand to check scoring,
 * damage, life loss and level progress.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GameWorldTest extends GameTestCase {
	/**
	 * JUnit builds a new instance for each test method, so every test starts from a fresh state
	 * and world.
	 */
	GameState state = new GameState();
	GameWorld game = new GameWorld(state);

	void place(GameWorld.Actor actor, int actorState, int x, int y) {
		actor.state = actorState;
		actor.x = x;
		actor.y = y;
	}

	/**
	 * Calls update until the phase changes, and fails after 1000 frames so a stuck phase cannot
	 * hang the run.
	 */
	void updateUntilPhaseLeaves(int phase) throws Exception {
		for (int frame = 0; game.phase == phase; frame++) {
			assertTrue(frame < 1000);
			game.update();
		}
	}

	@Test
	public void shotsScoreWorkerMaleTurningWorkerAndQueen() throws Exception {
		game.phase = GameWorld.PHASE_PLAY;
		game.enemies[0].direction = game.enemies[1].direction = game.bonus.direction = 1;
		place(game.enemies[0], 4, 10, 40);
		place(game.enemies[1], 5, 40, 40);
		place(game.bonus, 22, 80, 16);
		// Each bullet sits at the same offset from its target: 16,47 against 10,40 and 46,47
		// against 40,40 are 6 right and 7 down, and 86,22 against 80,16 is 6 by 6.
		place(game.playerBullets[0], 6, 16, 47);
		place(game.playerBullets[1], 6, 46, 47);
		place(game.playerBullets[2], 6, 86, 22);
		assertTrue((game.update() & GameWorld.FLAG_SCORE) != 0);
		// One frame scores all three hits, 5 + 10 + 100 = 115, and each target drops to a lower
		// state: 4 to 3, 5 to 4, and 22 to 3.
		assertEquals(5 + 10 + 100, state.score);
		assertEquals(3, game.enemies[0].state);
		assertEquals(4, game.enemies[1].state);
		assertEquals(3, game.bonus.state);
	}

	int acidOnPlayer() throws Exception {
		// Places acid three pixels above the player and returns the flags of one frame.
		place(game.enemyBullets[0], 6, game.player.x, game.player.y - 3);
		return game.update();
	}

	@Test
	public void acidDrainsEnergyThenALifeAndTheLastLifeEndsTheGame() throws Exception {
		state.energy = 1;
		state.extraLives = 1;
		game.startGame();
		updateUntilPhaseLeaves(GameWorld.PHASE_INTRO);
		updateUntilPhaseLeaves(GameWorld.PHASE_ENTRY);
		// With energy 1, the first hit only drains energy to 0; the second takes the extra life
		// and refills energy to 3.
		assertEquals(GameWorld.FLAG_ENERGY, acidOnPlayer() & (GameWorld.FLAG_ENERGY | GameWorld.FLAG_LIVES));
		assertEquals(0, state.energy);
		assertTrue((acidOnPlayer() & GameWorld.FLAG_LIVES) != 0);
		assertEquals(0, state.extraLives);
		assertEquals(3, state.energy);
		assertEquals(GameWorld.PHASE_LIFE_LOST, game.phase);
		updateUntilPhaseLeaves(GameWorld.PHASE_LIFE_LOST);
		updateUntilPhaseLeaves(GameWorld.PHASE_INTRO);
		updateUntilPhaseLeaves(GameWorld.PHASE_ENTRY);
		// Set to true so the game loss is shown to clear the saved flag.
		state.canResume = true;
		// With no extra life left, hits go on until play ends, capped at 10.
		for (int hits = 0; game.phase == GameWorld.PHASE_PLAY; hits++) {
			assertTrue(hits < 10);
			acidOnPlayer();
		}
		assertEquals(GameWorld.PHASE_LAST_LIFE_LOST, game.phase);
		updateUntilPhaseLeaves(GameWorld.PHASE_LAST_LIFE_LOST);
		assertEquals(GameWorld.PHASE_GAME_LOST, game.phase);
		assertFalse(savedGame().canResume);
	}

	int clearBoard() throws Exception {
		game.phase = GameWorld.PHASE_PLAY;
		// Keeps any bonus from spawning, so only the board's emptiness decides the next phase.
		game.nextBonusFrame = Integer.MAX_VALUE;
		place(game.player, 6, 56, 118);
		game.update();
		// The phase right after the clearing frame tells which kind of advance happened; the
		// helper then waits it out.
		int cleared = game.phase;
		updateUntilPhaseLeaves(cleared);
		return cleared;
	}

	@Test
	public void clearedBoardAdvancesLevelThenWorldThenEndsTheGame() throws Exception {
		// From level 0 a clear goes to the next level; from the last level, to the next world;
		// from the last level of the last world, to game done.
		assertEquals(GameWorld.PHASE_LEVEL_UP, clearBoard());
		assertEquals(1, state.level);
		state.level = GameState.LEVELS_PER_WORLD - 1;
		assertEquals(GameWorld.PHASE_WORLD_UP, clearBoard());
		assertEquals(GameWorld.PHASE_WORLD_DONE, game.phase);
		assertEquals(1, state.world);
		state.world = GameState.WORLD_COUNT - 1;
		state.level = GameState.LEVELS_PER_WORLD - 1;
		assertEquals(GameWorld.PHASE_LAST_LEVEL_UP, clearBoard());
		assertEquals(GameWorld.PHASE_GAME_DONE, game.phase);
		assertFalse(savedGame().canResume);
	}
}
