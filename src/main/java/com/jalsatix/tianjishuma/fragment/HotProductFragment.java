/*
 * Runs a hot-products screen: a pull-to-refresh product list whose header holds a looping banner
 * pager with dot indicators and a grid of eight fixed categories. onCreateView wires the views and
 * listeners, then calls getData, which starts a banner task and a product-page task and rebuilds
 * the category grid and the product adapter. Banner results refill bannerList and rebuild the
 * pager. Product results append to productList, or replace it after a pull-to-refresh, and nPage
 * tracks the next page to fetch. Tapping a banner or a list row rewrites that product's history
 * record in the database and opens the detail screen.
 */
package com.jalsatix.tianjishuma.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.jalsatix.tianjishuma.ChooseBrandActivity;
import com.jalsatix.tianjishuma.MainActivity;
import com.jalsatix.tianjishuma.R;
import com.jalsatix.tianjishuma.ShowHotCategaryActivity;
import com.jalsatix.tianjishuma.ShowProductDetialActivity;
import com.jalsatix.tianjishuma.adapter.HotGridViewAdapter;
import com.jalsatix.tianjishuma.adapter.ProductAdapter;
import com.jalsatix.tianjishuma.bean.Category;
import com.jalsatix.tianjishuma.bean.HistoryProduct;
import com.jalsatix.tianjishuma.bean.Product;
import com.jalsatix.tianjishuma.db.DBHelper;
import com.jalsatix.tianjishuma.tool.JSONUtil;
import com.jalsatix.tianjishuma.tool.Options;
import com.jalsatix.tianjishuma.view.LoadImageView;
import com.jalsatix.tianjishuma.view.MyGridView;
import com.jalsatix.tianjishuma.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own listener for list refresh and load-more, banner page changes and clicks,
 * so all of these callbacks share the fields below.
 */
public class HotProductFragment extends Fragment implements XListView.IXListViewListener,ViewPager.OnPageChangeListener,View.OnClickListener{
	
	private XListView listview_latest_hot;
	private ImageView iv_category_hot;
	private TextView title_hot;
	
	private LoadImageView pd_hot;
	/**
	 * Error panel shown only when no products are loaded; rl_try_again inside it restarts the
	 * whole load.
	 */
	RelativeLayout rl_try_again,rl_loading_fail_content;
	ImageView iv_loadinf_fail;
	
	private TextView tv_top_title_hot;
	private ProductAdapter productAdapter;
	
	DisplayImageOptions optionsBig;
	private ViewPager viewpager_hot;			
	private ViewPagerAdapter viewPagerAdapter;
	
	//ViewPager的指示灯
	private LinearLayout indicator_infor;
	
	
	String TAG = "HotProductFragment";
	
	private View view;	
	List<Category> categoryList;
	private HotGridViewAdapter adapter;
	private MyGridView gv_hot;
	
	/**
	 * Fetched in onCreate and used to rewrite history records whenever a product is opened.
	 */
	private DBHelper dbHelper = null;
	
	List<Product> productList;
	/**
	 * Both lists are created once in onCreate and afterwards only cleared and refilled, so the
	 * pager adapter's references stay valid; index i of imageViewList shows the image of
	 * bannerList entry i.
	 */
	private List<HistoryProduct> bannerList = null;
	private List<ImageView> imageViewList = null;	
	private LoaddingBannerTask loaddingBannerTask;
	private LoadLastedDataTask loadLastedDataTask;
	
	/**
	 * One dot per banner, rebuilt by initViewPager; it stays null until a banner load succeeds.
	 */
	private ImageView[] indicators = null;	//创建指示灯
	Resources rs;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	
	/**
	 * These defaults are replaced in onCreate by dimension resources converted to pixels and
	 * truncated to int.
	 */
	int circl_width = 10,
		circl_margins = 5;

	/**
	 * Banner index of the selected pager page, i.e. the page position modulo the banner count.
	 */
	int itemPosition = 0;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dbHelper = DBHelper.getInstance(getActivity());
		bannerList = new ArrayList<HistoryProduct>();
		imageViewList = new ArrayList<ImageView>();
		optionsBig = Options.getNewsListBigOptions();
		rs = getResources();
		circl_width =(int) rs.getDimension(R.dimen.circl_width);
		circl_margins = (int) rs.getDimension(R.dimen.circl_margins);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so the root layout's own layout params are not applied until
		// the fragment attaches it.
		view = inflater.inflate(R.layout.fragment_hot_product,null);	
		
