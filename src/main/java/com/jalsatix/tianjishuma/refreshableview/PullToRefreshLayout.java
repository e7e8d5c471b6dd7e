package com.jalsatix.tianjishuma.refreshableview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalsatix.tianjishuma.R;

/**
 * Holds three children: the refresh head (allview_refresh_head), a Pullable content view and the
 * load-more foot (allview_load_more). A layout may give the content alone; the head and the foot
 * are then inflated around it. Pulling the content down past the head's height and letting go
 * calls onRefresh, pulling it up past the foot's height calls onLoadMore; the head or foot stays
 * out until loadmoreFinish.
 */
public class PullToRefreshLayout extends RelativeLayout {
	private static final int SUCCEED = 0;
	private static final int INIT = 0;
	private static final int REFRESHING = 1;
	private static final int LOADING = 2;
	/** The content moves half as far as the finger. */
	private static final float RADIO = 2;

	private int state = INIT;
	private OnRefreshListener mListener;
	private float lastY;
	private float pullDownY;
	private float pullUpY;

	private View refreshView;
	private View pullableView;
	private View loadmoreView;
	private View stateText;
	private View stateLoad;
	private View pullupIcon;
	private View loadingIcon;
	private TextView loadStateTv;

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (getChildCount() == 1) {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			addView(inflater.inflate(R.layout.allview_refresh_head, this, false), 0);
			addView(inflater.inflate(R.layout.allview_load_more, this, false));
		}
		refreshView = getChildAt(0);
		pullableView = getChildAt(1);
		loadmoreView = getChildAt(2);
		stateText = refreshView.findViewById(R.id.state_text);
		stateLoad = refreshView.findViewById(R.id.state_load);
		pullupIcon = loadmoreView.findViewById(R.id.pullup_icon);
		loadingIcon = loadmoreView.findViewById(R.id.loading_icon);
		loadStateTv = (TextView) loadmoreView.findViewById(R.id.loadstate_tv);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	/**
	 * Ends the running refresh or load-more (0 succeeded, 1 failed) and puts the content back.
	 * Called with nothing running, it only resets.
	 */
	public void loadmoreFinish(int refreshResult) {
		showLoading(stateLoad, stateText, false);
		showLoading(loadingIcon, pullupIcon, false);
		loadStateTv.setText(refreshResult == SUCCEED ? R.string.load_succeed : R.string.load_fail);
		state = INIT;
		pullDownY = 0;
		pullUpY = 0;
		requestLayout();
	}

	private void showLoading(View loading, View idle, boolean show) {
		loading.setVisibility(show ? View.VISIBLE : View.GONE);
		idle.setVisibility(show ? View.GONE : View.VISIBLE);
		AnimationDrawable animation = (AnimationDrawable) loading.getBackground();
		if (show) {
			animation.start();
		} else {
			animation.stop();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = (ev.getY() - lastY) / RADIO;
			lastY = ev.getY();
			Pullable pullable = (Pullable) pullableView;
			if (state != LOADING && pullUpY == 0 && (pullDownY > 0 || dy > 0 && pullable.canPullDown())) {
				pullDownY = Math.max(0, pullDownY + dy);
			} else if (state != REFRESHING && pullDownY == 0 && (pullUpY > 0 || dy < 0 && pullable.canPullUp())) {
				pullUpY = Math.max(0, pullUpY - dy);
				if (state == INIT) {
					loadStateTv.setText(pullUpY > loadmoreView.getMeasuredHeight() ? R.string.release_to_load
							: R.string.pullup_to_load);
				}
			} else {
				break;
			}
			requestLayout();
			// While the layout is pulled the content gets no move, so it neither scrolls nor
			// takes a click.
			ev.setAction(MotionEvent.ACTION_CANCEL);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (state == INIT && pullDownY > refreshView.getMeasuredHeight()) {
				state = REFRESHING;
				showLoading(stateLoad, stateText, true);
				mListener.onRefresh(this);
			} else if (state == INIT && pullUpY > loadmoreView.getMeasuredHeight()) {
				state = LOADING;
				showLoading(loadingIcon, pullupIcon, true);
				loadStateTv.setText(R.string.loading);
				mListener.onLoadMore(this);
			}
			pullDownY = state == REFRESHING ? refreshView.getMeasuredHeight() : 0;
			pullUpY = state == LOADING ? loadmoreView.getMeasuredHeight() : 0;
			requestLayout();
			break;
		}
		super.dispatchTouchEvent(ev);
		return true;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int y = (int) (pullDownY - pullUpY);
		int bottom = y + pullableView.getMeasuredHeight();
		refreshView.layout(0, y - refreshView.getMeasuredHeight(), refreshView.getMeasuredWidth(), y);
		pullableView.layout(0, y, pullableView.getMeasuredWidth(), bottom);
		loadmoreView.layout(0, bottom, loadmoreView.getMeasuredWidth(), bottom + loadmoreView.getMeasuredHeight());
	}

	/**
	 * Receives the pull gestures of the layout.
	 */
	public interface OnRefreshListener {
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}
}
