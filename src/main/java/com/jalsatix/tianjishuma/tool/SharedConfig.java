package com.jalsatix.tianjishuma.tool;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's "config" preferences (login state, nickname, avatar, first start).
 */
public class SharedConfig {
	private Context context;

	public SharedConfig(Context context) {
		this.context = context;
	}

	public SharedPreferences GetConfig() {
		return context.getSharedPreferences("config", Context.MODE_PRIVATE);
	}
}
