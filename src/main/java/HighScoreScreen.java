/*
 * Shows the high-score table and lets the player edit the three-letter name of a newly added
 * entry. enterScore adds the points under a placeholder name and keeps the returned row. A row of
 * -1 means the score was not placed, so the screen is done at once. handleKey runs a small state
 * machine. It toggles the blinking cursor once blinkDeadline has passed, moves the cursor over the
 * three letters, and cycles the letter under it through scores. Fire on the last letter saves and
 * finishes. draw highlights the edited row and blanks the cursor letter during the off phase.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class HighScoreScreen extends LabelButton {
    final static int MARGIN = 5;
    static Image BLACK_BADGE, BLUE_BADGE;
    int selectedIndex = -1;
    int cursorColumn = 0;
    int blinkDeadline = 0;
    /**
     * CURSOR_ON and CURSOR_OFF are the two blink phases of editing; only DONE makes handleKey
     * return true.
     */
    final static int STATE_INIT = 0, STATE_DONE = 1, STATE_CURSOR_ON = 2, STATE_CURSOR_OFF = 3;
    int state = STATE_INIT;

    static {
        try {
            BLACK_BADGE = Image.createImage("/hscore_decoblack.png");
            BLUE_BADGE = Image.createImage("/hscore_decoblue.png");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    public void draw(Graphics g) {
        super.draw(g);
        // now draw score entries
        HighScores.ScoreEntry[] entries = scores.getScores();
        int rowY = originY + MARGIN;
        int startX = originX + MARGIN;
        for (int i = 0; i < entries.length; i++) {
            // draw ordinal place
            BitmapFont.drawText(g, Integer.toString(i + 1), startX, rowY, i == selectedIndex ? 1 : 0);
            g.setColor(i == selectedIndex ? 0xFF0077BB : 0xFF000000);
            g.drawLine(startX + 5, rowY + 4, startX + 5, rowY + 4);
            // draw score
            String s = Integer.toString(entries[i].points);
            // Pads to four digits, so 57 is shown as 0057; longer numbers are left as they are.
            while (s.length() < 4) {
                s = "0" + s;
            }
            BitmapFont.drawText(g, s, startX + 12, rowY, i == selectedIndex ? 1 : 0);
            // draw badge
            g.drawImage(i == selectedIndex ? BLUE_BADGE : BLACK_BADGE, startX + 36, rowY + 1, Graphics.TOP | Graphics.LEFT);
            if (i == selectedIndex) {  // selected entry, draw as editable
                s = "";
                for (int letterIndex = 0; letterIndex < 3; letterIndex++) {
                    // In the off phase a space replaces the letter under the cursor, which makes
                    // it blink.
                    if (letterIndex == cursorColumn && state == STATE_CURSOR_OFF) {
                        s += " ";
                    } else {
                        s += entries[i].nameChars[letterIndex];
                    }
                }
                BitmapFont.drawText(g, s, startX + 48, rowY, 1);
            } else {  // just plain
                BitmapFont.drawText(g, new String(entries[i].nameChars), startX + 48, rowY, 0);
            }
            // Rows are 9 pixels apart.
            rowY += 9;
        }
    }


    HighScores scores = new HighScores();

    public HighScoreScreen() {
        super("", -1, 26, 27, 75, 52, 5, 0);
        // A failed load is ignored, and the table keeps whatever scores it already holds.
        try {
            scores.loadScores();
        } catch (Exception ex) {
        }
    }

    public void enterScore(int points, int time) {
        selectedIndex = scores.addScore(points, "aaa");
        if (selectedIndex == -1) {
            state = STATE_DONE;
        } else {
            state = STATE_CURSOR_ON;
            cursorColumn = 0;
            // The cursor stays visible for 5 time units before its first blink.
            blinkDeadline = time + 5;
        }
    }


    public boolean handleKey(int time, int action) {

        switch (state) {
            case STATE_CURSOR_ON:
            case STATE_CURSOR_OFF:
                // The blink only advances when handleKey is called, since this is where the
                // deadline is checked.
                if (time > blinkDeadline) {
                    state = state==STATE_CURSOR_ON?STATE_CURSOR_OFF : STATE_CURSOR_ON;
                    blinkDeadline = time + 5;
                }
                switch (action) {
                    case Canvas.LEFT:
                        if (cursorColumn > 0) {
                            cursorColumn--;
                            // Restarting the blink shows the cursor right after it moves, instead
                            // of leaving it hidden.
                            startBlink(time);
                        }
                        break;
                    case Canvas.RIGHT:
                        if (cursorColumn + 1 < 3) {
                            cursorColumn++;
                            startBlink(time);
                        }
                        break;
                    case Canvas.FIRE:
                        // Column 2 is the last of the three letters.
                        if (cursorColumn == 3 - 1) {
                            // done with cursor, finalize
                            try {
                                // A failed save is ignored; the screen still finishes.
                                scores.saveScores();
                            } catch (Exception ex) {
                            }
                            // Sets DONE, so the check below returns true on this same call.
                            reset();
                        } else {  // just change cursor to next character 
                            cursorColumn++;
                            startBlink(time);
                        }
                        break;
                    case Canvas.UP:
                        // The blink restarts only when cycleChar reports a change.
                        if (scores.cycleChar(selectedIndex, cursorColumn, true)) {
                            startBlink(time);
                        }
                        break;
                    case Canvas.DOWN:
                        if (scores.cycleChar(selectedIndex, cursorColumn, false)) {
                            startBlink(time);
                        }
                        break;
                }
        }
        if (state == STATE_DONE) {
            return true;
        }
        return false;
    }

    public void reset() {
        state = STATE_DONE;
        selectedIndex = -1;
    }

    void startBlink(int time) {
        state = STATE_CURSOR_ON;
        blinkDeadline = time + 5;
    }
}
