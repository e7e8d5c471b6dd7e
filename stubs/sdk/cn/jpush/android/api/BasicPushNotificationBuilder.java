// Stand-in for the JPush notification style (BasicPushNotificationBuilder): holds the fields MyPushReceiver sets.
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {
	public int statusBarDrawable;
	public int notificationFlags;
	public int notificationDefaults;

	public BasicPushNotificationBuilder(Context context) {
	}
}
