/*
 * Animates the map shown between worlds, using a small state machine driven by update. The machine
 * moves a ball along a path to the next world, then blinks the destination's number before
 * finishing. selectLevel arms it, update must run once per tick until it returns true, and draw
 * renders the map, numbers and ball relative to the sprite origin.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class WorldMapScreen extends Sprite {
	Image worldMaps[];
	int current_world;
	int dest_world;

	int state = STATE_IDLE;
	/**
	 * Indexed by world. levelPaths has one path per move to the next world, so it has only four
	 * entries.
	 */
	Point worldCoords[]={new Point(7,9),new Point(25,35),new Point(41,11),new Point(60,37),new Point(75,6)};
	Point levelCoords[]={new Point(2,5),new Point(20,31),new Point(36,7),new Point(55,33),new Point(70,2)};

	Point levelPaths[][] = { {new Point(12,27),new Point(12,41),new Point(19,41)},
	 					 	 {new Point(30,29),new Point(30,17),new Point(35,17)},
							 {new Point(47,29),new Point(47,43),new Point(54,43)},
							 {new Point(78,43),new Point(82,43),new Point(82,24)}
	};

	BallMover ball = new BallMover();
	int stateDeadline;
	int stateEnd;

	final static int WORLD_COUNT = 5;
	final static int LEVEL_COUNT = 5;

	final static int MOVE_TIMEOUT = 40;
	final static int ENTER_DELAY = 10;

	final static int STATE_IDLE = 0;
	final static int STATE_SELECT = 1;
	final static int STATE_MOVING = 2;
	final static int STATE_ARRIVED = 3;
	final static int STATE_WAIT = 4;
	final static int STATE_ENTER = 5;
	final static int STATE_EXIT = 6;

	public void draw(Graphics g){
		super.draw(g);
		// Coordinates below are relative to the sprite origin, and the translate is undone at the
		// end.
		g.translate(originX,originY);

		// only the worlds before the destination are shown
		for (int i = 0; i < dest_world; i++){
			g.drawImage( worldMaps[i] , worldCoords[i].x, worldCoords[i].y, 20);
		}


		for (int i = 0; i < LEVEL_COUNT ;i++){
			// MOVING and ARRIVED alternate, and hiding the destination number during ARRIVED makes
			// it blink.
			if ( !(state == STATE_ARRIVED && dest_world == i) ) {
				BitmapFont.drawText( g, i+1+"" , levelCoords[i].x, levelCoords[i].y, (dest_world == i ? BitmapFont.STYLE_PLAIN : BitmapFont.STYLE_SHADE) );
			}
		}

		ball.draw(g);

		g.translate(-originX,-originY);
	}
	public WorldMapScreen(){
		super( "/worlds_bg.png", 16, 31 );
		try {
			// load pictures
			worldMaps = new Image[WORLD_COUNT];
			for (int i =0; i < WORLD_COUNT;i++){
				worldMaps[i] = Image.createImage("/world_"+(i+1)+".png");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public boolean update(int tick) {
		switch(state){
			case STATE_SELECT:
				// For the same world the blink starts at once. For the next world the ball is
				// shown on its path, with a pause of ENTER_DELAY ticks first.
				if( current_world == dest_world ){
					startMove(tick);
				} else if ( current_world+1 == dest_world ){
					ball.setPath(levelPaths[current_world]);
					ball.visible = true;
					state = STATE_ENTER;
					stateDeadline = tick+ENTER_DELAY;
				}
			break;
			case STATE_MOVING:
			case STATE_ARRIVED:
				// For example, startMove at tick 100 sets the deadline to 105 and the end to 140.
				// The number toggles at 106, 112 and so on; at 141 the screen waits until 151 and
				// becomes idle at 152.
				if ( tick > stateEnd ){
					// done. just wait
					state = STATE_EXIT;
					stateDeadline = tick+ENTER_DELAY;
					break;
				}
				if ( tick > stateDeadline ){
					state = state == STATE_MOVING ? STATE_ARRIVED : STATE_MOVING;
					stateDeadline = tick+5;
				}
			break;
			case STATE_WAIT:
				// When ball.advance returns true, the blink starts.
				if ( ball.advance() ){
					startMove(tick);
				}
			break;
			case STATE_ENTER:
				if ( tick > stateDeadline ){
					state = STATE_WAIT;
				}
			break;
			case STATE_EXIT:
				if ( tick > stateDeadline ){
					ball.visible = false;
					state = STATE_IDLE;
				}
		}
		return state == STATE_IDLE;
	}
	void startMove(int tick) {
		state = STATE_MOVING;
		stateDeadline = tick+5;
		stateEnd = tick + MOVE_TIMEOUT;
	}
	/**
	 * The values are stored even when the request is rejected. The state changes only for the same
	 * or the next world, so a move backwards or on from the last world leaves it as it is.
	 */
	public void selectLevel( int current, int dest ) {
		current_world = current;
		dest_world = dest;
		if (current < 0 || current >= WORLD_COUNT || dest >= WORLD_COUNT )
			return;
		if ( current == dest || current+1 == dest )
			state = STATE_SELECT;
	}

}
