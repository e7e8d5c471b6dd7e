/*
 * Lists live items in a pull-to-refresh XListView, and tapping an item opens ShowLiveActivity.
 * onCreateView finds the views, wires listeners and calls onRefresh. onRefresh and onLoadMore set
 * page and the isReflash flag, then getData starts MyTask, which asks JSONUtil for page * 10
 * items. MyTask's onPostExecute replaces or extends the shared list given to the adapter, advances
 * page, and switches between the list and the loading-failure panel. getData and onDestroy cancel
 * any task still running, so at most one is active.
 */
package com.jalsatix.tianjishuma.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.jalsatix.tianjishuma.MainActivity;
import com.jalsatix.tianjishuma.R;
import com.jalsatix.tianjishuma.ShowLiveActivity;
import com.jalsatix.tianjishuma.adapter.LiveListViewAdapter;
import com.jalsatix.tianjishuma.bean.LiveItem;
import com.jalsatix.tianjishuma.tool.DateTools;
import com.jalsatix.tianjishuma.tool.JSONUtil;
import com.jalsatix.tianjishuma.tool.Options;
import com.jalsatix.tianjishuma.view.LoadImageView;
import com.jalsatix.tianjishuma.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播列表Fragment
 */
public class LiveFragment extends Fragment implements
		AdapterView.OnItemClickListener, View.OnClickListener, XListView.IXListViewListener {

	private ImageView iv_category_live;
	private XListView listview;
	private RelativeLayout rl_loading_fail_content;
	private TextView title;
	private List<LiveItem> list;
	private LiveListViewAdapter adapter;
	private MyTask myTask;
	private Handler mHandler;
	private View view;
	private ImageView iv_loadinf_fail;
	private RelativeLayout rl_try_again;
	private LoadImageView pd_live;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;
	// 上下拉刷新所使用
	private boolean isReflash = false;
	// 当前页数
	private int page = 1;
	String TAG = "LiveFragment";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_live, null);

		options = Options.getLiveListOptions();
		mHandler = new Handler();
		list = new ArrayList<LiveItem>();
		view = v;
		iv_category_live = (ImageView) v.findViewById(R.id.iv_category_live);
		title = (TextView) v.findViewById(R.id.title);
		listview = (XListView) v.findViewById(R.id.listview_live);
		rl_loading_fail_content = (RelativeLayout) v
				.findViewById(R.id.rl_loading_fail_content);
		iv_loadinf_fail = (ImageView) v.findViewById(R.id.iv_loadinf_fail);
		rl_try_again = (RelativeLayout) v.findViewById(R.id.rl_try_again);
		pd_live = (LoadImageView) v.findViewById(R.id.pd_live);
		rl_try_again.setOnClickListener(this);
		title.setOnClickListener(this);
		listview.setOnItemClickListener(this);
		// Load-more stays off until a fetch returns a non-null result, so the footer cannot ask
		// for more before the first batch exists.
		listview.setPullLoadEnable(false);
		listview.setPullRefreshEnable(true);
		listview.setXListViewListener(this);
		iv_category_live.setOnClickListener(this);
		// The list is handed to the adapter here; MyTask only mutates it in place and never
		// reassigns it.
		adapter = new LiveListViewAdapter(getActivity(), list);
		listview.setAdapter(adapter);
		page = 1;
		onRefresh();
		return v;
	}

	/**
	 * 设置左边侧滑菜单图标
	 */
	public void setMenuImage(boolean isOpen) {
		if (isOpen) {
			iv_category_live.setImageResource(R.drawable.iv_menu_open);
		} else {
			iv_category_live.setImageResource(R.drawable.iv_menu_close);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG); //统计页面
		StatService.onResume(this);
		
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		StatService.onPause(this);
	}

	@Override
	public void onDestroy() {
		if (myTask != null && myTask.getStatus() != AsyncTask.Status.FINISHED) {
			myTask.cancel(true);
		}
		super.onDestroy();
	}

	/**
	 * Cancelling means the old task's onPostExecute does not run, so a slower earlier request
	 * cannot overwrite a newer one. The request size is cumulative: page 3 asks for 30 items.
	 */
	private void getData() {
		if (myTask != null && myTask.getStatus() != AsyncTask.Status.FINISHED) {
			myTask.cancel(true);
		}
		myTask = new MyTask();
		myTask.execute(page * 10);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Row positions are offset by one from list indices, so row 1 maps to list.get(0).
		int realPosition = position - 1;
		Intent intent = new Intent(getActivity(), ShowLiveActivity.class);
		intent.putExtra("_id", list.get(realPosition).get_id());
		intent.putExtra("title", list.get(realPosition).getTitle());
		intent.putExtra("img_url", list.get(realPosition).getImg());
		intent.putExtra("publishTime",
				DateTools.replaceTime(list.get(realPosition).getStart_time()));
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_category_live:
			MainActivity.showMenu();
			break;
		case R.id.title:
			if (listview != null) {
				// Jumping to row 5 first keeps the smooth scroll to the top short when the list is
				// far down; 200 is the scroll duration in milliseconds.
				if (listview.getFirstVisiblePosition() > 5) {
					listview.setSelection(5);
				}
				listview.smoothScrollToPositionFromTop(0, 0, 200);
			}
			break;
		case R.id.rl_try_again:
			// Empties the rows so MyTask's onPreExecute sees an empty list and shows the
			// full-screen loader.
			list.clear();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			rl_loading_fail_content.setVisibility(View.GONE);
			onRefresh();
			break;
		}
	}

	private void onLoad() {
		listview.stopRefresh();
		listview.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		// A refresh always asks for the first 10 items and marks the next result as a full
		// replacement.
		page = 1;
		isReflash = true;
		getData();
	}

	@Override
	public void onLoadMore() {
		// For example, a refresh loads 10 items with page left at 1. The first load-more sets page
		// to 2 and asks for 20; onPostExecute appends items 10 to 19 and moves page to 3. The next
		// load-more asks for 30 and appends items 20 to 29.
		if (isReflash) {
			isReflash = false;
			page = 2;
		}
		getData();
	}

	class MyTask extends AsyncTask<Integer, Void, List<LiveItem>> {
		@Override
		protected void onPreExecute() {
			// The large loader appears only on an empty list. Refresh and load-more on a filled
			// list rely on the list's own header and footer.
			if (list.size() <= 0) {
				pd_live.showLoad();
			}
		}

		@Override
		protected List<LiveItem> doInBackground(Integer... params) {
			List<LiveItem> lList = null;
			try {
				// A failed request or parse yields null, which leaves the list untouched.
				lList = JSONUtil.getJSONObject(params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return lList;
		}

		@Override
		protected void onPostExecute(List<LiveItem> result) {
			pd_live.hindLoad();
			if (result != null) {
				if (isReflash) {
					list.clear();
					list.addAll(result);
					// Setting the adapter again returns the view to the first row after a refresh.
					// page is not advanced here because onLoadMore sets it to 2 itself.
					listview.setAdapter(adapter);
				} else {
					if (page == 1) {
						list.clear();
						list.addAll(result);
					} else {
						// The response repeats every earlier item, so only the entries past those
						// already listed are new (none when the server has no more).
						list.addAll(result.subList(list.size(),
								result.size()));
					}
					page++;
				}
				// Any non-null result, even an empty one, turns load-more on.
				listview.setPullLoadEnable(true);
				adapter.notifyDataSetChanged();
			}
			// Checked after every result, including null. An empty list swaps in the failure panel
			// with the live placeholder image, whose try-again area calls onRefresh.
			if (list.size() > 0) {
				rl_loading_fail_content.setVisibility(View.GONE);
				listview.setVisibility(View.VISIBLE);
			} else {
				rl_loading_fail_content.setVisibility(View.VISIBLE);
				listview.setVisibility(View.GONE);
				iv_loadinf_fail.setImageResource(R.drawable.bg_live_default);
			}
			// Ends the header refresh and footer load-more animations in all cases, failure
			// included.
			onLoad();
		}
	}
}
