/*
 * Builds a full-width popup of share buttons and hands each tap to the social SDK controller. The
 * controller is looked up by Constants.DESCRIPTOR, and this class sets no content on it. So what
 * gets posted is whatever was set on the controller under that descriptor before a platform button
 * is tapped. Every finished post ends in a success or failure toast and then closes the board. The
 * cancel button closes it without posting.
 */
package com.jalsatix.tianjishuma;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.BaseShareContent;
import com.jalsatix.tianjishuma.tool.Constants;

/**
 * 分享面板: the popup PlatformShare shows. A platform button posts the content PlatformShare set on
 * the shared controller to that platform and reports the result; cancel closes.
 */
public class CustomShareBoard extends PopupWindow implements View.OnClickListener {
	/**
	 * Fetched from the factory by descriptor rather than built here. Share content must already be
	 * on it before a platform button is tapped, since performShare only posts.
	 */
	private UMSocialService mController = UMServiceFactory.getUMSocialService(Constants.DESCRIPTOR);
	private Activity mActivity;

	public CustomShareBoard(Activity activity) {
		super(activity);
		this.mActivity = activity;
		// Inflated with no parent, because the PopupWindow supplies its own container through
		// setContentView.
		View rootView = LayoutInflater.from(activity).inflate(R.layout.custom_board, null);
		rootView.findViewById(R.id.wechat).setOnClickListener(this);
		rootView.findViewById(R.id.wechat_circle).setOnClickListener(this);
		rootView.findViewById(R.id.qq).setOnClickListener(this);
		rootView.findViewById(R.id.qzone).setOnClickListener(this);
		rootView.findViewById(R.id.sina).setOnClickListener(this);
		rootView.findViewById(R.id.btn_share_cancel).setOnClickListener(this);
		setContentView(rootView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		// Focusable, so the popup takes key events such as back while it is open.
		setFocusable(true);
		// A background lets a touch outside the board close it.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	@Override
	public void onClick(View v) {
		// Only the six registered ids can reach here. Any other id falls through the switch and
		// does nothing.
		switch (v.getId()) {
		case R.id.wechat:
			performShare(SHARE_MEDIA.WEIXIN);
			break;
		case R.id.wechat_circle:
			performShare(SHARE_MEDIA.WEIXIN_CIRCLE);
			break;
		case R.id.qq:
			performShare(SHARE_MEDIA.QQ);
			break;
		case R.id.qzone:
			performShare(SHARE_MEDIA.QZONE);
			break;
		case R.id.sina:
			performShare(SHARE_MEDIA.SINA);
			break;
		case R.id.btn_share_cancel:
			dismiss();
			break;
		}
	}

	private void performShare(SHARE_MEDIA platform) {
		mController.postShare(mActivity, platform, new SnsPostListener() {
			// Nothing is shown when posting starts; the user gets feedback only in onComplete.
			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode, BaseShareContent content) {
				// 200 is the only code treated as success. Every other code, including a platform
				// error, gives the failure toast.
				if (eCode == 200) {
					Toast.makeText(mActivity, "分享成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(mActivity, "分享失败", Toast.LENGTH_SHORT).show();
				}
				// Dismissed after either outcome, so the board never stays open once a post has
				// finished.
				dismiss();
			}
		});
	}
}
