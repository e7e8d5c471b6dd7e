/*
 * Shows a web page in a WebView, using the URL, title and image URL passed in the launching
 * intent, with a progress bar, a loading indicator, a share button and a retry area. onCreate
 * reads the extras and builds the share helper from them; initView then wires the views and click
 * handlers, and initData configures the WebView and starts loading. The chrome client moves the
 * progress bar and hides the loading indicator during the first load. The header back icon and the
 * hardware back key both close the screen, and when the page was reached from the splash they
 * first open MainActivity; launch packs the extras under the keys onCreate reads.
 */
package com.jalsatix.tianjishuma;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;
import com.baifendian.mobile.BfdAgent;
import com.umeng.analytics.MobclickAgent;
import com.jalsatix.tianjishuma.base.BaseActivity;
import com.jalsatix.tianjishuma.tool.BaseTools;
import com.jalsatix.tianjishuma.tool.PlatformShare;
import com.jalsatix.tianjishuma.view.LoadImageView;

public class ShowWebActivity extends BaseActivity implements View.OnClickListener{
	
	private ImageView top_head_show_web,iv_webview_share;
	private WebView webview_web;
	ProgressBar mProgressbar = null;
	/**
	 * onCreate overwrites the "" default with the extra, and getStringExtra gives null when the
	 * caller put no "url"; launch always puts one.
	 */
	private String url = "",img_url;
	private String titleName;
	String TAG ="ShowwebActivity";
	/**
	 * When true, leaving this screen opens MainActivity instead of only finishing, so the user
	 * reaches the main screen rather than exiting.
	 */
	private boolean isFromSplash = false;
	private RelativeLayout rl_loading_fail_detial,rl_try_again;
	private LoadImageView pb_dialog;
	private PlatformShare platformShare;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_web);
		BaseTools.setStateBarColor(this, R.drawable.bg_top_status);
		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		titleName=intent.getStringExtra("titleName");
		img_url=intent.getStringExtra("img_url");
		isFromSplash = intent.getBooleanExtra("isFromSplash", false);
		// The share helper is built once from the launch extras, so sharing uses the initial url
		// and title even after the user follows links to other pages.
		platformShare = new PlatformShare(this,titleName,url,img_url);
		initView();
		initData();
	}
	void initView() {
		top_head_show_web = (ImageView) findViewById(R.id.top_head_show_web);
		mProgressbar = (ProgressBar) findViewById(R.id.progressbar);
		webview_web = (WebView) findViewById(R.id.webview_web);
		pb_dialog = (LoadImageView) findViewById(R.id.pb_dialog);
		rl_loading_fail_detial = (RelativeLayout) findViewById(R.id.rl_loading_fail_detial);
		rl_try_again = (RelativeLayout) findViewById(R.id.rl_try_again);
		iv_webview_share = (ImageView) findViewById(R.id.iv_webview_share);
		iv_webview_share.setOnClickListener(this);
		rl_try_again.setOnClickListener(this);
		top_head_show_web.setOnClickListener(this);
	}
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	void initData() {
		webview_web.getSettings().setJavaScriptEnabled(true);
		webview_web.setWebViewClient(new WebViewClient(){
        	@Override
        	public boolean shouldOverrideUrlLoading(WebView view, String url) {
        		// Loading every clicked link in this same WebView and returning true keeps
        		// navigation inside the app instead of handing it to an external browser.
        		webview_web.loadUrl(url);
                return true;
        	}
		});
		webview_web.setWebChromeClient(new WebChromeClient());
		webview_web.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype, long contentLength) {
				// The WebView does not download the file itself; the link goes to whatever
				// activity handles ACTION_VIEW for that URI.
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
		webview_web.loadUrl(url);
		// The loading indicator starts here and is hidden by WebChromeClient once progress passes
		// 20.
		pb_dialog.showLoad();
	}
	/**
	 * Only the first page load drives the loading indicator; after progress passes 90 the flag is
	 * cleared, so later loads from retry or links only move the progress bar.
	 */
	private boolean isFirstLoad = true;
	public class WebChromeClient extends android.webkit.WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			mProgressbar.setProgress(newProgress);
			if(isFirstLoad){
				// Example: progress 25 hides the indicator, and 95 hides it again and clears
				// isFirstLoad; every update between 21 and 90 calls hindLoad again.
				if(newProgress>20){
					pb_dialog.hindLoad();
				}
				if(newProgress>90){
					isFirstLoad = false;
				}
			}
		}
	}
	
	/**
	 * Each resume reports the page start under TAG to the push and analytics SDKs, and onPause
	 * makes the matching end and pause calls.
	 */
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
		StatService.onResume(this);
		BfdAgent.onResume(this);
	}
	
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
		StatService.onPause(this);
		BfdAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_head_show_web://返回
			if (isFromSplash) {
				Intent intent = new Intent(ShowWebActivity.this,MainActivity.class);
				startActivity(intent);
				finish();
			}else {
				finish();
			}
			break;
		case R.id.iv_webview_share://文章分享
			platformShare.postShare();
			break;
		case R.id.rl_try_again://失败重新加载
			// Retry reloads the launch url, not the page the user had navigated to.
			webview_web.loadUrl(url);
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes the screen instead of stepping back through the WebView history, so
		// pages opened inside are not revisited.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isFromSplash) {
				Intent intent = new Intent(ShowWebActivity.this,MainActivity.class);
				startActivity(intent);
				finish();
			}else {
				finish();
			}
			return true;
	    }
		return super.onKeyDown(keyCode, event);
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case RESULT_OK:
			
			break;

		default:
			break;
		}
	}
	
	/**
	 * Starts this screen with the four extras onCreate reads; isFromSplash decides where back
	 * navigation goes.
	 */
	public static void launch(Activity from,String url,boolean isFromSplash,String titleName,String img_url) {
		Intent intent = new Intent(from,ShowWebActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("isFromSplash", isFromSplash);
		intent.putExtra("titleName", titleName);
		intent.putExtra("img_url", img_url);
		from.startActivity(intent);
	}
}
