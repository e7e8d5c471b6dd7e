/*
 * Shows one news article and its comments. MyLoadNewsDetailTask fetches the article in the
 * background, strips fixed promotional text from its HTML and renders it in a WebView inside a
 * ScrollView. When the page finishes loading, loadCommentData requests the first page of comments
 * from the Cyan SDK, which sets topicId, and also starts LoadRelatedArticlesTask. A successful
 * post through CommentWindow triggers another comment load and, for top-level comments, a local
 * database record. The "hiddenComment" preference in the private "comment" file carries the user's
 * last posted text between the comment window and the reload.
 */
package com.jalsatix.tianjishuma;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;
import com.baifendian.mobile.BfdAgent;
import com.orhanobut.logger.Logger;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.jalsatix.tianjishuma.adapter.CommentAdapter;
import com.jalsatix.tianjishuma.adapter.RelatedRativleAdapter;
import com.jalsatix.tianjishuma.base.BaseActivity;
import com.jalsatix.tianjishuma.bean.MyCommentNews;
import com.jalsatix.tianjishuma.bean.NewsInnerItem;
import com.jalsatix.tianjishuma.bean.RelatedArticle;
import com.jalsatix.tianjishuma.db.DBHelper;
import com.jalsatix.tianjishuma.tool.BaseTools;
import com.jalsatix.tianjishuma.tool.Constants;
import com.jalsatix.tianjishuma.tool.DataTools;
import com.jalsatix.tianjishuma.tool.DateTools;
import com.jalsatix.tianjishuma.tool.JSONUtil;
import com.jalsatix.tianjishuma.tool.PlatformShare;
import com.jalsatix.tianjishuma.tool.SharedConfig;
import com.jalsatix.tianjishuma.view.CommentResultWindow;
import com.jalsatix.tianjishuma.view.CommentWindow;
import com.jalsatix.tianjishuma.view.LoadCommentView;
import com.jalsatix.tianjishuma.view.LoadImageView;
import com.jalsatix.tianjishuma.view.MyListView;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The lint suppression covers the setJavaScriptEnabled(true) call in initView.
 */
@SuppressLint("SetJavaScriptEnabled")
public class ShowNewsDetailActivity extends BaseActivity implements View.OnClickListener,Handler.Callback  {
	

	
	private RelativeLayout  rl_news_detial_rootView;
	private ImageView iv_category_news_detail;
	private TextView title_news_detail;
	private RelativeLayout rl_news_detial_comment,rl_comment_content;
	private ImageButton iv_article_share,iv_reply_remind;
	private TextView tv_otherComments;
	private LoadCommentView rotate_comment;
	private ScrollView sv_news_detail;
	private RelativeLayout rl_news_detail_body;
	private TextView tv_title_news_detail,tv_from_where_news_detail,
		tv_display_time_news_detail;
	private WebView webview_news_detail;
	private RelativeLayout rl_related_articles_list;
    private MyListView lv_related_list;
    private RelativeLayout rl_comment_list;
    private MyListView lv_comment;
    private RelativeLayout rl_comment_check_all;
    private RelativeLayout rl_no_comment_list;
    private LoadImageView pb_dialog;
    
    private RelativeLayout rl_loading_fail_detial, rl_try_again;
	/**
	 * The article id comes from the intent. It is used to build the share URL, as the Cyan topic
	 * key, in the related-articles query, and it is parsed as an int when a commented article is
	 * saved.
	 */
	private String articleid = "";
	private Dialog dialog = null;
	private int categaryId = 0;
	private String title = "";
	private String fromWhere = "";
	private String publishTime = "";
	private String content = "";
	private String targetUrl = "";
	private String html = "";
	private String img_url = "";
	private String url = "";
	private String newsProfile = "";
	
	String TAG = "ShowNewsDetailActivity";
	private Handler mHandler=new Handler();
	private int comments_sum = 0;
	
	SharedPreferences spf = null;
	/**
	 * Holds the text of the user's latest comment, read back from "hiddenComment" after a
	 * successful post. Each reload compares it with the newest server comment to decide whether to
	 * keep or clear the preference.
	 */
	String commentContent = "";
	
	
	
