/**
 * A point, a pair of coordinates x, y.
 */
public class Point {
    public int x, y;

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Copies the coordinates, so the two points change independently.
     */
    public Point(Point other) {
        this.x = other.x;
        this.y = other.y;
    }

    public void printLabeled(String label) {
        System.err.println(label + " (" + x + ", " + y + ")");
    }
}
