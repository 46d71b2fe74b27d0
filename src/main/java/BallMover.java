/*
 * Moves a sprite along a path of horizontal and vertical segments, one fixed step per advance
 * call. setPath must run first. startSegment places the origin on a segment's first point and sets
 * the signed step and the step count. advance steps until that count is used up, then starts the
 * next segment.
 */
import javax.microedition.lcdui.Graphics;

public class BallMover extends Sprite {
    boolean visible = false;
    int stepSize = 1;
    Point[] path = null;
    int segmentIndex, lastSegment, stepX, stepY, stepCount, stepsPerSegment;

    void startSegment() {
        originX = path[segmentIndex].x;
        originY = path[segmentIndex].y;
        stepX = path[segmentIndex + 1].x - path[segmentIndex].x;
        stepY = path[segmentIndex + 1].y - path[segmentIndex].y;
        if (stepX != 0 && stepY == 0) {
            if (stepX > 0) {
                // Ceiling division, so a partial last step still counts: a delta of 10 with
                // stepSize 3 gives (10 + 2) / 3 = 4 steps.
                stepsPerSegment = (stepX + stepSize - 1) / stepSize;
                stepX = stepSize;
            } else {
                stepsPerSegment = (-stepX + stepSize - 1) / stepSize;
                stepX = -stepSize;
            }
        } else if (stepX == 0 && stepY != 0) {
            if (stepY > 0) {
                stepsPerSegment = (stepY + stepSize - 1) / stepSize;
                stepY = stepSize;
            } else {
                stepsPerSegment = (-stepY + stepSize - 1) / stepSize;
                stepY = -stepSize;
            }
        } else {
            System.err.println("only rectangular segments allowed");
        }
        // Counting starts at 1, so advance moves stepsPerSegment - 1 times before it starts the
        // next segment.
        stepCount = 1;
    }

    public void draw(Graphics g) {
        if (visible) {
            g.drawImage(image, originX, originY, Graphics.TOP | Graphics.LEFT);
        }
    }

    public BallMover() {
        super("/world_ball.png", 0, 0);
    }

    public void setPath(Point[] path) {
        this.path = path;
        lastSegment = path.length - 1;
        segmentIndex = 0;
        startSegment();
    }

    // returns true when reached end of its path
    public boolean advance() {
        if (stepCount >= stepsPerSegment) {
            segmentIndex++;
            // lastSegment is the index of the final point, so no segment starts there and the path
            // is finished.
            if (segmentIndex >= lastSegment) {
                return true;
            }
            startSegment();
            return false;
        } else {
            originX += stepX;
            originY += stepY;
        }
        stepCount++;
        return false;
    }
}
