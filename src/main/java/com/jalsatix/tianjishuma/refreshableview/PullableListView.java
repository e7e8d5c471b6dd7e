package com.jalsatix.tianjishuma.refreshableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that can be pulled down at its top (unless refresh is off) and up at its end.
 */
public class PullableListView extends ListView implements Pullable {
	private boolean refreshEnable = true;

	public PullableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setRefreshEnable(boolean refreshEnable) {
		this.refreshEnable = refreshEnable;
	}

	@Override
	public boolean canPullDown() {
		return refreshEnable && (getCount() == 0
				|| getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= 0);
	}

	@Override
	public boolean canPullUp() {
		return getCount() == 0 || getLastVisiblePosition() == getCount() - 1
				&& getChildAt(getChildCount() - 1).getBottom() <= getMeasuredHeight();
	}
}
