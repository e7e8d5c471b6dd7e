/*
 * Runs a product keyword search screen: a query typed in the box or picked from the saved history
 * is stored in a comma-joined history string in SharedPreferences and then fetched page by page by
 * MyLoadProductDataTask. Results are appended to productList and shown through productAdapter.
 * Tapping a result records it in the local history database and opens either the compare screen or
 * the detail screen, depending on the "tag" extra. The activity fields nPage, isReflash,
 * productList and loadTask are shared between the UI callbacks and the task, which drive paging,
 * refresh and cancellation.
 */
package com.jalsatix.tianjishuma;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;
import com.baifendian.mobile.BfdAgent;
import com.umeng.analytics.MobclickAgent;
import com.jalsatix.tianjishuma.adapter.ProductAdapter;
import com.jalsatix.tianjishuma.adapter.SearchAutoAdapter;
import com.jalsatix.tianjishuma.base.BaseActivity;
import com.jalsatix.tianjishuma.bean.HistoryProduct;
import com.jalsatix.tianjishuma.bean.Product;
import com.jalsatix.tianjishuma.db.DBHelper;
import com.jalsatix.tianjishuma.tool.BaseTools;
import com.jalsatix.tianjishuma.tool.JSONUtil;
import com.jalsatix.tianjishuma.view.LoadImageView;
import com.jalsatix.tianjishuma.xlistview.XListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 关键词搜索结果
 *
 */
public class SearchProductActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {

	private ImageView iv_search_back;
	private EditText et_search_content;
	private ImageView iv_search_delete;
	private TextView tv_serach;
	
	private RelativeLayout rl_search_history;
	private ListView listview_search_history;
	private TextView tv_clear_search_history;
	private XListView listview_search;

	/**
	 * Both lists are created once in initData and then only cleared and refilled, so the adapters
	 * keep pointing at the same list objects.
	 */
	private ProductAdapter productAdapter = null;
	private List<Product> productList;
	private List<String> searchHistoryList;
	private SearchAutoAdapter mSearchAutoAdapter;
	private String searchContent = "";

	/**
	 * Next page to request, starting at 1; it is reset for a new search or refresh and advanced
	 * only after a non-empty page arrives.
	 */
	private int nPage = 1;
	/**
	 * Most recently started load, so a newer task can cancel it.
	 */
	private MyLoadProductDataTask loadTask;
	/**
	 * Set by pull-to-refresh so the next successful result replaces the list instead of appending
	 * to it.
	 */
	private boolean isReflash = false;
	/**
	 * Used both as the SharedPreferences file name and as the key of the single history string
	 * inside it.
	 */
	public static final String SEARCH_HISTORY = "search_history";

	private DBHelper dbHelper = null;

	private LoadImageView pd_search;
	private Handler mHandler = new Handler();
	
	String TAG = SearchProductActivity.class.getSimpleName();
	
