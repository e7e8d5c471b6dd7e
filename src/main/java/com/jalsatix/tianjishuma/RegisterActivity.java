/*
 * Runs a three-step phone-number sign-up screen. In step 1 a background task asks the server
 * whether the number is registered; only a 0 reply leads to an SMS code request, starts the
 * countdown service and shows step 2. In step 2 the typed code goes to the SMS SDK, whose
 * callbacks are relayed to `handler`; a successful submit moves to step 3. In step 3 the password
 * is md5-hashed and sent with the number by `RegisterTask`, and a 0 reply closes the screen.
 * `phString` and `mIntent` are shared across the steps, and the back arrow walks back through the
 * panels.
 */
package com.jalsatix.tianjishuma;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.baidu.mobstat.StatService;
import com.baifendian.mobile.BfdAgent;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.umeng.analytics.MobclickAgent;
import com.jalsatix.tianjishuma.base.BaseActivity;
import com.jalsatix.tianjishuma.service.RegisterCodeTimerService;
import com.jalsatix.tianjishuma.tool.AnimationUtils;
import com.jalsatix.tianjishuma.tool.BaseTools;
import com.jalsatix.tianjishuma.tool.JSONUtil;
import com.jalsatix.tianjishuma.tool.RegisterCodeTimer;

import org.jsoup.helper.StringUtil;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Codes passed to setStepVisible, each naming which of the three panels ends up visible.
	 */
	private static int STEP_1_VISIBLE = 1;
	private static int STEP_2_VISIBLE = 2;
	private static int STEP_3_VISIBLE = 3;

	private ImageView iv_category_register;
	private ImageView iv_step_1;
	private TextView tv_step_1;
	private ImageView iv_step_2;
	private TextView tv_step_2;
	private ImageView iv_step_3;
	private TextView tv_step_3;

	RelativeLayout step_1_register;
	EditText et_step_1;
	ImageButton imgBtn_delete_step_1;
	Button btn_step_1_register;
	TextView tv_cutdown_step_1_register;

	RelativeLayout step_2_register;
	EditText et_step_2;
	ImageButton imgBtn_delete_step_2;
	Button btn_step_2_register;
	TextView tv_cutdown_step_2_register;

	RelativeLayout step_3_register;
	EditText et_step_3;
	ImageButton imgBtn_delete_step_3;
	Button btn_step_3_register;

	String username = "";
	String password = "";

	String TAG = "RegisterActivity";

	// sdk实例
	private CyanSdk sdk;

	// 密码框显示隐藏
	private boolean isHidden = true;
	SharedPreferences spf = null;

	// 简单的配置
	private static String APPKEY = "YOUR_SMSSDK_APP_KEY";
	private static String APPSECRET = "YOUR_SMSSDK_APP_SECRET";

	/**
	 * Set only after a number passes the 11-character check. The countdown masking, the code
	 * submit and the registration all read it, so they depend on a code having been requested
	 * first.
	 */
	public String phString;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		initView();
		spf = getSharedPreferences("config", MODE_PRIVATE);

		// 获取到sdk实例
		sdk = CyanSdk.getInstance(this);

		// The SDK is initialised before the event handler is registered below and before any code
		// can be requested.
		SMSSDK.initSDK(this, APPKEY, APPSECRET);

		// The same Intent is reused for every startService and stopService call on the countdown
		// timer.
		mIntent = new Intent(this, RegisterCodeTimerService.class);
		// The service gets the handler through a static setter, not through the Intent, and posts
		// its countdown messages to mCodeHandler.
		RegisterCodeTimerService.setHandler(mCodeHandler);

		// 注册监听
		EventHandler eh = new EventHandler() {
			@Override
			public void afterEvent(int event, int result, Object data) {
				// The SDK result is packed into a Message, with the event in arg1, the result in
				// arg2 and the payload in obj, so `handler` can show Toasts and switch panels on
				// the thread that owns it.
				Message msg = new Message();
				msg.arg1 = event;
				msg.arg2 = result;
				msg.obj = data;
				handler.sendMessage(msg);
			}
		};

		SMSSDK.registerEventHandler(eh);

	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int event = msg.arg1;
			int result = msg.arg2;
			Object data = msg.obj;
			Log.e("event", "event=" + event);
			if (result == -1) {// 操作成功
				if (event == 3) {// 提交验证码成功
					Toast.makeText(getApplicationContext(), "提交验证码成功",
							Toast.LENGTH_SHORT).show();
					setStepVisible(STEP_3_VISIBLE);
				} else if (event == 2) {// 验证码已发送
					Toast.makeText(getApplicationContext(), "验证码已经发送",
							Toast.LENGTH_SHORT).show();
				} else if (event == 1) {// 返回支持发送验证码的国家列表
					Toast.makeText(getApplicationContext(), "获取国家列表成功",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				((Throwable) data).printStackTrace();
				// On failure obj is treated as a Throwable. Event 3 (code submit) reports a wrong
				// code, and every other event reports a failed fetch.
				Toast.makeText(getApplicationContext(), event == 3 ? "验证码错误" : "验证码获取失败",
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	Handler mCodeHandler = new Handler() {

		// Masks the middle four digits, keeping the first three and everything from index 7. For
		// example 13812345678 becomes 138****5678. The 11-character check before phString is set
		// guarantees the substrings are in range.
		@Override
		public void handleMessage(Message msg) {
			// 隐藏手机号码
			String phoneStr = phString.substring(0, 3) + "****" + phString.substring(7);

			// 1001: 倒计时回调
			if (msg.what == RegisterCodeTimer.IN_RUNNING) {
				// obj carries the remaining time. The same text is written to both panels, so it
				// stays correct after going back to step 1.
				String countdownText = "验证码已发送到" + phoneStr + " ( "
						+ msg.obj.toString() + " )";
				tv_cutdown_step_1_register.setText(countdownText);
				tv_cutdown_step_2_register.setText(countdownText);
			}else if(msg.what==RegisterCodeTimer.END_RUNNING){
				// When the countdown ends, step 1 can request again, its notice is hidden, and the
				// step-2 notice becomes an underlined, clickable resend link that onClick handles.
				btn_step_1_register.setEnabled(true);
				tv_cutdown_step_1_register.setVisibility(View.GONE);
				tv_cutdown_step_2_register.setText("点击重新获取验证码");
				tv_cutdown_step_2_register.setClickable(true);
				tv_cutdown_step_2_register.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			}
		}

	};

	@Override
	protected void onResume() {
		super.onResume();
		// statistics
		JPushInterface.onResume(this);
		// Page tracking starts here and is ended under the same TAG in onPause.
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
		StatService.onResume(this);
		BfdAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// statistics
		JPushInterface.onPause(this);
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
		StatService.onPause(this);
		BfdAgent.onPause(this);
	}

	private void initView() {
		iv_category_register = (ImageView) findViewById(R.id.iv_category_register);
		iv_step_1 = (ImageView) findViewById(R.id.iv_step_1);
		tv_step_1 = (TextView) findViewById(R.id.tv_step_1);
		iv_step_2 = (ImageView) findViewById(R.id.iv_step_2);
		tv_step_2 = (TextView) findViewById(R.id.tv_step_2);
		iv_step_3 = (ImageView) findViewById(R.id.iv_step_3);
		tv_step_3 = (TextView) findViewById(R.id.tv_step_3);

		step_1_register = (RelativeLayout) findViewById(R.id.step_1_register);
		et_step_1 = (EditText) findViewById(R.id.et_step_1);
		imgBtn_delete_step_1 = (ImageButton) findViewById(R.id.imgBtn_delete_step_1);
		btn_step_1_register = (Button) findViewById(R.id.btn_step_1_register);
		tv_cutdown_step_1_register = (TextView) findViewById(R.id.tv_cutdown_step_1_register);

		step_2_register = (RelativeLayout) findViewById(R.id.step_2_register);
		et_step_2 = (EditText) findViewById(R.id.et_step_2);
		imgBtn_delete_step_2 = (ImageButton) findViewById(R.id.imgBtn_delete_step_2);
		btn_step_2_register = (Button) findViewById(R.id.btn_step_2_register);
		tv_cutdown_step_2_register = (TextView) findViewById(R.id.tv_cutdown_step_2_register);

		step_3_register = (RelativeLayout) findViewById(R.id.step_3_register);
		et_step_3 = (EditText) findViewById(R.id.et_step_3);
		imgBtn_delete_step_3 = (ImageButton) findViewById(R.id.imgBtn_delete_step_3);
		btn_step_3_register = (Button) findViewById(R.id.btn_step_3_register);

		iv_category_register.setOnClickListener(this);
		imgBtn_delete_step_1.setOnClickListener(this);
		btn_step_1_register.setOnClickListener(this);
		imgBtn_delete_step_2.setOnClickListener(this);
		btn_step_2_register.setOnClickListener(this);
		tv_cutdown_step_2_register.setOnClickListener(this);
		// setOnClickListener makes a view clickable. This call must come after it so the resend
		// link stays inert until END_RUNNING enables it.
		tv_cutdown_step_2_register.setClickable(false);
		imgBtn_delete_step_3.setOnClickListener(this);
		btn_step_3_register.setOnClickListener(this);

		// Each of the three callbacks applies the same rule: the step-2 clear button is enabled
		// only while the field holds text.
		et_step_2.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				if (et_step_2.getText().length() > 0) {
					imgBtn_delete_step_2.setEnabled(true);
				} else {
					imgBtn_delete_step_2.setEnabled(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
				if (et_step_2.getText().length() > 0) {
					imgBtn_delete_step_2.setEnabled(true);
				} else {
					imgBtn_delete_step_2.setEnabled(false);
				}
			}

			@Override
			public void afterTextChanged(Editable arg0) {
				if (et_step_2.getText().length() > 0) {
					imgBtn_delete_step_2.setEnabled(true);
				} else {
					imgBtn_delete_step_2.setEnabled(false);
				}
			}

		});

		// 打开输入法
		BaseTools.openSoftKeyBoard(this);
	}

	/**
	 * Animates the panels, then sets visibility and the step header. The active step's icon turns
	 * to its selected drawable with blue text, and the other two become plain with grey text. Any
	 * other code changes nothing.
	 */
	private void setStepVisible(int stepCode) {
		if (stepCode == STEP_1_VISIBLE) {
			AnimationUtils.translateInFromLeft(step_1_register);
			AnimationUtils.translateOutToRight(step_2_register);
			step_1_register.setVisibility(View.VISIBLE);
			iv_step_1.setBackgroundResource(R.drawable.step_1_register_selected);
			tv_step_1.setTextColor(Color.parseColor("#258dd6"));
			step_2_register.setVisibility(View.GONE);
			iv_step_2.setBackgroundResource(R.drawable.step_2_register);
			tv_step_2.setTextColor(Color.parseColor("#9f9f9f"));
			step_3_register.setVisibility(View.GONE);
			iv_step_3.setBackgroundResource(R.drawable.step_3_register);
			tv_step_3.setTextColor(Color.parseColor("#9f9f9f"));
		} else if (stepCode == STEP_2_VISIBLE) {
			// Step 2 is reached from either side. Coming forward from step 1 it slides in from the
			// right; coming back from step 3 it slides in from the left.
			if (step_1_register.getVisibility() == View.VISIBLE) {
				AnimationUtils.translateOutToLeft(step_1_register);
				AnimationUtils.translateInFromRight(step_2_register);
			} else {
				AnimationUtils.translateInFromLeft(step_2_register);
				AnimationUtils.translateOutToRight(step_3_register);
			}
			step_1_register.setVisibility(View.GONE);
			iv_step_1.setBackgroundResource(R.drawable.step_1_register);
			tv_step_1.setTextColor(Color.parseColor("#9f9f9f"));
			step_2_register.setVisibility(View.VISIBLE);
			iv_step_2.setBackgroundResource(R.drawable.step_2_register_selected);
			tv_step_2.setTextColor(Color.parseColor("#258dd6"));
			step_3_register.setVisibility(View.GONE);
			iv_step_3.setBackgroundResource(R.drawable.step_3_register);
			tv_step_3.setTextColor(Color.parseColor("#9f9f9f"));
		} else if (stepCode == STEP_3_VISIBLE) {
			AnimationUtils.translateOutToLeft(step_2_register);
			AnimationUtils.translateInFromRight(step_3_register);
			step_1_register.setVisibility(View.GONE);
			iv_step_1.setBackgroundResource(R.drawable.step_1_register);
			tv_step_1.setTextColor(Color.parseColor("#9f9f9f"));
			step_2_register.setVisibility(View.GONE);
			iv_step_2.setBackgroundResource(R.drawable.step_2_register);
			tv_step_2.setTextColor(Color.parseColor("#9f9f9f"));
			step_3_register.setVisibility(View.VISIBLE);
			iv_step_3.setBackgroundResource(R.drawable.step_3_register_selected);
			tv_step_3.setTextColor(Color.parseColor("#258dd6"));
		}
	}

	/**
	 * Moves back one panel based on which one is currently visible, and closes the screen only
	 * from step 1.
	 */
	private void pressBack() {
		if (step_3_register.getVisibility() == View.VISIBLE) {
			setStepVisible(STEP_2_VISIBLE);
			et_step_2.requestFocus();
		} else if (step_2_register.getVisibility() == View.VISIBLE) {
			setStepVisible(STEP_1_VISIBLE);
			et_step_1.requestFocus();

			// Leaving step 2 stops the countdown service.
			stopService(mIntent);

		} else if (step_1_register.getVisibility() == View.VISIBLE) {
			BaseTools.closeSoftKeyBoard(this);
			finish();
		}
	}

	/**
	 * Accepts any non-empty text of exactly 11 characters. For example, a 10-character entry only
	 * shows the Toast and returns without sending a request or changing panels.
	 */
	private void getVerificationCodeRegister() {
		if (!TextUtils.isEmpty(et_step_1.getText().toString())) {
			if (et_step_1.getText().toString().length() != 11) {
				Toast.makeText(this, "请输入正确的手机号码!", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			SMSSDK.getVerificationCode("86", et_step_1.getText().toString());
			phString = et_step_1.getText().toString();
			tv_cutdown_step_1_register.setVisibility(View.VISIBLE);
			tv_cutdown_step_2_register.setVisibility(View.VISIBLE);
			// setFlags(0) clears every paint flag, which removes the underline added when the
			// previous countdown ended.
			tv_cutdown_step_2_register.getPaint().setFlags(0);

			setStepVisible(STEP_2_VISIBLE);
			// Disabled until mCodeHandler receives END_RUNNING, so a new request cannot start
			// while a countdown is running.
			btn_step_1_register.setEnabled(false);

			// 启动倒计时服务
			startService(mIntent);

		} else {
			Toast.makeText(this, "请输入正确的手机号码!", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Submits the code against phString, the number the code was sent to, not whatever step 1's
	 * field holds now.
	 */
	private void submitVerificationCodeRegister() {
		if (!TextUtils.isEmpty(et_step_2.getText().toString())) {
			SMSSDK.submitVerificationCode("86", phString, et_step_2.getText()
					.toString());
		} else {
			Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.iv_category_register:// back
			pressBack();
			break;
		case R.id.imgBtn_delete_step_1:
			et_step_1.setText("");
			break;
		case R.id.btn_step_1_register:// get security code
			// The server registration check runs first; the SMS code is requested only from the
			// task's result.
			new RequestSecurityCodeTask().execute(et_step_1.getText()
					.toString());
			break;
		case R.id.imgBtn_delete_step_2:
			et_step_2.setText("");
			break;
		case R.id.btn_step_2_register:
			submitVerificationCodeRegister();
			// The submit is asynchronous. Focus moves to the step-3 field at once, but the panel
			// switches only when the SDK reports success.
			et_step_3.requestFocus();
			break;
		// Repeats the code request from step 1 without switching panels, since the user is already
		// on step 2. It is reachable only after the countdown has ended.
		case R.id.tv_cutdown_step_2_register:
			// 重新获取验证码
			if (!TextUtils.isEmpty(et_step_1.getText().toString())) {
				if (et_step_1.getText().toString().length() != 11) {
					Toast.makeText(this, "请输入正确的手机号码!", Toast.LENGTH_SHORT)
							.show();
					break;
				}
				SMSSDK.getVerificationCode("86", et_step_1.getText().toString());
				phString = et_step_1.getText().toString();
				tv_cutdown_step_1_register.setVisibility(View.VISIBLE);
				tv_cutdown_step_2_register.setVisibility(View.VISIBLE);
				tv_cutdown_step_2_register.getPaint().setFlags(0);
				btn_step_1_register.setEnabled(false);
				// 启动倒计时服务
				startService(mIntent);
			} else {
				Toast.makeText(this, "请输入正确的手机号码!", Toast.LENGTH_SHORT).show();
			}
			break;
		// isHidden true means the password is masked. Each tap swaps the icon and the
		// transformation, then flips the flag.
		case R.id.imgBtn_delete_step_3:
			// 改变密码框输入状态
			if (isHidden) {
				imgBtn_delete_step_3
						.setBackgroundResource(R.drawable.iv_psd_visible);
				et_step_3
						.setTransformationMethod(HideReturnsTransformationMethod
								.getInstance());
			} else {
				imgBtn_delete_step_3
						.setBackgroundResource(R.drawable.iv_psd_invisible);
				et_step_3.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
			}

			isHidden = !isHidden;
			et_step_3.postInvalidate();

			// 切换后将EditText光标置于末尾
			CharSequence charSequence = et_step_3.getText();
			// Puts the caret back at the end of the password text after the display mode changes.
			if (charSequence instanceof Spannable) {
				Spannable spanText = (Spannable) charSequence;
				Selection.setSelection(spanText, charSequence.length());
			}
			break;
		case R.id.btn_step_3_register:
			// The password is trimmed. If either the number or the password is blank, nothing
			// happens and no message is shown. Only the md5 hash is passed to the task.
			password = et_step_3.getText().toString().trim();
			if (!StringUtil.isBlank(phString) && !StringUtil.isBlank(password)) {
				new RegisterTask().execute(phString,
						BaseTools.md5(password));
			}
			break;
		}
	}

	/**
	 * Registers off the UI thread. Any exception becomes -2, which falls into the network-error
	 * branch; 0 closes the screen, and -4 reports a duplicate number.
	 */
	public class RegisterTask extends AsyncTask<String, Void, Integer> {

		@Override
		protected Integer doInBackground(String... arg0) {
			try {
				return JSONUtil.register(arg0[0], arg0[1]);
			} catch (Exception e) {
				return -2;
			}
		}

		@Override
		protected void onPostExecute(Integer result) {
			if (result == 0) {
				Toast.makeText(RegisterActivity.this, "注册成功!",
						Toast.LENGTH_SHORT).show();
				finish();// 关闭该页面
			} else if (result == -4) {
				Toast.makeText(RegisterActivity.this, "手机号重复!",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(RegisterActivity.this, "网络错误!",
						Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * Checks on a background thread whether the number is already registered. An exception becomes
	 * Integer.MAX_VALUE, which only the network-error branch can match; 0 continues sign-up, and
	 * -2 means the number already exists.
	 */
	public class RequestSecurityCodeTask extends AsyncTask<String, Void, Integer> {

		@Override
		protected Integer doInBackground(String... arg0) {
			try {
				return JSONUtil.registOrNot(arg0[0]);
			} catch (Exception e) {
				e.printStackTrace();
				return Integer.MAX_VALUE;
			}
		}

		@Override
		protected void onPostExecute(Integer result) {
			if (result == 0) {
				// Re-reads step 1's field rather than using the text passed to the task, so edits
				// made during the request are what gets checked and sent.
				getVerificationCodeRegister();
				et_step_2.requestFocus();// 焦点放在第二步编辑框上
			} else if (result == -2) {
				Toast.makeText(RegisterActivity.this, "该号码已注册，请返回登录!",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(RegisterActivity.this, "网络错误!",
						Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * Created in onCreate, so onDestroy and pressBack can stop the service even if it was never
	 * started.
	 */
	private Intent mIntent;

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Removing the SDK handlers stops callbacks from reaching `handler` after the screen is
		// gone, and stopping the service ends any running countdown.
		SMSSDK.unregisterAllEventHandler();

		stopService(mIntent);

	}
}
