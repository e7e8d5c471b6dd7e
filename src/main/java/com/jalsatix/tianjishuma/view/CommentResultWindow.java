/*
 * Shows a centred dialog telling the user whether a comment was posted, inflating a success or
 * failure layout from the flag. The dialog closes itself two seconds later through a Handler, and
 * dismissWindow can close it sooner.
 */
package com.jalsatix.tianjishuma.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jalsatix.tianjishuma.R;

public class CommentResultWindow {
	Activity mActivity;
	Dialog commentDialog;

	/**
	 * Created with the object, so delayed dismissals run on the looper of the thread that
	 * constructed it.
	 */
	private Handler mHandler = new Handler();

	public CommentResultWindow(Activity activity) {
		mActivity = activity;
	}

	public void showCommentResultWindow(boolean isSuccess) {
		View commentView;
		if (isSuccess) {
			commentView = LayoutInflater.from(mActivity).inflate(
					R.layout.layout_pop_comment_success, null);
		} else {
			commentView = LayoutInflater.from(mActivity).inflate(
					R.layout.layout_pop_comment_fail, null);
		}

		commentDialog = new Dialog(mActivity, R.style.ActionSheetDialogStyle);
		commentDialog.setContentView(commentView);

		Window dialogWindow = commentDialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = dialogWindow
				.getAttributes();
		lp.x = 0;
		lp.y = 0;
		dialogWindow.setAttributes(lp);
		if (mActivity != null)
			commentDialog.show();
		// Holding the dialog in a final local makes the timer close this dialog even if a later
		// call has replaced commentDialog.
		final Dialog shownDialog = commentDialog;
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				shownDialog.dismiss();
			}
		}, 2000);
	}

	/**
	 * Closes only the most recently shown dialog.
	 */
	public void dismissWindow() {
		if (commentDialog != null) {
			commentDialog.dismiss();
		}
	}
}
