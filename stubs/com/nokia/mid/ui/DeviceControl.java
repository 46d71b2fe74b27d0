/* Stand-in for the Nokia phone's UI API (com.nokia.mid.ui): the backlight and the vibra, which this host has not. */
package com.nokia.mid.ui;

public class DeviceControl {
	/**
	 * Does nothing here.
	 */
	public static void setLights(int num, int level) {
	}

	public static void stopVibra() {
	}
}
