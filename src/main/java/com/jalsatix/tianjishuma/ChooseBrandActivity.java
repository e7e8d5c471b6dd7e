/*
 * Shows a category list beside either the browsing history or a brand grid, and sends each tap on
 * the shown items to the next screen. Row 0 of the category list shows history read from the local
 * database by LoadFirstTypeBrandDataTask. Any other row loads brands grouped by head letter from
 * JSONUtil through LoadBrandDataTask. Both tasks clear isClickable when they start and set it
 * again when they finish, so category taps are dropped while a load runs. The selected row's id is
 * kept in cids, which the brand grid forwards. compareTag from the intent decides whether taps on
 * history items or brands go into the compare flow.
 */
package com.jalsatix.tianjishuma;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;
import com.baifendian.mobile.BfdAgent;
import com.umeng.analytics.MobclickAgent;
import com.jalsatix.tianjishuma.adapter.LookHistoryAdapter;
import com.jalsatix.tianjishuma.adapter.ProductTypeAdapter;
import com.jalsatix.tianjishuma.base.BaseActivity;
import com.jalsatix.tianjishuma.bean.HeadLetterBrand;
import com.jalsatix.tianjishuma.bean.HistoryProduct;
import com.jalsatix.tianjishuma.db.DBHelper;
import com.jalsatix.tianjishuma.stickygridheaders.StickyGridHeadersGridView;
import com.jalsatix.tianjishuma.stickygridheaders.StickyGridHeadersSimpleArrayAdapter;
import com.jalsatix.tianjishuma.tool.BaseTools;
import com.jalsatix.tianjishuma.tool.JSONUtil;
import com.jalsatix.tianjishuma.view.LoadImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：选择产品类型、品牌界面.
 */
