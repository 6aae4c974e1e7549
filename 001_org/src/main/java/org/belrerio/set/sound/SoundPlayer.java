package org.belrerio.set.sound;

import java.io.File;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;

/**
 * Plays one sound file (e.g. "sounds/beep-9.wav") in its own thread; start() returns at once.
 */
public class SoundPlayer extends Thread {

	private final String fileName;

	public SoundPlayer(String fileName) {
		this.fileName = fileName;
		// Daemon, so a sound still playing never keeps the program from exiting.
		setDaemon(true);
	}

	@Override
	public void run() {
		try (AudioInputStream in = AudioSystem.getAudioInputStream(new File(fileName))) {
			final Clip clip = AudioSystem.getClip();
			final Object done = new Object();
			clip.addLineListener(e -> {
				if (e.getType() == LineEvent.Type.STOP) {
					synchronized (done) {
						done.notifyAll();
					}
				}
			});
			clip.open(in);
			// start() is called while holding the lock, so the STOP notification cannot run before
			// wait() releases it and be lost. The wait is capped at ten seconds.
			synchronized (done) {
				clip.start();
				done.wait(10000);
			}
			clip.close();
		} catch (Exception e) {
			// no sound file or no audio device: stay silent
		}
	}
}
