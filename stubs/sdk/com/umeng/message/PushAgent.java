// Stand-in for the Umeng push SDK (PushAgent): push registration has no effect here; enable() returns at once.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
	private static final PushAgent instance = new PushAgent();

	public static PushAgent getInstance(Context context) {
		return instance;
	}

	public void enable() {
	}
}
