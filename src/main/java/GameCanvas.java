/*
 * Runs the game's screens as a state machine on its own thread. Each frame, updateState advances
 * the current state from the tick count and the latest key action and sets bits in dirtyMask;
 * paint then redraws only the marked sprite slots and clears the mask. Keys arrive on the UI
 * thread and are stored in keyAction under lock. During play, keys, updates and painting all go to
 * GameScreen instead, and it reports back through the onValue methods. showNotify and hideNotify
 * start and stop the loop via resume and pause. Slots 0 and 1 exist from construction; the rest
 * exist only after createScreens.
 */
import com.nokia.mid.ui.DeviceControl;
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;

public class GameCanvas extends FullCanvas implements Runnable, ValueListener {
	static final int FRAME_MILLIS = 60;

	static final int HOLD_TICKS = 10;
	/**
	 * At 60 ms per tick, 115 ticks give the splash and high score screens about 6.9 seconds before
	 * they move on.
	 */
	static final int ROUND_DELAY_TICKS = 115;
	/**
	 * Ten ticks, about 0.6 s: the loading pause and the gap between blinks of the splash start
	 * button.
	 */
	static final int SHORT_DELAY_TICKS = 10;
	public static final int STATE_BOOT = 0;
	public static final int STATE_LOADING = 1;
	public static final int STATE_SPLASH = 2;
	public static final int STATE_HIGHSCORES = 3;
	public static final int STATE_MENU = 4;
	public static final int STATE_OPTIONS = 5;

	public static final int STATE_ROUND = 6;
	public static final int STATE_PLAYING = 7;
	public static final int STATE_SCORES = 8;
	public static final int STATE_GAME_OVER = 9;
	public static final int STATE_EXIT = 10;
	public static final int STATE_ERROR = 11;
	public static final int STATE_PAUSED = 12;
	public static final int STATE_INTRO_START = 13;
	public static final int STATE_DONE = 14;

	public int state = STATE_BOOT;
	public int previousState = STATE_BOOT;

	/**
	 * Row indexes in the menus: in the main menu 0 is new game, 1 resume and 2 options, with row 3
	 * (exit) matched as a literal; in the options menu 0 is sound, 1 highscore and 2 back.
	 */
	public static final int OPTION_FIRST = 0;

	public static final int OPTION_SECOND = 1;

	public static final int OPTION_THIRD = 2;

	/**
	 * Bits 0 to 5 repaint slots 0 to 5; bits 6 to 9 each repaint a pair (6 gives slots 6 and 7, up
	 * to 9 giving 12 and 13); bits 10 and 11 repaint slots 14 and 15.
	 */
	static final int DIRTY_SLOT_0 = 1;
	static final int DIRTY_SLOT_1 = 1 << 1;
	static final int DIRTY_SLOT_2 = 1 << 2;

	static final int DIRTY_SLOT_3 = 1 << 3;
	static final int DIRTY_SLOT_4 = 1 << 4;
	static final int DIRTY_SLOT_5 = 1 << 5;
	static final int DIRTY_SLOT_6 = 1 << 6;
	static final int DIRTY_SLOT_7 = 1 << 7;
	static final int DIRTY_SLOT_8 = 1 << 8;
	static final int DIRTY_SLOT_9 = 1 << 9;
	static final int DIRTY_SLOT_10 = 1 << 10;
	static final int DIRTY_SLOT_11 = 1 << 11;
	static final int SPRITE_SLOT_0 = 0;
	static final int SPRITE_SLOT_1 = 1;
	static final int SPRITE_SLOT_2 = 2;
	static final int SPRITE_SLOT_3 = 3;
	static final int SPRITE_SLOT_4 = 4;
	static final int SPRITE_SLOT_5 = 5;
	static final int SPRITE_SLOT_6 = 6;
	static final int SPRITE_SLOT_7 = 7;
	static final int SPRITE_SLOT_8 = 8;
	static final int SPRITE_SLOT_9 = 9;
	static final int SPRITE_SLOT_10 = 10;
	static final int SPRITE_SLOT_11 = 11;
	static final int SPRITE_SLOT_12 = 12;
	static final int SPRITE_SLOT_13 = 13;
	static final int SPRITE_SLOT_14 = 14;
	static final int SPRITE_SLOT_15 = 15;
	static final int SPRITE_SLOT_16 = 16;
	/**
	 * loadSprites fills slots 0 and 1 and createScreens fills slots 2 to 15, so before
	 * createScreens runs only dirty bits 0 and 1 may be set.
	 */
	Sprite[] sprites = new Sprite[16];
	static final int COLOR_CYAN = 0xff00ddff;
	static final int COLOR_PINK = 0xffff00dd;
	short[] palette = { (short) 0xF0EF, (short) 0xF29E, (short) 0xF28D, (short) 0xF28D, (short) 0xF0EF,
			(short) 0xF0EF, (short) 0xF29E, (short) 0xF29E };

