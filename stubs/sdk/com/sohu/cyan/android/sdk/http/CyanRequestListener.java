// Stand-in for the Changyan comment SDK's request callback (CyanRequestListener); CyanSdk calls it on the main thread.
package com.sohu.cyan.android.sdk.http;

import com.sohu.cyan.android.sdk.exception.CyanException;

public interface CyanRequestListener<T> {
	void onRequestSucceeded(T data);

	void onRequestFailed(CyanException e);
}
