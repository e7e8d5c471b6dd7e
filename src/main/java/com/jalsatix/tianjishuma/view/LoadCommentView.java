/*
 * An ImageView whose background is the frame animation R.drawable.myloadcomment; showLoad makes it
 * visible and starts the animation, and hindLoad stops it and hides the view with GONE.
 */
package com.jalsatix.tianjishuma.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.jalsatix.tianjishuma.R;

public class LoadCommentView extends ImageView {
	AnimationDrawable animationDrawable;
	public LoadCommentView(Context context) {
		super(context);
		init();
	}

	public LoadCommentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LoadCommentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		this.setBackgroundResource(R.drawable.myloadcomment);
		// The cast requires an AnimationDrawable resource; every constructor calls init, so the
		// field is set before showLoad or hindLoad.
		animationDrawable = (AnimationDrawable) this.getBackground();
	}

	public void showLoad() {
		this.setVisibility(View.VISIBLE);
		// The isRunning check keeps repeated calls from restarting the animation.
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