	String[] mainMenuItems = { "new game", "resume game", "options", "exit" };
	/**
	 * Resume starts disabled; showMenu sets its row from gameState.canResume each time the menu
	 * opens.
	 */
	boolean[] mainMenuEnabled = new boolean[] { true, false, true, true };

	String[] optionItems = new String[] { "sound on", "highscore", "back" };
	String[] toggleItems = new String[] { "sound off", null, null };
	boolean[] optionEnabled = new boolean[] { true, true, true };

	// each bit selects a sprite slot to repaint on the next frame
	int dirtyMask = 0;
	/**
	 * Game action of the last key pressed outside play, with soft key 1 turned into FIRE.
	 * keyReleased and the states that act on it reset it to 0, so each press is handled once.
	 */
	int keyAction = 0;
	int tick;
	int stateDeadline;
	int nextTick;
	Object lock = new Object();
	int width, height;
	/**
	 * These centre the 128 by 128 playfield; on a 176 by 208 screen they are 24 and 40.
	 */
	int offsetX, offsetY;
	ValueListener callback;
	Display display;
	GameState gameState = new GameState();
	GameScreen gameScreen = null;
	SoundPlayer sounds;
	boolean needsClear = false;
	/**
	 * run keeps looping only while this is its own thread, so starting a new thread makes any
	 * older loop leave at its next check.
	 */
	Thread loop;

	void loadSprites() {
		sprites[SPRITE_SLOT_0] = new Sprite("/bg.png", 0, 0);
		sprites[SPRITE_SLOT_1] = new Sprite("/logo_netvr.png", 0, 40);
	}

	void showGameDone() {
		state = STATE_DONE;
		((DropBanner) sprites[SPRITE_SLOT_15]).resetOffscreen();
		dirtyMask |= DIRTY_SLOT_0 | DIRTY_SLOT_2 | DIRTY_SLOT_4 | DIRTY_SLOT_5 | DIRTY_SLOT_11;
	}

	/**
	 * Reached from a splash timeout, from the options menu or after score entry; the
	 * STATE_HIGHSCORES case goes back to the splash on FIRE or at the deadline.
	 */
	void showHighScores() {
		state = STATE_HIGHSCORES;
		stateDeadline = tick + ROUND_DELAY_TICKS;
		((HighScoreScreen) sprites[SPRITE_SLOT_6]).reset();
		sounds.playSample(sounds.SOUND_START, 1);
		dirtyMask |= DIRTY_SLOT_6 | DIRTY_SLOT_5 | DIRTY_SLOT_0 | DIRTY_SLOT_4;
	}

	public GameCanvas(ValueListener caller, Display display) {

		callback = caller;
		this.display = display;
		width = getWidth();
		height = getHeight();
		offsetX = (width - 128) / 2;
		offsetY = (height - 128) / 2;
		loadSprites();
		try {
			sounds = new SoundPlayer();
		} catch (Exception ex) {
		}
	}

	public void onValue(Object source) {
		if (gameScreen != null && source == gameScreen) {
			switch (gameScreen.getState()) {
			case GameWorld.PHASE_GAME_DONE: // all levels completed
				showGameDone();
				break;
			case GameWorld.PHASE_GAME_LOST: // game over
				showGameOver();
				break;
			case GameWorld.PHASE_WORLD_DONE: // round completed
				showWorldMap(2);
				break;
			}
		}
	}

	public void startThread() {
		needsClear = true;
		loop = new Thread(this);
		loop.start();
	}

