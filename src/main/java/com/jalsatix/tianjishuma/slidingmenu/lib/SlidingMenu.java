package com.jalsatix.tianjishuma.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Left sliding menu. attachToActivity moves the activity's content into this container, above the
 * menu layout given by setMenu. Opening slides the content right until only the behind offset of
 * it shows; toggle, showContent or a horizontal swipe (from the left margin when closed, on the
 * visible strip of content when open) open and close it. The canvas transformers reshape the menu
 * and the content while they are drawn.
 */
public class SlidingMenu extends FrameLayout {
	private final FrameLayout mBehind;
	private View mAbove;
	private int mTouchModeAbove;
	private int mTouchModeBehind;
	private float mFadeDegree;
	private float mPercentOpen;
	private boolean mMenuShowing;
	private CanvasTransformer mBehindTransformer;
	private CanvasTransformer mAboveTransformer;
	private OnOpenedListener mOpenedListener;
	private OnClosedListener mClosedListener;
	private final int mMarginThreshold;
	private final int mTouchSlop;
	private float mDownX;
	private float mLastX;
	private boolean mTracking;

	public SlidingMenu(Context context) {
		super(context);
		mBehind = new FrameLayout(context);
		mBehind.setVisibility(View.INVISIBLE);
		addView(mBehind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mMarginThreshold = (int) (48 * getResources().getDisplayMetrics().density);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** Only LEFT (0) exists here: the menu always lies at the left. */
	public void setMode(int mode) {
	}

	/** 0 = a swipe from the left margin opens, 1 = from anywhere, 2 = no swipe opens. */
	public void setTouchModeAbove(int mode) {
		mTouchModeAbove = mode;
	}

	/** 0 = an open menu closes from the visible strip of content, 1 = from anywhere, 2 = never. */
	public void setTouchModeBehind(int mode) {
		mTouchModeBehind = mode;
	}

	/** The width of content that stays in sight when the menu is open. */
	public void setBehindOffsetRes(int resID) {
		((LayoutParams) mBehind.getLayoutParams()).rightMargin = getResources().getDimensionPixelSize(resID);
		requestLayout();
	}

	/** How dark the closed menu is drawn (0 to 1), lightening as it opens. */
	public void setFadeDegree(float degree) {
		mFadeDegree = degree;
	}

	/**
	 * Puts this menu in place of the activity's content view (slide style 1, SLIDING_CONTENT, the
	 * only one here), with the content above the menu.
	 */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
		mAbove = contentParent.getChildAt(0);
		contentParent.removeView(mAbove);
		contentParent.addView(this);
		addView(mAbove);
		// The content must hide the menu behind it, so it gets the window's background if it has none.
		if (mAbove.getBackground() == null) {
			TypedArray a = activity.getTheme().obtainStyledAttributes(new int[] { android.R.attr.windowBackground });
			mAbove.setBackgroundResource(a.getResourceId(0, 0));
			a.recycle();
		}
	}

	public void setMenu(int res) {
		mBehind.removeAllViews();
		LayoutInflater.from(getContext()).inflate(res, mBehind);
	}

	public void setBackgroundImage(int resId) {
		setBackgroundResource(resId);
	}

	public void setBehindCanvasTransformer(CanvasTransformer t) {
		mBehindTransformer = t;
	}

	public void setAboveCanvasTransformer(CanvasTransformer t) {
		mAboveTransformer = t;
	}

	public void setOnOpenedListener(OnOpenedListener listener) {
		mOpenedListener = listener;
	}

	public void setOnClosedListener(OnClosedListener listener) {
		mClosedListener = listener;
	}

	public boolean isMenuShowing() {
		return mMenuShowing;
	}

	public void toggle() {
		slide(!mMenuShowing);
	}

	public void showContent() {
		slide(false);
	}

	private void slide(boolean open) {
		mMenuShowing = open;
		setPercentOpen(open ? 1 : 0);
		if (open) {
			mOpenedListener.onOpened();
		} else {
			mClosedListener.onClosed();
		}
	}

	private void setPercentOpen(float percent) {
		mPercentOpen = Math.max(0, Math.min(1, percent));
		mBehind.setVisibility(mPercentOpen > 0 ? View.VISIBLE : View.INVISIBLE);
		mAbove.setTranslationX(mPercentOpen * mBehind.getWidth());
		invalidate();
	}

	private boolean touchAllowed(float x) {
		int mode = mMenuShowing ? mTouchModeBehind : mTouchModeAbove;
		boolean inMargin = mMenuShowing ? x >= mBehind.getWidth() : x <= mMarginThreshold;
		return mode == 1 || mode == 0 && inMargin;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastX = ev.getX();
			mTracking = touchAllowed(mDownX);
			// A touch on the content beside the open menu is this view's: a tap there closes it.
			return mTracking && mMenuShowing;
		case MotionEvent.ACTION_MOVE:
			return mTracking && Math.abs(ev.getX() - mDownX) > mTouchSlop;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!mTracking) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			setPercentOpen(mPercentOpen + (ev.getX() - mLastX) / mBehind.getWidth());
			mLastX = ev.getX();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mTracking = false;
			// A swipe settles on the nearer side; a tap closes.
			slide(Math.abs(ev.getX() - mDownX) > mTouchSlop && mPercentOpen > 0.5f);
			break;
		}
		return true;
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		CanvasTransformer transformer = child == mBehind ? mBehindTransformer : mAboveTransformer;
		canvas.save();
		if (transformer != null) {
			// The transformer works in the child's own coordinates.
			canvas.translate(child.getTranslationX(), 0);
			transformer.transformCanvas(canvas, mPercentOpen);
			canvas.translate(-child.getTranslationX(), 0);
		}
		boolean more = super.drawChild(canvas, child, drawingTime);
		if (child == mBehind && mFadeDegree > 0) {
			canvas.drawColor(Color.argb((int) (mFadeDegree * (1 - mPercentOpen) * 255), 0, 0, 0));
		}
		canvas.restore();
		return more;
	}

	public interface CanvasTransformer {
		public void transformCanvas(Canvas canvas, float percentOpen);
	}

	public interface OnOpenedListener {
		public void onOpened();
	}

	public interface OnClosedListener {
		public void onClosed();
	}
}
