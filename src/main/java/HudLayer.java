/*
 * Builds and draws the heads-up display: a background with energy and lives icons, and a score
 * background with four digit sprites. layoutSprites must run before paintHud or any setter,
 * because it creates every sprite. createSprite returns null when an image fails to load. The
 * setters only pick frames of these sprites.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class HudLayer {
    public PixelSprite energyLivesBg, scoreBg;
    public PixelSprite energyIcon, livesIcon;
    public PixelSprite[] digitSprites = new PixelSprite[4];

    final static int DIGIT_COUNT = 4;
    final static int ICON_GAP = 2;
    final static int ICON_OFFSET_Y = 2;

    final static int ENERGY_OFFSET_X = 22;
    final static int DIGIT_OFFSET_X = 3;
    final static int ENERGY_GAP = 2;
    final static int DIGIT_SPACING = 7;

    public void paintHud(Graphics g) {
        energyLivesBg.draw(g);
        energyIcon.draw(g);
        livesIcon.draw(g);
        scoreBg.draw(g);
        for (int d = 0; d < DIGIT_COUNT; d++) {
            digitSprites[d].draw(g);
        }
    }

    public void setScore(int score) {
        int x = score;
        // Digits are written from the rightmost sprite leftward. 57 shows as 0057, and 12345 keeps
        // only its low four digits, 2345.
        int d = DIGIT_COUNT - 1;
        while (true) {
            int digit = x % 10;
            // For non-negative x this equals x / 10, since the digit was subtracted first.
            x = (x - digit) / 10;
            digitSprites[d].frame = digit;
            if (--d < 0) {
                break;
            }
        }
    }

    public void layoutSprites() {
        final int MARGIN_LEFT = 4, MARGIN_TOP = 4;
        final int SCORE_X = 93;
        energyLivesBg = createSprite("/energy_lives_bg.png", 1, MARGIN_LEFT, MARGIN_TOP);
        scoreBg = createSprite("/score_bg.png", 1, SCORE_X, MARGIN_TOP);
        energyIcon = createSprite("/energy.png", 4, MARGIN_LEFT + ENERGY_OFFSET_X, MARGIN_TOP + ICON_OFFSET_Y);
        livesIcon = createSprite("/lives.png", 4, MARGIN_LEFT + ICON_GAP, MARGIN_TOP + ICON_OFFSET_Y);
        for (int d = 0; d < DIGIT_COUNT; d++) {
            digitSprites[d] = createSprite("/numbers.png", 10, SCORE_X + DIGIT_OFFSET_X + d * DIGIT_SPACING, MARGIN_TOP + ICON_OFFSET_Y);
        }
    }

    public void setEnergy(int energy) {
        // Energy 3 gives frame 0 and energy 0 gives frame 3, matching the icon's four frames.
        energyIcon.frame = 3 - energy;
    }

    public void setLives(int lives) {
        livesIcon .frame = 3 - lives;
    }

    /**
     * The image width is handed to loadFrame together with the frame count, so one strip image
     * holds all frames.
     */
    PixelSprite createSprite(String imageName, int frames, int x, int y) {
        PixelSprite r = null;
        try {
            Image image = Image.createImage(imageName);
            r  = new PixelSprite();
            r.loadFrame(image, 0, 0, image.getWidth(), image.getHeight(),frames,0);
            r.position.x = x;
            r.position.y = y;
            r.loaded = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return r;
    }
}
