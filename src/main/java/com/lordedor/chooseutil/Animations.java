/*
 * Supplies a view animation loaded from the app's del_down animation resource, building a fresh
 * Animation on each call.
 */
package com.lordedor.chooseutil;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.lordedor.clockphonelady.R;

public class Animations {
	Animation DelUp;
	Animation DelDown;

	public Animation getDownAnimation(Context context) {
		return AnimationUtils
				.loadAnimation(context, R.anim.del_down);
	}
}
