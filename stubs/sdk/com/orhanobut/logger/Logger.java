// Stand-in for the orhanobut Logger: t(tag) gives a Printer that logs through android.util.Log.
package com.orhanobut.logger;

public final class Logger {
	public static Printer t(String tag) {
		return new Printer(tag);
	}
}
