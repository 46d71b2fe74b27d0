/*
 * Runs the game as a MIDlet: it shows one GameCanvas, passes pause and start on to it, and ends
 * the application once the canvas reports its exit state through onValue.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class AntAssault extends MIDlet
  implements ValueListener
{
  Display display;
  GameCanvas gameCanvas = null;

  public AntAssault()
  {
    display = Display.getDisplay(this);
    gameCanvas = new GameCanvas(this, display);
  }

  public void onValue(Object source)
  {
    // Only a notification from this canvas while it is in STATE_EXIT ends the app; other sources
    // and states are ignored.
    if ((source == this.gameCanvas) && 
      (this.gameCanvas.state == GameCanvas.STATE_EXIT))
    {
      destroyApp(false);
      notifyDestroyed();
    }
  }

  public void pauseApp()
  {
    this.gameCanvas.pause();
  }

  public void destroyApp(boolean unconditional)
  {
    this.display.setCurrent(null);
  }

  public void startApp()
    throws MIDletStateChangeException
  {
    this.display.setCurrent(this.gameCanvas);
    this.gameCanvas.resume();
  }

  public void onValue(int value)
  {
  }
}
