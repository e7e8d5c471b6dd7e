/*
 * Lists the user's browsing history page by page from the local database, opens the article detail
 * screen for a tapped entry, and lets the user clear all history. loadData runs
 * LoadHistoryNewsTask for page nPage, which appends rows to historyNewsList and advances nPage.
 * The clear button runs ClearTask, which empties the shown list on the UI thread, deletes in the
 * background and then starts a new load. clearData and loadData cancel unfinished tasks first, so
 * an older request's onPostExecute never runs after a newer one starts.
 */
package com.jalsatix.tianjishuma;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;
import com.baifendian.mobile.BfdAgent;
import com.umeng.analytics.MobclickAgent;
import com.jalsatix.tianjishuma.adapter.MyHistoryAdapter;
import com.jalsatix.tianjishuma.base.BaseActivity;
import com.jalsatix.tianjishuma.bean.MyHistoryNews;
import com.jalsatix.tianjishuma.db.DBHelper;
import com.jalsatix.tianjishuma.refreshableview.PullToRefreshLayout;
import com.jalsatix.tianjishuma.refreshableview.PullableListView;
import com.jalsatix.tianjishuma.tool.BaseTools;

import java.util.ArrayList;
import java.util.List;

public class MyHistoryActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener,View.OnClickListener {

	private TextView tv_clear_history;
	private PullToRefreshLayout pullToRefreshLayout;
	private PullableListView listview_history;
	private MyHistoryAdapter myHistoryAdapter;
	private List<MyHistoryNews> historyNewsList;
	private ImageView iv_headView,iv_default_no_history;
	private DBHelper dbHelper = null;
	/**
	 * Page passed to selectAllHistoryNews. It starts at 1 and only advances when a load returns
	 * rows.
	 */
	private int nPage = 1;
	/**
	 * Kept so that a repeated clear can cancel the one still in progress.
	 */
	private ClearTask clearTask;
	private LoadHistoryNewsTask loadHistoryNewsTask;
	String TAG = "MyHistoryActivity";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_history);
		BaseTools.setStateBarColor(this, R.drawable.bg_top_status);
		initView();
		initData();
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

	private void initView() {
		pullToRefreshLayout = (PullToRefreshLayout) this
				.findViewById(R.id.refreshLayout);
		listview_history = (PullableListView) this
				.findViewById(R.id.listview_history);
		iv_default_no_history = (ImageView) this.findViewById(R.id.iv_default_no_history);
		tv_clear_history = (TextView) this.findViewById(R.id.tv_clear_history);
		View headView = LayoutInflater.from(this).inflate(
				R.layout.layout_head_image, null);
		iv_headView = (ImageView) headView.findViewById(R.id.iv_my_headimage);
		iv_headView.setImageResource(R.drawable.bg_myhistory_headview);
		// The header occupies position 0, so the item click handler subtracts one from positions.
		listview_history.addHeaderView(headView);
		pullToRefreshLayout.setOnRefreshListener(this);
		listview_history.setRefreshEnable(false);
		tv_clear_history.setOnClickListener(this);
		listview_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position,
					long id) {
				// 减去头部视图占用的位置
				int itemPostion = position - 1;
				// Header taps give -1 and are skipped. Tapping the first entry gives position 1,
				// which maps to index 0.
				if (itemPostion >= 0) {
					MyHistoryNews newsBean = historyNewsList.get(itemPostion);
					Intent intent = new Intent(MyHistoryActivity.this,
							ShowNewsDetailActivity.class);
					// The id is sent as a String. The title goes under "titleName", the key the
					// detail screen is started with here.
					intent.putExtra("articleid", (newsBean.getArticleid()) + "");
					intent.putExtra("titleName", newsBean.getTitleName());
					intent.putExtra("img_url", newsBean.getArticleimage());
					startActivity(intent);
				}
			}
		});
	}

	private void initData() {
		dbHelper = DBHelper.getInstance(MyHistoryActivity.this);
		historyNewsList = new ArrayList<MyHistoryNews>();
		// 初始化listview 的数据
		myHistoryAdapter = new MyHistoryAdapter(this, historyNewsList);
		listview_history.setAdapter(myHistoryAdapter);

		loadData();
	}

	private void loadData() {
		if (loadHistoryNewsTask != null
				&& loadHistoryNewsTask.getStatus() != AsyncTask.Status.FINISHED) {
			loadHistoryNewsTask.cancel(true);
		}
		loadHistoryNewsTask = new LoadHistoryNewsTask();
		loadHistoryNewsTask.execute(nPage);
	}

	private void clearData() {
		// A second tap on clear cancels a clear that has not finished before starting a new one.
		// A page load still running is cancelled too, so its old rows never follow the clear.
		if (clearTask != null && clearTask.getStatus() != AsyncTask.Status.FINISHED) {
			clearTask.cancel(true);
		}
		if (loadHistoryNewsTask != null && loadHistoryNewsTask.getStatus() != AsyncTask.Status.FINISHED) {
			loadHistoryNewsTask.cancel(true);
		}
		clearTask = new ClearTask();
		clearTask.execute();
	}

	@Override
	public void onClick(View v) {
		// Only the clear button's id is handled; clicks from any other view do nothing.
		switch (v.getId()) {
		case R.id.tv_clear_history:
			clearData();
			break;
		}
	}

	/**
	 * Runs in three steps: it empties the list on the UI thread, deletes the stored history off
	 * the UI thread, then reloads back on the UI thread.
	 */
	class ClearTask extends AsyncTask<Void, Void, Integer> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Clearing before the delete starts makes the list go empty as soon as the button is
			// tapped, without waiting for the database.
			historyNewsList.clear();
			if (myHistoryAdapter != null) {
				myHistoryAdapter.notifyDataSetChanged();
			}
		}

		@Override
		protected Integer doInBackground(Void... voids) {
			// Returns the Integer from deleteAllHistoryNews, which onPostExecute checks.
			return dbHelper.deleteAllHistoryNews();
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// Only a result of zero or more starts a reload. A negative result leaves the list
			// empty and the placeholder unchanged.
			if (result >= 0) {
				loadData();
			}
		}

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

	class LoadHistoryNewsTask extends
			AsyncTask<Integer, Void, List<MyHistoryNews>> {

		@Override
		protected List<MyHistoryNews> doInBackground(Integer... params) {
			// Runs off the UI thread. params[0] is the nPage value captured when loadData executed
			// the task.
			return dbHelper.selectAllHistoryNews(params[0]);
		}

		@Override
		protected void onPostExecute(List<MyHistoryNews> result) {
			// A null result finishes load-more with 1 and shows a failure toast. Any other result
			// finishes it with 0.
			if (result != null) {
				pullToRefreshLayout.loadmoreFinish(0);
				if (result.size() > 0) {
					historyNewsList.addAll(result);
					myHistoryAdapter.notifyDataSetChanged();
					nPage++;
				} else {
					// Unlike the comments screen, this toast also appears when the very first page
					// is empty.
					Toast.makeText(MyHistoryActivity.this, "没有更多数据!",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				pullToRefreshLayout.loadmoreFinish(1);
				Toast.makeText(MyHistoryActivity.this, "刷新失败!",
						Toast.LENGTH_SHORT).show();
			}
			// The placeholder is decided from the whole list after this page is applied, so it
			// appears only when nothing is loaded.
			if (historyNewsList.size() > 0) {
				iv_default_no_history.setVisibility(View.GONE);
			} else {
				iv_default_no_history.setVisibility(View.VISIBLE);
			}
		}

	}

}
