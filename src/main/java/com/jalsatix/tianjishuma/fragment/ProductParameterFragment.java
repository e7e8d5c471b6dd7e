/*
 * Shows a product's parameter page: a header with a swipeable picture pager, the price, the name
 * and a compare button, placed above an expandable list of parameter groups, with a fixed footer.
 * onCreateView builds the header and footer, binds the adapter to productParameterItemList and
 * starts LoadImageTask. That task fills productImageList and builds the pager, or hides the
 * picture area, then starts LoadProductParameterTask, so the two requests run one after the other.
 * The second task fills the shared parameter list, opens group 0 and hides the loading view. Group
 * clicks track one open group in expandedGroup.
 */
package com.jalsatix.tianjishuma.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.jalsatix.tianjishuma.ProductCompareActivity;
import com.jalsatix.tianjishuma.R;
import com.jalsatix.tianjishuma.adapter.ProductParameterExpandAdapter;
import com.jalsatix.tianjishuma.bean.ProductImage;
import com.jalsatix.tianjishuma.bean.ProductParameterItems;
import com.jalsatix.tianjishuma.tool.JSONUtil;
import com.jalsatix.tianjishuma.tool.Options;
import com.jalsatix.tianjishuma.view.AnimatedExpandableListView;
import com.jalsatix.tianjishuma.view.LoadImageView;

import java.util.ArrayList;
import java.util.List;

public class ProductParameterFragment extends Fragment implements ViewPager.OnPageChangeListener, View.OnClickListener {
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";
	private static final String ARG_PARAM3 = "param3";
	private static final String ARG_PARAM4 = "param4";
	private static final String ARG_PARAM5 = "param5";
	
    /**
     * Small catalog id for which onCreateView hides the compare button.
     */
    private static final int SMALLCATALOGID_WEAR = 125592;
	private String TAG = "ProductParameterFragment";
	private String productId;
	private String productName;
	/**
	 * A value of zero or below is shown as the no-quote text instead of a number.
	 */
	private int productPrice;
	private String productSmallpicUrl;
	private int smallCatalogId;
	
	private View footerView;
	private View headView;
	private TextView tv_footerView;
	private AnimatedExpandableListView listview_product_parameter;
	private LoadImageView pd_parameter;
	private ImageView iv_parameter_default;
	
