package org.belrerio.set.extension.serialinterface;

/**
 * Plays the animation of a scoring action (see OverlayImage): path without extension, number of
 * steps and milliseconds per step.
 */
public class SerialAnimationPlayer extends OverlayImage {

	public static void play(String path, int count, int delay) {
		// The same as OverlayImage.show: count blinks of delay milliseconds each.
		show(path, count, delay);
	}
}
