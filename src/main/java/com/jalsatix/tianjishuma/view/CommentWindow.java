/*
 * Shows a bottom comment dialog that counts down from MAX_LENGTH as the user types, and submits
 * the text anonymously through the Cyan SDK with the configured topic, reply id, attachment URL
 * and score. The text is kept as a draft in the "comment" preferences. The constructor reads that
 * draft, showWindow puts it back in the edit box, each submit saves it, and only a successful
 * request removes it. Call the setters before showWindow and before submitting, since the title is
 * read when the window is built and the other fields when the comment is sent. The caller's
 * CommentCallback learns whether the request succeeded.
 */
package com.jalsatix.tianjishuma.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.jalsatix.tianjishuma.R;
import com.jalsatix.tianjishuma.app.AppApplication;

public class CommentWindow {
	private CommentCallback commentCallback;
	Activity mActivity;
	private Display display;
	private boolean anonymouse = true;
	private long replyId = 0;
	private int score = 0;
	private Dialog dialog = null;
	private CyanSdk mSdk;
	// 发布评论内容
	String commentContent = "";
	// 评论输入框
	EditText et_comment_content = null;
	private long topicId;
	private String title;
	private String attachUrl;
	// 评论默认最多300个字
	public static final int MAX_LENGTH = 300;
	/**
	 * Characters still allowed. It is recomputed on each text change up to MAX_LENGTH characters.
	 * For example, 12 typed characters give 300 - 12 = 288.
	 */
	int Rest_Length = MAX_LENGTH; //配置默认值

	public CommentWindow(Activity context) {
		mActivity = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
		mSdk = CyanSdk.getInstance(context);
		// Drafts are stored in private preferences named "comment" under the key "hiddenComment",
		// and an empty string means no draft.
		spf_hiddenComment = context.getSharedPreferences("comment", Context.MODE_PRIVATE);
		// 恢复上次保存的评论内容
		commentContent = spf_hiddenComment.getString("hiddenComment", "");
	}

	// 底部view
	View commentView;
	// 底部comment_dialog中的加载动画;
	LoadImageView pb_comment_dialog;

	// 标题视图
	TextView tv_window_title;
	private SharedPreferences spf_hiddenComment = null;

