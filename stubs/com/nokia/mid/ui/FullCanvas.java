/* Stand-in for the Nokia phone's UI API (com.nokia.mid.ui): a canvas that takes the whole screen. */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {
	public static final int KEY_SOFT1 = -6;

	protected FullCanvas() {
		setFullScreenMode(true);
	}
}
