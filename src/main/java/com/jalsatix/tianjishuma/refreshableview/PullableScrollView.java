package com.jalsatix.tianjishuma.refreshableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that can be pulled down when scrolled to its top and up when scrolled to its end.
 */
public class PullableScrollView extends ScrollView implements Pullable {

	public PullableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean canPullDown() {
		return getScrollY() == 0;
	}

	@Override
	public boolean canPullUp() {
		return getScrollY() >= getChildAt(0).getHeight() - getMeasuredHeight();
	}
}
