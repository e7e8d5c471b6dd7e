/*
 * Shows a live-broadcast page in a WebView inside a ScrollView, with a comment section underneath
 * that is filled from the Cyan comment SDK. onCreate reads the id, title, image and publish time
 * from the intent extras and builds the page and share URLs. It then runs initView to wire views
 * and listeners before initData starts the WebView load. The WebChromeClient's progress callback
 * reveals the comment bar once loading passes 20 percent, and calls loadCommentData once it passes
 * 90; that load stores topicId for the comment windows and fills the first page of comments.
 * Posting or replying through CommentWindow, or getting RELOAD_COMMENT_LIST back from the full
 * comment list, reloads that first page.
 */
package com.jalsatix.tianjishuma;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;
import com.baifendian.mobile.BfdAgent;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.jalsatix.tianjishuma.adapter.CommentAdapter;
import com.jalsatix.tianjishuma.base.BaseActivity;
import com.jalsatix.tianjishuma.tool.BaseTools;
import com.jalsatix.tianjishuma.tool.Constants;
import com.jalsatix.tianjishuma.tool.DataTools;
import com.jalsatix.tianjishuma.tool.PlatformShare;
import com.jalsatix.tianjishuma.view.CommentResultWindow;
import com.jalsatix.tianjishuma.view.CommentWindow;
import com.jalsatix.tianjishuma.view.LoadCommentView;
import com.jalsatix.tianjishuma.view.LoadImageView;
import com.jalsatix.tianjishuma.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShowLiveActivity extends BaseActivity implements View.OnClickListener
{

	/**
	 * Mirrors the WebView's load progress (0 to 100), set from WebChromeClient.onProgressChanged.
	 */
	ProgressBar mProgressbar = null;
	private String url = "";
	private String share_url = "";
	private ImageView top_head_show_live;
	private RelativeLayout rl_live_detial_comment;


	String TAG = "ShowLiveActivity";
	String _id;
	/**
	 * Initial WebView scale in percent for setInitialScale; onCreate replaces the default of 100
	 * with the webview_scale_size dimension, which getDimension converts to pixels for the screen
	 * density and the int cast truncates.
	 */
	int scaleSize = 100;
	SharedPreferences spf = null;
	String title;
	String img_url;

	// WebView Views
	private WebView webview_live;
	private RelativeLayout rl_loading_fail_detial;
	private RelativeLayout rl_try_again;

	// Comment interface
	private RelativeLayout rl_comment_content;
	private ImageButton iv_article_share;
	private ImageButton iv_reply_remind;
	private TextView tv_otherComments;
	private LoadCommentView rotate_comment;
	private LoadImageView pb_dialog;

	// 评论
	private CyanSdk cyanSdk;
	/**
	 * Number of comments requested in the first load; it is also the threshold above which the
	 * "check all" row is shown.
	 */
	public static final int COMMENTS_PAGE_SIZE = 5;
	private RelativeLayout rl_comment_list;
	private MyListView lv_comment;
	private RelativeLayout rl_comment_check_all;
	private RelativeLayout rl_no_comment_list;
	private TextView tv_title;
	private ScrollView sv_live_detial;

	/**
	 * Total comment count reported by the last successful load, across all pages, not the number
	 * of rows in listData.
	 */
	private int comments_sum = 0;
	/**
	 * Rows for CommentAdapter; cleared at the start of every load and refilled only on success, so
	 * it is empty while a request is pending and after a failure.
	 */
	private List<HashMap<String, Object>> listData = new ArrayList<HashMap<String, Object>>();

	private PlatformShare platformShare;
	private final UMSocialService mController = UMServiceFactory.getUMSocialService(Constants.DESCRIPTOR);

	/**
	 * Topic id from the last successful loadTopic; it stays 0 until then, and both comment windows
	 * pass whatever value it holds.
	 */
	private long topicId;
	private String publishTime;
	/**
	 * Whether the ScrollView was last seen at its bottom; the touch listener and two onClick cases
	 * set it, and it decides what the reply button does.
	 */
	private boolean isScrollBottom = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		spf = getSharedPreferences("config", Context.MODE_PRIVATE);
		setContentView(R.layout.activity_show_live);
		BaseTools.setStateBarColor(this, R.drawable.bg_top_status);

		Intent intent = getIntent();
		// A key missing from the extras gives null here, and string concatenation then puts "null"
		// into both URLs.
		_id = intent.getExtras().getString("_id");
		title = intent.getExtras().getString("title");
		img_url = intent.getExtras().getString("img_url");
		publishTime = intent.getExtras().getString("publishTime");

		// The "os=android" variant is the one loaded in the WebView; sharing gets share_url.
		url = "http://zhibo.jalsatix.com/q/" + _id + ".interface?type=style4&os=android";
		share_url = "http://zhibo.jalsatix.com/q/" + _id + ".interface?type=style4";

		scaleSize = (int) getResources().getDimension(R.dimen.webview_scale_size);

		platformShare = new PlatformShare(ShowLiveActivity.this, title, share_url, img_url);
		cyanSdk = CyanSdk.getInstance(this);
		// initView must run first because initData uses webview_live and pb_dialog, which initView
		// looks up.
		initView();// 视图初始化
		initData();// WebView初始化
	}

	@SuppressWarnings("deprecation")
	private void loadCommentData()
	{
		listData.clear();

		// Asynchronous request for the first COMMENTS_PAGE_SIZE comments of the topic keyed by the
		// id as a string; only the callbacks below update the views.
		cyanSdk.loadTopic("" + _id, " ", title, null, COMMENTS_PAGE_SIZE, 0, null, 0, 0,
				new CyanRequestListener<TopicLoadResp>()
				{
					public void onRequestFailed(CyanException error)
					{
						// On failure the empty-comment row is shown (tapping it opens the comment
						// window), and the reply button disabled by WebChromeClient is enabled
						// again.
						rl_comment_list.setVisibility(View.GONE);
						rl_no_comment_list.setVisibility(View.VISIBLE);
						rotate_comment.hindLoad();
						iv_reply_remind.setEnabled(true);
					}

					public void onRequestSucceeded(TopicLoadResp response)
					{
						// Kept for CommentWindow.setTopicId, so comments can only target the right
						// topic after a successful load.
						topicId = response.topic_id;

						List<Comment> latest = response.comments;// 获取
						comments_sum = response.cmt_sum;

						// The badge shows the total count and is hidden when the count is zero or
						// less.
						if (comments_sum > 0)
						{
							tv_otherComments.setVisibility(View.VISIBLE);
							tv_otherComments.setText(comments_sum + "");
						}
						else
						{
							tv_otherComments.setVisibility(View.GONE);
						}

						rotate_comment.hindLoad();
						iv_reply_remind.setEnabled(true);

						if (latest != null)
						{
							for (Comment comment : latest)
							{
								listData.add(DataTools.getListItemData(comment));
							}
						}

						// Example: cmt_sum 12 with 5 rows shows the list and the "check all" row;
						// cmt_sum 3 with 3 rows shows the list without it; no rows shows the empty
						// row whatever cmt_sum says.
						if (listData.size() > 0)
						{
							rl_comment_list.setVisibility(View.VISIBLE);
							rl_no_comment_list.setVisibility(View.GONE);
							if (comments_sum <= COMMENTS_PAGE_SIZE)
							{
								rl_comment_check_all.setVisibility(View.GONE);
							}
							else
							{
								rl_comment_check_all.setVisibility(View.VISIBLE);
							}
						}
						else
						{
							rl_comment_list.setVisibility(View.GONE);
							rl_no_comment_list.setVisibility(View.VISIBLE);
						}

						// A new adapter is built on every success from listData and the total
						// count.
						CommentAdapter commentAdapter = new CommentAdapter(ShowLiveActivity.this, listData,
								comments_sum);
						lv_comment.setAdapter(commentAdapter);
					}

				});
	}

	// 视图初始化
	void initView()
	{
		top_head_show_live = (ImageView) findViewById(R.id.top_head_show_live);
		tv_title = (TextView) findViewById(R.id.tv_title);

		mProgressbar = (ProgressBar) findViewById(R.id.progressbar);
		rl_live_detial_comment = (RelativeLayout) findViewById(R.id.rl_live_detial_comment);
		rl_comment_content = (RelativeLayout) findViewById(R.id.rl_comment_content);
		iv_article_share = (ImageButton) findViewById(R.id.iv_article_share);
		iv_reply_remind = (ImageButton) findViewById(R.id.iv_reply_remind);
		tv_otherComments = (TextView) findViewById(R.id.tv_otherComments);
		rotate_comment = (LoadCommentView) findViewById(R.id.rotate_comment);
		sv_live_detial = (ScrollView) findViewById(R.id.sv_live_detial);

		webview_live = (WebView) findViewById(R.id.webview_live);

		rl_comment_list = (RelativeLayout) findViewById(R.id.rl_comment_list);
		lv_comment = (MyListView) findViewById(R.id.lv_comment);
		rl_comment_check_all = (RelativeLayout) findViewById(R.id.rl_comment_check_all);
		rl_no_comment_list = (RelativeLayout) findViewById(R.id.rl_no_comment_list);

		pb_dialog = (LoadImageView) findViewById(R.id.pb_dialog);
		rl_loading_fail_detial = (RelativeLayout) findViewById(R.id.rl_loading_fail_detial);
		rl_try_again = (RelativeLayout) findViewById(R.id.rl_try_again);

		top_head_show_live.setOnClickListener(this);
		tv_title.setOnClickListener(this);
		rl_comment_content.setOnClickListener(this);
		iv_article_share.setOnClickListener(this);
		iv_reply_remind.setOnClickListener(this);
		rl_comment_check_all.setOnClickListener(this);
		rl_no_comment_list.setOnClickListener(this);
		rl_try_again.setOnClickListener(this);

		// 判断是否滚动到底部
		sv_live_detial.setOnTouchListener(new View.OnTouchListener()
		{
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				switch (event.getAction())
				{
				case MotionEvent.ACTION_MOVE:
					int scrollY = sv_live_detial.getScrollY();
					View childView = sv_live_detial.getChildAt(0);
					if (scrollY == childView.getHeight() - sv_live_detial.getHeight())
					{
						// ScrollView 已滚动到底部
						isScrollBottom = true;
					}
					else
					{
						isScrollBottom = false;
					}
					break;
				default:
					break;
				}
				return false;
			}
		});

		// Tapping any comment row opens the full list; the position is ignored.
		lv_comment.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				checkAllComments();
			}
		});

		// The comment bar stays hidden until WebView progress passes 20.
		rl_live_detial_comment.setVisibility(View.GONE);
	}

	/** 加载WebView的方法 */
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	void initData()
	{
		webview_live.getSettings().setJavaScriptEnabled(true);
		webview_live.setInitialScale(scaleSize); // 设置WebView缩放
		webview_live.setBackgroundResource(R.color.transparent);
		// Every navigation is loaded into this same WebView and true is returned, so links never
		// leave the activity.
		webview_live.setWebViewClient(new WebViewClient()
		{
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				webview_live.loadUrl(url);// 让站内的超链接也跳转
				return true;
			}
		});

		webview_live.setWebChromeClient(new WebChromeClient());

		// 下载
		webview_live.setDownloadListener(new DownloadListener()
		{
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
					long contentLength)
			{
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);

			}
		});

		webview_live.loadUrl(url);
		// WebChromeClient hides this indicator once progress passes 20.
		pb_dialog.showLoad();
	}

	/**
	 * Makes the progress thresholds fire once; after it turns false, later loads such as the retry
	 * button leave the comment section alone.
	 */
	private boolean isFirstLoad = true;

	public class WebChromeClient extends android.webkit.WebChromeClient
	{
		@Override
		public void onProgressChanged(WebView view, int newProgress)
		{
			mProgressbar.setProgress(newProgress);
			// Example: progress 10 does nothing; 35 hides the loader, shows the bar, disables
			// reply and starts the spinner; 95 repeats those steps, then loads comments and clears
			// the flag. A jump straight to 100 runs both blocks in one call.
			if (isFirstLoad)
			{
				if (newProgress > 20)
				{
					pb_dialog.hindLoad();
					rl_live_detial_comment.setVisibility(View.VISIBLE);
					iv_reply_remind.setEnabled(false);
					rotate_comment.showLoad();
				}
				if (newProgress > 90)
				{
					loadCommentData();
					isFirstLoad = false;
				}
			}

		}
	}

	/**
	 * Each SDK's resume hook here is paired with its pause hook in onPause; the page name passed
	 * to MobclickAgent is TAG.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		// JPush
		JPushInterface.onResume(this);
		// Umeng
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
		// 百度统计
		StatService.onResume(this);
		// 百分点
		BfdAgent.onResume(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// JPush
		JPushInterface.onPause(this);
		// Umeng
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
		// 百度统计
		StatService.onPause(this);
		// 百分点
		BfdAgent.onPause(this);
	}

	// 弹出评论窗口
	CommentWindow commentWindow;

	@SuppressLint("NewApi")
	private void showCommentWindow(boolean isReply)
	{
		// A new window is built on every call and the field keeps only the latest; an empty title
		// and no reply id make it a top-level comment.
		commentWindow = new CommentWindow(this);
		commentWindow.setTopicId(topicId);
		commentWindow.setTitle("");
		commentWindow.showWindow(new CommentWindow.CommentCallback()
		{
			@Override
			public void onSuccess()
			{
				// After a successful post the result popup is shown and the first page is reloaded
				// so the new comment appears.
				showCommentResultPopWindow(true);
				loadCommentData();
			}

			@Override
			public void onFail()
			{
				showCommentResultPopWindow(false);
			}
		});

	}

	// 回复弹出评论窗口
	public void showReplyCommentWindow(long reply_id, String title)
	{
		// Same flow as showCommentWindow, but the reply id and the caller's title are set; it is
		// public so other classes can start a reply.
		commentWindow = new CommentWindow(this);
		commentWindow.setTopicId(topicId);
		commentWindow.setReplyId(reply_id);
		commentWindow.setTitle(title);
		commentWindow.showWindow(new CommentWindow.CommentCallback()
		{
			@Override
			public void onSuccess()
			{
				showCommentResultPopWindow(true);
				loadCommentData();
			}

			@Override
			public void onFail()
			{
				showCommentResultPopWindow(false);
			}
		});
	}

	// 弹出评论结果的popwindow结果
	private void showCommentResultPopWindow(boolean sucess)
	{
		CommentResultWindow commentResultWindow = new CommentResultWindow(this);
		commentResultWindow.showCommentResultWindow(sucess);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.top_head_show_live:
			finish();
			break;
		case R.id.tv_title:
			// Posting queues the scroll behind any pending layout; the flag is reset because the
			// view is going to the top.
			sv_live_detial.post(new Runnable()
			{
				@Override
				public void run()
				{
					sv_live_detial.fullScroll(ScrollView.FOCUS_UP);
				}
			});
			isScrollBottom = false;
			break;
		case R.id.rl_comment_content:
			showCommentWindow(false);
			break;
		case R.id.iv_article_share:
			platformShare.postShare();
			break;
		case R.id.iv_reply_remind:
			// Two-step button: the first tap scrolls to the WebView's measured height, which
			// brings the comments into view, and marks the bottom as reached; the next tap opens
			// the full list. The flag is set at once, not when the scroll ends.
			if (isScrollBottom)
			{
				checkAllComments();
			}
			else
			{
				sv_live_detial.post(new Runnable()
				{
					@Override
					public void run()
					{
						sv_live_detial.smoothScrollTo(0, webview_live.getMeasuredHeight());
					}
				});
				isScrollBottom = true;
			}
			break;
		case R.id.rl_no_comment_list:
			showCommentWindow(false);
			break;
		case R.id.rl_comment_check_all:
			// 跳入查看全部评论
			checkAllComments();
			break;
		case R.id.rl_try_again:
			// Reloads only the page; comments are not reloaded because isFirstLoad is already
			// false.
			webview_live.loadUrl(url);
			break;
		}
	}

	private void checkAllComments()
	{
		// Passes the id as "articleid" and share_url as "url"; the reply comes back through
		// onActivityResult.
		Intent intent = new Intent(ShowLiveActivity.this, CommentListActivity.class);
		intent.putExtra("articleid", _id);
		intent.putExtra("title", title);
		intent.putExtra("fromWhere", "直播台");
		intent.putExtra("publishTime", publishTime);
		intent.putExtra("img_url", img_url);
		intent.putExtra("url", share_url);
		startActivityForResult(intent, 56);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// The switch is on resultCode, not requestCode. Any activity returning RELOAD_COMMENT_LIST
		// triggers a comment reload.
		switch (resultCode)
		{
		case Constants.RELOAD_COMMENT_LIST:
			loadCommentData();
			break;
		}
	}

}
