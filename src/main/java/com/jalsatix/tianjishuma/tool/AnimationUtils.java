/*
 * Slides a view sideways by its own width over 300 ms. Each public method passes start and end
 * offsets to slide as fractions of the view's width, where −1 is one width to the left, 1 one
 * width to the right and 0 in place.
 */
package com.jalsatix.tianjishuma.tool;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * The sideways slides of the register steps.
 */
public class AnimationUtils {

	public static void translateInFromLeft(View view) {
		slide(view, -1f, 0f);
	}

	public static void translateOutToRight(View view) {
		slide(view, 0f, 1f);
	}

	public static void translateOutToLeft(View view) {
		slide(view, 0f, -1f);
	}

	public static void translateInFromRight(View view) {
		slide(view, 1f, 0f);
	}

	private static void slide(View view, float fromX, float toX) {
		// RELATIVE_TO_SELF makes 1f equal one view width, and the zero Y values keep the motion
		// horizontal.
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX,
				Animation.RELATIVE_TO_SELF, toX, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
		animation.setDuration(300);
		view.startAnimation(animation);
	}
}