	private RelativeLayout rl_pictures;
	private ViewPager viewpager_image_list;
	/**
	 * Holds one ImageView per entry of productImageList, at the same index; initViewPager rebuilds
	 * it and the pager adapter reaches it modulo its size.
	 */
	private List<ImageView> imageViewList = null;
	private List<ProductImage> productImageList = null;
	private TextView tv_number_count;
	private TextView tv_pictures_rise;
	private TextView tv_product_price;
	private TextView tv_product_name;
	private ImageButton imgBtn_product_compare;	
	private ViewPagerAdapter viewPagerAdapter;
	private ProductParameterExpandAdapter productParameterAdapter;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
    private int type = 1;
	/**
	 * Group position the click handler treats as open, or -1 when none is.
	 */
	private int expandedGroup = -1;
	private List<ProductParameterItems> productParameterItemList;
	DisplayImageOptions options;
	/**
	 * Arguments are product id, name, price, small picture URL and small catalog id, in that
	 * order; onCreate reads them back under the same keys.
	 */
	public static ProductParameterFragment newInstance(String param1, String param2,int param3,String param4,int param5) {
		ProductParameterFragment fragment = new ProductParameterFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param1);
		args.putString(ARG_PARAM2, param2);
		args.putInt(ARG_PARAM3, param3);
		args.putString(ARG_PARAM4, param4);
		args.putInt(ARG_PARAM5, param5);
		fragment.setArguments(args);
		return fragment;
	}

	public ProductParameterFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments the fields keep their defaults: null strings, price 0 (shown as no
		// quote) and catalog id 0.
		if (getArguments() != null) {
			productId = getArguments().getString(ARG_PARAM1);
			productName = getArguments().getString(ARG_PARAM2);
			productPrice = getArguments().getInt(ARG_PARAM3);
			productSmallpicUrl = getArguments().getString(ARG_PARAM4);
			smallCatalogId = getArguments().getInt(ARG_PARAM5);
		}
		options = Options.getProductParameterOptions();
		// Created once per fragment instance, so these lists outlive any one view; the adapters
		// made in onCreateView wrap these same objects, and the tasks fill them in place.
		imageViewList = new ArrayList<ImageView>();
		productImageList = new ArrayList<ProductImage>();
		productParameterItemList = new ArrayList<ProductParameterItems>();
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
    	//创建footview
        footerView = inflater.inflate(R.layout.layout_product_parameter_foot,null);
        tv_footerView = (TextView) footerView.findViewById(R.id.tv_look_more);
    	
        View view = inflater.inflate(R.layout.fragment_product_parameter, container, false);
        listview_product_parameter = (AnimatedExpandableListView) view.findViewById(R.id.listview_product_parameter);
        pd_parameter = (LoadImageView) view.findViewById(R.id.pd_parameter);
		iv_parameter_default = (ImageView) view.findViewById(R.id.iv_parameter_default);
		
		// 创建headview
		headView = inflater.inflate(R.layout.layout_product_parameter, null);
		rl_pictures = (RelativeLayout) headView.findViewById(R.id.rl_pictures);
		viewpager_image_list = (ViewPager) headView.findViewById(R.id.viewpager_image_list);
		tv_number_count = (TextView) headView.findViewById(R.id.tv_number_count);
		tv_pictures_rise = (TextView) headView.findViewById(R.id.tv_pictures_rise);
		tv_product_price = (TextView) headView.findViewById(R.id.tv_product_price);
		tv_product_name = (TextView) headView.findViewById(R.id.tv_product_name);
		imgBtn_product_compare = (ImageButton) headView.findViewById(R.id.imgBtn_product_compare);
		
		viewpager_image_list.setOnPageChangeListener(this);
		imgBtn_product_compare.setOnClickListener(this);
		
		// Header and footer are added before setAdapter, which ListView requires on older platform
		// versions.
		listview_product_parameter.addHeaderView(headView);
		tv_footerView.setText("无更多参数");
		listview_product_parameter.addFooterView(footerView);
		
        productParameterAdapter = new ProductParameterExpandAdapter(getActivity(), productParameterItemList);
		listview_product_parameter.setAdapter(productParameterAdapter);
		
		// For example, a price of 0 shows "暂无报价", while 2999 shows "2999".
		if (productPrice<=0) {
			tv_product_price.setText("暂无报价");
		}else{		
		    tv_product_price.setText(productPrice+"");
		}
		tv_product_name.setText(productName);
		//穿戴设备暂隐藏对比按钮
		if(SMALLCATALOGID_WEAR == smallCatalogId){
			imgBtn_product_compare.setVisibility(View.GONE);
		}
		listview_product_parameter.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
							
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// expandedGroup holds the one expanded group, or -1 if none is open, so opening a group
				// closes the previous one.
				if (expandedGroup == -1) {
					// 展开被选的group
					listview_product_parameter.expandGroupWithAnimation(groupPosition);
					// 设置被选中的group置于顶端
					listview_product_parameter.setSelectedGroup(groupPosition);
					expandedGroup = groupPosition;
				} else if (expandedGroup == groupPosition) {
					listview_product_parameter.collapseGroupWithAnimation(expandedGroup);
					expandedGroup = -1;
				} else {
					// The new group is expanded before the old one collapses; expandedGroup then moves to
					// the new group.
					listview_product_parameter.expandGroupWithAnimation(groupPosition);
					listview_product_parameter.collapseGroupWithAnimation(expandedGroup);
					listview_product_parameter.setSelectedGroup(groupPosition);
					expandedGroup = groupPosition;
				}
				// Returning true consumes the click, so the list's own expand and collapse does
				// not toggle the group a second time.
				return true;
			}
		});
		// Starts the load chain: images first, then parameters from that task's onPostExecute.
		new LoadImageTask().execute();
        return view;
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
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
	
    /**
     * 初始化ViewPager
     */
	void initViewPager()
	{
		// Old views are dropped and one new view is made per image, so the two lists have the same
		// size before the adapter is set.
		if (productImageList!=null) {
			if (imageViewList!=null && imageViewList.size()>0) {
				imageViewList.clear();
			}
			if (productImageList.size()>0) {
				for (int i = 0; i < productImageList.size(); i++) {
					ImageView imageView = new ImageView(getActivity());
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					imageViewList.add(imageView);
				}
			}
		}
		
		// A new adapter on each call makes the pager rebuild its pages from the new lists.
		viewPagerAdapter = new ViewPagerAdapter();
		viewpager_image_list.setAdapter(viewPagerAdapter);
		// The counter starts at the first picture; for example, 5 images show "1" and "/5".
		tv_number_count.setText("/"+productImageList.size());
		tv_pictures_rise.setText("1"); 
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Maps the pager position back to a picture number; with 5 images, position 12 gives 12 %
		// 5 + 1 = 3.
		tv_pictures_rise.setText((position % imageViewList.size() + 1) + "");
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgBtn_product_compare:
			Intent intent = new Intent(getActivity(), ProductCompareActivity.class);
			intent.putExtra("productId", productId);
			intent.putExtra("smallCatalogId", smallCatalogId);
			startActivity(intent);
			break;
		}
	}

	
	/**
	 * 产品大图片适配器
	 */
	public class ViewPagerAdapter extends PagerAdapter {
		
		@Override
		public int getCount() {
			// With more than three images the pager reports Integer.MAX_VALUE pages and each
			// position maps to an image by modulo, so swiping goes on past the last picture; with
			// three or fewer there is one page per image.
			return (imageViewList.size() > 3 ? Integer.MAX_VALUE : imageViewList.size());
		}
		
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return (view == object);
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Uses the same modulo as instantiateItem, so it removes the one shared view for that
			// image.
			container.removeView(imageViewList.get(position % imageViewList.size()));
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = imageViewList.get(position % imageViewList.size());
			// The large image is loaded into the view each time its page is instantiated; the URL
			// comes from the image at the same index.
			imageLoader.displayImage(productImageList.get(position% imageViewList.size()).getLargeImage(),imageView,options);
			container.addView(imageView);
			return imageView;
		}
	}
	
	/**
	 * 初始化产品图片数据
	 *
	 */
	class LoadImageTask extends AsyncTask<Void, Void, List<ProductImage>> {
		@Override
		protected void onPreExecute() {
			// The indicator stays up through both tasks and is hidden only when
			// LoadProductParameterTask finishes.
			pd_parameter.showLoad();
			super.onPreExecute();
		}

		protected List<ProductImage> doInBackground(Void... params) {
			List<ProductImage> result = null;
			try {
				// Any exception leaves null, which onPostExecute treats like an empty result.
				result = JSONUtil.getProductImagesJSONObject(productId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		protected void onPostExecute(List<ProductImage> result) {
			// A view destroyed meanwhile (the page was left) is not filled; a new view starts its own load.
			if (getView() == null) {
				return;
			}
			//设置图片，显示图片
			if (result!=null && result.size()>0) {
				productImageList.clear();
				productImageList.addAll(result);
				// The ViewPager is only built when there are pictures, so the modulo in the
				// adapter never divides by zero.
				initViewPager();
			}else {
				rl_pictures.setVisibility(View.GONE);
			}
            // Runs whether or not pictures loaded, but not after the early return above.
            new LoadProductParameterTask().execute(productId);
		}
	}
	
	/**
	 * 初始化参数的异步任务
	 *
	 */
	class LoadProductParameterTask extends AsyncTask<String, Void, List<ProductParameterItems>> {
		@Override
		protected List<ProductParameterItems> doInBackground(String... params) {
			List<ProductParameterItems> result = null;
			try {
				// params[0] is the product id passed to execute; any exception is swallowed and
				// null is returned.
				result = JSONUtil.getProductParameterJSONObject(params[0]);
			} catch (Exception e) {
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(List<ProductParameterItems> result) {
			// On null the list keeps what it held before, and the visibility below is judged on
			// that content.
			if (result != null) {
				// Cleared first so a view made anew, which loads again, does not list every group twice.
				productParameterItemList.clear();
				productParameterItemList.addAll(result);
				productParameterAdapter.notifyDataSetChanged();
			}
			if (productParameterItemList.size() > 0) {
				listview_product_parameter.setVisibility(View.VISIBLE);
				iv_parameter_default.setVisibility(View.GONE);
				// Opens the first group without animation once data arrives.
				listview_product_parameter.expandGroup(0);
				// Keeps expandedGroup in step with the group expanded just above, so the next click on
				// group 0 collapses it.
				expandedGroup = 0;
			} else {
				listview_product_parameter.setVisibility(View.GONE);
				iv_parameter_default.setVisibility(View.VISIBLE);
			}
			// Ends the loading state shown in LoadImageTask.onPreExecute.
			pd_parameter.hindLoad();
		}
	}
	
}