   int Rest_Length = 300;
   EditText et_comment_content = null;
   private boolean anonymouse = true;
	
   private CyanSdk cyanSdk;
   private long replyId = 0;
   /**
    * Assigned only when loadTopic succeeds and passed to both comment windows, so a window opened
    * before that success gets the default zero.
    */
   private long topicId ;
   private int score = 0;

   /**
    * Holds the comment rows shown by CommentAdapter. It is cleared at the start of every comment
    * load and refilled from the response.
    */
   private List<HashMap<String, Object>> listData = new ArrayList<HashMap<String, Object>>();
   
   
    String name = "";
    /**
     * Used only in onActivityResult, to route single-sign-on results back to the sharing SDK.
     */
    private final UMSocialService mController = UMServiceFactory
            .getUMSocialService(Constants.DESCRIPTOR);
    private Boolean isFirst=true;
    private DBHelper dbHelper;
   
   /**
    * Holds the private "comment" preferences file, whose single key "hiddenComment" stores a
    * posted comment that is not yet the newest one on the server.
    */
   private SharedPreferences spf_hiddenComment = null;
   
   String hiddenComment = null;
   
   private PlatformShare platformShare;

	/**
	 * When true, both the back key and the back icon open MainActivity instead of returning a
	 * result to the caller.
	 */
	private boolean isFromSplash = false;
	
	/**
	 * Set by the scroll view's touch listener and by the first tap on the reply button. It decides
	 * whether that button scrolls down or opens the full comment list.
	 */
	private boolean isScrollBottom = false;
   
