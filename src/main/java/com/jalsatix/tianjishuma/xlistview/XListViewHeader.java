/*
 * Pull-to-refresh header view whose visible height is set by a caller and whose image reflects one
 * of several states. initView inflates a layout into a container that starts at zero height, and
 * setState swaps the image's background and alpha for each drag step, running a frame animation
 * only while refreshing. setVisiableHeight clamps negative values to zero and resizes the
 * container, and getVisiableHeight reads back its laid-out height.
 */
package com.jalsatix.tianjishuma.xlistview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalsatix.tianjishuma.R;

/**
 * 类名: XListViewHeader
 * 功能: 下拉刷新 
 */
public class XListViewHeader extends LinearLayout {
	/**
	 * Inflated child whose layout height is the only size setVisiableHeight changes; it starts at
	 * zero, so the header begins hidden.
	 */
	private LinearLayout mContainer;

	/**
	 * 状态图片
	 */
	private ImageView mArrowImageView;

	/**
	 * 动画
	 */
	AnimationDrawable animationDrawable;

	/**
	 * 进度条
	 */
	private ImageView mProgressBar;

	/**
	 * 当前状态
	 */
	private int mState = STATE_NORMAL;

	/**
	 * 默认、准备刷新
	 */
	public final static int STATE_NORMAL = 0;
	
	public final static int STATE_READY = 1;
	
	
	/**
	 * 刷新中，以及下拉过程分解成的8个步骤
	 */

	public static final int STATE_REFRESHING = 2;

	/**
	 * Step values 11 to 18 map one-to-one onto drawables text_1 to text_8, with alpha rising by
	 * 0.1 from 0.3 to 1.0.
	 */
	public static final int STATE_STEP_1 = 11;

	public static final int STATE_STEP_2 = 12;

	public static final int STATE_STEP_3 = 13;

	public static final int STATE_STEP_4 = 14;

	public static final int STATE_STEP_5 = 15;

	public static final int STATE_STEP_6 = 16;

	public static final int STATE_STEP_7 = 17;
	public static final int STATE_STEP_8 = 18;

	public XListViewHeader(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * 构造方法
	 */
	public XListViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * 加载属性视图
	 */
	private void initView(Context context) {
		// 初始高度为0
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, 0);
		// Inflated with a null parent, so the params given to addView below set its size.
		mContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		addView(mContainer, lp);
		// Bottom gravity keeps the container's content at the bottom edge while its height grows
		// from zero.
		setGravity(Gravity.BOTTOM);

		mArrowImageView = (ImageView) findViewById(R.id.xlistview_header_arrow);
		mProgressBar = (ImageView) findViewById(R.id.xlistview_header_progressbar);
		// 添加动画
		mProgressBar.setBackgroundResource(R.drawable.myprogressbarbig);
		// Kept so setState can start and stop the frames that the background resource defines.
		animationDrawable = (AnimationDrawable) mProgressBar.getBackground();

	}

	/**
	 * 根据不同的状态刷新ui
	 */
	public void setState(int state) {
		// Repeating the current state returns early, so the animation is not restarted and the
		// backgrounds are not reloaded.
		if (state == mState)
			return;

		// Only the refreshing state shows the spinner; every other state shows the image and stops
		// the animation.
		if (state == STATE_REFRESHING) {
			mArrowImageView.setVisibility(View.INVISIBLE);
			mProgressBar.setVisibility(View.VISIBLE);
			if (!animationDrawable.isRunning()) {
				animationDrawable.start();
			}
		} else {
			mArrowImageView.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.INVISIBLE);
			if (animationDrawable.isRunning()) {
				animationDrawable.stop();
			}
		}

		switch (state) {
		case STATE_NORMAL:
			if (mState == STATE_READY) {
				mArrowImageView.setBackgroundResource(R.drawable.text_1);
			}
			mArrowImageView.setBackgroundResource(R.drawable.text_1);
			// The normal state takes the image out of layout entirely, overriding the VISIBLE set
			// above.
			mArrowImageView.setVisibility(View.GONE);
			if (animationDrawable.isRunning()) {
				animationDrawable.stop();
			}
			break;
		case STATE_READY:
			if (mState != STATE_READY) {
				mArrowImageView.setBackgroundResource(R.drawable.text_1);

			}
			break;
		case STATE_STEP_1:
			mArrowImageView.setBackgroundResource(R.drawable.text_1);
			// For example, passing STATE_STEP_4 gives text_4 at alpha 0.6.
			mArrowImageView.setAlpha(0.3f);
			break;
		case STATE_STEP_2:
			mArrowImageView.setBackgroundResource(R.drawable.text_2);
			mArrowImageView.setAlpha(0.4f);

			break;
		case STATE_STEP_3:
			mArrowImageView.setBackgroundResource(R.drawable.text_3);
			mArrowImageView.setAlpha(0.5f);

			break;
		case STATE_STEP_4:
			mArrowImageView.setBackgroundResource(R.drawable.text_4);
			mArrowImageView.setAlpha(0.6f);

			break;
		case STATE_STEP_5:
			mArrowImageView.setBackgroundResource(R.drawable.text_5);
			mArrowImageView.setAlpha(0.7f);

			break;
		case STATE_STEP_6:
			mArrowImageView.setBackgroundResource(R.drawable.text_6);
			mArrowImageView.setAlpha(0.8f);

			break;
		case STATE_STEP_7:
			mArrowImageView.setBackgroundResource(R.drawable.text_7);
			mArrowImageView.setAlpha(0.9f);

			break;
		case STATE_STEP_8:
			mArrowImageView.setBackgroundResource(R.drawable.text_8);
			mArrowImageView.setAlpha(1.0f);

			break;
		case STATE_REFRESHING:
			// Resets the image to the first step's look, although the branch above has already
			// hidden it.
			mArrowImageView.setBackgroundResource(R.drawable.text_1);
			mArrowImageView.setAlpha(0.3f);
			if (!animationDrawable.isRunning()) {
				animationDrawable.start();
			}
			break;
		default:
		}

		// Stored last so that the cases above can compare the new state with the previous one.
		mState = state;
	}

	/**
	 * 设置可见高度
	 */
	public void setVisiableHeight(int height) {
		// A negative height such as -15 becomes 0, which collapses the header.
		if (height < 0)
			height = 0;
		LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
		lp.height = height;
		mContainer.setLayoutParams(lp);
	}

	/**
	 * 获取可见高度
	 */
	public int getVisiableHeight() {
		// Returns the measured height, which lags behind setVisiableHeight until the next layout
		// pass.
		return mContainer.getHeight();
	}

}
