/*
 * Shows one article on a detail page. onCreateView reads the article id, image and share data from
 * the fragment arguments, binds views with ButterKnife, loads the header image and starts
 * MyLoadNewsDetailTask. The task fetches the article off the main thread through JSONUtil. It then
 * fills the title, source and time text, rewrites a size segment in the content to the screen
 * width, and loads the result into the WebView. The share and comment icons route to onClick,
 * which uses the stored argument values. onDestroyView unbinds the views, so the task's result
 * handler checks getView before touching them.
 */
package com.jalsatix.tianjishuma.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.logger.Logger;
import com.jalsatix.tianjishuma.ITBangCommentActivity;
import com.jalsatix.tianjishuma.R;
import com.jalsatix.tianjishuma.bean.NewsInnerItem;
import com.jalsatix.tianjishuma.tool.BaseTools;
import com.jalsatix.tianjishuma.tool.JSONUtil;
import com.jalsatix.tianjishuma.tool.Options;
import com.jalsatix.tianjishuma.tool.PlatformShare;
import com.jalsatix.tianjishuma.view.LoadImageView;

/**
 * IT帮详情列表
 */
public class ITBangDetailFragment extends Fragment implements View.OnClickListener {

	/**
	 * Holds the int argument "articleid" as text, so a missing key reads as 0 and gives "0". It is
	 * passed both to the detail task and to the comment screen.
	 */
	String articleId = "";

	/**
	 * Set in onPostExecute to at most the first 120 characters of the rewritten content.
	 */
	private String newsProfile = "";
	private String articleImg = "";
	@Bind(R.id.lv_itbang_detail_title_image)
	LinearLayout lvItbangDetailTitleImage;
	@Bind(R.id.iv_itbang_img_share)
	ImageView ivItbangImgShare;
	@Bind(R.id.iv_itbang_img_comment)
	ImageView ivItbangImgComment;
	@Bind(R.id.tv_itbang_detail_title)
	TextView tvItbangDetailTitle;
	@Bind(R.id.lv_itbang_detail_title)
	RelativeLayout lvItbangDetailTitle;
	@Bind(R.id.tv_itbang_tag)
	TextView tvItbangTag;
	@Bind(R.id.tv_itbang_timestamp)
	TextView tvItbangTimestamp;
	@Bind(R.id.rl_itbang_detail_time)
	RelativeLayout rlItbangDetailTime;
	@Bind(R.id.wv_itbang_detail_content)
	WebView wvItbangDetailContent;
	@Bind(R.id.sv_itbang_detail)
	ScrollView svItbangDetail;
	// 加载web的等待框
	@Bind(R.id.itbang_detail_pb_dialog)
	LoadImageView itbangDetailPbDialog;
	@Bind(R.id.iv_loadinf_fail)
	ImageView ivLoadinfFail;
	@Bind(R.id.tv_loading_fail_tips1)
	TextView tvLoadingFailTips1;
	@Bind(R.id.iv_try_again)
	ImageView ivTryAgain;
	@Bind(R.id.tv_try_again)
	TextView tvTryAgain;
	@Bind(R.id.rl_try_again)
	RelativeLayout rlTryAgain;
	@Bind(R.id.iv_itbang_detail_title_image)
	ImageView ivItbangDetailTitleImage;

	/**
	 * url, title and img_url come only from the arguments and are handed unchanged to
	 * PlatformShare when the share icon is tapped.
	 */
	private String url;

	private String title;

	private String img_url;

	private PlatformShare platformShare;

	DisplayImageOptions options;

