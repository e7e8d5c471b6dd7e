/*
 * Handles sign-in. The account and password are trimmed and checked for emptiness. A background
 * task then sends the account and the md5 of the password to JSONUtil.login. Back on the main
 * thread, the result picks one of three outcomes: a null result shows a network error, code 0
 * stores the login and finishes, and any other code shows the server's message. On failure the
 * screen stays open so the user can retry.
 */
package com.jalsatix.tianjishuma;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalsatix.tianjishuma.base.BaseActivity;
import com.jalsatix.tianjishuma.bean.LoginResponse;
import com.jalsatix.tianjishuma.tool.BaseTools;
import com.jalsatix.tianjishuma.tool.JSONUtil;
import com.jalsatix.tianjishuma.tool.SharedConfig;

/**
 * 登录: account and md5 password go to JSONUtil.login; on success the login is kept in the
 * SharedConfig preferences and MainActivity gets NOTIFY_LOGIN. The register entry opens
 * RegisterActivity.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private ImageView iv_back_login;// 返回
	private EditText et_account_login;// 账号
	private EditText et_psd_login;// 密码
	private Button btn_login;// 登录
	private TextView tv_register_login;// 注册

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		BaseTools.setStateBarColor(this, R.drawable.bg_top_status);
		iv_back_login = (ImageView) findViewById(R.id.iv_back_login);
		et_account_login = (EditText) findViewById(R.id.et_account_login);
		et_psd_login = (EditText) findViewById(R.id.et_psd_login);
		btn_login = (Button) findViewById(R.id.btn_login);
		tv_register_login = (TextView) findViewById(R.id.tv_register_login);
		iv_back_login.setOnClickListener(this);
		btn_login.setOnClickListener(this);
		tv_register_login.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back_login:
			finish();
			break;
		case R.id.tv_register_login:
			startActivity(new Intent(this, RegisterActivity.class));
			break;
		case R.id.btn_login:
			String account = et_account_login.getText().toString().trim();
			String password = et_psd_login.getText().toString().trim();
			// Both values are trimmed first, so a field of only spaces counts as empty and no
			// request is sent.
			if (account.length() == 0 || password.length() == 0) {
				Toast.makeText(this, "账号或密码不能为空!", Toast.LENGTH_SHORT).show();
			} else {
				// The password is hashed on the UI thread, so only the hash reaches the task, as
				// params[1].
				new LoginTask().execute(account, BaseTools.md5(password));
			}
			break;
		}
	}

	/**
	 * An inner class, so onPostExecute can reach the activity's preferences, setResult and finish.
	 */
	class LoginTask extends AsyncTask<String, Void, LoginResponse> {
		@Override
		protected LoginResponse doInBackground(String... params) {
			try {
				return JSONUtil.login(params[0], params[1]);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(LoginResponse result) {
			if (result == null) {
				Toast.makeText(LoginActivity.this, "网络错误!", Toast.LENGTH_SHORT).show();
			} else if (result.getCode() == 0) {
				// commit writes synchronously, so isLogin, nickName and img_url are stored before
				// the activity finishes.
				SharedPreferences.Editor editor = new SharedConfig(LoginActivity.this).GetConfig().edit();
				editor.putBoolean("isLogin", true);
				editor.putString("nickName", result.getNickName());
				editor.putString("img_url", result.getImg_url());
				editor.commit();
				Toast.makeText(LoginActivity.this, "登录成功!", Toast.LENGTH_SHORT).show();
				// setResult must come before finish for the caller to receive NOTIFY_LOGIN as the
				// result code.
				setResult(MainActivity.NOTIFY_LOGIN);
				finish();
			} else {
				// A non-zero code carries the server's reason in msg, shown as it is.
				Toast.makeText(LoginActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
