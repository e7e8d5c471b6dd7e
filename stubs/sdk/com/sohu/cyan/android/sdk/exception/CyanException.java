// Stand-in for the Changyan comment SDK's error (CyanException, a checked exception).
package com.sohu.cyan.android.sdk.exception;

public class CyanException extends Exception {
	public CyanException(String message) {
		super(message);
	}
}
