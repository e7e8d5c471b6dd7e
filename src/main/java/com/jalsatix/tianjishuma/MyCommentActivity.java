/*
 * Shows the articles the user has commented on as a paged list read from the local database, and
 * opens the comment screen for a tapped article. onCreate builds the views, then initData binds an
 * adapter to myCommentNewsList and starts the first load. Each load-more gesture calls loadData
 * again. LoadCommentNewsTask reads page nPage off the UI thread, appends the rows to the shared
 * list and advances nPage, so pages are requested in order 1, 2, 3 and so on.
 */
package com.jalsatix.tianjishuma;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;
import com.baifendian.mobile.BfdAgent;
import com.umeng.analytics.MobclickAgent;
import com.jalsatix.tianjishuma.adapter.MyCommentAdapter;
import com.jalsatix.tianjishuma.base.BaseActivity;
import com.jalsatix.tianjishuma.bean.MyCommentNews;
import com.jalsatix.tianjishuma.db.DBHelper;
import com.jalsatix.tianjishuma.refreshableview.PullToRefreshLayout;
import com.jalsatix.tianjishuma.refreshableview.PullableListView;
import com.jalsatix.tianjishuma.tool.BaseTools;

import java.util.ArrayList;
import java.util.List;

public class MyCommentActivity extends BaseActivity implements
		PullToRefreshLayout.OnRefreshListener {
	private PullToRefreshLayout pullToRefreshLayout;
	private PullableListView listview_my_comment;
	private List<MyCommentNews> myCommentNewsList;
	private MyCommentAdapter myCommentAdapter;
	private ImageView iv_headView, iv_default_no_comment;

	/**
	 * Next page to request. It starts at 1 and only moves on after a load returns at least one
	 * row, so an empty or failed load asks for the same page again.
	 */
	private int nPage = 1;
	private DBHelper dbHelper;
	/**
	 * Keeps the latest load so that loadData can cancel one that is still running.
	 */
	LoadCommentNewsTask loadCommentNewsTask;

	String TAG = "MyCommentActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_comment);
		BaseTools.setStateBarColor(this, R.drawable.bg_top_status);
		initView();
		initData();

	}

	private void initView() {
		pullToRefreshLayout = (PullToRefreshLayout) this
				.findViewById(R.id.refreshLayout);
		listview_my_comment = (PullableListView) this
				.findViewById(R.id.listview_my_comment);
		iv_default_no_comment = (ImageView) this
				.findViewById(R.id.iv_default_no_comment);
		View headView = LayoutInflater.from(this).inflate(
				R.layout.layout_head_image, null);
		iv_headView = (ImageView) headView.findViewById(R.id.iv_my_headimage);
		iv_headView.setImageResource(R.drawable.bg_mycomment_headview);
		// The header takes list position 0, which is why the click handler subtracts one before
		// indexing myCommentNewsList.
		listview_my_comment.addHeaderView(headView);
		pullToRefreshLayout.setOnRefreshListener(this);
		listview_my_comment.setRefreshEnable(false);
		listview_my_comment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position,
					long id) {
				// 减去头部视图占用的位置
				int itemPosition = position - 1;
				// A tap on the header gives -1 and is ignored. For example, tapping the first
				// article reports position 1, which maps to index 0.
				if (itemPosition >= 0) {
					MyCommentNews myCommentNews = myCommentNewsList
							.get(itemPosition);
					Intent intent = new Intent(MyCommentActivity.this,
							CommentListActivity.class);
					// Appending an empty string turns the article id into a String extra.
					intent.putExtra("articleid",
							(myCommentNews.getArticleid()) + "");
					intent.putExtra("title", myCommentNews.getTitleName());
					intent.putExtra("fromWhere", myCommentNews.getFromWhere());
					intent.putExtra("publishTime",
							myCommentNews.getPublishDate());
					intent.putExtra("img_url",
							myCommentNews.getArticleimage());
					intent.putExtra("url", myCommentNews.getUrl());
					intent.putExtra("profile", myCommentNews.getNewsProfile());
					startActivity(intent);
				}
			}
		});

	}

	@Override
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
	}

	private void initData() {
		dbHelper = DBHelper.getInstance(this);
		myCommentNewsList = new ArrayList<MyCommentNews>();
		// 初始化listview 的数据
		myCommentAdapter = new MyCommentAdapter(this, myCommentNewsList);
		listview_my_comment.setAdapter(myCommentAdapter);
		loadData();
	}

	private void loadData() {
		// A cancelled AsyncTask never reaches onPostExecute, so the older request cannot append
		// its page or advance nPage. The new task asks for the current nPage.
		if (loadCommentNewsTask != null
				&& loadCommentNewsTask.getStatus() != AsyncTask.Status.FINISHED) {
			loadCommentNewsTask.cancel(true);
		}
		loadCommentNewsTask = new LoadCommentNewsTask();
		loadCommentNewsTask.execute(nPage);
	}

	public void doBack(View view) {
		finish();
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		loadData();
	}

	class LoadCommentNewsTask extends
			AsyncTask<Integer, Void, List<MyCommentNews>> {

		@Override
		protected List<MyCommentNews> doInBackground(Integer... params) {
			// Runs off the UI thread. params[0] is the page number passed in by loadData.
			return dbHelper.selectAllCommentNews(params[0]);
		}

		@Override
		protected void onPostExecute(List<MyCommentNews> result) {
			// A null result counts as a failure: load-more is finished with 1 and a failure toast
			// is shown. Any other result finishes it with 0.
			if (result != null) {
				pullToRefreshLayout.loadmoreFinish(0);
				if (result.size() > 0) {
					myCommentNewsList.addAll(result);
					myCommentAdapter.notifyDataSetChanged();
					nPage++;
				} else {
					// An empty page after earlier pages shows the no-more-data toast. An empty
					// first page shows only the placeholder image.
					if (myCommentNewsList.size() > 0)
						Toast.makeText(MyCommentActivity.this, "没有更多数据!",
								Toast.LENGTH_SHORT).show();
				}
			} else {
				pullToRefreshLayout.loadmoreFinish(1);
				Toast.makeText(MyCommentActivity.this, "刷新失败!",
						Toast.LENGTH_SHORT).show();
			}
			// The placeholder follows the whole list, not just this page, so it stays hidden once
			// any rows have loaded.
			if (myCommentNewsList.size() > 0) {
				iv_default_no_comment.setVisibility(View.GONE);
			} else {
				iv_default_no_comment.setVisibility(View.VISIBLE);
			}
		}

	}

}
