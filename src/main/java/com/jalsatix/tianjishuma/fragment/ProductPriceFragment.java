/*
 * Shows a product's price list, fetched by product id in an AsyncTask and fetched again whenever a
 * reload broadcast arrives. The receiver is registered in onResume and unregistered in onPause, so
 * reloads happen only while the fragment is resumed. Each broadcast flips order between 1 and 2
 * before the new request, and order is sent along with the id. Every request first empties the
 * shared item list, then fills it from the first returned entry or shows the default image.
 */
package com.jalsatix.tianjishuma.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.jalsatix.tianjishuma.R;
import com.jalsatix.tianjishuma.adapter.ProductPriceAdapter;
import com.jalsatix.tianjishuma.bean.ProductPrice;
import com.jalsatix.tianjishuma.bean.ProductPriceItem;
import com.jalsatix.tianjishuma.tool.JSONUtil;
import com.jalsatix.tianjishuma.view.LoadImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品页的价格
 * Fragment
 */
public class ProductPriceFragment extends Fragment {
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";
	String TAG = "ProductPriceFragment";
	private String productId;
	private String mParam2;
	private ListView listview_product_price;
	private LoadImageView pd_price;
	private ImageView iv_price_default;
	/**
	 * A new instance is made on every onResume; onPause unregisters that same instance.
	 */
	private ReloadBroadcastReceiver receiver;
	/**
	 * Sent with each price request; each reload broadcast flips it, 1 to 2 or 2 to 1.
	 */
	private int order = 1;
	/**
	 * Created once in onCreate and shared with the adapter; the task clears it and refills it in
	 * place.
	 */
	List<ProductPriceItem> productPriceItemList;
	private ProductPriceAdapter productPriceAdapter;
	public static ProductPriceFragment newInstance(String param1, String param2) {
		ProductPriceFragment fragment = new ProductPriceFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param1);
		args.putString(ARG_PARAM2, param2);
		fragment.setArguments(args);
		return fragment;
	}

	public ProductPriceFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			productId = getArguments().getString(ARG_PARAM1);
			mParam2 = getArguments().getString(ARG_PARAM2);
		}
		productPriceItemList = new ArrayList<ProductPriceItem>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_price, container, false);
        listview_product_price = (ListView) view.findViewById(R.id.listview_product_price);
        pd_price = (LoadImageView) view.findViewById(R.id.pd_price);
        iv_price_default = (ImageView) view.findViewById(R.id.iv_price_default);
        productPriceAdapter = new ProductPriceAdapter(getActivity(), productPriceItemList);
        listview_product_price.setAdapter(productPriceAdapter);
        // Each newly created view starts its own request.
        initData(); 
        return view;
	}


	
	
	/**
	 * 初始化数据
	 */
	public void initData(){
		new LoadProductPriceTask().execute();
	}
	
	/**
	 * 广播事件，重新请求产品价格
	 *
	 */
	class ReloadBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Flips the value before reloading; starting from 1, the first broadcast requests with
			// 2 and the second with 1 again.
			if (order == 1) {
				order = 2;
			}else{
				order = 1;
			}
			initData();
		}
		
	}
	
	/**
	 * 请求价格的异步任务
	 *
	 */
	class LoadProductPriceTask extends AsyncTask<String, Void, List<ProductPrice>> {
		@Override
		protected void onPreExecute() {
			// Old rows are removed before the request, so a reload shows an empty list while
			// loading; the adapter may not exist yet.
			productPriceItemList.clear();
			if (productPriceAdapter != null) {
				productPriceAdapter.notifyDataSetChanged();
			}
			pd_price.showLoad();
			super.onPreExecute();
		}
		
		@Override
		protected List<ProductPrice> doInBackground(String... params) {
			List<ProductPrice> result = null;
			try {
				// Any exception is swallowed and null is returned, which onPostExecute reports
				// with a failure toast.
				result = JSONUtil.getProductPriceJSONObject(productId,order);
			} catch (Exception e) {
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(List<ProductPrice> result) {
			pd_price.hindLoad();
			// A null result means the request or its parsing failed.
			if (result == null) {
				// Uses the list's context rather than getActivity.
				Toast.makeText(listview_product_price.getContext(), "加载失败!", Toast.LENGTH_SHORT).show();
			}
			if (result != null && result.size()>0) {
				// Only the first returned entry's price items are shown; if it has none, the list
				// stays as emptied in onPreExecute and the default image appears.
				if (result.get(0).getProductprices()!= null && result.get(0).getProductprices().size()>0) {
					// Cleared again so that requests overlapping a reload do not each add their rows.
					productPriceItemList.clear();
					productPriceItemList.addAll(result.get(0).getProductprices());
					productPriceAdapter.notifyDataSetChanged();
				}
			}
			// With no items, the list is replaced by the default image; with items, the list is back.
			if (productPriceItemList.size() <= 0) {
				listview_product_price.setVisibility(View.GONE);
				iv_price_default.setVisibility(View.VISIBLE);
			} else {
				listview_product_price.setVisibility(View.VISIBLE);
				iv_price_default.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG); //统计页面
	    StatService.onResume(this);
		// 初始化并注册广播
		initBroadcastReceiver();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	    StatService.onPause(this);
		// Pairs with the registration in onResume, so each registered receiver is released before
		// the next one is made.
		getActivity().unregisterReceiver(receiver);
	}
	
	// 初始化并注册广播
	private void initBroadcastReceiver(){
		receiver = new ReloadBroadcastReceiver();
        IntentFilter mFilter = new IntentFilter();  
        mFilter.addAction("com.jalsatix.action.reload_product_price");
        // Only broadcasts with exactly this action string trigger a reload.
        getActivity().registerReceiver(receiver, mFilter);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

}
