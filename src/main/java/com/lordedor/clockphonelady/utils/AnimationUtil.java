/*
 * Holds one pair of animation resource ids in static fields: setLayout stores them, and clear
 * resets both to 0.
 */
package com.lordedor.clockphonelady.utils;

/**
 * The transition MainActivity plays once when the screen it opened from a tab comes up.
 */
public class AnimationUtil {

	public static int ANIM_IN = 0;
	public static int ANIM_OUT = 0;

	public static void setLayout(int in, int out) {
		ANIM_IN = in;
		ANIM_OUT = out;
	}

	public static void clear() {
		ANIM_IN = 0;
		ANIM_OUT = 0;
	}
}