	/**
	 * Filter ids taken from the intent; they are sent to the server only when tag names the choose
	 * or compare screen.
	 */
	private String cids = "", bids = "";
	private String tag;
	private String compareTag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_product);
		BaseTools.setStateBarColor(this, R.drawable.bg_top_status);
		
		dbHelper = DBHelper.getInstance(this);
		initView();
		initData();
	}
	
	private void initView() {
		iv_search_back = (ImageView) findViewById(R.id.iv_search_back);
		et_search_content = (EditText) findViewById(R.id.et_search_content);
		iv_search_delete = (ImageView) findViewById(R.id.iv_search_delete);
		tv_serach = (TextView) findViewById(R.id.tv_serach);
		listview_search = (XListView) findViewById(R.id.listview_search);
		rl_search_history = (RelativeLayout) findViewById(R.id.rl_search_history);

		listview_search_history = (ListView) findViewById(R.id.listview_search_history);
		tv_clear_search_history = (TextView) findViewById(R.id.tv_clear_search_history);
		
		pd_search = (LoadImageView) findViewById(R.id.pd_search);
	}
	
	private  void initData(){
		searchHistoryList = new ArrayList<String>();
		
		mSearchAutoAdapter = new SearchAutoAdapter(this, searchHistoryList);
		listview_search_history.setAdapter(mSearchAutoAdapter);
		
		productList = new ArrayList<Product>();
		productAdapter = new ProductAdapter(this, productList);
		listview_search.setAdapter(productAdapter);
		
		iv_search_back.setOnClickListener(this);
		iv_search_delete.setOnClickListener(this);
		tv_serach.setOnClickListener(this);
		
		// 下拉刷新,上拉加载
		listview_search.setPullLoadEnable(false);
		listview_search.setXListViewListener(this);
		
		et_search_content.setOnClickListener(this);
		tv_clear_search_history.setOnClickListener(this);
		
		listview_search_history
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Picking a history entry fills the box, moves that entry to the front of
						// the history, and resets paging so the search starts at page 1.
						searchContent = searchHistoryList.get(position);
						et_search_content.setText(searchContent);
						saveSearchHistory(searchHistoryList.get(position));
						if (!"".equals(searchContent)) {
							BaseTools.closeSoftKeyBoard(SearchProductActivity.this);

							nPage = 1;
							// The load starts 500 ms later, after the keyboard has been asked to
							// close, and the history panel is hidden in the same step.
							mHandler.postDelayed(new Runnable() {
								public void run() {
									rl_search_history.setVisibility(View.GONE);

									new MyLoadProductDataTask().execute(searchContent);
								}
							}, 500);
						}
					}
				});
		
		listview_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Adapter positions run one ahead of productList indexes here, hence position-1.
				Product product = productList.get(position-1);

				HistoryProduct historyProduct = new HistoryProduct(product.getId(), product.getProductName(),
						product.getPrice(), product.getSmallpicUrl(), product.getSmallCatalogId());

				// Delete-then-insert keeps a single stored row per product id, rewritten on every
				// view.
				dbHelper.deleteHistoryProductById(product.getId());
				dbHelper.insertHistoryProduct(historyProduct);

				if (tag != null && (tag.equalsIgnoreCase("ChooseProductActivity") || tag.equalsIgnoreCase("ProductCompareActivity"))) {
					Intent showProductIntent = new Intent(SearchProductActivity.this, ProductCompareActivity.class);
					// This screen receives the id as a String, while the detail screen below gets
					// the value of getId() unconverted.
					showProductIntent.putExtra("productId", String.valueOf(product.getId()));
					showProductIntent.putExtra("smallCatalogId", product.getSmallCatalogId());
					showProductIntent.putExtra("compareTag", compareTag);
					startActivity(showProductIntent);
				} else {
					Intent showProductIntent = new Intent(SearchProductActivity.this, ShowProductDetialActivity.class);
					showProductIntent.putExtra("productId", product.getId());
					showProductIntent.putExtra("productName", product.getProductName());
					showProductIntent.putExtra("productPrice", product.getPrice());
					showProductIntent.putExtra("productSmallpicUrl", product.getSmallpicUrl());
					showProductIntent.putExtra("smallCatalogId", product.getSmallCatalogId());
					startActivity(showProductIntent);
				}
			}
		});

		et_search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            /*
             * 在这个方法中可以判断是哪个输入框，哪个按键
             */
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					searchProduct();
                    handled = true;
                }
                return handled;
            }
        });
		
		// History is loaded before the intent extras are read; tag and the filters are only needed
		// once a search runs.
		getSearchHistoryList();
		Intent intent = getIntent();
		cids = intent.getStringExtra("cids");
		bids = intent.getStringExtra("bids");
		tag = intent.getStringExtra("tag");
		compareTag = intent.getStringExtra("compareTag");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume and pause is reported to the push and analytics libraries in matching pairs,
		// with TAG naming the page.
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

	/**
	 * Stops both the refresh and load-more indicators, whichever one started the load.
	 */
	private void onLoad() {
		listview_search.stopRefresh();
		listview_search.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		isReflash = true;
		nPage = 1;
		new MyLoadProductDataTask().execute(searchContent);
	}

	@Override
	public void onLoadMore() {
		new MyLoadProductDataTask().execute(searchContent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_search_back:
				finish();
				break;
			case R.id.tv_serach:
				searchProduct();
				break;
			case R.id.iv_search_delete:
				et_search_content.setText("");
				break;
			// Tapping the search box leaves the results view and brings the history panel back
			// with a fresh read from storage.
			case R.id.et_search_content:
				// 清除搜索列表数据，显示搜索历史
				productList.clear();
				productAdapter.notifyDataSetChanged();
				
				listview_search.setVisibility(View.GONE);
				rl_search_history.setVisibility(View.VISIBLE);

				getSearchHistoryList();
				break;
			case R.id.tv_clear_search_history:
				clearSearchHistory();
				break;
		}
	}

	private void searchProduct() {
		// Clearing the list before execute lets onPreExecute see it empty and show the full-screen
		// loading indicator. saveSearchHistory ignores an empty query, so a blank search changes
		// nothing.
		searchContent = et_search_content.getText().toString().trim();
		saveSearchHistory(searchContent);
		if (!"".equals(searchContent)) {
			productList.clear();
			productAdapter.notifyDataSetChanged();
			nPage = 1;
			listview_search.setVisibility(View.VISIBLE);
			new MyLoadProductDataTask().execute(searchContent);
			rl_search_history.setVisibility(View.GONE);
			
			BaseTools.closeSoftKeyBoard(SearchProductActivity.this);
		}
	}
	
	
	private void clearSearchHistory() {
		SharedPreferences sp = getSharedPreferences(SEARCH_HISTORY, Context.MODE_PRIVATE);
		// Stores an empty string rather than removing the key; getSearchHistoryList reads that
		// back as the single-empty-entry case.
		sp.edit().putString(SEARCH_HISTORY, "").commit();
		searchHistoryList.clear();
		mSearchAutoAdapter.notifyDataSetChanged();
		tv_clear_search_history.setText("无搜索历史");
		tv_clear_search_history.setClickable(false);
	}

	private void getSearchHistoryList() {
		SharedPreferences sp = getSharedPreferences(SEARCH_HISTORY, Context.MODE_PRIVATE);
		// 取出保存的搜索记录.
		String[] tmpHistory = sp.getString(SEARCH_HISTORY, "").split(",");

		List<String> history = new ArrayList<String>(Arrays.asList(tmpHistory));
		int historySize = history.size();

		if (historySize > 0) {
			if (historySize == 1) {
				if("".equals(history.get(0))){
					tv_clear_search_history.setText("无搜索历史");
					tv_clear_search_history.setClickable(false);
				}else{
					searchHistoryList.clear();
					searchHistoryList.add(history.get(0));
					mSearchAutoAdapter.notifyDataSetChanged();
					
					tv_clear_search_history.setText("清除搜索历史");
					tv_clear_search_history.setClickable(true);
				}
			} else {
				searchHistoryList.clear();
				searchHistoryList.addAll(history);
				mSearchAutoAdapter.notifyDataSetChanged();
				
				tv_clear_search_history.setText("清除搜索历史");
				tv_clear_search_history.setClickable(true);
			}
		}
	}

	/**
	 * Keeps the most recent word first with no duplicates. Example: stored "b,a," and word "a"
	 * give [b, a]; "a" is removed and re-added at the front, and "a,b," is written.
	 */
	private void saveSearchHistory(String searchWord) {
		
		if(searchWord.length()<1){
			return;
		}else{
			String historyWordString;
			SharedPreferences sp = getSharedPreferences(SEARCH_HISTORY, Context.MODE_PRIVATE);

			// 取出保存的搜索记录.
			String[] tmpHistory = sp.getString(SEARCH_HISTORY, "").split(",");
			ArrayList<String> history = new ArrayList<String>(Arrays.asList(tmpHistory));

			// 数组里已经存在当前记录，就把已经存在的记录删除
			if (history.size() > 0) {
				int i;
				for (i = 0; i < history.size(); i++) {
					if (searchWord.equals(history.get(i))) {
						history.remove(i);
						break;
					}
				}
				// 将当前记录添加到数组第一个位置
				history.add(0, searchWord);
			}
			// 将字符串写回SharedPreferences中
			if (history.size() > 0) {
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < history.size(); i++) {
					sb.append(history.get(i) + ",");
				}
				historyWordString = sb.toString();
				sp.edit().putString(SEARCH_HISTORY, historyWordString)
						.commit();
			} else {
				sp.edit().putString(SEARCH_HISTORY, searchWord + ",")
						.commit();
			}
		}
	}

	class MyLoadProductDataTask extends AsyncTask<String, Void, List<Product>> {

		@Override
		protected void onPreExecute() {
			// A new load replaces one still running, so an older search or page never lands in
			// the new results.
			if (loadTask != null) {
				loadTask.cancel(true);
			}
			loadTask = this;
			// The loading indicator is shown only for an empty list. A refresh or next page keeps
			// the current rows visible and relies on the list's own indicators.
			if(productList.size() <=0){
				listview_search.setVisibility(View.GONE);
				pd_search.showLoad();
			}
				
		}
		
		@Override
		protected List<Product> doInBackground(String... params) {
			// Shadows the field of the same name; stays null if the request throws, which
			// onPostExecute reports as a failed load.
			List<Product> productList = null;
			try {
				// Only searches opened from the choose or compare screens are narrowed by cids and
				// bids; all others send empty filters. The request reads nPage and tag from the
				// activity at the moment it runs.
				if (tag != null && (tag.equalsIgnoreCase("ChooseProductActivity") || tag.equalsIgnoreCase("ProductCompareActivity"))) {
					productList = JSONUtil.getProductJSONObject(cids, bids, nPage, 0, "pageview", 0,params[0]);
				} else {
					productList = JSONUtil.getProductJSONObject("", "", nPage, 0, "pageview", 0,params[0]);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return productList;
		}

		@Override
		protected void onPostExecute(List<Product> result) {
			onLoad();
			// Mirrors onPreExecute: the indicator was shown only while the list was empty.
			if(productList.size() <=0){
				pd_search.hindLoad();
			}
			
			// A non-empty page is appended and advances nPage. A null result means the request
			// threw. An empty page means no results at all, or no further pages when rows already
			// exist.
			if (result != null && result.size() > 0) {
				listview_search.setVisibility(View.VISIBLE);
				if (isReflash) {
					isReflash = false;
					// Clearing is deferred until new data arrives, so a refresh that fails or
					// returns nothing leaves the old rows in place.
					productList.clear();
				}
				
				productList.addAll(result);
				productAdapter.notifyDataSetChanged();
				listview_search.setPullLoadEnable(true);
				nPage++;
			} else if (result == null) {
				Toast.makeText(SearchProductActivity.this, "加载失败!", Toast.LENGTH_SHORT).show();
			} else {
				if(productList.size() <=0){
					listview_search.setPullLoadEnable(false);
					Toast.makeText(SearchProductActivity.this, "无搜索数据!", Toast.LENGTH_SHORT).show();
				}else{
					listview_search.setVisibility(View.VISIBLE);
					Toast.makeText(SearchProductActivity.this, "无更多数据!", Toast.LENGTH_SHORT).show();
				}
			}
			// Load-more depends on the total row count, not the last page size. Example: a first
			// page of 7 disables it, while pages of 10 then 7 give 17 and keep it on, so the next
			// empty page shows the no-more-data toast.
			if(productList.size()<10){
				listview_search.setPullLoadEnable(false);
			}else{
				listview_search.setPullLoadEnable(true);
			}
		}
	}
}
