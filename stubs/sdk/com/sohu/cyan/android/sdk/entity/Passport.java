// Stand-in for the Changyan comment SDK's author of a comment (Passport): nickname and avatar url.
package com.sohu.cyan.android.sdk.entity;

public class Passport {
	public String nickname;
	public String img_url;
}