	/**
	 * Outside play, only the slots marked in dirtyMask are drawn and then the mask is cleared, so
	 * unmarked areas keep their previous pixels.
	 */
	public void paint(Graphics graphics) {
		DeviceControl.setLights(0, 100);
		// A non-zero offset leaves margins outside the 128 pixel clip; they are blacked out once
		// per thread start.
		if ((offsetX != 0 || offsetY != 0) && needsClear) {
			graphics.setColor(0xff000000);
			graphics.fillRect(0, 0, width, height);
			needsClear = false;
		}
		graphics.translate(offsetX, offsetY);
		graphics.setClip(0, 0, 128, 128);
		if (state != STATE_PLAYING) {
			if ((dirtyMask & DIRTY_SLOT_0) != 0)
				sprites[SPRITE_SLOT_0].drawTiled(graphics, Sprite.TILE_HORIZONTAL, 0, 0, 128, 128);
			if ((dirtyMask & DIRTY_SLOT_1) != 0)
				sprites[SPRITE_SLOT_1].draw(graphics);
			if ((dirtyMask & DIRTY_SLOT_2) != 0)
				sprites[SPRITE_SLOT_2].draw(graphics);
			// Each repaint of slot 3 flips its highlight, so the splash start button alternates
			// every time its bit is set.
			if ((dirtyMask & DIRTY_SLOT_3) != 0) {
				sprites[SPRITE_SLOT_3].draw(graphics);
				((LabelButton) sprites[SPRITE_SLOT_3]).toggleHighlight();
			}
			if ((dirtyMask & DIRTY_SLOT_4) != 0)
				sprites[SPRITE_SLOT_4].draw(graphics);
			if ((dirtyMask & DIRTY_SLOT_5) != 0)
				sprites[SPRITE_SLOT_5].draw(graphics);
			if ((dirtyMask & DIRTY_SLOT_6) != 0) {
				sprites[SPRITE_SLOT_6].draw(graphics);
				sprites[SPRITE_SLOT_7].draw(graphics);
			}
			if ((dirtyMask & DIRTY_SLOT_7) != 0) {
				sprites[SPRITE_SLOT_8].draw(graphics);
				sprites[SPRITE_SLOT_9].draw(graphics);
			}
			if ((dirtyMask & DIRTY_SLOT_8) != 0) {
				sprites[SPRITE_SLOT_10].draw(graphics);
				sprites[SPRITE_SLOT_11].draw(graphics);
			}
			if ((dirtyMask & DIRTY_SLOT_9) != 0) {
				sprites[SPRITE_SLOT_12].draw(graphics);
				sprites[SPRITE_SLOT_13].draw(graphics);
			}
			if ((dirtyMask & DIRTY_SLOT_10) != 0)
				sprites[SPRITE_SLOT_14].draw(graphics);
			if ((dirtyMask & DIRTY_SLOT_11) != 0)
				sprites[SPRITE_SLOT_15].draw(graphics);
			dirtyMask = 0;
		} else {
			gameScreen.paint(graphics);
		}
		graphics.translate(-offsetX, -offsetY);
	}

	/**
	 * In play, the raw code and its game action go straight to GameScreen; otherwise only the
	 * action is stored for updateState.
	 */
	public void keyPressed(int keyCode) {
		synchronized (lock) {
			if (state == STATE_PLAYING) {
				gameScreen.onKey(keyCode, getGameAction(keyCode));
			} else {
				switch (keyCode) {
				case FullCanvas.KEY_SOFT1:
					keyAction = FullCanvas.FIRE;
					break;
				default:
					keyAction = getGameAction(keyCode);
					break;
				}
			}
		}
	}

	void showGameOver() {
		state = STATE_GAME_OVER;
		sounds.playSample(sounds.SOUND_GAME_OVER, 1);
		((DropBanner) sprites[SPRITE_SLOT_14]).resetOffscreen();
		dirtyMask |= DIRTY_SLOT_0 | DIRTY_SLOT_2 | DIRTY_SLOT_4 | DIRTY_SLOT_5 | DIRTY_SLOT_10;
	}

	/**
	 * From STATE_BOOT it loads the saved game and the sound setting, showing the error form on
	 * failure, and starts the loop at STATE_INTRO_START. From STATE_PAUSED it restores the earlier
	 * state and starts a new loop. In any other state it does nothing.
	 */
	public void resume() {
		if (state == STATE_BOOT) {
			state = STATE_INTRO_START;
			try {
				gameState.load();
				sounds.setSoundOn(gameState.soundOn);
			} catch (Exception ex) {
				showError(ex.toString());
			}
			startThread();
		} else if (state == STATE_PAUSED) {
			state = previousState;
			startThread();
		}
	}