public class ChooseBrandActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = "ChooseBrandActivity";
	private List<HeadLetterBrand> headLetterBrandList;	//品牌首字母列表
	private StickyGridHeadersGridView gridview_types;		//品牌网格
	private ListView listview_product_types;			//产品分类列表view
	private RelativeLayout rl_look_history;				//浏览历史view
	private RelativeLayout rl_serach_product_brand;		//搜索产品
	private ListView listview_look_history;				//浏历史产品view
	private Button btn_clear_history;					// 清除浏览记录
	private ImageView iv_choose_brand_back;				//返回
	private LoadImageView pd_brand;						//加载数据view
	private TextView tv_history_default_hint;			//浏览历史默认view
	private List<HistoryProduct> historyProductList = null;// 存放数据库的浏览历史记录
	/**
	 * Row p of the category list maps to productTypeIds[p], so the list must have no more rows
	 * than this array has entries. Rows 0 and 1 both map to 291. Row 0 shows history instead of
	 * brands, so its id only ends up in cids.
	 */
	private int [] productTypeIds = {291, 291,753, 4069, 113252,122,3872, 1523,4537,3567, 68531,125592,5381,7674,5445,5185,407,3559,1358,2006,1566};
	private static final String COMPARE_LEFT_ADD = "compare_left_add";
	private static final String COMPARE_RIGHT_ADD = "compare_right_add";
	private ProductTypeAdapter  productTypeAdapter;		//产品类型适配器
	private LookHistoryAdapter  lookHistoryAdapter;		//浏览产品适配器
	/**
	 * Stays empty until a category row other than the selected one is tapped. The brand grid
	 * listener compares it with "125592" and passes it on as the "cids" extra.
	 */
	private String cids = "";							//产品类型id
	private String compareTag;						    //商品对比标志
	private String tag;									//点击标记
	private StickyGridHeadersSimpleArrayAdapter stickyGridHeadersSimpleArrayAdapter; //品牌适配器
	/**
	 * Shared by both load tasks: false from onPreExecute to onPostExecute. Only the category list
	 * listener reads it.
	 */
	private boolean isClickable = true;	//是否可以点击
	private DBHelper dbHelper = null;
	/**
	 * Page passed to selectAllHistoryProduct. When it is 1, the history task shows the loader and
	 * clears the list before filling it; for other values it would append to what is shown.
	 */
	private int nPage = 1;			//页码
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_brand);
		BaseTools.setStateBarColor(ChooseBrandActivity.this,R.drawable.bg_top_status);
		Intent intent = getIntent();
		// A null compareTag means plain browsing. Any non-null value sends both the history and
		// brand listeners into the compare branches.
		compareTag = intent.getStringExtra("compareTag");
		tag = intent.getStringExtra("tag");
		
		initView();
		initData();
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		MobclickAgent.onPageStart(TAG); //统计页面
		MobclickAgent.onResume(this);   //统计时长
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
	 * 初始化view
	 */
	private void initView() {
		iv_choose_brand_back = (ImageView) findViewById(R.id.iv_choose_brand_back);
		rl_serach_product_brand = (RelativeLayout) findViewById(R.id.rl_serach_product_brand);
		listview_product_types = (ListView) findViewById(R.id.listview_product_types);
		rl_look_history = (RelativeLayout) findViewById(R.id.rl_look_history);
		listview_look_history = (ListView) findViewById(R.id.listview_look_history);
		tv_history_default_hint = (TextView) findViewById(R.id.tv_history_default_hint);
		gridview_types = (StickyGridHeadersGridView) findViewById(R.id.gridview_types);
		// The footer holding the clear-history button is added here, before initData sets the
		// adapter, which older Android versions require for addFooterView.
		View footView = LayoutInflater.from(this).inflate(R.layout.layout_foot_view_history, null);
		btn_clear_history = (Button) footView.findViewById(R.id.btn_clear_history);
		listview_look_history.addFooterView(footView);
		pd_brand = (LoadImageView) findViewById(R.id.pd_brand);
	
		btn_clear_history.setOnClickListener(this);
		iv_choose_brand_back.setOnClickListener(this);
		rl_serach_product_brand.setOnClickListener(this);
		gridview_types.setAreHeadersSticky(false);//关闭stickyheadgridview的item上移效果。
		
		listview_product_types.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Ignores taps while a task is loading and taps on the row already selected, so
				// the same data is not reloaded. Example: tapping row 2 sets cids to "753", hides
				// the history and starts LoadBrandDataTask with (753, 20, 5).
				if(isClickable&&position!=productTypeAdapter.getSelectedItemPosition()){
					// cids changes only with the selection it belongs to; the brand grid reads it later.
					cids = productTypeIds[position]+"";
					
					productTypeAdapter.setSelectedItemPosition(position);
					productTypeAdapter.notifyDataSetChanged();
					
					if(position==0){
						rl_look_history.setVisibility(View.VISIBLE);
						gridview_types.setVisibility(View.GONE);
						new LoadFirstTypeBrandDataTask().execute();// 加载浏览历史数据
						
					}else{
						rl_look_history.setVisibility(View.GONE);
						gridview_types.setVisibility(View.VISIBLE);
						new LoadBrandDataTask().execute(productTypeIds[position],20,5);
					}
				}
				
			}
		});
		
		listview_look_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The list has no header view, so the row position indexes historyProductList
				// directly.
				HistoryProduct historyProduct  = historyProductList.get(position); // 历史数据界面点击的产品
				
				if(compareTag!=null){// 对比模式下，点击item进入产品对比界面
					// Products of catalog 125592 open the detail screen even in compare mode;
					// every other catalog opens ProductCompareActivity.
					if(historyProduct.getSmallCatalogId()==125592){
						Intent intent = new Intent(ChooseBrandActivity.this, ShowProductDetialActivity.class);
						intent.putExtra("productId", historyProduct.getProductId());
						intent.putExtra("productName", historyProduct.getProductName());
						intent.putExtra("productPrice", historyProduct.getProductPrice());
						intent.putExtra("productSmallpicUrl", historyProduct.getSmallpicUrl());
						intent.putExtra("smallCatalogId", historyProduct.getSmallCatalogId());
						startActivity(intent);
					}else{
					
					Intent intent = new Intent(ChooseBrandActivity.this, ProductCompareActivity.class);
					// The compare screen receives productId as a String, while the detail screens
					// receive the value from getProductId() unchanged.
					intent.putExtra("productId", String.valueOf(historyProduct.getProductId()));
					intent.putExtra("smallCatalogId", historyProduct.getSmallCatalogId());
					intent.putExtra("compareTag", compareTag);
					startActivity(intent);
					}
					
				}else{
					Intent intent = new Intent(ChooseBrandActivity.this, ShowProductDetialActivity.class);
					intent.putExtra("productId", historyProduct.getProductId());
					intent.putExtra("productName", historyProduct.getProductName());
					intent.putExtra("productPrice", historyProduct.getProductPrice());
					intent.putExtra("productSmallpicUrl", historyProduct.getSmallpicUrl());
					intent.putExtra("smallCatalogId", historyProduct.getSmallCatalogId());
					startActivity(intent);
				}
				
				
			}
		});
		
		gridview_types.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,	int position, long id) {
				if(compareTag !=null){// 对比模式下，进入品牌产品列表时携带对比标志
					// For catalog "125592", compareTag and tag are not forwarded, so the next
					// screen opens in plain mode.
					if(cids.equalsIgnoreCase("125592")){
		
						Intent intent = new Intent(ChooseBrandActivity.this,ShowHotCategaryActivity.class);
						intent.putExtra("name",headLetterBrandList.get(position).getName());
						intent.putExtra("cids",cids);
						intent.putExtra("bids",headLetterBrandList.get(position).getId()+"");
						startActivity(intent);
					}else{
					Intent intent = new Intent(ChooseBrandActivity.this,ShowHotCategaryActivity.class);
					intent.putExtra("name",headLetterBrandList.get(position).getName());
					intent.putExtra("cids",cids);
					intent.putExtra("bids",headLetterBrandList.get(position).getId()+"");
					intent.putExtra("compareTag", compareTag);
					intent.putExtra("tag", tag);
					startActivity(intent);
					}
				}else{
				
				Intent intent = new Intent(ChooseBrandActivity.this,ShowHotCategaryActivity.class);
				intent.putExtra("name",headLetterBrandList.get(position).getName());
				intent.putExtra("cids",cids);
				intent.putExtra("bids",headLetterBrandList.get(position).getId()+"");
				startActivity(intent);
				}
			}
		});
	}
	/**
	 * 初始化数据
	 */
	private void initData() {
		// The two lists are created once and bound to their adapters. The tasks later clear and
		// refill these same instances and call notifyDataSetChanged, so the fields must not be
		// reassigned to new lists.
		dbHelper = DBHelper.getInstance(this);

		historyProductList = new ArrayList<HistoryProduct>();
		headLetterBrandList = new ArrayList<HeadLetterBrand>();
		productTypeAdapter = new ProductTypeAdapter(ChooseBrandActivity.this);	
		listview_product_types.setAdapter(productTypeAdapter);
		
		lookHistoryAdapter = new LookHistoryAdapter(ChooseBrandActivity.this, historyProductList);
		listview_look_history.setAdapter(lookHistoryAdapter);
		
		stickyGridHeadersSimpleArrayAdapter = new StickyGridHeadersSimpleArrayAdapter<HeadLetterBrand>(ChooseBrandActivity.this,
				headLetterBrandList, R.layout.layout_gridview_header,
				R.layout.layout_gridview_item);
		gridview_types.setAdapter(stickyGridHeadersSimpleArrayAdapter);

		
		// The screen opens on history, which matches category row 0.
		new LoadFirstTypeBrandDataTask().execute();// 加载浏览历史数据
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_choose_brand_back:// 返回
			finish();
			break;
			
		case R.id.rl_serach_product_brand:// 进入搜索
			// compareTag and tag are forwarded to search only when the caller was
			// ProductCompareActivity. Otherwise search opens in plain mode.
			if(tag!=null&&tag.equalsIgnoreCase("ProductCompareActivity")){// 从ProductCompareActivity跳转过来时，携带对比标志进入搜索产品界面
				Intent intent = new Intent(ChooseBrandActivity.this,SearchProductActivity.class);
				intent.putExtra("compareTag", compareTag);
				intent.putExtra("tag", tag);
				startActivity(intent);
			}else{
				Intent intent = new Intent(ChooseBrandActivity.this,SearchProductActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.btn_clear_history:// 清除浏览记录
			// After the rows are deleted, the history task reloads. It finds no rows and shows the
			// empty-history hint with its slide-in animation.
			dbHelper.deleteAllHistoryProduct(); // 删除所有历史产品列表
			new LoadFirstTypeBrandDataTask().execute(); // 加载历史数据
			break;
		default:
			break;
		}
	}

	/**
	 * 加载品牌数据
	 */
	class LoadBrandDataTask extends
			AsyncTask<Integer, Void, List<HeadLetterBrand>> {

		@Override
		protected void onPreExecute() {
			// Clears the grid's list before fetching, so brands from the previous category are not
			// shown while the new ones load.
			isClickable = false;
		
			pd_brand.showLoad();// 显示正在加载进度条
			headLetterBrandList.clear();
			if(stickyGridHeadersSimpleArrayAdapter!=null){
				stickyGridHeadersSimpleArrayAdapter.notifyDataSetChanged();
			}
			
		}

		@Override
		protected List<HeadLetterBrand> doInBackground(Integer... params) {
			List<HeadLetterBrand> datas = null;
			// Any exception leaves datas null. onPostExecute then adds nothing and says the load
			// failed.
			try {
				// The three integers are the category id, then 20 and 5 from the category
				// listener, passed through unchanged.
				datas = JSONUtil.getHeadLetterBrandDatasJSONObject(params[0],
						params[1], params[2]);
			} catch (Exception e) {
			}
			return datas;
		}

		@Override
		protected void onPostExecute(List<HeadLetterBrand> headLetterBrandList) {
			isClickable = true;
			pd_brand.hindLoad(); // 隐藏加载进度条
			// The parameter shadows the field, hence the qualified ChooseBrandActivity.this
			// reference. A non-null empty result leaves the grid empty with no message; only null
			// shows the failure toast.
			if (headLetterBrandList != null && headLetterBrandList.size() > 0) {
					ChooseBrandActivity.this.headLetterBrandList
							.addAll(headLetterBrandList);

					stickyGridHeadersSimpleArrayAdapter.notifyDataSetChanged();
			} else if (headLetterBrandList == null) {
				Toast.makeText(ChooseBrandActivity.this, "加载失败!", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 加载浏览历史产品数据
	 */
	class LoadFirstTypeBrandDataTask extends
			AsyncTask<Integer, Void, List<HistoryProduct>> {

		@Override
		protected void onPreExecute() {
			isClickable = false;
	
			// Only a first-page load hides the history list, clears it and shows the loader; with
			// any other page, new rows are added after the existing ones.
			if(nPage==1){
				pd_brand.showLoad();// 显示正在加载进度条
				listview_look_history.setVisibility(View.GONE);

				historyProductList.clear();
				if(lookHistoryAdapter!=null){
					lookHistoryAdapter.notifyDataSetChanged();
				}
			}
		}

		@Override
		protected List<HistoryProduct> doInBackground(Integer... params) {

			// Runs on the background thread, so the database read does not block the UI.
			return dbHelper.selectAllHistoryProduct(nPage); // 加载浏览历史数据
		}

		@Override
		protected void onPostExecute(List<HistoryProduct> historyProductList) {
			isClickable = true;
			if(nPage==1){
				pd_brand.hindLoad(); // 隐藏加载进度条
			}
			
			// An empty or null result is treated as no history: the hint is shown and slid in, and
			// the list stays hidden.
			if (historyProductList != null && historyProductList.size() > 0) {
				
				tv_history_default_hint.setVisibility(View.GONE);//隐藏默认view
				listview_look_history.setVisibility(View.VISIBLE);//显示浏览历史
				ChooseBrandActivity.this.historyProductList
						.addAll(historyProductList);

				lookHistoryAdapter.notifyDataSetChanged();

			} else {
					tv_history_default_hint.setVisibility(View.VISIBLE);//显示默认view
					listview_look_history.setVisibility(View.GONE);//隐藏浏览历史
					translate(tv_history_default_hint);
			}
		}

	}
	/**
	 * 执行提示view的平移动画
	 * @param view
	 */
	private void translate(View view){
		// The view starts one of its own widths to the right and slides back to its laid-out
		// position over 1000 ms, slowing down as it arrives.
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				 	Animation.RELATIVE_TO_SELF, 0f);
		animation.setInterpolator(new DecelerateInterpolator());
		animation.setDuration(1000);
		view.startAnimation(animation);
	}
}