	/**
	 * This list is shared with RelatedRativleAdapter, and the item click handler indexes it by
	 * position. That is why the load task refills this same instance instead of replacing it.
	 */
	List<RelatedArticle> relatedArticles = new ArrayList<RelatedArticle>();

   
	
   
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_detail);
		BaseTools.setStateBarColor(this, R.drawable.bg_top_status);
		// The config preferences supply only the "isFirst" flag read below.
		spf = new SharedConfig(this).GetConfig();
		Intent intent = getIntent();
		if (intent != null) {
			categaryId = intent.getIntExtra("categoryId", 0);
			articleid = intent.getStringExtra("articleid");
			title = intent.getStringExtra("titleName");
			img_url = intent.getStringExtra("img_url");
			isFromSplash = intent.getBooleanExtra("isFromSplash", false);
			
		} 
		dbHelper = DBHelper.getInstance(this);
		isFirst = spf.getBoolean("isFirst",true);
		StringBuffer buffer = new StringBuffer();
		// Builds the mobile page URL by repeating the id, e.g. id "123" gives ".../123/123.shtml".
		// It is used for sharing, the comment list screen and the saved comment record.
		buffer.append("http://wap.news-portal.example/" + articleid+"/"+articleid+".shtml");
		url = buffer.toString();
		
		cyanSdk = CyanSdk.getInstance(ShowNewsDetailActivity.this);
		
		// The share helper captures title, url and img_url as they are at creation, so later
		// changes to those fields do not affect sharing.
		platformShare = new PlatformShare(ShowNewsDetailActivity.this, title, url, img_url);
		
		spf_hiddenComment = getSharedPreferences("comment", Activity.MODE_PRIVATE);
		// Views must be bound before the visibility changes and the load task below use them.
		initView();
		
		// The article area and the comment bar stay hidden until MyLoadNewsDetailTask succeeds and
		// shows them again.
		if (!"".equals(articleid)) {
			sv_news_detail.setVisibility(View.GONE);
			rl_news_detial_comment.setVisibility(View.GONE);
			new MyLoadNewsDetailTask().execute(articleid);
		}
		
	}
	
	
	/**
	 * Runs from onPageFinished, after each successful comment or reply, and when a
	 * RELOAD_COMMENT_LIST result arrives. The reply button is disabled while loading, and both
	 * callbacks enable it again. Each call also restarts the related-articles task.
	 */
	private void loadCommentData() {
		
		rotate_comment.showLoad();
		rotate_comment.setVisibility(View.VISIBLE);
		iv_reply_remind.setEnabled(false);
		
		loadRelativeData();
		
			// Clearing before the request keeps rows from duplicating across reloads.
			listData.clear();

			// The topic is keyed by the article id and title, with COMMENTS_PAGE_SIZE passed as
			// the page size.
			cyanSdk.loadTopic(
					articleid,
					" ",
					title,
					null,
					COMMENTS_PAGE_SIZE,
					0,
					null, 
					0, 
					0,
					new CyanRequestListener<TopicLoadResp>() {
						@Override
						public void onRequestFailed(CyanException data) {
							// On failure the clickable "no comments" panel is shown, so the user
							// can still open the comment window.
							rl_comment_list.setVisibility(View.GONE);
							rl_no_comment_list.setVisibility(View.VISIBLE);
							
							rotate_comment.hindLoad();
							rotate_comment.setVisibility(View.GONE);
							iv_reply_remind.setEnabled(true);
						}

						@Override
						public void onRequestSucceeded(TopicLoadResp data) {
							// Any stored hidden comment is dropped first. The branches below may
							// write it again based on the fresh response.
							if(spf_hiddenComment.getString("hiddenComment", "").length()>0){
								spf_hiddenComment.edit().clear().commit();
							}
							rotate_comment.setVisibility(View.GONE);
							iv_reply_remind.setEnabled(true);
							topicId = data.topic_id;
							List<Comment> latest = data.comments;
							comments_sum = data.cmt_sum;
							// The badge shows the server's total count, not the number of rows
							// loaded. It is hidden at zero.
							if(comments_sum>0){
								tv_otherComments.setVisibility(View.VISIBLE);
								tv_otherComments.setText(comments_sum+"");
							}else{
								tv_otherComments.setVisibility(View.GONE);
							}

							if (latest != null) {
								for (Comment item : latest) {
									listData.add(DataTools.getListItemData(item));
								}
							}
							if(listData.size()>0){
								rl_comment_list.setVisibility(View.VISIBLE);
								rl_no_comment_list.setVisibility(View.GONE);
								// The "check all" row appears only when there are more comments
								// than one page holds, e.g. a total of 5 hides it and a total of 6
								// shows it.
								if(comments_sum<=COMMENTS_PAGE_SIZE){
									rl_comment_check_all.setVisibility(View.GONE); 
								}else{
									rl_comment_check_all.setVisibility(View.VISIBLE); 
								}
								// Keep the just-posted comment locally until it shows up as the newest one
								if(data.comments.size()>0){
									// If the newest server comment differs from the user's posted
									// text, that text is stored again as hidden. A match means the
									// post has arrived, so the field and the preference are
									// cleared.
									if(commentContent!=null&& !commentContent.equals(data.comments.get(0).content)){
										spf_hiddenComment.edit().putString("hiddenComment", commentContent).commit();
									}else{
										commentContent = null;
										spf_hiddenComment.edit().clear().commit();
									}
								}
							}else{
								rl_comment_list.setVisibility(View.GONE);
								rl_no_comment_list.setVisibility(View.VISIBLE);
								// With no rows at all, the current commentContent is stored
								// unchanged, whether it is empty or holds text.
								spf_hiddenComment.edit().putString("hiddenComment", commentContent).commit();
								
							}
						    
							// A new adapter is built on every load, taking the rows and the total
							// count.
							CommentAdapter commentAdapter = new CommentAdapter(ShowNewsDetailActivity.this,listData,comments_sum);
							lv_comment.setAdapter(commentAdapter);
							
							
						}
					});
	}
	
	public static final int MAX_LENGTH = 300;
	/**
	 * Shared by the loadTopic request and the check-all threshold, so changing it affects both.
	 */
	private static int COMMENTS_PAGE_SIZE = 5;
	private static int REQUEST_CODE = 100;
	private static int NOT_JUMP = 1;
	private static int JUMP = 2;
	RelativeLayout lLayout_bg;
	Animation anim;
	private String attachUrl;
	View commentView;
	
	public void onLoad() {
		
	}

	
	@SuppressLint("NewApi") 
	private void initView() {
		rl_news_detial_rootView=(RelativeLayout) findViewById(R.id.rl_news_detial_rootView);
		iv_category_news_detail=(ImageView)findViewById(R.id.iv_category_news_detail);
		title_news_detail=(TextView) findViewById(R.id.title_news_detail);
		rl_news_detial_comment=(RelativeLayout)findViewById(R.id.rl_news_detial_comment);
		rl_comment_content=(RelativeLayout)findViewById(R.id.rl_comment_content);
		iv_article_share=(ImageButton) findViewById(R.id.iv_article_share);
		iv_reply_remind=(ImageButton)findViewById(R.id.iv_reply_remind);
		tv_otherComments=(TextView)findViewById(R.id.tv_otherComments);
		rotate_comment=(LoadCommentView)findViewById(R.id.rotate_comment);
		sv_news_detail=(ScrollView)findViewById(R.id.sv_news_detail);
		rl_news_detail_body=(RelativeLayout) findViewById(R.id.rl_news_detail_body);
		tv_title_news_detail=(TextView) findViewById(R.id.tv_title_news_detail);
		tv_from_where_news_detail=(TextView) findViewById(R.id.tv_from_where_news_detail);
		tv_display_time_news_detail=(TextView) findViewById(R.id.tv_display_time_news_detail);
		webview_news_detail=(WebView) findViewById(R.id.webview_news_detail);
		rl_related_articles_list=(RelativeLayout) findViewById(R.id.rl_related_articles_list);
		lv_related_list=(MyListView) findViewById(R.id.lv_related_list);
		rl_comment_list=(RelativeLayout)findViewById(R.id.rl_comment_list);
		lv_comment=(MyListView)findViewById(R.id.lv_comment);
		rl_comment_check_all=(RelativeLayout) findViewById(R.id.rl_comment_check_all);
		rl_no_comment_list=(RelativeLayout)findViewById(R.id.rl_no_comment_list);
		pb_dialog=(LoadImageView) findViewById(R.id.pb_dialog);
		rl_loading_fail_detial = (RelativeLayout)findViewById(R.id.rl_loading_fail_detial);
		rl_try_again = (RelativeLayout)findViewById(R.id.rl_try_again);
	

		WebSettings sets = webview_news_detail.getSettings();  
		sets.setJavaScriptEnabled(true);
		webview_news_detail.setHorizontalScrollBarEnabled(false);
		webview_news_detail.setVerticalScrollBarEnabled(false);
		// With LOAD_NO_CACHE, every load fetches fresh content and skips the WebView cache.
		sets.setCacheMode(WebSettings.LOAD_NO_CACHE);

		webview_news_detail.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				return true;
			}
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);	
				// Comments and related articles are requested only after the article HTML has
				// rendered.
				loadCommentData();
			}
		});
		
		// Downloads started from the page reach this listener and nothing is done with them.
		webview_news_detail.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
			}
		});
		
		iv_category_news_detail.setOnClickListener(this);
		title_news_detail.setOnClickListener(this);
		rl_comment_content.setOnClickListener(this);
		iv_article_share.setOnClickListener(this);
		iv_reply_remind.setOnClickListener(this);
		rl_comment_check_all.setOnClickListener(this);
		rl_no_comment_list.setOnClickListener(this);
		rl_try_again.setOnClickListener(this);
		lv_related_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// The fields are overwritten, then a new instance of this activity opens for the
				// related article. It reuses the current category and image URL. Finishing this
				// one keeps the back stack at one detail screen.
				title = relatedArticles.get(position).getTitle();
				articleid = relatedArticles.get(position).getId();
				Intent intent = new Intent(ShowNewsDetailActivity.this, ShowNewsDetailActivity.class);
				intent.putExtra("categoryId", categaryId);
				intent.putExtra("articleid", articleid);
				intent.putExtra("titleName", title);
				intent.putExtra("img_url", img_url);
				startActivity(intent);
				finish();
				
			}
		});
		
		lv_comment.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// Tapping any comment row opens the full list, whatever the position.
				checkAllComments();
			}
		});
		
		sv_news_detail.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility") 
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_MOVE:
						int scrollY = sv_news_detail.getScrollY();
						View childView = sv_news_detail.getChildAt(0);
						// Bottom is reached when scrollY equals the content height minus the
						// viewport, e.g. 3000 - 1200 = 1800. Only finger moves update the flag, so
						// movement after the finger lifts is not tracked.
						if(scrollY ==  childView.getHeight() - sv_news_detail.getHeight()){
							isScrollBottom = true;
						}else{
							isScrollBottom = false;
						}
						break;
				}
				// Returning false lets the ScrollView keep handling the touch normally.
				return false;
			}
		});
		
	}
		
	private void checkAllComments() {
		Intent intent = new Intent(this, CommentListActivity.class);
		intent.putExtra("articleid", ""+articleid);
		intent.putExtra("title", title);
		intent.putExtra("fromWhere", fromWhere);
		intent.putExtra("publishTime", publishTime);
		intent.putExtra("img_url", img_url);
		intent.putExtra("url", url);
		// The request code is not checked on return. onActivityResult acts only on the result
		// code.
		startActivityForResult(intent, 56);
	}
	
	private void loadRelativeData() {
		new LoadRelatedArticlesTask().execute();
	}
	
	
	CommentWindow commentWindow;
	@SuppressLint("NewApi") 
	public void showCommentWindow(boolean bool) {
		// A new window is created on each call and replaces the previous reference.
		commentWindow = new CommentWindow(this);
		commentWindow.setTopicId(topicId);
		commentWindow.setTitle("");
		commentWindow.showWindow(new CommentWindow.CommentCallback() {
			@Override
			public void onSuccess() {
				// After the post, the text is read back from "hiddenComment". loadCommentData then
				// compares it with the newest server comment.
				commentContent = spf_hiddenComment.getString("hiddenComment", "");
				showCommentResultPopWindow(true);
				tv_otherComments.setVisibility(View.GONE);
				loadCommentData();
				String collectionTime = DateTools.getStrTime_ymd_hm1(System.currentTimeMillis());
				// Integer.parseInt requires a numeric article id, or a NumberFormatException is
				// thrown. The record stamps the current time and the 120-character newsProfile
				// excerpt.
				MyCommentNews commentNews = new MyCommentNews(Integer.parseInt(articleid), img_url, publishTime, collectionTime,
						title, url, fromWhere, commentContent, newsProfile);
				dbHelper.insertCommentNews(commentNews);
			}
			@Override
			public void onFail() {
				showCommentResultPopWindow(false);
			}
		});

	}

	/**
	 * Same flow as showCommentWindow, but it targets a reply id and writes no local database
	 * record.
	 */
	public void showReplyCommentWindow(long replyId, String windowTitle) {
		commentWindow = new CommentWindow(this);
		commentWindow.setTopicId(topicId);
		commentWindow.setReplyId(replyId);
		commentWindow.setTitle(windowTitle);
		commentWindow.showWindow(new CommentWindow.CommentCallback() {
			@Override
			public void onSuccess() {
				showCommentResultPopWindow(true);
				tv_otherComments.setVisibility(View.GONE);
				loadCommentData();
			}
			@Override
			public void onFail() {
				showCommentResultPopWindow(false);
			}
		});
		
	}
	
	
	
	
	
	private void showCommentResultPopWindow(boolean isSuccess) {
		CommentResultWindow commentResultWindow = new CommentResultWindow(this);
		commentResultWindow.showCommentResultWindow(isSuccess);
	}
	
	
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_category_news_detail:
			if(isFromSplash){
				Intent intent = new Intent(ShowNewsDetailActivity.this,MainActivity.class);
				startActivity(intent);
				finish();
			}else{
				exit();
			}
			break;
		case R.id.title_news_detail:
			// Posting defers the scroll until after the pending layout pass, so fullScroll sees
			// current sizes.
			sv_news_detail.post(new Runnable() {
				@Override
				public void run() {
					sv_news_detail.fullScroll(ScrollView.FOCUS_UP);
				}
			});
			
			
			break;
		case R.id.rl_comment_content:
			showCommentWindow(false);
			break;
		case R.id.iv_article_share:
			platformShare.postShare();
			break;
		case R.id.iv_reply_remind:
			// First tap scrolls down to the comments, a tap at the bottom opens the full list
			if(isScrollBottom){
				checkAllComments();
			}else{
				sv_news_detail.post(new Runnable() {
					@Override
					public void run() {
						// Scrolls to 240 px past the WebView's measured height, e.g. 2000 gives
						// 2240.
						sv_news_detail.smoothScrollTo(0, webview_news_detail.getMeasuredHeight() + 240);
					}
				});
				// The flag is set at once, so a second tap opens the list even without a touch
				// move.
				isScrollBottom = true;
			}
			break;
		case R.id.rl_comment_check_all:
			checkAllComments();
			break;
		case R.id.rl_no_comment_list:
			showCommentWindow(false);
			break;
		case R.id.rl_try_again:
			if (!"".equals(articleid)) {
				rl_loading_fail_detial.setVisibility(View.GONE);
				// Retrying reruns the same fetch. The spinner and the failure panel are handled by
				// the task.
				new MyLoadNewsDetailTask().execute(articleid);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Fetches and renders the article. Any parse or network exception becomes a null result, which
	 * shows the failure panel with its retry button.
	 */
	class MyLoadNewsDetailTask extends AsyncTask<String, Integer, NewsInnerItem> {
		@Override
		protected void onPreExecute() {
			pb_dialog.showLoad();
		}
		@Override
		protected NewsInnerItem doInBackground(String... params) {
			NewsInnerItem newsInnerItem = null;
			try {
				newsInnerItem = JSONUtil.getNewsInnerJSONObject(params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return newsInnerItem;
		}

		@Override
		protected void onPostExecute(NewsInnerItem result) {
			pb_dialog.hindLoad();
			if (result != null) {
				String contentTitle = result.getTitle() ;
				fromWhere = result.getFromWhere();
				publishTime = result.getDisplayTime();
				// This local variable shadows the html field, so the field is never set here.
				String html = result.getContent();
				tv_title_news_detail.setText(contentTitle);
				tv_from_where_news_detail.setText(fromWhere);
				tv_display_time_news_detail.setText(publishTime);
				Log.d(TAG, "html:"+html);
	
				// Strip promotional boilerplate from the article body
				html =  html.replace("【Newsdesk新闻频道消息】", "");
				html =  html.replace("http://www.news-portal.example/uploadImages/2015/166/MAW867KS0NKA.png", "");	
				html =  html.replace("【请搜索微信", "");	
				html =  html.replace("“今天的科技新闻”", "");	
				html =  html.replace("加关注】", "");	
				// Keeps the first 120 characters of the cleaned HTML, markup included, e.g. a
				// 50-character body is kept whole. It is saved with the user's comment record.
				newsProfile = html.substring(0, Math.min(120, html.length()));
				// Wraps the fragment in a full document with inline CSS for text color, size, line
				// height and background.
				html = "  <!doctype html><html><head><style type=\"text/css\">body{color:#333333;font-size:18px;line-height:24px; background-color: #fff;}</style></head><body>"+html+"</body></html>";
				Logger.t("Html").d(html);
				// A null base URL means relative links in the body have no page to resolve
				// against.
				webview_news_detail.loadDataWithBaseURL(null, html,"text/html", "utf-8", null);
				
				
				sv_news_detail.setVisibility(View.VISIBLE);
				rl_news_detial_comment.setVisibility(View.VISIBLE);
				sv_news_detail.post(new Runnable() {
					@Override
					public void run() {
						sv_news_detail.fullScroll(ScrollView.FOCUS_UP);
					}
				});
				
			}
			else {
				rl_loading_fail_detial.setVisibility(View.VISIBLE);
			}

		}
	}
	
	
	/**
	 * Runs the related-articles query with the current categaryId and articleid. Exceptions are
	 * swallowed, leaving a null result that hides the section.
	 */
	class LoadRelatedArticlesTask extends AsyncTask<String, Void, List<RelatedArticle>>{

		@Override
		protected List<RelatedArticle> doInBackground(String... params) {
			List<RelatedArticle> relatedArticles = null;
			try {
				relatedArticles = JSONUtil.getRelatedArticleJSONObject(categaryId, articleid);
			} catch (Exception e) {
			}
			return relatedArticles;
		}
		@Override
		protected void onPostExecute(List<RelatedArticle> result) {
			if(result!=null){
				// The field list is refilled in place rather than replaced, keeping the click
				// handler's positions in line with the adapter.
				relatedArticles.clear();
				relatedArticles.addAll(result);
				rl_related_articles_list.setVisibility(View.VISIBLE);
				RelatedRativleAdapter adapter = new RelatedRativleAdapter(ShowNewsDetailActivity.this, relatedArticles);
				lv_related_list.setAdapter(adapter);
			}else{
				rl_related_articles_list.setVisibility(View.GONE);
			}
		}
	}


	@Override
	protected void onResume() {
		// Resumes the push and analytics SDKs, then calls WebView.onResume through reflection.
		// Reflection failures are only printed.
		super.onResume();
		JPushInterface.onResume(this);
		MobclickAgent.onPageStart( TAG );
	    MobclickAgent.onResume(this);
	    StatService.onResume(this);
	    BfdAgent.onResume(this);
	    // WebView.onResume is invoked reflectively
	    try {
			webview_news_detail.getClass().getMethod("onResume").invoke(webview_news_detail, (Object[]) null);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		// Mirrors onResume: pauses the SDKs and calls WebView.onPause through reflection.
		super.onPause();
		JPushInterface.onPause(this);
		MobclickAgent.onPageEnd( TAG );
	    MobclickAgent.onPause(this);
	    StatService.onPause(this);
	    BfdAgent.onPause(this);
	    try {
			webview_news_detail.getClass().getMethod("onPause").invoke(webview_news_detail, (Object[]) null);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back behaves like the back icon. Returning true consumes the key, so the default finish
		// does not run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(isFromSplash){
				Intent intent = new Intent(ShowNewsDetailActivity.this,MainActivity.class);
				startActivity(intent);
				finish();
			}else{
				exit();
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	protected void onDestroy() {
		// The WebView cache, including disk files, is cleared before the activity is torn down.
		webview_news_detail.clearCache(true);
		super.onDestroy();
	}
	
	private void exit() {
		// This result code asks the caller to reload its comment list, and this activity reacts to
		// the same code in onActivityResult.
		setResult(Constants.RELOAD_COMMENT_LIST);
		finish();
	}

	@Override
	public boolean handleMessage(Message msg) {
		// No messages are handled here. Returning false leaves them to default handling.
		return false;
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Sharing SDK logins return through here first, so the handler must run before the result
        // code switch below.
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
                requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
        
        switch (resultCode) {
        // Any screen returning this code triggers a fresh comment load, and the count badge stays
        // hidden until the load completes.
        case Constants.RELOAD_COMMENT_LIST:
        	tv_otherComments.setVisibility(View.GONE);
        	loadCommentData();
        	break;
        }
    }
    
    
    
    /**
     * Builds the same extras that onCreate reads. Callers use it to open this screen with the
     * splash flag set.
     */
    public static void launch(Activity from, boolean isFromSplash, String articleid,
    		int categoryId, String titleName, String img_url){
    	Intent intent = new Intent(from, ShowNewsDetailActivity.class);
    	intent.putExtra("articleid", articleid);
    	intent.putExtra("isFromSplash", isFromSplash);
    	intent.putExtra("categoryId", categoryId);
		intent.putExtra("titleName", titleName);
		intent.putExtra("img_url", img_url);
    	from.startActivity(intent);
    }
	
	

}