	void updateState() throws Exception {

		switch (state) {
		case STATE_BOOT:
		case STATE_PAUSED:
			break;
		case STATE_INTRO_START:
			showIntro();
			break;
		case STATE_LOADING:
			// Waiting SHORT_DELAY_TICKS lets the background and logo from showIntro reach the
			// screen before createScreens loads the remaining images.
			if (tick >= stateDeadline) {

				createScreens();
				showSplash();
			}
			break;
		case STATE_SPLASH:
			// Entered at tick 100, the splash blinks its button at 110, 120 and so on, and times
			// out to high scores at 215 unless FIRE opens the menu first.
			if (keyAction == FullCanvas.FIRE) {
				keyAction = 0;
				showMenu();
			} else if (tick >= stateDeadline)
				showHighScores();
			else if (tick >= nextTick)
			{
	           	dirtyMask |= DIRTY_SLOT_3 | DIRTY_SLOT_5;
				nextTick = tick + SHORT_DELAY_TICKS;
			}
			else
				dirtyMask |= DIRTY_SLOT_5;
			break;
		case STATE_HIGHSCORES:
			if (tick < stateDeadline && keyAction != FullCanvas.FIRE)
				dirtyMask |= DIRTY_SLOT_5;
			else {
				keyAction = 0;
				showSplash();
			}
			break;
		case STATE_MENU:
			if (keyAction == FullCanvas.UP) {
				keyAction = 0;
				((CheckListMenu) sprites[SPRITE_SLOT_8]).selectPrevious();
				dirtyMask |= DIRTY_SLOT_7 | DIRTY_SLOT_5 | DIRTY_SLOT_4 | DIRTY_SLOT_0;
			} else if (keyAction == FullCanvas.DOWN) {
				keyAction = 0;
				((CheckListMenu) sprites[SPRITE_SLOT_8]).selectNext();
				dirtyMask |= DIRTY_SLOT_7 | DIRTY_SLOT_5 | DIRTY_SLOT_4 | DIRTY_SLOT_0;
			} else if (keyAction == FullCanvas.FIRE) {
				keyAction = 0;
				switch (((CheckListMenu) sprites[SPRITE_SLOT_8]).getSelected()) {
				case OPTION_FIRST:
					showWorldMap(0);
					break;
				case OPTION_SECOND:
					showWorldMap(1);
					break;
				case OPTION_THIRD:
					showOptions();
					break;
				case 3:
					state = STATE_EXIT;
					break;
				}
			} else
				dirtyMask |= DIRTY_SLOT_5;
			break;
		case STATE_OPTIONS:
			CheckListMenu optionMenu = (CheckListMenu) sprites[SPRITE_SLOT_10];
			if (keyAction == FullCanvas.UP) {
				keyAction = 0;
				optionMenu.selectPrevious();
				dirtyMask |= DIRTY_SLOT_8 | DIRTY_SLOT_5 | DIRTY_SLOT_4 | DIRTY_SLOT_0;
			} else if (keyAction == FullCanvas.DOWN) {
				keyAction = 0;
				optionMenu.selectNext();
				dirtyMask |= DIRTY_SLOT_8 | DIRTY_SLOT_5 | DIRTY_SLOT_4 | DIRTY_SLOT_0;
			} else if (keyAction == FullCanvas.FIRE) {
				keyAction = 0;
				switch (optionMenu.getSelected()) {
				case OPTION_FIRST:
					// A checked sound row means sound off, matching showOptions, so the result is
					// negated before it reaches the player and is then saved through gameState.
					sounds.setSoundOn(!optionMenu.toggleChecked(OPTION_FIRST));
					gameState.setSound(sounds.isSoundOn());
					dirtyMask |= DIRTY_SLOT_8;
					break;
				case OPTION_SECOND:
					showHighScores();
					break;
				case OPTION_THIRD:
					showMenu();
					break;
				}

			} else
				dirtyMask |= DIRTY_SLOT_5;
			break;
		case STATE_ROUND:
			if (((WorldMapScreen)sprites[SPRITE_SLOT_12]).update(tick)) {
				state = STATE_PLAYING;
				gameScreen.restart();
			}
			else
				dirtyMask |= DIRTY_SLOT_9 | DIRTY_SLOT_5;
			break;
		case STATE_PLAYING:
			gameScreen.update();
			break;
		case STATE_SCORES:
			// keyAction is cleared every tick here, so the score screen sees each press once; a
			// true result means entry is finished.
			if (((HighScoreScreen) sprites[SPRITE_SLOT_6]).handleKey(tick, keyAction))
				showHighScores();
			else
				dirtyMask |= DIRTY_SLOT_6 | DIRTY_SLOT_5 | DIRTY_SLOT_4 | DIRTY_SLOT_0;
			keyAction = 0;
			break;
		case STATE_GAME_OVER:
			if (((DropBanner) sprites[SPRITE_SLOT_14]).updateDrop(tick))
				showScores();
			else
				dirtyMask |= DIRTY_SLOT_0 | DIRTY_SLOT_2 | DIRTY_SLOT_4 | DIRTY_SLOT_5 | DIRTY_SLOT_10;
			break;
		case STATE_DONE:
			if (((DropBanner) sprites[SPRITE_SLOT_15]).updateDrop(tick))
				showScores();
			else
				dirtyMask |= DIRTY_SLOT_0 | DIRTY_SLOT_2 | DIRTY_SLOT_4 | DIRTY_SLOT_5 | DIRTY_SLOT_11;
			break;
		}
	}