	// 显示评论界面
	public void showWindow(final CommentCallback commentCallback) {
		// Stored so the request listener in publishComment can report the outcome, so it must not
		// be null once a submit happens.
		this.commentCallback = commentCallback;
		commentView = LayoutInflater.from(mActivity).inflate(
				R.layout.layout_comment_popwindow, null);
		// The minimum width is the display width, so the content spans the screen horizontally.
		commentView.setMinimumWidth(display.getWidth());

		// 取消按钮
		commentView.findViewById(R.id.btn_comment_cancel).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Because the dialog is not cancelable, this button is the only way to
						// close it without submitting.
						dialog.dismiss();
					}
				});
		// 提交按钮
		final ImageButton submitButton = ((ImageButton) commentView
				.findViewById(R.id.btn_comment_submit));
		// Starts disabled; the text watcher enables it once at least one character is counted.
		submitButton.setEnabled(false);
		submitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// commentContent is trimmed, so text made only of spaces enables the button (two
				// spaces give Rest_Length 298) yet still ends up here with a toast.
				if ("".equals(commentContent)) {
					Toast.makeText(mActivity, "请输入评论内容", Toast.LENGTH_SHORT)
							.show();
				} else {
					pb_comment_dialog.showLoad();
					// Disabled during the request so the comment cannot be sent twice; only the
					// exception path in publishComment enables it again.
					submitButton.setEnabled(false);
					publishComment(commentContent, isAnonymouse());
					// The draft is saved on every submit and removed only in the success listener,
					// so a failed comment is restored the next time the window is built.
					spf_hiddenComment.edit()
							.putString("hiddenComment", commentContent)
							.commit();
				}
			}
		});

		// 标题控件
		tv_window_title = ((TextView) commentView
				.findViewById(R.id.tv_window_title));

		// 编辑框
		et_comment_content = (EditText) commentView
				.findViewById(R.id.et_comment_content);
		final TextView tv_comment_content_account = (TextView) commentView
				.findViewById(R.id.tv_comment_content_account);
		et_comment_content.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				// Above MAX_LENGTH neither the count nor commentContent changes. Submit therefore
				// sends the text as it was when it last had at most 300 characters; pasting 350
				// characters onto 10 keeps the 10-character text.
				if (et_comment_content.getText().length() <= MAX_LENGTH) {
					Rest_Length = MAX_LENGTH
							- et_comment_content.getText().length();
					commentContent = et_comment_content.getText().toString()
							.trim();
				}
				// Rest_Length below MAX_LENGTH means at least one character, spaces included.
				if (Rest_Length < MAX_LENGTH) {
					submitButton.setEnabled(true);
				} else {
					submitButton.setEnabled(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
				// Runs before onTextChanged, so this label shows the count from the previous edit
				// until afterTextChanged overwrites it with the current one.
				if (tv_comment_content_account != null) {
					tv_comment_content_account.setText("加油,还差"
							+ Rest_Length + "个字!");
				}
				if (Rest_Length < MAX_LENGTH) {
					submitButton.setEnabled(true);
				} else {
					submitButton.setEnabled(false);
				}
			}

			@Override
			public void afterTextChanged(Editable arg0) {
				if (tv_comment_content_account != null) {
					tv_comment_content_account.setText("加油,还差"
							+ Rest_Length + "个字!");
				}
				if (Rest_Length < MAX_LENGTH) {
					submitButton.setEnabled(true);
				} else {
					submitButton.setEnabled(false);
				}
			}
		});
		// The watcher is already attached, so restoring the draft here also updates Rest_Length,
		// the label and the submit button.
		if (commentContent != null) {
			et_comment_content.setText(commentContent);
		}

		// 加载动画控件
		pb_comment_dialog = (LoadImageView) commentView
				.findViewById(R.id.pb_comment_dialog);
		// An empty title selects the default publish-comment heading, and any other title is shown
		// as given.
		if ("".equals(this.getTitle())) {
			tv_window_title.setText(R.string.publish_comment);
		} else {
			tv_window_title.setText(title);
		}
		dialog = new Dialog(mActivity, R.style.ActionSheetDialogStyle);
		dialog.setContentView(commentView);

		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
		WindowManager.LayoutParams lp = dialogWindow
				.getAttributes();
		lp.x = 0;
		lp.y = 0;
		dialogWindow.setAttributes(lp);
		// Neither back nor an outside tap closes the dialog, so typed text is only dropped through
		// the cancel button.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

		// The keyboard is requested on the main thread, 200 ms after the dialog is shown.
		et_comment_content.postDelayed(new Runnable() {

			@Override
			public void run() {
				CommentWindow.this.showKeyboard();

			}
		}, 200);
	}

	/**
	 * 发布评论
	 *
	 * @param content
	 * @param anonymous
	 *            是否是匿名
	 */
	private void publishComment(String content, boolean anonymous) {
		// Text that is blank after trimming gets the same toast as in the click handler, and no
		// request is sent.
		if (content != null && !"".equals(content.trim())) {
			try {
				CyanRequestListener<SubmitResp> commentRequestListener = new CyanRequestListener<SubmitResp>() {

					@Override
					public void onRequestSucceeded(SubmitResp data) {
						pb_comment_dialog.hindLoad();
						// Only success resets the count; the next showWindow inflates a new view
						// and edit box.
						Rest_Length = MAX_LENGTH;
						dialog.dismiss();
						commentCallback.onSuccess();
						spf_hiddenComment.edit().remove("hiddenComment").commit();
					}

					@Override
					public void onRequestFailed(CyanException e) {
						pb_comment_dialog.hindLoad();
						// On failure the dialog also closes, but the draft stays saved because the
						// click handler stored it.
						dialog.dismiss();
						commentCallback.onFail();

					}
				};

				// A CyanException thrown by this call is handled in the catch below, which keeps
				// the dialog open, whereas failures reported to the listener close it.
				mSdk.anonymousSubmitComment(this.getTopicId(), content,
						this.getReplyId(), attachUrl, 42, score, "metadata",
						AppApplication.accessToken, commentRequestListener);
			} catch (CyanException e) {
				pb_comment_dialog.hindLoad();
				commentView.findViewById(R.id.btn_comment_submit).setEnabled(true);
				// With an empty title the toast reports a failed comment, otherwise a failed
				// reply.
				if ("".equals(this.getTitle())) {
					Toast.makeText(mActivity, "评论失败!", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(mActivity, "回复失败!", Toast.LENGTH_SHORT).show();
				}
			}
		} else {
			Toast.makeText(mActivity, "请输入评论内容", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 显示键盘
	 */
	public void showKeyboard() {
		// Called from the delayed runnable, and it does nothing if showWindow has not yet built
		// the edit box.
		if (et_comment_content != null) {
			// 设置可获得焦点
			et_comment_content.setFocusable(true);
			et_comment_content.setFocusableInTouchMode(true);
			// 请求获得焦点
			et_comment_content.requestFocus();
			// 调用系统输入法
			((InputMethodManager) et_comment_content.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE))
					.showSoftInput(et_comment_content, 0);
		}
	}

	/**
	 * Implemented by the caller; onSuccess runs after the dialog closes and before the draft is
	 * removed.
	 */
	public interface CommentCallback {
		public void onSuccess();

		public void onFail();
	}

	public long getTopicId() {
		return topicId;
	}

	public void setTopicId(long topicId) {
		this.topicId = topicId;
	}

	public boolean isAnonymouse() {
		return anonymouse;
	}

	public void setAnonymouse(boolean anonymouse) {
		this.anonymouse = anonymouse;
	}

	public long getReplyId() {
		return replyId;
	}

	public void setReplyId(long replyId) {
		this.replyId = replyId;
	}

	public String getAttachUrl() {
		return attachUrl;
	}

	public void setAttachUrl(String attachUrl) {
		this.attachUrl = attachUrl;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
