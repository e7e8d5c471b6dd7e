/*
 * Shows a paged list of products filtered by category and brand ids taken from the launching
 * intent, with three sort tabs that reload the list through a background task. Each load, whether
 * first, pull-to-refresh, load-more or tab change, runs MyLoadProductDataTask, which reads nPage,
 * sort and sorttype, fetches one page through JSONUtil and merges it into productList, which the
 * adapter displays. The isClicked and isReflash flags decide whether the old rows are cleared
 * before or after the fetch. Tapping a row records it in the history database and opens either the
 * compare screen or the detail screen, depending on the tag and compareTag extras.
 */
package com.jalsatix.tianjishuma;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;
import com.baifendian.mobile.BfdAgent;
import com.umeng.analytics.MobclickAgent;
import com.jalsatix.tianjishuma.adapter.ProductAdapter;
import com.jalsatix.tianjishuma.base.BaseActivity;
import com.jalsatix.tianjishuma.bean.HistoryProduct;
import com.jalsatix.tianjishuma.bean.Product;
import com.jalsatix.tianjishuma.db.DBHelper;
import com.jalsatix.tianjishuma.tool.BaseTools;
import com.jalsatix.tianjishuma.tool.JSONUtil;
import com.jalsatix.tianjishuma.view.LoadImageView;
import com.jalsatix.tianjishuma.xlistview.XListView;
import com.jalsatix.tianjishuma.xlistview.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

public class ShowHotCategaryActivity extends BaseActivity implements OnClickListener,IXListViewListener{
	
