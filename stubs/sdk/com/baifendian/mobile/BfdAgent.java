// Stand-in for the Baifendian statistics SDK (BfdAgent): statistics are not sent anywhere; every call returns at once.
package com.baifendian.mobile;

import android.content.Context;

import java.util.Map;

public class BfdAgent {
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onVisit(Context context, String itemId, Map<String, String> params) {
	}
}
