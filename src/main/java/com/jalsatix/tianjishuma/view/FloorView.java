/*
 * Renders the comments a reply quotes as stacked text floors. setComments rebuilds the children
 * from the given list, and each floor is numbered by its index.
 */
package com.jalsatix.tianjishuma.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsatix.tianjishuma.R;
import com.sohu.cyan.android.sdk.entity.Comment;

import java.util.ArrayList;

/**
 * The chain a reply quotes, one floor (layout_comment_floor_view) per comment, oldest first:
 * "nickname  N楼" over the comment's text.
 */
public class FloorView extends LinearLayout {

	public FloorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The vertical orientation stacks the floors top to bottom.
		setOrientation(VERTICAL);
	}

	public void setComments(ArrayList<Comment> comments) {
		// Clearing first keeps a reused view from showing the floors of its last comment.
		removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(getContext());
		for (int i = 0; i < comments.size(); i++) {
			Comment comment = comments.get(i);
			// The root of layout_comment_floor_view must be a TextView, or the cast throws.
			TextView floor = (TextView) inflater.inflate(R.layout.layout_comment_floor_view, this, false);
			// Index 0 reads "nickname  1楼" on the first line, with the text below it.
			floor.setText(comment.passport.nickname + "  " + (i + 1) + "楼\n" + comment.content);
			addView(floor);
		}
	}
}
