/*
 * Fades in the children of a group opened through expandGroupWithAnimation. That method marks the
 * group in the adapter's animatedGroup before expanding, and the adapter's final getChildView
 * animates each child of the marked group, then clears the mark at the last child. Subclasses
 * supply children only through getRealChildView and getRealChildrenCount.
 */
package com.jalsatix.tianjishuma.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * ExpandableListView whose groups can open with their children fading in. Its adapter must be an
 * AnimatedExpandableListAdapter, which gives the children through getRealChildView and
 * getRealChildrenCount.
 */
public class AnimatedExpandableListView extends ExpandableListView {
	private AnimatedExpandableListAdapter adapter;

	public AnimatedExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		super.setAdapter(adapter);
		// Any adapter of another type throws ClassCastException here.
		this.adapter = (AnimatedExpandableListAdapter) adapter;
	}

	public boolean expandGroupWithAnimation(int groupPos) {
		// The mark must be set before expandGroup, because the expansion is what makes the list
		// ask for the children.
		adapter.animatedGroup = groupPos;
		return expandGroup(groupPos);
	}

	public boolean collapseGroupWithAnimation(int groupPos) {
		// The mark is cleared only for the group it names, so collapsing another group leaves a
		// pending fade in place.
		if (adapter.animatedGroup == groupPos) {
			adapter.animatedGroup = -1;
		}
		return collapseGroup(groupPos);
	}

	public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {
		/** The group last opened with animation; its children fade in until its last one is shown. */
		private int animatedGroup = -1;

		public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild,
				View convertView, ViewGroup parent);

		public abstract int getRealChildrenCount(int groupPosition);

		@Override
		public final View getChildView(int groupPosition, int childPosition, boolean isLastChild,
				View convertView, ViewGroup parent) {
			View view = getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
			// A group with no children never reaches this point, so its mark stays until it is
			// collapsed with animation or another group is marked.
			if (groupPosition == animatedGroup) {
				view.startAnimation(AnimationUtils.loadAnimation(parent.getContext(), android.R.anim.fade_in));
				if (isLastChild) {
					// Clearing the mark after the last child stops the children from fading in
					// again when they are rebound while scrolling.
					animatedGroup = -1;
				}
			}
			return view;
		}

		@Override
		public final int getChildrenCount(int groupPosition) {
			return getRealChildrenCount(groupPosition);
		}
	}
}
