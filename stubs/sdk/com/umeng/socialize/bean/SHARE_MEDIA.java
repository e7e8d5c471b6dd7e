// Stand-in for the Umeng social share SDK's platform names (SHARE_MEDIA): the platforms PlatformShare sets up.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	SINA, QQ, QZONE, WEIXIN, WEIXIN_CIRCLE
}
