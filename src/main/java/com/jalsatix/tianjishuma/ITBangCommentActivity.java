/*
 * Shows the comments for one article, loaded page by page from the Cyan comment service, and lets
 * the user post a new one. onCreate binds the views, reads articleId, imageUrl and title from the
 * Intent, and starts initData, which shows the article image and calls loadCommentData. That
 * method resolves the article to a topic, stores topicId and the comment count, and only then
 * fetches the first page through loadNextCommentData. Pull-to-refresh and a posted comment reset
 * curPageNo to 1 and refetch, while load-more requests the page curPageNo already points at.
 * listData, curPageNo and isFirstEnter are shared by all these callbacks.
 */
package com.jalsatix.tianjishuma;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicCommentsResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;
import com.jalsatix.tianjishuma.adapter.CommentAdapter;
import com.jalsatix.tianjishuma.refreshableview.PullToRefreshLayout;
import com.jalsatix.tianjishuma.refreshableview.PullableScrollView;
import com.jalsatix.tianjishuma.tool.DataTools;
import com.jalsatix.tianjishuma.tool.Options;
import com.jalsatix.tianjishuma.view.CommentResultWindow;
import com.jalsatix.tianjishuma.view.CommentWindow;
import com.jalsatix.tianjishuma.view.LoadImageView;
import com.jalsatix.tianjishuma.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ITBangCommentActivity extends Activity implements PullToRefreshLayout.OnRefreshListener{
	@Bind(R.id.iv_itbang_comment_nav)
	ImageView ivItbangCommentNav;
	@Bind(R.id.rl_itbang_comment_nav)
	RelativeLayout rlItbangCommentNav;
	@Bind(R.id.iv_itbang_comment_share)
	ImageView ivItbangCommentShare;
	@Bind(R.id.iv_itbang_comment_fold)
	ImageView ivItbangCommentFold;
	@Bind(R.id.tv_itbang_comment_count)
	TextView tvItbangCommentCount;
	@Bind(R.id.rl_itbang_comment_bottom)
	RelativeLayout rlItbangCommentBottom;
	@Bind(R.id.view_bottom_gray)
	ImageView viewBottomGray;
	@Bind(R.id.iv_indict_load)
	ImageView ivIndictLoad;
	@Bind(R.id.state_text)
	ImageView stateText;
	@Bind(R.id.state_load)
	ImageView stateLoad;
	@Bind(R.id.head_view)
	RelativeLayout headView;
	@Bind(R.id.tv_itbang_comment_title)
	TextView tvItbangCommentTitle;
	@Bind(R.id.iv_itbang_comment_image)
	ImageView ivItbangCommentImage;
	@Bind(R.id.rl_itbang_comment_title)
	RelativeLayout rlItbangCommentTitle;
	@Bind(R.id.view_itbang_comment_split1)
	View viewItbangCommentSplit1;
	@Bind(R.id.view_itbang_comment_split2)
	View viewItbangCommentSplit2;
	@Bind(R.id.listview_itbang_comment)
	MyListView listviewItbangComment;
	@Bind(R.id.rl_itbang_comment_content)
	RelativeLayout rlItbangCommentContent;
	@Bind(R.id.iv_itbang_splite_no)
	ImageView ivItbangSpliteNo;
	@Bind(R.id.iv_itbang_edit_no_comment)
	ImageView ivItbangEditNoComment;
	@Bind(R.id.tv_itbang_no_comment)
	TextView tvItbangNoComment;
	@Bind(R.id.iv_itbang_arrow_no_comment)
	ImageView ivItbangArrowNoComment;
	@Bind(R.id.rl_itbang_no_comment_list)
	RelativeLayout rlItbangNoCommentList;
	@Bind(R.id.rl__itbang_comment_list_body)
	RelativeLayout rlItbangCommentListBody;
	@Bind(R.id.sv_itbang_comment_list)
	PullableScrollView svItbangCommentList;
	@Bind(R.id.pullup_icon)
	ImageView pullupIcon;
	@Bind(R.id.loading_icon)
	ImageView loadingIcon;
	@Bind(R.id.loadstate_tv)
	TextView loadstateTv;
	@Bind(R.id.loadstate_iv)
	ImageView loadstateIv;
	@Bind(R.id.loadmore_view)
	RelativeLayout loadmoreView;
	@Bind(R.id.pl_refresh_itbang_comment)
	PullToRefreshLayout plRefreshItbangComment;
	@Bind(R.id.pb_itbang_dialog)
	LoadImageView pbItbangDialog;
	@Bind(R.id.rl_itbang_comment_list)
	RelativeLayout rlItbangCommentList;
	/**
	 * These three are overwritten from Intent extras in onCreate, and a missing extra leaves null
	 * in place of the empty default.
	 */
	private String articleId = "";
	private String imageUrl = "";
	private String title = "";
	/**
	 * Stays true until the topic lookup fails or the first page request returns, success or
	 * failure. Only that first load shows and hides the blocking loader.
	 */
	private boolean isFirstEnter = true;
	String commentContent = "";
	/**
	 * Set only when loadTopic succeeds. Comment posting and every page request read it.
	 */
	private long topicId;
	private int commentNum = 0;
	CommentAdapter adapter;
	private CyanSdk cyanSdk;
	/**
	 * The next page to request, starting at 1. It advances after each successful page, including
	 * an empty one, and onRefresh resets it to 1.
	 */
	private int curPageNo = 1;

	DisplayImageOptions options;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Holds the rows of every page loaded since the last page-1 result. The adapter is rebuilt
	 * over this list on each non-empty page.
	 */
	private List<HashMap<String, Object>> listData = new ArrayList<HashMap<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_itbang_comment);
		// Must follow setContentView, since the binder looks up every view in the inflated layout.
		// The listener registration on the next line relies on plRefreshItbangComment already
		// being bound.
		ButterKnife.bind(this);
		plRefreshItbangComment.setOnRefreshListener(this);
		// launch puts only articleId and imageUrl, so title is null when the activity is opened
		// through it.
		articleId = getIntent().getStringExtra("articleId");
		imageUrl = getIntent().getStringExtra("imageUrl");
		title = getIntent().getStringExtra("title");
		options = Options.getNewsListOptions();
		// 评论栏 and the empty row open the comment window; a posted comment reloads page 1.
		View.OnClickListener postComment = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommentWindow commentWindow = new CommentWindow(ITBangCommentActivity.this);
				commentWindow.setTopicId(topicId);
				commentWindow.setTitle("");
				// onSuccess shows the result window and then reloads through onRefresh, so page 1
				// replaces the list and can include the new comment. onFail only shows the result
				// window and leaves the list unchanged.
				commentWindow.showWindow(new CommentWindow.CommentCallback() {
					@Override
					public void onSuccess() {
						new CommentResultWindow(ITBangCommentActivity.this).showCommentResultWindow(true);
						onRefresh(plRefreshItbangComment);
					}

					@Override
					public void onFail() {
						new CommentResultWindow(ITBangCommentActivity.this).showCommentResultWindow(false);
					}
				});
			}
		};
		rlItbangCommentBottom.setOnClickListener(postComment);
		rlItbangNoCommentList.setOnClickListener(postComment);

		// Runs last, so both click listeners and the refresh listener are in place before data
		// loading starts.
		initData();
	}
	/**
	 * 跳转
	 */
	public static void launch(Activity from, String articleId, String imageUrl) {
		Intent intent = new Intent(from, ITBangCommentActivity.class);
		intent.putExtra("articleId", articleId);
		intent.putExtra("imageUrl", imageUrl);
		from.startActivity(intent);
		// Must come straight after startActivity to replace the default transition: this screen
		// slides up while the caller stays put.
		from.overridePendingTransition(R.anim.slide_up_in, R.anim.translate_stay);
	}
	/**
	 * 主动退出
	 */
	private void exit() {
		finish();
		// Called right after finish so this closing animation, which slides the screen down,
		// replaces the default one.
		overridePendingTransition(R.anim.translate_stay,
				R.anim.slide_down_out);
	}
	private void initData() {
		// cyanSdk must be assigned before loadCommentData, which uses it at once.
		cyanSdk = CyanSdk.getInstance(this);
		imageLoader.displayImage(imageUrl,ivItbangCommentImage,options);
		loadCommentData();
	}

	private void loadCommentData() {
		// showLoad is matched by hindLoad in whichever callback ends the first load.
		if (isFirstEnter) {
			pbItbangDialog.showLoad();//显示正在加载
		}
		// Resolves the article id to a comment topic first, because the comment list request needs
		// topicId. On failure the panel for an empty comment list is shown instead.
		cyanSdk.loadTopic("" + articleId, " ", title, null, 5, 1, null, 0, 0, new CyanRequestListener<TopicLoadResp>() {
			@Override
			public void onRequestFailed(CyanException exception) {
				if (isFirstEnter) {
					pbItbangDialog.hindLoad();
					isFirstEnter = false;
				}
				rlItbangCommentContent.setVisibility(View.GONE);
				rlItbangNoCommentList.setVisibility(View.VISIBLE);
			}
			@Override
			public void onRequestSucceeded(TopicLoadResp response) {
				// topicId is valid only from this point, so the first page is fetched from inside
				// this callback rather than in parallel with the lookup.
				topicId = response.topic_id;
				commentNum = response.cmt_sum;
				loadNextCommentData();
			}
		});
	}

	/**
	 * 加载更多数据
	 */
	public void loadNextCommentData() {
		// Requests page curPageNo of topicId. Trace: starting at 1 with 5 comments returned,
		// listData holds 5 rows and curPageNo becomes 2. Load-more then fetches page 2 and appends
		// it. An empty page 3 shows the all-loaded toast, keeps the rows and still moves curPageNo
		// to 4.
		cyanSdk.getTopicComments(topicId, 5, curPageNo, null, 0, 0, new CyanRequestListener<TopicCommentsResp>() {
			@Override
			public void onRequestSucceeded(TopicCommentsResp response) {
				// Rows are appended, so earlier pages stay in the list. A new adapter is then
				// built over all of them. Page 1 replaces the rows shown.
				if (curPageNo == 1) {
					listData.clear();
				}
				int dataSize = response.comments.size();
				// Takes the total from every page, so the count handed to the adapter follows new
				// comments.
				commentNum = response.cmt_sum;
				if (dataSize > 0) {
					for (Comment comment : response.comments) {
						listData.add(DataTools.getListItemData(comment));
					}
					adapter = new CommentAdapter(ITBangCommentActivity.this, listData,commentNum);
					adapter.setCommentNum(commentNum);
					listviewItbangComment.setAdapter(adapter);
					rlItbangCommentContent.setVisibility(View.VISIBLE);
					rlItbangNoCommentList.setVisibility(View.GONE);

				} else {
					// An empty page means the end of the list or no comments at all. Which of the
					// two panels shows depends on whether rows from earlier pages are held.
					Toast.makeText(ITBangCommentActivity.this, "已加载全部数据!",Toast.LENGTH_SHORT).show();
					if (listData.size() > 0) {
						rlItbangCommentContent.setVisibility(View.VISIBLE);
						rlItbangNoCommentList.setVisibility(View.GONE);

					} else {
						rlItbangCommentContent.setVisibility(View.GONE);
						rlItbangNoCommentList.setVisibility(View.VISIBLE);

					}
				}
				// Advances even after an empty page, so a later load-more asks for the page after
				// it.
				curPageNo++;
				if (isFirstEnter) {
					pbItbangDialog.hindLoad();
					isFirstEnter = false;
				}
				// Ends the load-more state with 0 here; the failure path passes 1.
				plRefreshItbangComment.loadmoreFinish(0);
			}

			@Override
			public void onRequestFailed(CyanException e) {
				// A failed page leaves listData, curPageNo and the panels as they were, so the
				// next load-more asks for that same page again.
				if (isFirstEnter) {
					pbItbangDialog.hindLoad();
					isFirstEnter = false;
				}
				Toast.makeText(ITBangCommentActivity.this, "加载失败",Toast.LENGTH_SHORT).show();
				plRefreshItbangComment.loadmoreFinish(1);
			}
		});
	}
	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// Restarts from page 1, whose rows replace the old ones when it arrives, so refreshed
		// pages are not appended twice and a failed refresh keeps the rows shown.
		curPageNo = 1;
		loadNextCommentData();
	}
	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// Leaves curPageNo alone, because it already points past the last page received.
		loadNextCommentData();
	}
	@OnClick({R.id.iv_itbang_comment_nav})
	public void onClick(View view) {
		// Only the navigation icon is routed here, through @OnClick and the generated binder. Any
		// other id falls through without action.
		switch (view.getId()) {
			case R.id.iv_itbang_comment_nav:
				exit();
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back runs exit so it gets the slide-down animation, and Menu is swallowed. Both return
		// true to mark the key as handled, while every other key goes to the default handling.
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				exit();
				break;
			case KeyEvent.KEYCODE_MENU:
				break;
			default:
				return super.onKeyDown(keyCode, event);
		}
		return true;
	}
}
