// Stand-in for the Umeng social share SDK's image (UMImage): the image url and the url it links to.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
	public final String imageUrl;
	public String targetUrl;

	public UMImage(Context context, String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}
}