		iv_category_hot = (ImageView) view.findViewById(R.id.iv_category_hot);
		title_hot = (TextView) view.findViewById(R.id.title_hot);		
		listview_latest_hot = (XListView) view.findViewById(R.id.listview_latest_hot);
		rl_loading_fail_content = (RelativeLayout) view.findViewById(R.id.rl_loading_fail_content);
		iv_loadinf_fail = (ImageView) view.findViewById(R.id.iv_loadinf_fail);
		rl_try_again =  (RelativeLayout) view.findViewById(R.id.rl_try_again);
		pd_hot = (LoadImageView) view.findViewById(R.id.pd_hot); 
			
		// The banner pager, title and category grid live in a separate header view that scrolls
		// with the list instead of in the fragment layout.
		View headView =LayoutInflater.from(getActivity()).inflate(R.layout.layout_hot_product_headview, null);
		
		viewpager_hot =(ViewPager) headView.findViewById(R.id.viewpager_hot);
		indicator_infor =(LinearLayout) headView.findViewById(R.id.indicator_infor);
		tv_top_title_hot = (TextView) headView.findViewById(R.id.tv_top_title_hot);		
		gv_hot = (MyGridView) headView.findViewById(R.id.gv_hot);

		title_hot.setOnClickListener(this);
		rl_try_again.setOnClickListener(this);
		gv_hot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The last cell, the "全部" entry at index 7 of the eight, opens brand selection for
				// a result. Any other cell opens the category screen with its category id as a
				// string in "cids" and an empty "bids".
				if (position == categoryList.size()-1) {
					Intent intent = new Intent(getActivity(),ChooseBrandActivity.class);
					startActivityForResult(intent, 0);
				}else {
					Intent intent = new Intent(getActivity(),ShowHotCategaryActivity.class);
					intent.putExtra("name", categoryList.get(position).getName());
					intent.putExtra("cids",""+categoryList.get(position).getCategoryId());
					intent.putExtra("bids", "");
					
					startActivity(intent);
				}				
			}		
		});
		
		viewpager_hot.setOnPageChangeListener(this);
		// Headers are added here, before getData sets the list adapter, because older ListView
		// versions reject addHeaderView after setAdapter.
		listview_latest_hot.addHeaderView(headView);		
		listview_latest_hot.setPullLoadEnable(true);
		listview_latest_hot.setXListViewListener(this);
		
		iv_category_hot.setOnClickListener(this);
		//点击进入详情
		listview_latest_hot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(),
						ShowProductDetialActivity.class);		
				
				// List rows count two positions ahead of the products, so position 2 maps to
				// productList index 0; the refresh header (0) and the banner header (1) open nothing.
				position = position -2;
				if (position < 0) {
					return;
				}
				Product product = productList.get(position);
				
				HistoryProduct historyProduct = new HistoryProduct(product.getId(),product.getProductName(),
						product.getPrice(),product.getSmallpicUrl(),product.getSmallCatalogId());
				// Deleting by id before inserting leaves a single history record per product
				// instead of a duplicate on every open.
				dbHelper.deleteHistoryProductById(product.getId());
				dbHelper.insertHistoryProduct(historyProduct);
				intent.putExtra("productId", product.getId());
				intent.putExtra("productName", product.getProductName());
				intent.putExtra("productPrice", product.getPrice());
				intent.putExtra("productSmallpicUrl", product.getSmallpicUrl());
				intent.putExtra("smallCatalogId", product.getSmallCatalogId());
				startActivity(intent);				
			}
		});		
		// Called last because initCategoryData, which getData runs, sets adapters on gv_hot and
		// the list, so both must already be found.
		getData();
		
		return view;
	}
	
	//加载完数据之后再初始化Viewpager
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private void initViewPager() {		
		// Rebuilds one CENTER_CROP image and one dot per banner. The first dot gets round1 as the
		// selected mark and the rest get round2, matching the pager starting on banner 0.
		if (bannerList != null) {
			imageViewList.clear();
			if (bannerList.size() >0) {
				indicator_infor.removeAllViews();
				indicators = new ImageView[bannerList.size()];
					for (int i = 0; i < bannerList.size(); i++) {
					ImageView imageView = new ImageView(getActivity());
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					imageLoader.displayImage(bannerList.get(i).getSmallpicUrl(),imageView,optionsBig);
					imageViewList.add(imageView);
					
					indicators[i] = new ImageView(getActivity());
					// Each dot is a circl_width square with circl_margins of horizontal space on
					// both sides.
					LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(circl_width,circl_width);
					layout.setMargins(circl_margins, 0, circl_margins, 0);
					indicators[i].setMaxHeight(1);
					indicators[i].setMaxWidth(1);
					indicators[i].setLayoutParams(layout);
					indicators[i].setBackgroundResource(R.drawable.round2);
					
					if (i == 0) {
						indicators[i].setBackgroundResource(R.drawable.round1);
					}
					indicator_infor.setDividerPadding(5);
					indicator_infor.addView(indicators[i]);
				}
			}
		}
		// The title starts on banner 0 because the new adapter opens at page 0, and 0 modulo any
		// banner count is 0.
		if (bannerList.size() >0) {
			tv_top_title_hot.setText(bannerList.get(0).getProductName());
		}
		
		// A fresh adapter makes the pager drop cached pages and re-instantiate them from the
		// refilled imageViewList.
		viewPagerAdapter = new ViewPagerAdapter();
		viewpager_hot.setAdapter(viewPagerAdapter);	
	}

	public void setMenuImage(boolean isOpen) {
		if (isOpen) {
			iv_category_hot.setImageResource(R.drawable.iv_menu_open);
		}else{
			iv_category_hot.setImageResource(R.drawable.iv_menu_close);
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
		// Cancelling running tasks means their onPostExecute will not run, so no views are touched
		// after the fragment is destroyed.
		if (loaddingBannerTask !=null && loaddingBannerTask.getStatus() != AsyncTask.Status.FINISHED) {
			loaddingBannerTask.cancel(true);
		}
		initCategoryData();
		if (loadLastedDataTask !=null && loadLastedDataTask.getStatus() != AsyncTask.Status.FINISHED) {
			loadLastedDataTask.cancel(true); 
		}		
		super.onDestroy();		
	}


	private int nPage = 1;
	private boolean isRefresh = false;
	/**
	 * Resets paging to page 1. Each task still running is cancelled before a new one starts, so an
	 * older result cannot append to the list rebuilt here.
	 */
	private void getData() {		
		nPage = 1;
		isRefresh =false;
			
		//广告栏异步任务
		if (loaddingBannerTask !=null && loaddingBannerTask.getStatus() != AsyncTask.Status.FINISHED) {
			loaddingBannerTask.cancel(true);
		}		
		loaddingBannerTask = new LoaddingBannerTask();
		loaddingBannerTask.execute();
		
		//首页Gridveiw赋值	
		initCategoryData();	
		
		//异步刷新数据
			if (loadLastedDataTask !=null && loadLastedDataTask.getStatus() != AsyncTask.Status.FINISHED) {
				loadLastedDataTask.cancel(true); 
			}		
		loadLastedDataTask = new LoadLastedDataTask();		
		loadLastedDataTask.execute();		
	}

	/**
	 * Replaces productList with a new empty list and builds a new ProductAdapter around it, so any
	 * list the old adapter held is dropped. The grid entries are fixed and do not come from the
	 * network.
	 */
	private void initCategoryData() {
		categoryList = new ArrayList<Category>();
		productList = new ArrayList<Product>();
		Category c1 = new Category("笔记本",113,122, -1,1,0);
		Category c2 = new Category("手机",55810,291, -1,0,0);
		Category c3 = new Category("相机",253,753, -1,-1,-1);
		Category c4 = new Category("穿戴",253,125592, -1,2,24);
		Category c5 = new Category("电视",1490,4537, -1,3,0);
		Category c6 = new Category("耳机",253,3559, -1,-1,-1);
		Category c7 = new Category("电源",253,109152, -1,2,15);
		Category c8 = new Category("全部",0,0, -1,-1,-1);
		
		categoryList.add(c1);
		categoryList.add(c2);
		categoryList.add(c3);
		categoryList.add(c4);
		categoryList.add(c5);
		categoryList.add(c6);
		categoryList.add(c7);
		categoryList.add(c8);
	
		adapter = new HotGridViewAdapter(getActivity(),categoryList);
		gv_hot.setAdapter(adapter);
		productAdapter = new ProductAdapter(getActivity(),productList);
		listview_latest_hot.setAdapter(productAdapter);
	}
	
	/**
	 * Ends both the refresh-header and load-more-footer animations, since one completion path
	 * serves both gestures.
	 */
	private void onLoad() {
		listview_latest_hot.stopRefresh();
		listview_latest_hot.stopLoadMore();
	}
	
	@Override
	public void onRefresh() {
		// Restarting at page 1 with isRefresh set makes the next non-empty result replace the list
		// instead of appending to it.
		nPage = 1;
		isRefresh = true;
		new LoadLastedDataTask().execute();
		
	}

	@Override
	public void onLoadMore() {	
		// Uses the current nPage, which onPostExecute advanced after the last non-empty page.
		// After pages 1 and 2 have loaded, the next request asks for page 3.
		new LoadLastedDataTask().execute();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_category_hot:
			MainActivity.showMenu();
			break;
		case R.id.title_hot:
			// Scrolls the list back to its first row, which is the refresh header.
			listview_latest_hot.setSelection(0);
			break;
		case R.id.rl_try_again:
			// Emptying the list first makes the next onPreExecute show the loading animation and
			// hide the list.
			productList.clear();	
			if (productAdapter !=null) {
				productAdapter.notifyDataSetChanged();
			}
			rl_loading_fail_content.setVisibility(View.GONE);
			getData();
			break;
		default:
			break;
		}
	}
    
	/**
	 * Reports Integer.MAX_VALUE pages so the user can keep swiping one way, and maps every page
	 * onto a banner by position modulo the banner count.
	 */
	public class ViewPagerAdapter extends PagerAdapter{
		@Override
		public int getCount() {
			return Integer.MAX_VALUE;
		}
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the view itself as the page key, so identity comparison
			// suffices.
			return arg0 == arg1;
		}
		/**
		 * 当浏览下一条的时候就会去加载此方法  第0-3条 0+总条码  1+总条码   2+总条码 (得到0）
		 * 初始化position条目
		 * 当页面是0的时候 就会把ImageViewList中的第0个条目拿出来进行显示 得到1的时候  就会把ImageViewList中的第1个条目拿出来显示
		 * 当到达证的图片长度的时候  会继续循环  （得到5 会把第2个数据拿出来  得到7  会把3 拿出来）
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView view = null;
			// With no banners nothing is added and null is returned as the key.
			if (imageViewList.size() > 0) {
				// With 3 banners, positions 0, 3, 6 all show image 0 and position 5 shows image 2,
				// so pages whose positions differ by the list size share one ImageView. With one or
				// two banners a neighbouring page already holds that view, so this page gets its own.
				view = imageViewList.get(position % imageViewList.size());
				if (view.getParent() != null) {
					view = new ImageView(getActivity());
					view.setScaleType(ImageView.ScaleType.CENTER_CROP);
					imageLoader.displayImage(bannerList.get(position % imageViewList.size()).getSmallpicUrl(),view,optionsBig);
				}
				// The click handler re-reads bannerList when tapped, using the same modulo
				// mapping, so it opens whatever banner sits at that index now.
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						HistoryProduct historyProduct = bannerList.get(position % imageViewList.size());						
						dbHelper.deleteHistoryProductById(historyProduct.getProductId());
						dbHelper.insertHistoryProduct(historyProduct);						
						Intent intent = new Intent(getActivity(),
								ShowProductDetialActivity.class);					
						intent.putExtra("productId", historyProduct.getProductId());
						intent.putExtra("productName", historyProduct.getProductName());
						intent.putExtra("productPrice", historyProduct.getProductPrice());
						intent.putExtra("productSmallpicUrl", historyProduct.getSmallpicUrl());
						intent.putExtra("smallCatalogId", historyProduct.getSmallCatalogId());
						startActivity(intent);
					}
				});
				container.addView(view);
			}
			return view;
		}
		/**
		 * 第0/10个图片  第1/11个图片
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Detaching the view lets a later page that maps to the same banner reuse the shared
			// ImageView instead of making a new one.
			container.removeView((View) object);
		}
		
	}
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	
	}
	@Override
	public void onPageSelected(int position) {
		itemPosition = position % imageViewList.size();
		if (imageViewList.size() > 0 && bannerList.size() >0) {
			tv_top_title_hot.setText(bannerList.get(itemPosition).getProductName());
			// Marks the selected dot with round1 and every other dot with round2. With 3 banners,
			// page 5 selects dot 2 and clears dots 0 and 1.
			for (int i = 0; i < indicators.length; i++) {
				indicators[position % imageViewList.size()].setBackgroundResource(
						R.drawable.round1);
				if (position % imageViewList.size() != i) {
					indicators[i].setBackgroundResource(R.drawable.round2);
				}
			}
		}
	}
	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	/**
	 * 获取广告栏异步任务
	 */
	 class LoaddingBannerTask extends AsyncTask<View,Void,List<HistoryProduct>>
	{
		@Override
		protected void onPreExecute()
		{	
			
		}
		
		@Override
		protected List<HistoryProduct> doInBackground(View... arg0)
		{
			List<HistoryProduct> result = null;
			try
			{
				// Any exception is swallowed and yields null, which onPostExecute treats like an
				// empty result.
				result = JSONUtil.getProductDatasJSONObject(getActivity());
			 
			} catch (Exception e) {}
			return result;
		}
		
		@Override
		protected void onPostExecute(List<HistoryProduct> result)
		{		
			// A null or empty result leaves the previous banners and pager untouched instead of
			// blanking them.
			if (result != null && result.size() > 0) {			
				bannerList.clear();
				bannerList.addAll(result);
				initViewPager();
			}
		}
	}
	  
	/**
	 * 加载列表数据异步任务
	 *
	 */
	class LoadLastedDataTask extends AsyncTask<Integer, Void, List<Product>> {
		@Override
		protected void onPreExecute() {
				// 列表为空时显示加载动画
				if (productList.size() <= 0) {
					pd_hot.showLoad();
					listview_latest_hot.setVisibility(View.GONE);
				
				}
		}

		@Override
		protected List<Product> doInBackground(Integer... params) {		
			List<Product>	result = null;
			try
			{
				// Only nPage varies between calls; every other argument is fixed, so refresh and
				// load-more differ only in page number and the isRefresh flag.
				result = JSONUtil.getProductJSONObject("122,291,753","", nPage, 0, 
						"pageview", 0,"");
			} catch (Exception e) {
				
			}			
			return result;
		}

		@Override
		protected void onPostExecute(List<Product> result) {		
			// Stops the pull indicators whether the request succeeded or failed.
			onLoad();
			// An empty list means onPreExecute showed the spinner, so it is hidden here.
			if (productList.size() <= 0) {
				pd_hot.hindLoad();
			}			
			// On a null or empty page, nPage does not advance and isRefresh stays set, so a failed
			// refresh still clears the list on the next successful one.
			if (result != null && result.size() >0) {
				if (isRefresh) {
					productList.clear();
					isRefresh = false;
				}
				productList.addAll(result);
				productAdapter.notifyDataSetChanged();
				nPage++;
			}
			// The error panel appears only when nothing is loaded; if a later page fails, rows
			// already loaded stay on screen.
			if (productList.size() > 0) {
				rl_loading_fail_content.setVisibility(View.GONE);
				listview_latest_hot.setVisibility(View.VISIBLE);
			} else {
				rl_loading_fail_content.setVisibility(View.VISIBLE);
				iv_loadinf_fail.setImageResource(R.drawable.bg_product_default);
				listview_latest_hot.setVisibility(View.GONE);
			}
		}
	}
	
}
