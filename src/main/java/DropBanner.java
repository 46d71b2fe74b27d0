/**
 * Drops an image in from above the screen, falling one pixel faster each tick until it rests at y
 * 70, then returns true once DROP_HOLD_TICKS more ticks pass.
 */
public class DropBanner extends Sprite {
	int holdUntil;
	int speed = 0;
	final static int DROP_HOLD_TICKS = 60;

	public DropBanner(String resource) {
		super(resource, 16, 0);
		resetOffscreen();
	}

	public boolean updateDrop(int tick) {
		if (originY < 70) {
			originY += speed;
			++speed;
			if (originY >= 70) {
				originY = 70;
				holdUntil = tick + DROP_HOLD_TICKS;
			}
			return false;
		}
		return tick > holdUntil;
	}

	public void resetOffscreen() {
		originY = -tileHeight;
		speed = 0;
	}

}
