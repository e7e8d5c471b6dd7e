/*
 * Shows the brands of one small catalog, grouped by head letter in a grid whose headers do not
 * stick. The catalog id comes from the intent extra smallCatalogId. LoadProductDataTask clears the
 * shared list, fetches brands through JSONUtil on a background thread, then appends them or shows
 * a failure view that retries when tapped. Tapping a brand opens ShowHotCategaryActivity with the
 * catalog id, the brand id, this screen's tag and the incoming compareTag.
 */
package com.jalsatix.tianjishuma;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;
import com.baifendian.mobile.BfdAgent;
import com.umeng.analytics.MobclickAgent;
import com.jalsatix.tianjishuma.base.BaseActivity;
import com.jalsatix.tianjishuma.bean.HeadLetterBrand;
import com.jalsatix.tianjishuma.stickygridheaders.StickyGridHeadersGridView;
import com.jalsatix.tianjishuma.stickygridheaders.StickyGridHeadersSimpleProductAdapter;
import com.jalsatix.tianjishuma.tool.JSONUtil;
import com.jalsatix.tianjishuma.view.LoadImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
Description：选择产品品牌界面.
 * 
 *
 */
public class ChooseProductActivity extends BaseActivity implements View.OnClickListener{
	private static final String TAG ="ChooseProductActivity";
	private List<HeadLetterBrand> headLetterBrandList;// 品牌首字母列表
	private StickyGridHeadersGridView gridview_product_types;// 品牌网格
	/**
	 * Bound once to headLetterBrandList. The task changes that same list and then notifies this
	 * adapter.
	 */
	private StickyGridHeadersSimpleProductAdapter stickyGridHeadersSimpleArrayAdapter;
	private LoadImageView pd_product;
	private RelativeLayout rl_loading_fail_content; //加载失败
	private ImageView iv_choose_product_back;// 返回
	private int cids;	//小分类id
	private String compareTag; // 商品对比标志
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_product);
		
		gridview_product_types = (StickyGridHeadersGridView) findViewById(R.id.gridview_product_types);
		pd_product = (LoadImageView) findViewById(R.id.pd_product);
		rl_loading_fail_content = (RelativeLayout) findViewById(R.id.rl_loading_fail_content);
		iv_choose_product_back = (ImageView) findViewById(R.id.iv_choose_product_back);
		iv_choose_product_back.setOnClickListener(this);
		rl_loading_fail_content.setOnClickListener(this);
		gridview_product_types.setAreHeadersSticky(false);// 关闭stickyheadgridview的item上移效果。
		
		headLetterBrandList = new ArrayList<HeadLetterBrand>();
		stickyGridHeadersSimpleArrayAdapter = new StickyGridHeadersSimpleProductAdapter<HeadLetterBrand>(this,
				headLetterBrandList, R.layout.layout_gridview_header_product,
				R.layout.layout_gridview_item_product);
		gridview_product_types.setAdapter(stickyGridHeadersSimpleArrayAdapter);
		
		// Defaults to -1 when the extra is missing, and that value is still sent in the request
		// and forwarded to the next screen.
		cids = getIntent().getIntExtra("smallCatalogId",-1);
		compareTag = getIntent().getStringExtra("compareTag");// 商品对比标志
		
		// The position indexes headLetterBrandList directly. That list is the one bound to the
		// adapter, so both stay in step.
		gridview_product_types.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				Intent intent = new Intent(ChooseProductActivity.this,ShowHotCategaryActivity.class);
					intent.putExtra("name",headLetterBrandList.get(position).getName());
					intent.putExtra("cids",String.valueOf(cids));
					intent.putExtra("bids",headLetterBrandList.get(position).getId()+"");
					// Marks this screen as the caller for the next screen. compareTag is forwarded
					// even when it is null.
					intent.putExtra("tag","ChooseProductActivity");
					intent.putExtra("compareTag", compareTag);
					startActivity(intent);
			}
		});
		// Starts the first load only after the adapter and click listener are set up. The integers
		// are the catalog id, 14 and 5, passed through to JSONUtil unchanged.
		new LoadProductDataTask().execute(cids,14,5);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		MobclickAgent.onPageStart(TAG); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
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
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_choose_product_back:// 返回
			finish();
			break;
		case R.id.rl_loading_fail_content:
			// Tapping the failure view retries with the same arguments as the first load. The view
			// hides until that retry fails too, so one retry runs at a time.
			rl_loading_fail_content.setVisibility(View.GONE);
			new LoadProductDataTask().execute(cids,14,5);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 加载产品数据
	 *
	 */
	class LoadProductDataTask extends
			AsyncTask<Integer, Void, List<HeadLetterBrand>> {

		@Override
		protected void onPreExecute() {
		
			pd_product.showLoad();
			// Empties the grid before fetching, so a retry does not show leftover brands or append
			// duplicates.
			headLetterBrandList.clear();
			if(stickyGridHeadersSimpleArrayAdapter!=null){
				stickyGridHeadersSimpleArrayAdapter.notifyDataSetChanged();
			}
			
		}

		@Override
		protected List<HeadLetterBrand> doInBackground(Integer... params) {
			// Any exception leaves datas null, which onPostExecute treats as a failed load.
			List<HeadLetterBrand> datas = null;
			try {
				datas = JSONUtil.getHeadLetterBrandDatasJSONObject(params[0],
						params[1], params[2]);
			} catch (Exception e) {
			}
			return datas;
		}

		@Override
		protected void onPostExecute(List<HeadLetterBrand> headLetterBrandList) {
		
			pd_product.hindLoad();
			// A non-null but empty result also shows the failure view here, so the user can tap it
			// to retry.
			if (headLetterBrandList != null && headLetterBrandList.size() > 0) {
					ChooseProductActivity.this.headLetterBrandList
							.addAll(headLetterBrandList);

					stickyGridHeadersSimpleArrayAdapter.notifyDataSetChanged();
					rl_loading_fail_content.setVisibility(View.GONE);
			} else {
				rl_loading_fail_content.setVisibility(View.VISIBLE);
			}
		}
	}
}
