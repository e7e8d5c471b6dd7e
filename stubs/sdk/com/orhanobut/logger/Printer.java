// Stand-in for the orhanobut Logger's Printer: d(message) logs the message at debug level with android.util.Log.
package com.orhanobut.logger;

import android.util.Log;

public class Printer {
	private final String tag;

	Printer(String tag) {
		this.tag = tag;
	}

	public void d(String message) {
		Log.d(tag, message);
	}
}
