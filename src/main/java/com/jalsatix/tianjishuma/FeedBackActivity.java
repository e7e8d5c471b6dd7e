/*
 * Feedback form screen: the user types feedback and contact details, and Submit shows a
 * full-screen confirmation popup that closes after 2 seconds or on tap. A TextWatcher keeps
 * isSendable in step with whether the trimmed feedback text is non-empty, and onClick checks that
 * flag before showing the popup. Analytics and push SDKs are told about each resume and pause.
 */
package com.jalsatix.tianjishuma;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;
import com.baifendian.mobile.BfdAgent;
import com.umeng.analytics.MobclickAgent;
import com.jalsatix.tianjishuma.tool.BaseTools;

public class FeedBackActivity extends Activity implements View.OnClickListener {
	private View view;
	private EditText tv_content_feed_back;// 反馈信息
	private EditText tv_contact_feed_back;// 联系方式
	private Button btn_post;// 提交
	private ImageView iv_abous_us_back;// 返回按钮
	private PopupWindow popupWindowSend = null;
	private Handler handler = null;
	private boolean isSendable = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The inflated root is kept in a field because showSendResultWindow passes it to
		// showAtLocation.
		view = LayoutInflater.from(this)
				.inflate(R.layout.activity_feed_back, null);
		setContentView(view);
		BaseTools.setStateBarColor(this, R.drawable.bg_top_status);
		// Created on the main thread in onCreate, so the delayed dismissal below runs on the UI
		// thread.
		handler = new Handler();
		iv_abous_us_back = (ImageView) findViewById(R.id.iv_abous_us_back);
		tv_content_feed_back = (EditText) findViewById(R.id.tv_content_feed_back);
		tv_contact_feed_back = (EditText) findViewById(R.id.tv_contact_feed_back);
		btn_post = (Button) findViewById(R.id.btn_post);
		iv_abous_us_back.setOnClickListener(this);
		btn_post.setOnClickListener(this);

		tv_content_feed_back.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Re-evaluated on every edit of the feedback field only, and whitespace counts as
				// empty: "  " sets isSendable to false, while " a " sets it to true.
				String content = tv_content_feed_back.getText().toString()
						.trim();
				if (content.length() == 0) {
					isSendable = false;
				} else {
					isSendable = true;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}
	String TAG = "FeedBackActivity";
	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
		StatService.onResume(this);
		BfdAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
		StatService.onPause(this);
		BfdAgent.onPause(this);
	}
	private void showSendResultWindow() {
		// The popup is built on the first submit and reused afterwards.
		if (popupWindowSend == null) {
			LayoutInflater layoutInflater = LayoutInflater.from(this);
			View contentView = layoutInflater.inflate(R.layout.layout_pop_send,
					null, false);
			popupWindowSend = new PopupWindow(contentView,
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
			popupWindowSend.setAnimationStyle(R.style.AnimationFade1);
			contentView.setOnClickListener(new View.OnClickListener() {
	
				@Override
				public void onClick(View v) {
					// Dismissing by tap also clears both input fields; the timed dismissal below
					// leaves them as they are.
					popupWindowSend.dismiss();
					tv_content_feed_back.setText("");
					tv_contact_feed_back.setText("");
				}
			});
		}
		popupWindowSend.showAtLocation(view, Gravity.CENTER, 0, 0);
	}
	 

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_abous_us_back:// 返回
			finish();
			break;
		case R.id.btn_post:// 提交反馈
			if (isSendable) {
				showSendResultWindow();
				
				// Closes the same shared popup 2000 ms after it is shown.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						popupWindowSend.dismiss();
						
					}
				}, 2000);
			}
			else{
				// With no feedback text, the user gets a toast instead of the popup.
				Toast.makeText(this,"请输入反馈信息!" , Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
}