	protected ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_itbang_detail, null);
		// Must run before any @Bind field below is used, because it fills them through the
		// generated binder.
		ButterKnife.bind(this, view);

		articleId = String.valueOf(getArguments().getInt("articleid"));
		articleImg = getArguments().getString("articleImg");
		url = getArguments().getString("url");
		title = getArguments().getString("title");
		img_url = getArguments().getString("img_url");
		
		ivItbangImgShare.setOnClickListener(this);
		ivItbangImgComment.setOnClickListener(this);
		options = Options.getNewsListOptions();
		// The header image uses articleImg, not img_url; img_url only feeds sharing.
		imageLoader.displayImage(articleImg, ivItbangDetailTitleImage, options);

		WebSettings settings = wvItbangDetailContent.getSettings();
		// JavaScript is enabled for the article HTML that the task loads later.
		settings.setJavaScriptEnabled(true);
		wvItbangDetailContent.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true marks the link as handled, so taps on links in the article
				// neither navigate the WebView nor open anywhere else.
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
		});

		wvItbangDetailContent.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
			}
		});

		// Started on every view creation. Its result is applied only if the view still exists.
		new MyLoadNewsDetailTask().execute(articleId);
		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_itbang_img_share:
			// A new PlatformShare is built on each tap from the stored argument values.
			platformShare = new PlatformShare(getActivity(), title, url,
					img_url);
			platformShare.postShare();
			break;
		case R.id.iv_itbang_img_comment:
			// Hands the same articleId string and header image URL to the comment screen.
			ITBangCommentActivity.launch(getActivity(), articleId, articleImg);
			break;

		default:
			break;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// After this every @Bind field is null, which is why onPostExecute checks getView first.
		ButterKnife.unbind(this);
	}

	// AsyncTask
	class MyLoadNewsDetailTask extends AsyncTask<String, Integer, NewsInnerItem> {

		@Override
		protected void onPreExecute() {
			// Runs on the main thread before the fetch and shows the loading indicator.
			itbangDetailPbDialog.showLoad();
		}

		@Override
		protected NewsInnerItem doInBackground(String... params) {

			try {
				// Any exception from the fetch or parse is printed and turned into a null result.
				NewsInnerItem newsInnerItem = JSONUtil
						.getNewsInnerJSONObject(params[0]);
				return newsInnerItem;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(NewsInnerItem result) {
			// A page whose view was destroyed meanwhile has its views unbound, so it drops the result.
			if (getView() == null) {
				return;
			}
			// The loader is hidden whether or not the fetch succeeded. On a null result, the text
			// views and the web view keep their layout state.
			itbangDetailPbDialog.hindLoad();

			if (result != null) {
				String contentTitle = result.getTitle();
				String contenInnertStr = result.getContent();

				tvItbangDetailTitle.setText(contentTitle);
				tvItbangTag.setText(result.getFromWhere());
				tvItbangTimestamp.setText(result.getDisplayTime());
				// 屏幕的 分辨率 和密度
				float density = BaseTools
						.getWindowsDpi(getActivity());
				// Divides the screen width by the value from getWindowsDpi and subtracts 20. For
				// example, a width of 1080 with a value of 3.0 gives 360 - 20 = 340, so newwidth
				// becomes "/340x-/".
				int width = (int) (BaseTools
						.getWindowsWidth(getActivity()) / density) - 20;

				String newwidth = "/" + width + "x-/";

				// Every "/250x-/" segment in the content is replaced by the width-based segment,
				// and a fixed lead-in banner string is removed.
				String contentInnerReplaceStr = contenInnertStr.replace(
						"/250x-/", newwidth).replace("【Yesky新闻频道消息】", "");

				// 摘要：正文前 120 个字符
				newsProfile = contentInnerReplaceStr.substring(0,
						Math.min(120, contentInnerReplaceStr.length()));
				// Wraps the content in a minimal page with a fixed body text colour, font size,
				// line height and white background.
				String html = "  <!doctype html><html><head><style type=\"text/css\">"
						+ "body{color: #606060;font-size:28px;line-height:24px; background-color: #fff;}"
						+ "</style></head><body>"
						+ contentInnerReplaceStr
						+ "</body></html>";

				Logger.t("Html").d(html);
				// With a null base URL the page loads as about:blank, so only absolute links in
				// the content resolve.
				wvItbangDetailContent.loadDataWithBaseURL(null, html,
						"text/html", "utf-8", null);
				// The scroll view is shown only after content has arrived.
				svItbangDetail.setVisibility(View.VISIBLE);

				// Touch事件 滚动
				svItbangDetail.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
						case MotionEvent.ACTION_MOVE:
							// During a drag, the parent is told not to intercept touches when the
							// scroll offset is exactly 5 or the visible bottom sits exactly 5 px
							// above the child's end. At any other offset, including 0 and the very
							// bottom, the else branch lets the parent intercept again.
							if (v.getScrollY() == 5
									|| (v.getScrollY() + v.getHeight()) == (svItbangDetail
											.getChildAt(0).getMeasuredHeight() - 5)) {
								svItbangDetail.getParent()
										.requestDisallowInterceptTouchEvent(
												true);
							} else {
								svItbangDetail.getParent()
										.requestDisallowInterceptTouchEvent(
												false);
							}
							break;
						}
						// Returning false lets the ScrollView still handle the event and scroll
						// itself.
						return false;
					}
				});

			}
		}
	}

}
