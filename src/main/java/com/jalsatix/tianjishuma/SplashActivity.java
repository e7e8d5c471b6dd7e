package com.jalsatix.tianjishuma;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.jalsatix.tianjishuma.tool.SharedConfig;

/**
 * 启动页: shows the splash picture for a moment, records that the app has started (isFirst), then
 * opens MainActivity.
 */
public class SplashActivity extends Activity {
	private static final int SPLASH_DELAY_MILLS = 1500;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				new SharedConfig(SplashActivity.this).GetConfig().edit()
						.putBoolean("isFirst", false).commit();
				startActivity(new Intent(SplashActivity.this, MainActivity.class));
				finish();
			}
		}, SPLASH_DELAY_MILLS);
	}
}
