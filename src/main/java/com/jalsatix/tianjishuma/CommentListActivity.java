/*
 * Shows the comments for one article from the Cyan comment SDK, with the article's title, source,
 * time and cleaned summary above them. onCreate reads the article details from the launching
 * Intent. loadCommentData then looks up the topic by article id and, on success, hands off to
 * loadNextCommentData, which pages comments five at a time into listData. Pull-to-refresh and
 * load-more reuse the stored topicId and curPageNo, while a successful new comment or reply resets
 * to page 1 and reloads the topic too. Leaving by the back button or back key returns the latest
 * comment count to the caller.
 */
package com.jalsatix.tianjishuma;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;
import com.baifendian.mobile.BfdAgent;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicCommentsResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;
import com.umeng.analytics.MobclickAgent;
import com.jalsatix.tianjishuma.adapter.CommentAdapter;
import com.jalsatix.tianjishuma.base.BaseActivity;
import com.jalsatix.tianjishuma.refreshableview.PullToRefreshLayout;
import com.jalsatix.tianjishuma.refreshableview.PullableScrollView;
import com.jalsatix.tianjishuma.tool.BaseTools;
import com.jalsatix.tianjishuma.tool.Constants;
import com.jalsatix.tianjishuma.tool.DataTools;
import com.jalsatix.tianjishuma.tool.PlatformShare;
import com.jalsatix.tianjishuma.view.CommentResultWindow;
import com.jalsatix.tianjishuma.view.CommentWindow;
import com.jalsatix.tianjishuma.view.LoadImageView;
import com.jalsatix.tianjishuma.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommentListActivity extends BaseActivity implements
		View.OnClickListener, PullToRefreshLayout.OnRefreshListener {
	String TAG = "CommentListActivity";
	private RelativeLayout layout_comment_list;
	private LoadImageView pb_dialog;
	private ImageView iv_category_comment_list;
	private TextView tv_otherComments;
	private TextView title_comment_list;
	private RelativeLayout rl_comment_content;
	private RelativeLayout rl_comment_list;
	private RelativeLayout rl_no_comment_list;
	
	private ImageButton iv_article_share;
	private ImageButton iv_reply_remind;
	private  TextView tv_title_comment_list;
	private  TextView tv_from_where_comment_list;
	private  TextView tv_display_time_comment_list;
	
	private PullToRefreshLayout refreshLayout_comment;
	private PullableScrollView sv_comment_list;
	private MyListView listview_comment;
	CommentWindow commentWindow;

	private Dialog dialog = null;

	CommentAdapter adapter;
	String name = "";
	SharedPreferences spf = null;
	private List<HashMap<String, Object>> listData = new ArrayList<HashMap<String, Object>>();
	private List<Comment> comemntList = new ArrayList<Comment>();
	private CyanSdk cyanSdk;
	private long topicId;
	/**
	 * The next comment page to request, 1-based. listData is cleared whenever page 1 arrives, so
	 * pages and list contents stay in step.
	 */
	private int curPageNo = 1;

	private PlatformShare platformShare;
	private String attachUrl;
	private String articleid ="";
	private String title = "";
	
	private LinearLayout ll_comment_news_profile;
	private TextView tv_news_profile;
	private  String profile ="";
	private LinearLayout ll_check_all_news;
	
	/**
	 * True until the topic lookup fails or the first comment page finishes or fails. Only that
	 * first load shows and hides the pb_dialog animation; later pull-to-load requests use the
	 * refresh layout's own indicator.
	 */
	private boolean isFirstEnter = true;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_list);
		BaseTools.setStateBarColor(this, R.drawable.bg_top_status);
		spf = getSharedPreferences("config", Activity.MODE_PRIVATE);
		//获得文章ID
		Intent intent = getIntent();
		articleid = intent.getStringExtra("articleid");
		//获得文章标题
		 title = intent.getStringExtra("title");
		//获得文章来源
		fromWhere =  intent.getStringExtra("fromWhere");
		//获得文章发表时间
		 publishTime =  intent.getStringExtra("publishTime");
		//获得文章缩略图
		 img_url =  intent.getStringExtra("img_url");
		//获得文章地址
		 url =  intent.getStringExtra("url");
		//获得文章概要
		 profile =  intent.getStringExtra("profile");
		 if(profile != null && ! "".endsWith(profile)){
			    // Keeps only the text after the first '>' and then strips paragraph and empty bold
			    // tags. For example "<P class=a>Hi</P>" becomes "Hi</P>" and then "Hi". With no
			    // '>', indexOf gives -1 and substring(0) keeps the whole string.
			    int index = profile.indexOf(">");
			    profile = profile.substring(index+1);
			    profile = profile.replace("<STRONG></STRONG>", "");
			    profile = profile.replace("<P>", "");
			    profile = profile.replace("</P>", "");
		 }
		 platformShare = new PlatformShare(this, title,url,img_url);
		cyanSdk = CyanSdk.getInstance(this);
		// Separate "comment" preferences file whose hiddenComment key is rewritten by
		// loadNextCommentData after each page.
		spf_hiddenComment = getSharedPreferences("comment",
				Activity.MODE_PRIVATE);
		// initView must run before loadCommentData, since loading shows pb_dialog and the
		// callbacks write into the views it looks up.
		initView();
		if (!"".equals(articleid)) {
			loadCommentData();

		}
	}

	private void loadCommentData() {
		if(isFirstEnter){
			pb_dialog.showLoad();
		}
		// Comments can only be paged once the topic id is known, so the comment request is chained
		// from this lookup's success callback rather than started alongside it.
		cyanSdk.loadTopic(""+articleid, " ", title, null, 5, 1, null, 0,
				0, new CyanRequestListener<TopicLoadResp>() {

					@Override
					public void onRequestFailed(CyanException data) {
						if(isFirstEnter){
							pb_dialog.hindLoad();
							isFirstEnter = false;
						}
						// A failed topic lookup shows the empty-state layout, whose tap still
						// opens the comment window.
						rl_comment_list.setVisibility(View.GONE);
						rl_no_comment_list.setVisibility(View.VISIBLE);

					}

					@Override
					public void onRequestSucceeded(TopicLoadResp data) {
						// topicId is kept for later paging and for the comment windows. The count
						// badge is shown only for a positive cmt_sum.
						topicId = data.topic_id;
						commentNum = data.cmt_sum;
						if (commentNum > 0) {
							tv_otherComments.setVisibility(View.VISIBLE);
							tv_otherComments.setText(commentNum + "");
						} else {
							tv_otherComments.setVisibility(View.GONE);
						}
						loadNextCommentData();

					}
				});
	}

	/**
	 * Requests page curPageNo with 5 comments per page. Results are appended to listData, so the
	 * list grows across load-more calls until page 1 comes again after a refresh or a new post and
	 * replaces it.
	 */
	public void loadNextCommentData() {
		cyanSdk.getTopicComments(topicId, 5, curPageNo, null, 0, 0,
				new CyanRequestListener<TopicCommentsResp>() {

					@Override
					public void onRequestSucceeded(TopicCommentsResp data) {
						if (curPageNo == 1) {
							listData.clear();
						}
						// Empties the whole comment preferences file whenever a hiddenComment
						// value is already stored, before this response writes a new one below.
						if (spf_hiddenComment.getString("hiddenComment", "")
								.length() > 0) {
							spf_hiddenComment.edit().clear().commit();
						}
						int dataSize = data.comments.size();
						commentNum = data.cmt_sum;
						if (dataSize > 0) {

							for (Comment item : data.comments) {// 遍历每条评论数据

								// Each Comment is turned into one map row by
								// DataTools.getListItemData and appended after rows from earlier
								// pages.
								listData.add(DataTools.getListItemData(item));
							}

							// The adapter is rebuilt over the whole accumulated listData on every
							// page, so the list shows all rows loaded so far with the latest
							// count.
							adapter = new CommentAdapter(CommentListActivity.this,
									listData, commentNum);
							adapter.setCommentNum(commentNum);
							listview_comment.setAdapter(adapter);
							rl_comment_list.setVisibility(View.VISIBLE);
							rl_no_comment_list.setVisibility(View.GONE);
							if(profile != null &&!"".equals(profile)){
								ll_comment_news_profile.setVisibility(View.VISIBLE);
								tv_news_profile.setText(profile);
							}else{
								ll_comment_news_profile.setVisibility(View.GONE);
							}
							if (commentNum > 0) {
								tv_otherComments.setVisibility(View.VISIBLE);
								tv_otherComments.setText(commentNum + "");
							} else {
								tv_otherComments.setVisibility(View.GONE);
							}

							// Compares the first returned comment with commentContent. If they
							// differ, commentContent is stored under hiddenComment; if they match,
							// the key is set to an empty string.
							if (data.comments.size() > 0) {
								if (!commentContent
										.equals(data.comments.get(0).content))

								{
									spf_hiddenComment
											.edit()
											.putString("hiddenComment",
													commentContent).commit();
								} else {
									spf_hiddenComment.edit()
											.putString("hiddenComment", "")
											.commit();
								}
							}
						} else {
							// An empty page shows the "all loaded" toast. Whether the list or the
							// empty state appears depends on rows from earlier pages: a load-more
							// past the last page keeps showing them.
							Toast.makeText(CommentListActivity.this, "已加载全部数据!",
									Toast.LENGTH_SHORT).show();
							if (listData.size() > 0) {
								rl_comment_list.setVisibility(View.VISIBLE);
								rl_no_comment_list.setVisibility(View.GONE);
								if(profile != null &&!"".equals(profile)){
									ll_comment_news_profile.setVisibility(View.VISIBLE);
								    tv_news_profile.setText(profile);
								}else{
									ll_comment_news_profile.setVisibility(View.GONE);
								}
							} else {
								rl_comment_list.setVisibility(View.GONE);
								rl_no_comment_list.setVisibility(View.VISIBLE);
							}
							spf_hiddenComment.edit()
									.putString("hiddenComment", commentContent)
									.commit();

						}
						// Advances after every successful response, empty or not. A failed request
						// leaves it unchanged, so the next load-more asks for the same page again.
						curPageNo += 1;
						if(isFirstEnter){
							pb_dialog.hindLoad();
							isFirstEnter = false;
						}
						// Ends the layout's load-more indicator, passing 0 here and 1 in the
						// failure callback below.
						refreshLayout_comment.loadmoreFinish(0);

					}

					@Override
					public void onRequestFailed(CyanException e) {
						if(isFirstEnter){
							pb_dialog.hindLoad();
							isFirstEnter = false;
						}
						Toast.makeText(CommentListActivity.this, "加载失败",
								Toast.LENGTH_SHORT).show();
						refreshLayout_comment.loadmoreFinish(1);

					}
				});

	}

	/**
	 * Looks up the views, registers this activity as click and refresh listener, and fills the
	 * header from title, fromWhere and publishTime, so it must run after onCreate has read the
	 * Intent extras.
	 */
	private void initView() {
		layout_comment_list = (RelativeLayout) findViewById(R.id.layout_comment_list);
		title_comment_list = (TextView) findViewById(R.id.title_comment_list);

		iv_category_comment_list = (ImageView) findViewById(R.id.iv_category_comment_list);// 返回按钮
		rl_comment_content = (RelativeLayout) findViewById(R.id.rl_comment_content);// 编辑框
		iv_article_share = (ImageButton) findViewById(R.id.iv_article_share);// 分享
		iv_reply_remind = (ImageButton) findViewById(R.id.iv_reply_remind);// 评论回复返回图标

		tv_otherComments = (TextView) findViewById(R.id.tv_otherComments);// 评论数
		// 刷新布局
		refreshLayout_comment = (PullToRefreshLayout) findViewById(R.id.refreshLayout_comment);
		// 可滑动布局
		sv_comment_list = (PullableScrollView) findViewById(R.id.sv_comment_list);
		// 新闻标题
		tv_title_comment_list = (TextView) findViewById(R.id.tv_title_comment_list);
		// 标题来源
		tv_from_where_comment_list = (TextView) findViewById(R.id.tv_from_where_comment_list);
		// 新闻时间来源
		tv_display_time_comment_list = (TextView) findViewById(R.id.tv_display_time_comment_list);
		// 评论布局
		rl_comment_list = (RelativeLayout) findViewById(R.id.rl_comment_list);
		//概要布局
		ll_comment_news_profile = (LinearLayout) findViewById(R.id.ll_comment_news_profile);
		//查看新闻原态布局
		ll_check_all_news = (LinearLayout) findViewById(R.id.ll_check_all_news);
		//概要内容
		tv_news_profile = (TextView) findViewById(R.id.tv_news_profile);
		//评论列表
		listview_comment = (MyListView) findViewById(R.id.listview_comment);
		// 无评论时布局
		rl_no_comment_list = (RelativeLayout) findViewById(R.id.rl_no_comment_list);
		//评论加载动画
		pb_dialog = (LoadImageView) findViewById(R.id.pb_dialog);

		iv_category_comment_list.setOnClickListener(this);
		refreshLayout_comment.setOnRefreshListener(this);
		rl_comment_content.setOnClickListener(this);
		iv_article_share.setOnClickListener(this);
		iv_reply_remind.setOnClickListener(this);
		rl_no_comment_list.setOnClickListener(this);
		title_comment_list.setOnClickListener(this);

		tv_title_comment_list.setText(title);
		tv_from_where_comment_list.setText(fromWhere);
		tv_display_time_comment_list.setText(publishTime);
		iv_reply_remind.setBackgroundResource(R.drawable.iv_reply_comments_pressed_new);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_article_share:
			// PlatformShare was built in onCreate with the title, url and img_url from the Intent.
			platformShare.postShare();
			break;
		case R.id.iv_category_comment_list:
			// Returns the current commentNum as "comments_sum" with result code
			// RELOAD_COMMENT_LIST. onKeyDown does the same for the back key.
			Intent intent = new Intent();
			intent.putExtra("comments_sum", commentNum);
			setResult(Constants.RELOAD_COMMENT_LIST, intent);
			finish();
			break;

		case R.id.title_comment_list:
			// Tapping the title bar scrolls the comment page back to the top.
			sv_comment_list.smoothScrollTo(0, 0);
			break;

		case R.id.rl_no_comment_list:
			// Both the empty-state layout and the input bar open the window for a new top-level
			// comment.
			showCommentWindow(false);
			break;
		case R.id.rl_comment_content:
			showCommentWindow(false);
			break;
		default:
			break;
		}

	}



	@SuppressLint("NewApi")
	private void showCommentWindow(boolean bool) {
		// A fresh CommentWindow is made on each call. Until the topic lookup succeeds, topicId is
		// still its default 0.
		commentWindow = new CommentWindow(this);
		commentWindow.setTopicId(topicId);
		commentWindow.setTitle("");
		commentWindow.showWindow(new CommentWindow.CommentCallback() {

			@Override
			public void onSuccess() {
				showCommentResultPopWindow(true);
				// After a successful post, paging restarts at page 1 and the topic is looked up
				// again, so both the count badge and the list are reloaded.
				curPageNo = 1;
				loadCommentData();
			}

			@Override
			public void onFail() {
				showCommentResultPopWindow(false);

			}
		});

	}

	/**
	 * Same flow as showCommentWindow, but the window also carries the id of the comment being
	 * answered and a caller-supplied title.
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
				curPageNo = 1;
				loadCommentData();

			}

			@Override
			public void onFail() {
				showCommentResultPopWindow(false);

			}
		});

	}

	private void showCommentResultPopWindow(boolean isSuccess) {
		// A new result window is made for each post outcome and shows success or failure from
		// isSuccess.
		CommentResultWindow commentResultWindow = new CommentResultWindow(this);
		commentResultWindow.showCommentResultWindow(isSuccess);
	}

	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		default:
			break;
		}
	}

	private SharedPreferences spf_hiddenComment = null;
	String commentContent = "";
	private boolean anonymouse = true;
	private long replyId = 0;
	private int score = 0;
	private String fromWhere = "";
	private String publishTime = "";
	private String url = "";
	private String img_url = "";
	private int commentNum = 0;

	String hiddenComment = "";

	
	/**
	 * Each analytics and push SDK call here has a matching call in onPause, and the Umeng page
	 * start and end both use TAG.
	 */
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
		StatService.onResume(this);
		BfdAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
		StatService.onPause(this);
		BfdAgent.onPause(this);
		// Closes the dialog, if one is showing, when the activity is paused.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	
	
	/**
	 * The back key is always consumed: it is ignored while the dialog is showing, and otherwise it
	 * finishes with the same result as the back button. The menu key is consumed; all other keys
	 * go to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			if (dialog != null && dialog.isShowing()) {
				return true;
			} else {
				Intent intent = new Intent();
				intent.putExtra("comments_sum", commentNum);
				setResult(Constants.RELOAD_COMMENT_LIST, intent);
				finish();
			}
			return true;

		}
		case KeyEvent.KEYCODE_MENU: {
			return true;
		}
		default: {
			result = super.onKeyDown(keyCode, event);
			break;
		}
		}
		return result;
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// Refresh restarts from page 1 but reuses the existing topicId and does not reload the
		// topic itself. The old rows stay until page 1 arrives.
		curPageNo = 1;
		loadNextCommentData();
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// Asks for page curPageNo, which the last successful response already advanced to the next
		// page.
		loadNextCommentData();
	}

}
