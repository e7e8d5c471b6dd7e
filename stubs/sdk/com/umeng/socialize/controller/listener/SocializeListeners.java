// Stand-in for the Umeng social share SDK's listeners: SnsPostListener hears the start and the result of a
// share (status 200 on success) with the content that was shared.
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseShareContent;

public class SocializeListeners {
	public interface SnsPostListener {
		void onStart();

		void onComplete(SHARE_MEDIA platform, int eCode, BaseShareContent content);
	}
}
