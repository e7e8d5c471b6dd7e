/*
 * Tracks two pull amounts: mHeaderHeight, the open part of the header, and mFooterPull, the
 * footer's bottom margin. onTouchEvent turns finger moves into these amounts and decides on
 * release whether to refresh or load. A listener must be set before any gesture, and the caller
 * ends each run with stopRefresh or stopLoadMore.
 */
package com.jalsatix.tianjishuma.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalsatix.tianjishuma.R;

/**
 * ListView with a pull-down header (XListViewHeader, always the first row) and a load-more footer
 * (xlistview_footer, added with the adapter). Pulling the header past its content's height and
 * letting go calls onRefresh; pulling up at the end of the list, or tapping the footer, calls
 * onLoadMore while loading is enabled.
 */
public class XListView extends ListView {
	/**
	 * Finger travel is divided by this, so a 90 px drag moves the header or footer by 50 px.
	 */
	private static final float OFFSET_RADIO = 1.8f;
	/**
	 * Footer pull in pixels that a release must exceed to start loading.
	 */
	private static final int PULL_LOAD_MORE_DELTA = 50;

	/**
	 * −1 means no position has been recorded for the current gesture.
	 */
	private float mLastY = -1;
	private IXListViewListener mListViewListener;

	private XListViewHeader mHeaderView;
	private View mHeaderViewContent;
	private float mHeaderHeight;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;

	private View mFooterView;
	private View mFooterContent;
	private View mFooterProgressBar;
	private TextView mFooterHint;
	private float mFooterPull;
	private boolean mEnablePullLoad;
	private boolean mPullLoading;
	private boolean mIsFooterReady = false;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		mHeaderView = new XListViewHeader(context);
		mHeaderViewContent = mHeaderView.findViewById(R.id.xlistview_header_content);
		// Added in the constructor, before any caller header, and not selectable.
		addHeaderView(mHeaderView, null, false);

		mFooterView = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
		mFooterContent = mFooterView.findViewById(R.id.xlistview_footer_content);
		mFooterProgressBar = mFooterView.findViewById(R.id.xlistview_footer_progressbar);
		mFooterHint = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// The footer starts hidden and not clickable until loading is enabled.
		setPullLoadEnable(false);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer goes in once, after every header the caller added.
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			// mIsFooterReady stops a second setAdapter from adding the footer again.
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		// This also ends any load: it hides the progress bar and restores the normal hint.
		mPullLoading = false;
		mFooterContent.setVisibility(enable ? View.VISIBLE : View.GONE);
		mFooterProgressBar.setVisibility(View.GONE);
		mFooterHint.setVisibility(View.VISIBLE);
		mFooterHint.setText(R.string.xlistview_footer_hint_normal);
		mFooterView.setClickable(enable);
	}

	public void stopRefresh() {
		mPullRefreshing = false;
		// The flag is cleared first, so setHeaderHeight picks STATE_NORMAL rather than REFRESHING.
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			// Reapplying the current enable flag clears mPullLoading and restores the footer.
			setPullLoadEnable(mEnablePullLoad);
		}
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	private void setHeaderHeight(float height) {
		mHeaderHeight = Math.max(0, height);
		mHeaderView.setVisiableHeight((int) mHeaderHeight);
		// With full at 100 and a height of 50, the state is STEP_1 + 3, and 100 gives STEP_1 + 7.
		// Refreshing takes priority over every other state.
		int full = mHeaderViewContent.getHeight();
		if (mPullRefreshing) {
			mHeaderView.setState(XListViewHeader.STATE_REFRESHING);
		} else if (mHeaderHeight == 0) {
			mHeaderView.setState(XListViewHeader.STATE_NORMAL);
		} else if (mHeaderHeight > full) {
			mHeaderView.setState(XListViewHeader.STATE_READY);
		} else {
			// Eight steps while the header is shown up to its full height.
			mHeaderView.setState(XListViewHeader.STATE_STEP_1 + (int) (7 * mHeaderHeight / full));
		}
	}

	private void setFooterPull(float pull) {
		mFooterPull = Math.max(0, pull);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mFooterContent.getLayoutParams();
		lp.bottomMargin = (int) mFooterPull;
		mFooterContent.setLayoutParams(lp);
		// The hint follows the pull only while loading is enabled and no load runs.
		if (mEnablePullLoad && !mPullLoading) {
			mFooterHint.setText(mFooterPull > PULL_LOAD_MORE_DELTA ? R.string.xlistview_footer_hint_ready
					: R.string.xlistview_footer_hint_normal);
		}
	}

	private void startLoadMore() {
		mPullLoading = true;
		mFooterHint.setVisibility(View.GONE);
		mFooterProgressBar.setVisibility(View.VISIBLE);
		// A null listener throws NullPointerException here, as it does for onRefresh.
		mListViewListener.onLoadMore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The first event seen may not be a DOWN, so a start point is taken from any event.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// At the top, pulling down opens the header and pulling up while it is open shrinks
			// it. A drag of +18 px adds 10 px.
			if (mEnablePullRefresh && getFirstVisiblePosition() == 0 && (mHeaderHeight > 0 || deltaY > 0)) {
				setHeaderHeight(mHeaderHeight + deltaY / OFFSET_RADIO);
			} else if (getLastVisiblePosition() == getCount() - 1 && (mFooterPull > 0 || deltaY < 0)) {
				setFooterPull(mFooterPull - deltaY / OFFSET_RADIO);
			}
			break;
		default:
			// UP, CANCEL and every other action end the gesture.
			mLastY = -1;
			if (mHeaderHeight > 0) {
				// The refresh starts only once, when the release comes past the content's full
				// height.
				if (!mPullRefreshing && mHeaderHeight > mHeaderViewContent.getHeight()) {
					mPullRefreshing = true;
					mListViewListener.onRefresh();
				}
				// A running refresh keeps the header open at its full height until stopRefresh.
				setHeaderHeight(mPullRefreshing ? mHeaderViewContent.getHeight() : 0);
			}
			if (mFooterPull > 0) {
				// A release past 50 px starts loading, then the footer springs back.
				if (mEnablePullLoad && !mPullLoading && mFooterPull > PULL_LOAD_MORE_DELTA) {
					startLoadMore();
				}
				setFooterPull(0);
			}
			break;
		}
		// The list still gets every event, so normal scrolling keeps working.
		return super.onTouchEvent(ev);
	}

	/**
	 * Receives the pull gestures of the list.
	 */
	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}
}
