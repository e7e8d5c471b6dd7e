// Stand-in for the Umeng social share SDK (UMSocialService): keeps the share content set for each platform
// (and the default text for a platform with none); postShare hands the platform's content to the listener
// as shared (status 200). Nothing leaves the device.
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.BaseShareContent;

import java.util.HashMap;
import java.util.Map;

public class UMSocialService {
	private final SocializeConfig config = new SocializeConfig();
	private final Map<SHARE_MEDIA, BaseShareContent> contents = new HashMap<SHARE_MEDIA, BaseShareContent>();
	private String shareContent;

	public SocializeConfig getConfig() {
		return config;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public void setShareMedia(BaseShareContent content) {
		contents.put(content.platform, content);
	}

	public void postShare(Context context, SHARE_MEDIA platform, SnsPostListener listener) {
		BaseShareContent content = contents.get(platform);
		if (content == null) {
			content = new BaseShareContent(platform);
			content.setShareContent(shareContent);
		}
		listener.onStart();
		listener.onComplete(platform, 200, content);
	}
}
