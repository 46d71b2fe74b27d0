/* Stand-in for the Nokia phone's sound API (com.nokia.mid.sound): keeps its tone and whether it plays; no audio here. */
package com.nokia.mid.sound;

public class Sound {
	public static final int FORMAT_TONE = 1;
	byte[] data;
	int frequency;
	long duration;
	int gain;
	boolean playing;

	public Sound(int freq, long duration) {
		init(freq, duration);
	}

	public void init(byte[] data, int type) {
		this.data = data;
		playing = false;
	}

	public void init(int freq, long duration) {
		data = null;
		frequency = freq;
		this.duration = duration;
		playing = false;
	}

	public void setGain(int gain) {
		this.gain = gain;
	}

	/**
	 * Only sets playing; the phone would play sound.
	 */
	public void play(int loops) {
		playing = true;
	}

	public void stop() {
		playing = false;
	}
}
