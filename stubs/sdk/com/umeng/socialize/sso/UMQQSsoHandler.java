// Stand-in for the Umeng social share SDK's QQ SSO handler (UMQQSsoHandler): no sign-in happens here, so setTargetUrl does nothing.
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler extends UMSsoHandler {
	public UMQQSsoHandler(Activity activity, String appId, String appKey) {
		super(5658);
	}

	public void setTargetUrl(String targetUrl) {
	}
}
