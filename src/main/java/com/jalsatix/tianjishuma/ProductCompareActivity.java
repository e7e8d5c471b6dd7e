/*
 * Shows two products side by side. Each slot is filled by fetching its parameter data in an
 * AsyncTask and then showing its name, price, image and a shared expandable list of parameter
 * groups. The first product comes from the launching intent in onCreate. Later picks arrive
 * through onNewIntent, whose compareTag extra chooses the left or right slot and the matching
 * loader task. The three attribute lists are shared by reference with one adapter, so the tasks
 * and cancel buttons change the list only by editing those lists in place and notifying it. A
 * catalog id above zero marks a slot as filled, and expandedGroup tracks the single open parameter
 * group.
 */
package com.jalsatix.tianjishuma;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;
import com.baifendian.mobile.BfdAgent;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.jalsatix.tianjishuma.adapter.ProductParameterCompareAdapter;
import com.jalsatix.tianjishuma.bean.ProductCompareParaItems;
import com.jalsatix.tianjishuma.tool.JSONUtil;
import com.jalsatix.tianjishuma.tool.Options;
import com.jalsatix.tianjishuma.view.AnimatedExpandableListView;
import com.jalsatix.tianjishuma.view.LoadImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own click listener for the back and cancel buttons and as its own touch listener
 * for the four slot images.
 */
public class ProductCompareActivity extends Activity implements View.OnClickListener, View.OnTouchListener {

	private static final String TAG = "ProductCompareActivity";

	/**
	 * Values of the compareTag extra sent to the chooser activities and read back in onNewIntent,
	 * naming which slot a chosen product fills.
	 */
	private static final String COMPARE_LEFT_ADD = "compare_left_add";
	private static final String COMPARE_RIGHT_ADD = "compare_right_add";

	private ImageView iv_hot_product_compare_back;

	private RelativeLayout rl_product_compare;

	private ImageView iv_compare_imgadd_left;
	private ImageView iv_compare_img_left;
	private ImageView iv_compare_imgadd_right;
	private ImageView iv_compare_img_right;

	private ImageView iv_compare_cancel_left;
	private ImageView iv_compare_cancel_right;

	private TextView tv_compare_pselect_left;
	private TextView tv_compare_pselect_right;

	private TextView tv_compare_pricelabel_left;
	private TextView tv_compare_pricetext_left;
	private TextView tv_compare_pricelabel_right;
	private TextView tv_compare_pricetext_right;

	/**
	 * Loading indicator that a task shows only when its side has no parameters yet; it is hidden
	 * at the end of every onPostExecute.
	 */
	private LoadImageView pd_parameter;
	/**
	 * Placeholder shown in place of the parameter list when a fetch returns null.
	 */
	private ImageView iv_parameter_default;
	private AnimatedExpandableListView listview_product_parameter;
	/**
	 * These three lists are handed once to the adapter, so they must be cleared and refilled in
	 * place, never reassigned. The label list is copied from whichever side loaded last.
	 */
	private List<ProductCompareParaItems.AttrsEntity> productParameterItemList_Left;
	private List<ProductCompareParaItems.AttrsEntity> productParameterItemList_Right;
	private List<ProductCompareParaItems.AttrsEntity> productParameterItemList_Label;
	private ProductParameterCompareAdapter productParameterAdapter;
	private View footerView;
	private TextView tv_footerView;

	private TextView tv_compare_product_name_left;
	private TextView tv_compare_product_name_right;

	private RelativeLayout rv_product_name_prameter_name;

	private View view_compare_productname_top_splite, view_compare_productname_below_splite;

	private TextView tv_compare_product_vs;

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;