	private ImageView iv_category_hot_back;
	private RelativeLayout rl_search_layout;
	private RelativeLayout rl_tip_latest,rl_tip_price,rl_tip_sales;
	private TextView tv_hot_latest,tv_all_price,tv_hot_sales;
	private ImageView iv_direction_price;
	private XListView listview_category;
	private LoadImageView pd_category;
	/**
	 * Shared by the adapter and the load task; it is changed only on the UI thread, in
	 * onPreExecute and onPostExecute.
	 */
	private List<Product> productList;
	private String cids = "";
	private String bids = "";//品牌ID
	private ProductAdapter productAdapter = null;
	String TAG = "ShowHotCategaryActivity";
	/**
	 * Selected tab: 0 is "latest" (sort by pageview), 1 is price, 2 is sales (sort by priority).
	 */
	int conditionFlags = 0;
	/**
	 * Only matters while the price tab is active; true means the next price click switches to
	 * ascending.
	 */
	boolean priceIsUpToDown = true;
	private String sort = "pageview";
	private int sorttype = 0;//0倒序(默认) 1升序
	private int nPage = 1;
	/**
	 * Set by onRefresh so the next successful fetch replaces the list instead of appending to it.
	 */
	private boolean isReflash = false;
	/**
	 * Set by a tab change so onPreExecute empties the list at once, before the new sort's results
	 * arrive.
	 */
	private boolean isClicked = false;//是否被点击了
	/**
	 * The most recently started load, kept so a newer load can cancel it.
	 */
	private MyLoadProductDataTask loadTask;
	private DBHelper dbHelper = null;
	private String tag;//从哪一个Activity转发过来的
	private String compareTag;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_hot_categary);	
		BaseTools.setStateBarColor(this, R.drawable.bg_top_status);
		dbHelper = DBHelper.getInstance(this);
		// The extras must be read before initView and initData, because the click handlers and the
		// first fetch use them.
		Intent intent = getIntent();
		cids = intent.getStringExtra("cids");
		bids = intent.getStringExtra("bids");
		tag = intent.getStringExtra("tag");
		compareTag = intent.getStringExtra("compareTag");
		initView();
		initData();
	}
	
	private void initView() {
		iv_category_hot_back = (ImageView)findViewById(R.id.iv_category_hot_back);
		rl_search_layout = (RelativeLayout)findViewById(R.id.rl_search_layout);
		rl_tip_latest = (RelativeLayout)findViewById(R.id.rl_tip_latest);
		rl_tip_price = (RelativeLayout)findViewById(R.id.rl_tip_price);
		rl_tip_sales = (RelativeLayout)findViewById(R.id.rl_tip_sales);
		tv_hot_latest = (TextView)findViewById(R.id.tv_hot_latest);
		tv_all_price = (TextView)findViewById(R.id.tv_all_price);
		iv_direction_price = (ImageView)findViewById(R.id.iv_direction_price);
		tv_hot_sales = (TextView)findViewById(R.id.tv_hot_sales);
		listview_category = (XListView)findViewById(R.id.listview_category);
		pd_category = (LoadImageView)findViewById(R.id.pd_category);
		
		iv_category_hot_back.setOnClickListener(this);
		rl_search_layout.setOnClickListener(this);
		rl_tip_latest.setOnClickListener(this);
		rl_tip_price.setOnClickListener(this);
		rl_tip_sales.setOnClickListener(this);
		
		listview_category.setXListViewListener(this);
		listview_category.setPullLoadEnable(true);
		listview_category.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// List positions are shifted by one relative to productList, so position 1 reads
				// productList index 0.
				Product product = productList.get(position-1);
				HistoryProduct historyProduct = new HistoryProduct(product.getId(),product.getProductName(),product.getPrice(),product.getSmallpicUrl(),product.getSmallCatalogId());
				// Deleting before inserting keeps a single history row per product id, however
				// often the product is opened.
				dbHelper.deleteHistoryProductById(product.getId());
				dbHelper.insertHistoryProduct(historyProduct);
				
				// Both compare branches build the same intent, so compareTag is forwarded whenever
				// the caller was the chooser or any compareTag was supplied; the product id goes
				// as a String here but as the raw id to the detail screen.
				if (tag != null && tag.equalsIgnoreCase("ChooseProductActivity")) {
					Intent intent = new Intent(ShowHotCategaryActivity.this,ProductCompareActivity.class);
					intent.putExtra("productId", String.valueOf(product.getId()));//产品id
					intent.putExtra("productName", product.getProductName());
					intent.putExtra("productPrice", product.getPrice());
					intent.putExtra("smallCatalogId", product.getSmallCatalogId());
					intent.putExtra("compareTag", compareTag);
					startActivity(intent);
				}else if (compareTag != null) {
					Intent intent = new Intent(ShowHotCategaryActivity.this,ProductCompareActivity.class);
					intent.putExtra("productId", String.valueOf(product.getId()));//产品id
					intent.putExtra("productName", product.getProductName());
					intent.putExtra("productPrice", product.getPrice());
					intent.putExtra("smallCatalogId", product.getSmallCatalogId());
					intent.putExtra("compareTag", compareTag);
					startActivity(intent);
				}else{
					Intent intent = new Intent(ShowHotCategaryActivity.this,ShowProductDetialActivity.class);
					intent.putExtra("productId", product.getId());//产品id
					intent.putExtra("productName", product.getProductName());
					intent.putExtra("productPrice", product.getPrice());
					intent.putExtra("productSmallpicUrl", product.getSmallpicUrl());
					intent.putExtra("smallCatalogId", product.getSmallCatalogId());
					startActivity(intent);
				}
				
			}
		});
	}	

	private void initData() {
		productList = new ArrayList<Product>();
		productAdapter = new ProductAdapter(this, productList);
		listview_category.setAdapter(productAdapter);
		
		// The first load uses nPage 1 and the default pageview descending sort.
		new MyLoadProductDataTask().execute();	
	}

	/**
	 * Ends both the refresh and the load-more indicators, whichever one started this load.
	 */
	private void onLoad() {
		listview_category.stopRefresh();
		listview_category.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		isReflash = true;
		// Resets paging, but the old rows stay visible until results arrive; a refresh that
		// returns nothing keeps them.
		nPage = 1;
		new MyLoadProductDataTask().execute();
	}

	/**
	 * Fetches the current nPage, which already points past the last page that returned rows.
	 */
	@Override
	public void onLoadMore() {
		new MyLoadProductDataTask().execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_category_hot_back:
			onBackPressed();
			break;
		case R.id.rl_search_layout://点击搜索按钮
			// The filters are forwarded to search only when this screen was opened from a compare
			// flow; otherwise search starts unfiltered.
			if (tag != null && (tag.equalsIgnoreCase("ChooseProductActivity") || tag.equalsIgnoreCase("ProductCompareActivity"))) {
				Intent intent = new Intent(ShowHotCategaryActivity.this,SearchProductActivity.class);
				intent.putExtra("cids", cids);
				intent.putExtra("bids", bids);
				intent.putExtra("tag", tag);
				intent.putExtra("compareTag", compareTag);
				startActivity(intent);
			}else{
				Intent intent = new Intent(ShowHotCategaryActivity.this,SearchProductActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.rl_tip_latest:
			// Clicking the tab that is already active does nothing, so no request is repeated.
			if (conditionFlags != 0) {
				conditionFlags = 0;
				priceIsUpToDown = true;
				tv_hot_latest.setTextColor(Color.parseColor("#4c9ada"));
				tv_all_price.setTextColor(Color.parseColor("#8f8f8f"));
				iv_direction_price.setImageResource(R.drawable.iv_price_no);
				tv_hot_sales.setTextColor(Color.parseColor("#8f8f8f"));
				isClicked = true;//设置变量为true,表示按钮被点击了
				sorttype = 0;
				sort = "pageview";
				onRefresh();
			}
			break;
		case R.id.rl_tip_price:
			if (conditionFlags != 1) {
				conditionFlags = 1;
				tv_hot_latest.setTextColor(Color.parseColor("#8f8f8f"));
				tv_all_price.setTextColor(Color.parseColor("#4c9ada"));
				iv_direction_price.setImageResource(R.drawable.iv_price_down);
				tv_hot_sales.setTextColor(Color.parseColor("#8f8f8f"));
				sort = "price";
				isClicked = true;
				sorttype=0;
				onRefresh();
			}else{
				if (priceIsUpToDown) {
					priceIsUpToDown = false;
					iv_direction_price.setImageResource(R.drawable.iv_price_up);
					sort = "price";
					sorttype = 1;
					isClicked = true;
					onRefresh();
				}else{
					priceIsUpToDown = true;
					iv_direction_price.setImageResource(R.drawable.iv_price_down);
					sort = "price";
					isClicked = true;
					sorttype = 0;
					onRefresh();
				}
			}
			break;
		case R.id.rl_tip_sales:
			if (conditionFlags != 2) {
				conditionFlags = 2;
				priceIsUpToDown = true;
				tv_hot_latest.setTextColor(Color.parseColor("#8f8f8f"));
				tv_all_price.setTextColor(Color.parseColor("#8f8f8f"));
				iv_direction_price.setImageResource(R.drawable.iv_price_no);
				tv_hot_sales.setTextColor(Color.parseColor("#4c9ada"));
				sort = "priority";
				isClicked = true;
				sorttype =0;
				onRefresh();
			}
			break;
		default:
			break;
		}
	}
	
	class MyLoadProductDataTask extends AsyncTask<Void, Void, List<Product>>{
		
		@Override
		protected void onPreExecute() {
			// A new load replaces one still running, so rows of an older sort or page never land
			// in the new list.
			if (loadTask != null) {
				loadTask.cancel(true);
			}
			loadTask = this;
			if (isClicked) {				//如果按钮被点击了，则将List清空
				isClicked = false;
				productList.clear();
				productAdapter.notifyDataSetChanged();
			}
			// The loading view appears only when no rows are shown, so load-more on a filled list
			// keeps the list visible.
			if (productList.size() <= 0) {
				pd_category.showLoad();
				listview_category.setVisibility(View.GONE);
			}
		}
		@Override
		protected List<Product> doInBackground(Void... params) {
			// This local shadows the field; a failed request leaves it null, which onPostExecute
			// treats like an empty page.
			List<Product> productList = null;
			try {
				productList = JSONUtil.getProductJSONObject(cids, bids, nPage, 0, sort, sorttype, "");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return productList;
		}
		
		@Override
		protected void onPostExecute(List<Product> result) {
			onLoad();
			// Checked before new rows are added, which matches the case where onPreExecute showed
			// the loader.
			if (productList.size() <= 0) {
				pd_category.hindLoad();
			}
			if (result != null && result.size() > 0) {
				// Clearing only here means that, after a successful refresh, the old rows are
				// replaced in one step.
				if (isReflash) {
					isReflash = false;
					productList.clear();
				}
				productList.addAll(result);
				productAdapter.notifyDataSetChanged();

				// Paging advances only on a non-empty page, so after a failure or an empty result
				// the next load-more asks for the same page again.
				nPage++;
			}else{
				Toast.makeText(ShowHotCategaryActivity.this, "无更多数据!", Toast.LENGTH_SHORT).show();
			}
			if (productList.size() > 0) {
				listview_category.setVisibility(View.VISIBLE);
			}
			// Holding fewer than 10 rows is read as having no further pages; for example, a first
			// page of 7 products switches load-more off.
			if(productList.size()<10){
				listview_category.setPullLoadEnable(false);
			}
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Each SDK's resume call here has a matching pause call in onPause, and the page start and
		// end calls use the same TAG so the page visit is counted.
		JPushInterface.onResume(this);
		MobclickAgent.onPageStart(TAG);//统计页面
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
}
