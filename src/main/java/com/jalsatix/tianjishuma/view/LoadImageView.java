package com.jalsatix.tianjishuma.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.jalsatix.tianjishuma.R;

/**
 * Loading indicator: an ImageView playing a frame animation (myprogressbarbig unless init gives
 * another animation-list) as its background while shown.
 */
public class LoadImageView extends ImageView {
	AnimationDrawable animationDrawable;

	public LoadImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(R.drawable.myprogressbarbig);
	}

	public void init(int drawableRes) {
		this.setBackgroundResource(drawableRes);
		animationDrawable = (AnimationDrawable) this.getBackground();
	}

	public void showLoad() {
		this.setVisibility(View.VISIBLE);
		if (!animationDrawable.isRunning()) {
			animationDrawable.start();
		}
	}

	public void hindLoad() {
		if (animationDrawable.isRunning()) {
			animationDrawable.stop();
		}
		this.setVisibility(View.GONE);
	}
}
