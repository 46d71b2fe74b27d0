/**
 * Callback that receives a value either as an object or as an int.
 */
public interface ValueListener {
    public void onValue(Object value);

    public void onValue(int value);
}