	public void keyReleased(int keyCode) {
		synchronized (lock) {
			if (state == STATE_PLAYING)
				gameScreen.clearInputs(keyCode);
			else
				keyAction = 0;
		}
	}

	public void showNotify() {
		resume();
	}

	void showSplash() {
		state = STATE_SPLASH;
		stateDeadline = tick + ROUND_DELAY_TICKS;
		nextTick = tick + SHORT_DELAY_TICKS;
		sounds.playSample(sounds.SOUND_START, 1);
		dirtyMask |= DIRTY_SLOT_5 | DIRTY_SLOT_4 | DIRTY_SLOT_3 | DIRTY_SLOT_2 | DIRTY_SLOT_0;
	}

	void showMenu() {
		state = STATE_MENU;
		((CheckListMenu) sprites[SPRITE_SLOT_8]).reset();
		((CheckListMenu) sprites[SPRITE_SLOT_8]).setEnabled(OPTION_SECOND, gameState.canResume);
		sounds.stopAll();
		dirtyMask |= DIRTY_SLOT_7 | DIRTY_SLOT_5 | DIRTY_SLOT_4 | DIRTY_SLOT_0;
	}

	void showIntro() {
		state = STATE_LOADING;
		stateDeadline = tick + SHORT_DELAY_TICKS;
		dirtyMask |= DIRTY_SLOT_0 | DIRTY_SLOT_1;
	}

	/**
	 * previousState is taken only on the first pause, so repeated hide events keep the state to
	 * return to; run leaves its loop once it sees STATE_PAUSED.
	 */
	public void pause() {
		if (state != STATE_PAUSED) {
			previousState = state;
			state = STATE_PAUSED;
		}
	}

	void showScores() {
		state = STATE_SCORES;
		((HighScoreScreen) sprites[SPRITE_SLOT_6]).enterScore(gameState.score, tick);
		dirtyMask |= DIRTY_SLOT_6 | DIRTY_SLOT_5 | DIRTY_SLOT_4 | DIRTY_SLOT_0;
	}

