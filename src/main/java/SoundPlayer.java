/*
 * Plays tone samples loaded from the rt.rtl resource through one Sound object. The SOUND_
 * constants index the samples in the order they are stored. While sound is off, playSample,
 * playBeep and stopAll do nothing.
 */
import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.DeviceControl;

import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

class SoundPlayer {
	public final int SOUND_START = 0, SOUND_HIT = 1, SOUND_GAME_OVER = 2,
			SOUND_SHOT = 3, SOUND_LEVEL = 4;

	public void stopAll() {
		if (this.soundOn) {
			tone.stop();
			DeviceControl.stopVibra();
		}
	}

	Sound tone;
	private boolean soundOn = true;
	Vector samples;
	Random random;
	int currentSample = -1;

	public SoundPlayer() throws Exception {
		loadSamples();
	}

	public void playSample(int sample, int loops) {
		if (soundOn)
			try {
				// The Sound is re-initialised only when the sample differs from the last one
				// loaded; playBeep sets currentSample to -1, so the next sample always reloads.
				if (sample != currentSample) {
					tone.init((byte[]) samples.elementAt(sample), Sound.FORMAT_TONE);
					currentSample = sample;
				}
				tone.setGain(50);
				tone.play(loops);
				DeviceControl.stopVibra();
			} catch (Exception e) {
				System.err.println(e.toString());
			}
	}

	public void setSoundOn(boolean soundOn) {
		this.soundOn = soundOn;
	}

	// each sample is prefixed by a little-endian 16-bit length; a non-positive length ends the list
	private void loadSamples() throws Exception {
		InputStream audioStream;
		int length;
		byte data[];
		byte header[] = new byte[2];
		samples = new Vector(10, 10);
		audioStream = this.getClass().getResourceAsStream("rt.rtl");
		while (true) {
			audioStream.read(header);
			// Bytes 0x10, 0x00 give a length of 16.
			length = (header[0] & 0xFF) | ((header[1] & 0xFF) << 8);
			if (length <= 0)
				break;
			data = new byte[length];
			audioStream.read(data);
			samples.addElement(data);
		}
		audioStream.close();
		try {
			// If creating the Sound throws, the exception is dropped and tone stays null.
			this.tone = new Sound(880, 100);
		} catch (Exception ex) {
		}
	}

	public boolean isSoundOn() {
		return soundOn;
	}

	public void playBeep() {
		if (this.soundOn) {
			tone.init(440, 100);
			currentSample = -1;
			tone.play(1);
		}
	}

}
