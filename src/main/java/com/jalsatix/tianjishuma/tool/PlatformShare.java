/*
 * Shares one link through the Umeng social SDK and opens a share board for it. The constructor
 * stores the activity, title, link and image URL and then runs initShareData. That method first
 * registers the platform handlers (Sina, QQ, QZone, WeChat and WeChat Moments), then builds a
 * content object for each platform from those three strings. postShare only shows the board, so it
 * relies on the constructor having already configured the service.
 */
package com.jalsatix.tianjishuma.tool;

import android.app.Activity;
import android.view.Gravity;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.jalsatix.tianjishuma.CustomShareBoard;
import com.jalsatix.tianjishuma.R;

public class PlatformShare {
	/**
	 * Social service obtained for Constants.DESCRIPTOR; all share content built below is set on
	 * this one instance.
	 */
	private final UMSocialService mController = UMServiceFactory
			.getUMSocialService(Constants.DESCRIPTOR);
	private Activity mContext;
	private String mTitle, mUrl, mImg_url;

	public PlatformShare(Activity mContext, String mTitle, String mUrl,
			String mImg_url) {
		this.mContext = mContext;
		this.mTitle = mTitle;
		this.mUrl = mUrl;
		this.mImg_url = mImg_url;
		// Because setup runs here, each new PlatformShare reconfigures the service with its own
		// title, link and image.
		initShareData();
	}

	public void initShareData() {
		configPlatforms();
		setShareContent();
	}

	public void postShare() {
		// The board is anchored to the activity's decor view at the bottom edge with zero offsets,
		// so it appears along the bottom of the whole window.
		CustomShareBoard shareBoard = new CustomShareBoard(mContext);
		shareBoard.showAtLocation(mContext.getWindow().getDecorView(),
				Gravity.BOTTOM, 0, 0);
	}

	public void configPlatforms() {
		// Sina needs only an SSO handler, while the QQ, QZone and WeChat handlers need app
		// credentials and the activity, so they are built in their own methods.
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		addQQQZonePlatform();
		addWXPlatform();
	}

	/**
	 * 
	 * 添加微信平台分享
	 */
	public void addWXPlatform() {
		String appId = "YOUR_WEIXIN_APP_ID";
		String appSecret = "YOUR_WEIXIN_APP_SECRET";
		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(mContext, appId, appSecret);
		wxHandler.addToSocialSDK();

		// 支持微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(mContext, appId,
				appSecret);
		// Both WeChat handlers use the same app ID and secret; setToCircle is the only difference,
		// and it makes the second one post to Moments.
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
	}

	/**
	 * 
	 * @功能描述 : 添加qq平台分享
	 */
	public void addQQQZonePlatform() {
		String appId = "YOUR_QQ_APP_ID";
		String appKey = "YOUR_QQ_APP_KEY";
		// 添加QQ支持, 并且设置QQ分享内容的target url
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(mContext, appId,
				appKey);
		// This target URL is fixed and does not depend on mUrl; the per-share link for QQ is set
		// later on QQShareContent.
		qqSsoHandler.setTargetUrl("http://www.umeng.com/social");
		qqSsoHandler.addToSocialSDK();

		// 添加QZone平台
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(mContext, appId,
				appKey);
		qZoneSsoHandler.addToSocialSDK();
	}

	/**
	 * 
	 * @功能描述 : 设置各个分享平台的分享配置
	 */
	public void setShareContent() {
		// This QZone handler uses its own ID and key, and it is registered after the one from
		// addQQQZonePlatform because configPlatforms runs first.
		String appId = "YOUR_QZONE_APP_ID";
		String appKey = "YOUR_QZONE_APP_KEY";
		// 添加QZone平台
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(mContext, appId,
				appKey);
		qZoneSsoHandler.addToSocialSDK();
		// 设置默认分享文字
		mController.setShareContent(mTitle);
		// 设置微信分享内容
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(mTitle);
		// WeChat, QZone and QQ show the app name as their title with mTitle as the body text,
		// while Moments uses mTitle for both.
		weixinContent.setTitle(mContext.getString(R.string.app_name));
		weixinContent.setTargetUrl(mUrl);
		weixinContent.setShareMedia(new UMImage(mContext, mImg_url));
		// Every platform's content carries the same text, link and image URL, each wrapped in a
		// fresh UMImage.
		mController.setShareMedia(weixinContent);
		// 配置微信朋友圈
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(mTitle);
		circleMedia.setTitle(mTitle);
		circleMedia.setShareMedia(new UMImage(mContext, mImg_url));
		circleMedia.setTargetUrl(mUrl);
		mController.setShareMedia(circleMedia);
		// 配置QQ空间
		UMImage qzoneImage = new UMImage(mContext, mImg_url);
		qzoneImage.setTargetUrl(mUrl);
		QZoneShareContent qzone = new QZoneShareContent();
		qzone.setShareContent(mTitle);
		qzone.setTargetUrl(mUrl);
		qzone.setTitle(mContext.getString(R.string.app_name));
		qzone.setShareMedia(new UMImage(mContext, mImg_url));
		mController.setShareMedia(qzone);

		// 配置QQ
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareContent(mTitle);
		qqShareContent.setTitle(mContext.getString(R.string.app_name));
		qqShareContent.setShareMedia(new UMImage(mContext, mImg_url));
		qqShareContent.setTargetUrl(mUrl);
		mController.setShareMedia(qqShareContent);
	}
}
