/*
 * Shows the about screen. It looks up this package's own version name through the PackageManager
 * and formats it into the version_name string. If the lookup fails it shows a fixed message
 * instead. Tapping the back image finishes the activity.
 */
package com.jalsatix.tianjishuma;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsatix.tianjishuma.tool.BaseTools;

/**
 * 关于我们: the app's name and version, and a back button.
 */
public class AbousUsActivity extends Activity implements View.OnClickListener {
	private ImageView iv_abous_us_back;// 返回按钮
	private TextView tv_version_code;// 版本号

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_abous_us);
		BaseTools.setStateBarColor(this, R.drawable.bg_top_status);
		iv_abous_us_back = (ImageView) findViewById(R.id.iv_abous_us_back);
		tv_version_code = (TextView) findViewById(R.id.tv_version_code);
		iv_abous_us_back.setOnClickListener(this);
		try {
			// Flags of 0 ask only for the basic PackageInfo. Its versionName becomes the format
			// argument of the version_name resource.
			tv_version_code.setText(getString(R.string.version_name,
					getPackageManager().getPackageInfo(getPackageName(), 0).versionName));
		} catch (PackageManager.NameNotFoundException e) {
			// NameNotFoundException is a checked exception, so this catch is required. It is the
			// only path that shows can_not_find_version_name.
			tv_version_code.setText(R.string.can_not_find_version_name);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_abous_us_back) {
			finish();
		}
	}
}
