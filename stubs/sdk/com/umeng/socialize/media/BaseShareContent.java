// Stand-in for the Umeng social share SDK's share content base (BaseShareContent): the text, title, link and
// image one platform shares.
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class BaseShareContent {
	public final SHARE_MEDIA platform;
	public String shareContent;
	public String title;
	public String targetUrl;
	public UMImage shareImage;

	public BaseShareContent(SHARE_MEDIA platform) {
		this.platform = platform;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public void setShareMedia(UMImage shareImage) {
		this.shareImage = shareImage;
	}
}
