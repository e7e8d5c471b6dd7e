// Stand-in for the Umeng update SDK (UmengUpdateAgent): no update check is made; update() returns at once.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
	public static void update(Context context) {
	}
}