	/**
	 * Starts as the left tag and is passed to the adapter at construction; reassigning it in
	 * onNewIntent changes only this field, not the argument the adapter already received.
	 */
	private String compareTag = COMPARE_LEFT_ADD;
	private String productId_left = null;
	/**
	 * A catalog id above zero marks the slot as filled and -1 marks it empty; cancel resets only
	 * these ids, not the product ids.
	 */
	private int smallCatalogId_left = -1;
	private String productId_right = null;
	private int smallCatalogId_right = -1;
	/**
	 * Position of the one expanded parameter group, or -1 for none. The group click listener and
	 * every call to expandGroup(0) keep it in step with the list.
	 */
	private int expandedGroup = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_compare);
		// The footer is inflated without a parent and added with addFooterView before setAdapter,
		// the order older ListView versions require.
		footerView = LayoutInflater.from(this).inflate(R.layout.layout_product_parameter_foot, null);
		tv_footerView = (TextView) footerView.findViewById(R.id.tv_look_more);

		iv_hot_product_compare_back = (ImageView) findViewById(R.id.iv_hot_product_compare_back);
		rl_product_compare = (RelativeLayout) findViewById(R.id.rl_product_compare);

		iv_compare_imgadd_left = (ImageView) findViewById(R.id.iv_compare_imgadd_left);
		iv_compare_img_left = (ImageView) findViewById(R.id.iv_compare_img_left);
		iv_compare_imgadd_right = (ImageView) findViewById(R.id.iv_compare_imgadd_right);
		iv_compare_img_right = (ImageView) findViewById(R.id.iv_compare_img_right);

		iv_compare_cancel_left = (ImageView) findViewById(R.id.iv_compare_cancel_left);
		iv_compare_cancel_right = (ImageView) findViewById(R.id.iv_compare_cancel_right);

		tv_compare_pselect_left = (TextView) findViewById(R.id.tv_compare_pselect_left);
		tv_compare_pselect_right = (TextView) findViewById(R.id.tv_compare_pselect_right);

		tv_compare_pricelabel_left = (TextView) findViewById(R.id.tv_compare_pricelabel_left);
		tv_compare_pricetext_left = (TextView) findViewById(R.id.tv_compare_pricetext_left);
		tv_compare_pricelabel_right = (TextView) findViewById(R.id.tv_compare_pricelabel_right);
		tv_compare_pricetext_right = (TextView) findViewById(R.id.tv_compare_pricetext_right);

		pd_parameter = (LoadImageView) findViewById(R.id.pd_compare_parameter);
		iv_parameter_default = (ImageView) findViewById(R.id.iv_parameter_compare_default);
		listview_product_parameter = (AnimatedExpandableListView) findViewById(R.id.listview_product_compare_parameter);

		tv_compare_product_name_left = (TextView) findViewById(R.id.tv_compare_product_name_left);
		tv_compare_product_name_right = (TextView) findViewById(R.id.tv_compare_product_name_right);

		rv_product_name_prameter_name = (RelativeLayout) findViewById(R.id.rv_product_name_prameter_name);

		view_compare_productname_top_splite = findViewById(R.id.view_compare_productname_top_splite);
		view_compare_productname_below_splite = findViewById(R.id.view_compare_productname_below_splite);

		tv_compare_product_vs = (TextView) findViewById(R.id.tv_compare_product_vs);

		tv_footerView.setText("无更多参数");
		tv_footerView.setVisibility(View.VISIBLE);
		listview_product_parameter.addFooterView(footerView);

		productParameterItemList_Left = new ArrayList<ProductCompareParaItems.AttrsEntity>();
		productParameterItemList_Right = new ArrayList<ProductCompareParaItems.AttrsEntity>();
		productParameterItemList_Label = new ArrayList<ProductCompareParaItems.AttrsEntity>();
		// The adapter keeps references to the three lists created just above, so it sees every
		// later clear and addAll once notified.
		productParameterAdapter = new ProductParameterCompareAdapter(this, productParameterItemList_Left,
		        productParameterItemList_Right, productParameterItemList_Label, compareTag);
		listview_product_parameter.setAdapter(productParameterAdapter);
		listview_product_parameter.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// expandedGroup is the position of the one expanded group, or -1 when none is open.
				// Returning true consumes the click, so the list's own toggle never runs and only
				// the animated expand and collapse calls below change the groups.
				if (expandedGroup == -1) {
					listview_product_parameter.expandGroupWithAnimation(groupPosition);
					listview_product_parameter.setSelectedGroup(groupPosition);
					expandedGroup = groupPosition;
				} else if (expandedGroup == groupPosition) {
					listview_product_parameter.collapseGroupWithAnimation(expandedGroup);
					expandedGroup = -1;
				} else {
					listview_product_parameter.expandGroupWithAnimation(groupPosition);
					listview_product_parameter.collapseGroupWithAnimation(expandedGroup);
					listview_product_parameter.setSelectedGroup(groupPosition);
					expandedGroup = groupPosition;
				}
				return true;
			}
		});
		// Display options reused for both slot images in the tasks' displayImage calls.
		options = Options.getHotProductListOptions();

		iv_hot_product_compare_back.setOnClickListener(this);
		rl_product_compare.setOnClickListener(this);

		// Both the filled and the add image of each slot send touches to onTouch, but only the add
		// images match a case there.
		iv_compare_img_left.setOnTouchListener(this);
		iv_compare_img_right.setOnTouchListener(this);

		iv_compare_imgadd_left.setOnTouchListener(this);
		iv_compare_imgadd_right.setOnTouchListener(this);

		iv_compare_cancel_left.setOnClickListener(this);
		iv_compare_cancel_right.setOnClickListener(this);

		// The first product always goes to the left slot. If the smallCatalogId extra is missing,
		// the slot keeps -1, so the right add image later opens the brand chooser instead of the
		// product chooser.
		Intent intent = getIntent();
		productId_left = intent.getStringExtra("productId");
		smallCatalogId_left = intent.getIntExtra("smallCatalogId", -1);
		// The left slot's views are updated in the task's onPostExecute on the UI thread.
		new LoadProductParameterTask().execute(productId_left);

	}

	@Override
	public void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		MobclickAgent.onPageStart(TAG); // 统计页面
		MobclickAgent.onResume(this);
		StatService.onResume(this);
		BfdAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
		StatService.onPause(this);
		BfdAgent.onPause(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The extra must be present, because switching on a null String throws
		// NullPointerException. A value matching neither tag changes nothing except compareTag.
		compareTag = intent.getStringExtra("compareTag");
		switch (compareTag) {
			case COMPARE_LEFT_ADD :
				// Picking a new left product replaces the old id and catalog id and reloads only
				// the left side.
				productId_left = intent.getStringExtra("productId");
				smallCatalogId_left = intent.getIntExtra("smallCatalogId", -1);
				new LoadProductParameterTask().execute(productId_left);
				break;
			case COMPARE_RIGHT_ADD :
				productId_right = intent.getStringExtra("productId");
				smallCatalogId_right = intent.getIntExtra("smallCatalogId", -1);
				new LoadRightProductParameterTask().execute(productId_right);
				break;
		}

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
			case R.id.iv_compare_imgadd_left :

				if (smallCatalogId_right > 0) // 如果右边已有商品。进入选组act需要传入对应的subId
				{
					// Only products from the right slot's catalog are offered, so both sides are
					// compared within one catalog.
					Intent intent = new Intent(ProductCompareActivity.this, ChooseProductActivity.class);
					intent.putExtra("compareTag", COMPARE_LEFT_ADD);
					intent.putExtra("smallCatalogId", smallCatalogId_right);
					startActivity(intent);
				} else {
					// With the right slot empty, the user starts from a brand; the tag extra names
					// this screen as the caller.
					Intent intent = new Intent(ProductCompareActivity.this, ChooseBrandActivity.class);
					intent.putExtra("compareTag", COMPARE_LEFT_ADD);
					intent.putExtra("tag", "ProductCompareActivity");
					startActivity(intent);
				}
				break;

			case R.id.iv_compare_imgadd_right :
				// Mirrors the left case: the left slot's catalog id narrows the right-hand choice.
				if (smallCatalogId_left > 0) {
					Intent intent = new Intent(ProductCompareActivity.this, ChooseProductActivity.class);
					intent.putExtra("compareTag", COMPARE_RIGHT_ADD);
					intent.putExtra("smallCatalogId", smallCatalogId_left);
					startActivity(intent);
				} else {
					Intent intent = new Intent(ProductCompareActivity.this, ChooseBrandActivity.class);
					intent.putExtra("compareTag", COMPARE_RIGHT_ADD);
					intent.putExtra("tag", "ProductCompareActivity");
					startActivity(intent);
				}
				break;
		}
		// Returning false leaves the touch unconsumed, so any other handling on the image still
		// runs.
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_hot_product_compare_back :
				finish();
				break;
			case R.id.iv_compare_cancel_left :
				// Resets the left slot: the price is hidden and the select prompt and add image
				// are shown. Only smallCatalogId_left is reset, so productId_left keeps its old
				// value.
				tv_compare_pricelabel_left.setVisibility(View.GONE);
				tv_compare_pricetext_left.setVisibility(View.GONE);

				tv_compare_pselect_left.setVisibility(View.VISIBLE);

				iv_compare_cancel_left.setVisibility(View.GONE);
				iv_compare_img_left.setVisibility(View.GONE);
				iv_compare_imgadd_left.setVisibility(View.VISIBLE);

				smallCatalogId_left = -1;

				// The right slot still has a product, so the label rows stay and only the left
				// column is emptied. Setting the adapter again rebuilds the list before group 0 is
				// reopened, and expandedGroup is set to match.
				if (smallCatalogId_right > 0) {
					tv_compare_product_name_left.setVisibility(View.GONE);
					rv_product_name_prameter_name.setVisibility(View.VISIBLE);

					view_compare_productname_top_splite.setVisibility(View.VISIBLE);
					view_compare_productname_below_splite.setVisibility(View.VISIBLE);

					tv_compare_product_vs.setVisibility(View.VISIBLE);

					productParameterItemList_Left.clear();
					listview_product_parameter.setAdapter(productParameterAdapter);
					productParameterAdapter.notifyDataSetChanged();
					listview_product_parameter.expandGroup(0);
					expandedGroup = 0;
				} else {
					// Both slots are now empty, so the comparison header, separators, vs text and
					// footer are hidden, and the label rows are cleared along with the left
					// column.
					rv_product_name_prameter_name.setVisibility(View.GONE);
					view_compare_productname_top_splite.setVisibility(View.GONE);

					view_compare_productname_below_splite.setVisibility(View.GONE);
					tv_compare_product_vs.setVisibility(View.GONE);
					tv_footerView.setVisibility(View.GONE);

					productParameterItemList_Label.clear();
					productParameterItemList_Left.clear();
					productParameterAdapter.notifyDataSetChanged();
				}
				// The left name is blanked in both branches; a later load sets it again from the
				// fetched product.
				tv_compare_product_name_left.setText("");
				break;
			case R.id.iv_compare_cancel_right :
				// Applies the same reset to the right slot as the left cancel above.
				tv_compare_pricelabel_right.setVisibility(View.GONE);
				tv_compare_pricetext_right.setVisibility(View.GONE);

				tv_compare_pselect_right.setVisibility(View.VISIBLE);

				iv_compare_cancel_right.setVisibility(View.GONE);
				iv_compare_img_right.setVisibility(View.GONE);
				iv_compare_imgadd_right.setVisibility(View.VISIBLE);

				smallCatalogId_right = -1;

				// As in the left case, the left slot is still filled, so only the right column is
				// emptied and group 0 is reopened with expandedGroup set to match.
				if (smallCatalogId_left > 0) {
					tv_compare_product_name_right.setVisibility(View.GONE);
					rv_product_name_prameter_name.setVisibility(View.VISIBLE);

					view_compare_productname_top_splite.setVisibility(View.VISIBLE);
					view_compare_productname_below_splite.setVisibility(View.VISIBLE);

					tv_compare_product_vs.setVisibility(View.VISIBLE);

					productParameterItemList_Right.clear();
					listview_product_parameter.setAdapter(productParameterAdapter);
					productParameterAdapter.notifyDataSetChanged();
					listview_product_parameter.expandGroup(0);
					expandedGroup = 0;
				} else {
					rv_product_name_prameter_name.setVisibility(View.GONE);
					view_compare_productname_top_splite.setVisibility(View.GONE);

					view_compare_productname_below_splite.setVisibility(View.GONE);
					tv_compare_product_vs.setVisibility(View.GONE);
					tv_footerView.setVisibility(View.GONE);

					productParameterItemList_Label.clear();
					productParameterItemList_Right.clear();
					// Unlike the matching left branch, this one also sets the adapter again before
					// notifying.
					listview_product_parameter.setAdapter(productParameterAdapter);
					productParameterAdapter.notifyDataSetChanged();
				}
				tv_compare_product_name_right.setText("");
				break;

		}

	}

	/**
	 * Fetches a product's compare data for the right slot. LoadProductParameterTask below does the
	 * same for the left, with the slot's views and list swapped and a price padding step added.
	 */
	class LoadRightProductParameterTask extends AsyncTask<String, Void, ProductCompareParaItems> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The loader appears only on a first load for this side; replacing an existing right
			// product reloads without it.
			if (productParameterItemList_Right.size() <= 0) {
				pd_parameter.showLoad();
			}
		}

		@Override
		protected ProductCompareParaItems doInBackground(String... params) {
			ProductCompareParaItems productParameterList = null;
			try {
				// Any exception is swallowed and leaves the result null, which onPostExecute
				// treats as a failed load.
				productParameterList = JSONUtil.getCompareParameterJSONObject(params[0]);
			} catch (Exception e) {
			}
			return productParameterList;
		}

		@Override
		protected void onPostExecute(ProductCompareParaItems productParameterList) {
			if (productParameterList != null) {
				ProductCompareParaItems.ProductEntity productEntity = productParameterList.getProduct();
				if (productEntity != null) {
					// The cancel button is shown but disabled while the header is filled, then
					// re-enabled further down once the slot is complete.
					iv_compare_cancel_right.setVisibility(View.VISIBLE);
					iv_compare_cancel_right.setEnabled(false);
					rv_product_name_prameter_name.setVisibility(View.VISIBLE);
					view_compare_productname_top_splite.setVisibility(View.VISIBLE);
					view_compare_productname_below_splite.setVisibility(View.VISIBLE);

					tv_compare_product_name_right.setVisibility(View.VISIBLE);
					tv_compare_product_name_right.setText(productEntity.getProductname());
					tv_compare_product_vs.setVisibility(View.VISIBLE);

					tv_compare_pselect_right.setVisibility(View.GONE);
					tv_compare_pricetext_right.setVisibility(View.VISIBLE);

					// A price of zero or less counts as no quote: the label is hidden and fixed
					// text takes the number's place. Otherwise the label shows and the price
					// appears in its String.valueOf form.
					if (productEntity.getPrice() > 0) {
						tv_compare_pricelabel_right.setVisibility(View.VISIBLE);
						tv_compare_pricetext_right.setText(String.valueOf(productEntity.getPrice()));
					} else {
						tv_compare_pricelabel_right.setVisibility(View.GONE);
						tv_compare_pricetext_right.setText("暂无报价");
					}

					iv_compare_imgadd_right.setVisibility(View.GONE);
					iv_compare_img_right.setVisibility(View.VISIBLE);
					iv_compare_cancel_right.setVisibility(View.VISIBLE);
					iv_compare_cancel_right.setEnabled(true);

					imageLoader.displayImage(productEntity.getImage2(), iv_compare_img_right, options);
					listview_product_parameter.setVisibility(View.VISIBLE);
					tv_footerView.setVisibility(View.VISIBLE);
					iv_parameter_default.setVisibility(View.GONE);

				}
				// The right column and the shared label list take the same attributes, so the
				// group rows follow the side loaded last. An empty attribute list leaves the
				// earlier rows in place. Group 0 is opened and expandedGroup set to 0, so the next
				// click on that group collapses it.
				if (productParameterList.getAttrs().size() > 0) {

					productParameterItemList_Right.clear();
					productParameterItemList_Label.clear();
					productParameterItemList_Right.addAll(productParameterList.getAttrs());
					productParameterItemList_Label.addAll(productParameterList.getAttrs());
					productParameterAdapter.notifyDataSetChanged();
					listview_product_parameter.expandGroup(0);
					expandedGroup = 0;
				}

			} else {
				// A null result hides the list and shows the placeholder; the slot's header keeps
				// whatever it showed before.
				listview_product_parameter.setVisibility(View.GONE);
				iv_parameter_default.setVisibility(View.VISIBLE);
			}
			// Hidden on every path, including runs where onPreExecute never showed it.
			pd_parameter.hindLoad();
		}
	}

	/**
	 * Left-slot counterpart of the task above, used both for the launching intent and for left
	 * picks arriving through onNewIntent.
	 */
	class LoadProductParameterTask extends AsyncTask<String, Void, ProductCompareParaItems> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shows the loader only on the first left load, as in the right task.
			if (productParameterItemList_Left.size() <= 0) {
				pd_parameter.showLoad();
			}
		}

		@Override
		protected ProductCompareParaItems doInBackground(String... params) {
			ProductCompareParaItems productParameterList = null;
			try {
				// Exceptions are swallowed here too, so a failed fetch reaches onPostExecute as
				// null.
				productParameterList = JSONUtil.getCompareParameterJSONObject(params[0]);
			} catch (Exception e) {
			}
			return productParameterList;
		}

		@Override
		protected void onPostExecute(ProductCompareParaItems productParameterList) {
			if (productParameterList != null) {
				ProductCompareParaItems.ProductEntity productEntity = productParameterList.getProduct();
				if (productEntity != null) {
					iv_compare_cancel_left.setVisibility(View.VISIBLE);
					iv_compare_cancel_left.setEnabled(false);

					rv_product_name_prameter_name.setVisibility(View.VISIBLE);
					view_compare_productname_top_splite.setVisibility(View.VISIBLE);
					view_compare_productname_below_splite.setVisibility(View.VISIBLE);

					tv_compare_product_name_left.setVisibility(View.VISIBLE);
					tv_compare_product_vs.setVisibility(View.VISIBLE);

					tv_compare_product_name_left.setText(productEntity.getProductname());

					tv_compare_pselect_left.setVisibility(View.GONE);
					tv_compare_pricetext_left.setVisibility(View.VISIBLE);

					// The left price text also gets padding: none beside the visible label, and a
					// fixed left inset when the label is hidden and the fixed text shows alone.
					if (productEntity.getPrice() > 0) {
						tv_compare_pricelabel_left.setVisibility(View.VISIBLE);
						tv_compare_pricetext_left.setText(String.valueOf(productEntity.getPrice()));
						tv_compare_pricetext_left.setPadding(0, 0, 0, 0);
					} else {
						tv_compare_pricelabel_left.setVisibility(View.GONE);
						tv_compare_pricetext_left.setText("暂无报价");
						tv_compare_pricetext_left.setPadding(124, 0, 0, 0);
					}

					iv_compare_imgadd_left.setVisibility(View.GONE);
					iv_compare_img_left.setVisibility(View.VISIBLE);
					iv_compare_cancel_left.setVisibility(View.VISIBLE);
					iv_compare_cancel_left.setEnabled(true);

					imageLoader.displayImage(productEntity.getImage2(), iv_compare_img_left, options);

					listview_product_parameter.setVisibility(View.VISIBLE);
					tv_footerView.setVisibility(View.VISIBLE);
					iv_parameter_default.setVisibility(View.GONE);

				}
				// Replaces the left column and the shared label rows; when both slots are filled,
				// the labels now follow the left product.
				if (productParameterList.getAttrs().size() > 0) {

					productParameterItemList_Left.clear();
					productParameterItemList_Label.clear();
					productParameterItemList_Left.addAll(productParameterList.getAttrs());
					productParameterItemList_Label.addAll(productParameterList.getAttrs());
					productParameterAdapter.notifyDataSetChanged();
					listview_product_parameter.expandGroup(0);
					expandedGroup = 0;
				}

			} else {
				// On a null result the list is hidden and the placeholder shown; the left header
				// is left unchanged.
				listview_product_parameter.setVisibility(View.GONE);
				iv_parameter_default.setVisibility(View.VISIBLE);
			}
			// Always hides the loader, whether or not this run showed it.
			pd_parameter.hindLoad();
		}
	}
}
