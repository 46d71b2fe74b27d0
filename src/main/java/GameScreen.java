/*
 * Runs one play session: key events become player moves and shots on a GameWorld, that world is
 * stepped once per tick, and the tile map, actors and HUD are painted. update reads the flag word
 * from GameWorld.update to reload the map, refresh HUD values and show the level banner. It
 * reports events to the host ValueListener as numeric codes, or passes itself once the phase ends.
 * onKey acts once right away and sets nextFire; update then repeats the held action each tick
 * until clearInputs resets the flags.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameScreen {

	/* constants */
	public static final int KEY_NONE   = -1;
	public static final int DIR_NONE   =  0;
	public static final int DIR_LEFT   =  1;
	public static final int DIR_RIGHT  =  2;
	public static final int DIR_FIRE   =  3;

	public String errorMessage = null;
	final static int FIRE_COOLDOWN = 14;
	final static int FIRE_STEP = 2;
	final static int LANE_COUNT = 5;
	final static int SPRITE_FRAMES = 4;
	final static int HUD_COLOR = 0xff66ff66;

	/* helper classes */
	Random				random = new Random();
	GameWorld			game;
	GameState   		gameState;
	TileMap tileMap				= null;
	int lastResult				= 0;
	boolean movingLeft 			= false;
	boolean movingRight 			= false;
	boolean firing 				= false;
	ValueListener host;
	HudLayer hud = new HudLayer();
	
	/* sprites */
	Image				workerImages[];
	Image				maleImages[];
	Image				queenImages[];
	/**
	 * Animation frame per enemy, 0–3, indexed like game.enemies.
	 */
	int					spriteFrames[];
	int 				queenFrame;
	Image				acidImage;
	Image				waterImage;
	Image				playerImage;
	Image				splashLeft;
	Image				splashRight;
	Image				playerBullet;

	/* ui widgets */
	LabelButton		messageBox	= new LabelButton("dada",HUD_COLOR,16,128,95,11,9,0);
	boolean			messageShown = false;

	/* local state */
	int 				nextFire;
	int 				tick 		= 0;

	public int getState() {
		return game.phase;
	}
	public void paint(Graphics g) {
		int rotate = 0;
		Image image = null;
		DirectGraphics dg = DirectUtils.getDirectGraphics(g);

		// Drawn first, and each later layer paints over the earlier ones.
		tileMap.draw(g);

		/* bullets */
		for (int i = 0; i < 4; i++){
			GameWorld.Actor bullet = game.playerBullets[i];
			if ( bullet.state != 0 ){
				g.drawImage( waterImage, bullet.x, bullet.y, 20);
				int playerY = game.player.y;
				int playerX = game.player.x;
				// The trail under a rising bullet depends on how far above the player it is: under
				// 16 pixels one splash at the muzzle, 16–24 two, 24–36 one further out, and beyond
				// that none. A bullet 20 pixels up takes the middle branch.
				if ( bullet.y >= playerY - 16 ){
					// just launched from player
					g.drawImage( playerBullet , playerX+3, playerY - 5, 20);
				} else if ( bullet.y >= playerY - 24 ){
					g.drawImage( playerBullet , playerX, playerY - 10, 20);
					g.drawImage( playerBullet , playerX+10, playerY - 6, 20);
				} else if ( bullet.y >= playerY - 36 ){
					g.drawImage( playerBullet , playerX+12, playerY - 12, 20);
				}
			}
		}
		for (int i = 0; i < 4; i++){
			GameWorld.Actor bullet = game.enemyBullets[i];
			if ( bullet.state != 0 ){
				g.drawImage( acidImage, bullet.x, bullet.y, 20);
			}
		}

		// player
		g.drawImage( playerImage, game.player.x, game.player.y, 20);

		// enemies
		for (int i = 0; i < 16; i++){
			GameWorld.Enemy enemy = game.enemies[i];
			if ( enemy.state == 0 ) continue;

			// Frames advance once per paint and wrap from 3 back to 0.
			spriteFrames[i] = (spriteFrames[i] == 3? 0 : spriteFrames[i]+1 );

			switch ( enemy.state ){
				// Drowning workers are turned to 270 degrees. Workers and males face by direction,
				// with direction 1 flipped 180 degrees.
				case 3:	// drowning
					image = workerImages[ spriteFrames[i] ];
					rotate = 270;
				break;
				case 4:
					image = workerImages[ spriteFrames[i] ];
					rotate = enemy.direction == 1 ? 180 : 0;
				break;
				case 5:
					image = maleImages[ spriteFrames[i] ];
					rotate = enemy.direction == 1 ? 180 : 0;
				break;
			}
			dg.drawImage( image, enemy.x, enemy.y, 20, rotate );
			if ( enemy.state == 3
				&& enemy.y >= enemy.deathY-4 ){
				// nextInt can be negative, so only even values take this layout, and odd values of
				// either sign take the other.
				if ( random.nextInt() % 2 == 0){
					g.drawImage( splashLeft, enemy.x   , enemy.deathY+15, 20);
					g.drawImage( splashRight, enemy.x+11, enemy.deathY+19, 20);
					g.drawImage( splashRight, enemy.x+13, enemy.deathY+11, 20);
				} else {
					g.drawImage( splashLeft, enemy.x   -1, enemy.deathY+13, 20);
					g.drawImage( splashLeft, enemy.x+11, enemy.deathY+18, 20);
					g.drawImage( splashRight,enemy.x+12, enemy.deathY+16, 20);
				}
			}
		}

		// bonus spawn animation
		GameWorld.Enemy bonus = game.bonus;
		if ( bonus.state != 0 ){
			// The bonus has its own frame counter. State 3 is rotated 90 degrees and state 22 is
			// turned by direction.
			queenFrame = (queenFrame == 3? 0 : queenFrame+1 );
			switch ( bonus.state ){
				case 3:
					image = queenImages[ queenFrame ];
					rotate = 90;
				break;
				case 22:
					image = queenImages[ queenFrame ];
					rotate = bonus.direction == 1 ? 0 : 180;
				break;

			}
			dg.drawImage( image, bonus.x, bonus.y, 20, rotate );
		}
		if ( messageShown ) {
			messageBox.draw(g);
		}

		hud.paintHud(g);

	}
	public GameScreen(ValueListener vl, GameState _gameState) {
		host = vl;
		gameState = _gameState;
		game = new GameWorld( gameState );
		tileMap = new TileMap();
		loadImages ();
	}

	/**
	 * Only acts while in the play phase. There, either soft key reports code 3 and skips the game
	 * actions, and fire reports 1 only when a shot was launched.
	 */
	public void onKey (int key, int gameaction)  {
		if ( game.phase == GameWorld.PHASE_PLAY ){
			switch (key){
				case -7:	// right command
			   	case -6:    // left command
					host.onValue(3);
			return;
			}
			switch (gameaction){
				case Canvas.UP:
				case Canvas.FIRE:
					if ( game.firePlayerBullet() ){
						host.onValue(1);
					}
					firing = true;
					// 14/3 is 4 in integer arithmetic, so held fire repeats every fifth tick.
					nextFire = tick + FIRE_COOLDOWN / 3;
				break;
				case Canvas.LEFT:
					game.movePlayer(-5);
					movingLeft = true;
					// A short delay before a held move starts repeating.
					nextFire = tick + FIRE_STEP;
				break;
				case Canvas.RIGHT:
					game.movePlayer(5);
					movingRight = true;
					nextFire = tick + FIRE_STEP;
				break;
			}

		}
	}

	private void loadImages() {
		try {
			workerImages = new Image[4];
			maleImages = new Image[4];
			queenImages = new Image[4];

			// Each enemy's starting frame below is 0 or 2 (random & 0x2), so enemies do not
			// animate in step.
			for (int i =0; i < 4; i++) {
				workerImages[i] =  Image.createImage("/worker_"+(i+1)+".png");
				maleImages[i] =  Image.createImage("/male_"+(i+1)+".png");
				queenImages[i] =  Image.createImage("/queen_"+(i+1)+".png");
			}
			// animation frame counters for every enemy
			spriteFrames = new int[16];

			// set initial animation frames for every enemy
			for (int i = 0; i< 16; i++ )
				spriteFrames[i] = random.nextInt() & 0x2;

			// animation frame counter for the queen
			queenFrame = random.nextInt() & 0x2;

			acidImage = Image.createImage("/acid.png");
			waterImage = Image.createImage("/water.png");
			playerImage = Image.createImage("/player.png");
			splashLeft = Image.createImage("/splash_hit_left.png");
			splashRight = Image.createImage("/splash_hit_right.png");
			playerBullet = Image.createImage("/splash_shot.png");
			// If any image fails to load, control jumps to the catch, and the later images and the
			// HUD layout are skipped.
			hud.layoutSprites();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void update() {
		tick++;
		int giveBonus = 0;
		// Once the delay has passed, a held move repeats every tick, because nextFire is not
		// advanced here.
		if ( ( movingLeft || movingRight ) && tick > nextFire ){
			game.movePlayer( (movingLeft ? -5 : 5) );
		}
		// For example, fire pressed at tick 10 sets nextFire to 14, and shots then repeat at ticks
		// 15, 20 and so on.
		if ( firing && tick > nextFire ){
			if ( game.firePlayerBullet() ){
				host.onValue(1);
			}
			nextFire = tick + FIRE_COOLDOWN / 3;
		}

		try {
			// On an exception, lastResult keeps the previous tick's flags, and the checks below
			// handle them again.
			lastResult = game.update();
		} catch (Exception e) {	
			errorMessage = e.toString();	
			host.onValue(-1);
		}

		// The map is reloaded before the host hears code 0.
		if ( (lastResult & GameWorld.FLAG_LEVEL) != 0){
			loadLevelMap();
			host.onValue(0);
		}
		if ( (lastResult & GameWorld.FLAG_LIVES) != 0){
			hud.setLives(gameState.extraLives);
		}
		if ( (lastResult & GameWorld.FLAG_ENERGY) != 0){
			hud.setEnergy(gameState.energy);
		}
		if ( (lastResult & GameWorld.FLAG_SCORE) != 0){
			hud.setScore(gameState.score);
		}
		if ( (lastResult & GameWorld.FLAG_HIT) != 0){
			host.onValue(2);
		}
		// message box, top
		if ( (lastResult & GameWorld.FLAG_MESSAGE) != 0){
			// The banner shows only while GameWorld keeps raising the message flag, and it is
			// placed at the current scroll position.
			messageShown = true;
			messageBox.originX = game.scroll.x;
			messageBox.originY = game.scroll.y;
		} else {
			messageShown = false;
		}
		if ( (lastResult & GameWorld.FLAG_LABEL) != 0){
			// Level and world are stored from 0 and shown from 1.
			messageBox.setLabel("level " + ( gameState.level + 1 ) + "   world " + ( gameState.world+1 ) );
		}
		if (game.phase == GameWorld.PHASE_GAME_LOST 
				|| game.phase == GameWorld.PHASE_GAME_DONE
				|| game.phase == GameWorld.PHASE_WORLD_DONE )
		{
			// This call repeats on every update while the phase stays in one of these end states.
			host.onValue(this);
		}
		
	}
	/**
	 * keyActions is not read, and all held actions stop.
	 */
	public void clearInputs(int keyActions) {
		movingLeft = false;
		movingRight  = false;
		firing = false;		
	}

	private void loadLevelMap() {
		tileMap.loadWorld(gameState.world, gameState.level);
	}
	public void restart() {
		// Always restarts at the world's first level, while loadLevelMap uses the stored level.
		tileMap.loadWorld(gameState.world, 0);
		game.startGame();
	}
}