	/**
	 * Each screen and its LabelButton title share one dirty bit, so they must stay in adjacent
	 * slots: 6 and 7, 8 and 9, 10 and 11, 12 and 13.
	 */
	void createScreens() {
		sprites[SPRITE_SLOT_2] = new Sprite("/big_ant.png", 18, 16);
		sprites[SPRITE_SLOT_3] = new LabelButton("start", 0xffffffff, 49, 75, 30, 9, 0, 1);
		sprites[SPRITE_SLOT_4] = new Sprite("/aa_txt.png", 17, 92);
		sprites[SPRITE_SLOT_5] = new FireEffect("/aa_refl.png", 17, 104, palette);
		sprites[SPRITE_SLOT_7] = new LabelButton("highscore", COLOR_CYAN, 16, 16, 95, 11, 3, 0);
		sprites[SPRITE_SLOT_6] = new HighScoreScreen();
		sprites[SPRITE_SLOT_9] = new LabelButton("menu", COLOR_CYAN, 16, 16, 95, 11, 3, 0);
		sprites[SPRITE_SLOT_8] = new CheckListMenu(45, mainMenuItems, mainMenuEnabled, null);
		sprites[SPRITE_SLOT_10] = new CheckListMenu(36, optionItems, optionEnabled, toggleItems);
		sprites[SPRITE_SLOT_11] = new LabelButton("options", COLOR_CYAN, 16, 16, 95, 11, 3, 0);
		sprites[SPRITE_SLOT_12] = new WorldMapScreen();
		sprites[SPRITE_SLOT_13] = new LabelButton("worldmap", COLOR_CYAN, 16, 16, 95, 11, 3, 0);

		sprites[SPRITE_SLOT_14] = new DropBanner("/game_over.png");
		sprites[SPRITE_SLOT_15] = new DropBanner("/game_done.png");
		gameScreen = new GameScreen(this, gameState);
	}

	// action 0: new game, 1: resume saved game, 2: continue after a completed round
	void showWorldMap(int action) {
		// Resuming in world 3 gives progress 2 and world 3; a new game uses the world left by
		// gameState.reset for both.
		int progress, world;
		switch (action) {
		case 0:
			gameState.reset();
			progress = world = gameState.world;
			break;
		case 1:
			gameState.reloadLevel();
			progress = gameState.world > 0 ? gameState.world - 1 : 0;
			world = gameState.world;
			break;
		case 2:
			progress = gameState.world - 1;
			world = gameState.world;
			break;
		default:
			progress = world = gameState.world;
		}
		state = STATE_ROUND;
		sounds.stopAll();
		((WorldMapScreen) sprites[SPRITE_SLOT_12]).selectLevel(progress, world);
		dirtyMask |= DIRTY_SLOT_0 | DIRTY_SLOT_4 | DIRTY_SLOT_5 | DIRTY_SLOT_9;
	}

	/**
	 * If update and paint take 45 ms, the wait is 15 ms; if they take 70 ms, the delay of -10
	 * becomes 2. tick advances only after an uninterrupted wait.
	 */
	public void run() {
		tick = 0;
		try {
			while (state != STATE_EXIT && state != STATE_PAUSED && loop == Thread.currentThread()) {
				long startTime = System.currentTimeMillis();
				long delay = FRAME_MILLIS;
				updateState();
				repaint();
				// serviceRepaints returns after the pending paint has run, so the mask is cleared
				// before the next updateState sets new bits.
				serviceRepaints();
				DeviceControl.setLights(0, 100);
				delay -= (System.currentTimeMillis() - startTime);
				try {
					synchronized (lock) {
						lock.wait(delay < 2 ? 2 : delay);
					}
					++tick;
				} catch (InterruptedException interrupt) {
				}
			}
		} catch (Exception ex) {
			showError(ex.toString());
		}
		callback.onValue(this);
	}

	/**
	 * Numeric events: 0, 1 and 2 play the level, shot and hit samples, -1 shows
	 * gameScreen.errorMessage, and 3 returns to the main menu.
	 */
	public void onValue(int value) {
		switch (value) {
		case 0:
			sounds.playSample(sounds.SOUND_LEVEL, 1);
			break;
		case 1:
			sounds.playSample(sounds.SOUND_SHOT, 1);
			break;
		case -1:
			showError(gameScreen.errorMessage);
			break;
		case 2:
			sounds.playSample(sounds.SOUND_HIT, 1);
			break;
		case 3:
			showMenu();
			break;
		}
	}

	public void hideNotify() {
		pause();
	}

	void showError(String error) {
		Form errForm = new Form("Game Error");
		errForm.append(error);
		display.setCurrent(errForm);
		System.err.println("Error: " + error);
		state = STATE_ERROR;
	}

	void showOptions() {
		state = STATE_OPTIONS;
		((CheckListMenu) sprites[SPRITE_SLOT_10]).reset();
		((CheckListMenu) sprites[SPRITE_SLOT_10]).setChecked(OPTION_FIRST, !gameState.soundOn);

		dirtyMask |= DIRTY_SLOT_8 | DIRTY_SLOT_5 | DIRTY_SLOT_4 | DIRTY_SLOT_0;
	}

}
