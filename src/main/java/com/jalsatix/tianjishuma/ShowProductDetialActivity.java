/*
 * Shows a product detail screen as three tabs (parameters, price and comments), each backed by a
 * fragment placed in fl_content. onClick handles a tab tap by hiding every existing fragment in
 * one transaction and recoloring the labels. It then adds the chosen fragment on first use or
 * shows it on later visits. conditionFlags records the visible tab, so repeat taps do nothing,
 * except on the price tab, where a repeat tap flips the sort arrow and sends a reload broadcast.
 * onAttachFragment picks up fragments that the FragmentManager attaches by itself, so they are
 * reused rather than added again.
 */
package com.jalsatix.tianjishuma;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;
import com.baifendian.mobile.BfdAgent;
import com.umeng.analytics.MobclickAgent;
import com.jalsatix.tianjishuma.base.BaseActivity;
import com.jalsatix.tianjishuma.bean.ProductImage;
import com.jalsatix.tianjishuma.fragment.ProductCommentFragment;
import com.jalsatix.tianjishuma.fragment.ProductParameterFragment;
import com.jalsatix.tianjishuma.fragment.ProductPriceFragment;
import com.jalsatix.tianjishuma.tool.BaseTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品详情
 */
public class ShowProductDetialActivity extends BaseActivity implements View.OnClickListener
{

	private ImageView iv_hot_product_detial_back;
	private RelativeLayout rl_detial_tip_parameter;
	private TextView tv_detial_parameter;
	private RelativeLayout rl_detial_tip_price;
	private TextView tv_detial_price;
	private ImageView iv_detial_direction_price;
	private RelativeLayout rl_detial_tip_comment;
	private TextView tv_detial_comment;

	private String url = "";
	private String gProductDetailURL_iPhone = "http://ipad.product.jalsatix.com/iphone/product/detail.html?productid=";
	private String gProductPriceURL_iPhone = "http://ipad.product.jalsatix.com/iphone/product/pricing.html?productid=";
	private String gProductCommentURL_iPhone = "http://ipad.product.jalsatix.com/iphone/product/comment.html?productid=";
	private String gProductImages = "http://ipad.product.jalsatix.com/common/img/list.json?productid=";

	private int productId;
	private String productName;
	private int productPrice;
	private String productSmallpicUrl;
	private int smallCatalogId;
	private List<ImageView> imageViewList = null;
	private List<ProductImage> productImageList = null;

	String TAG = "ShowProductDetialActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		// Missing extras fall back to productId 0 and to -1 for price and catalog id; productName
		// and the image URL become null.
		productId = intent.getIntExtra("productId", 0);
		productName = intent.getStringExtra("productName");
		productPrice = intent.getIntExtra("productPrice", -1);
		productSmallpicUrl = intent.getStringExtra("productSmallpicUrl");
		smallCatalogId = intent.getIntExtra("smallCatalogId", -1);

		setContentView(R.layout.activity_show_product_detial);
		BaseTools.setStateBarColor(this, R.drawable.bg_top_status);

		imageViewList = new ArrayList<ImageView>();
		productImageList = new ArrayList<ProductImage>();
		// Must be set before initView, whose performClick runs onClick and begins a transaction.
		mFragmentManager = getSupportFragmentManager();

		initView();
	}

	private void initView()
	{

		iv_hot_product_detial_back = (ImageView) findViewById(R.id.iv_hot_product_detial_back);
		rl_detial_tip_parameter = (RelativeLayout) findViewById(R.id.rl_detial_tip_parameter);
		tv_detial_parameter = (TextView) findViewById(R.id.tv_detial_parameter);

		rl_detial_tip_price = (RelativeLayout) findViewById(R.id.rl_detial_tip_price);
		tv_detial_price = (TextView) findViewById(R.id.tv_detial_price);
		iv_detial_direction_price = (ImageView) findViewById(R.id.iv_detial_direction_price);

		rl_detial_tip_comment = (RelativeLayout) findViewById(R.id.rl_detial_tip_comment);
		tv_detial_comment = (TextView) findViewById(R.id.tv_detial_comment);

		iv_hot_product_detial_back.setOnClickListener(this);
		rl_detial_tip_parameter.setOnClickListener(this);
		rl_detial_tip_price.setOnClickListener(this);
		rl_detial_tip_comment.setOnClickListener(this);

		// The click goes through this activity's onClick, so the parameter tab opens the same way
		// as after a user tap; it passes the check only because conditionFlags starts at -1.
		rl_detial_tip_parameter.performClick();
	}

	/** 当前Fragment的条件标志位 参数(0) 价格(1) 点评(2) **/
	private int conditionFlags = -1;
	/**
	 * Direction of the price arrow, with true showing the down arrow; it survives tab switches, so
	 * returning to the price tab redraws the last direction without flipping it.
	 */
	private boolean isUpToDown = false;
	private FragmentManager mFragmentManager;
	private ProductParameterFragment productParameterFragment;
	private ProductPriceFragment productPriceFragment;
	private ProductCommentFragment productCommentFragment;

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.iv_hot_product_detial_back:
			finish();
			break;
		case R.id.rl_detial_tip_parameter:
			if (conditionFlags != 0)
			{
				// Every existing fragment is hidden before the new one is added or shown, and a
				// single commit applies both together, so whichever tab was open before
				// disappears.
				FragmentTransaction mTransaction = mFragmentManager.beginTransaction();
				hideFragments(mTransaction);

				conditionFlags = 0;

				// The selected label gets the first color and the others the second; off the price
				// tab the arrow switches to the neutral icon.
				tv_detial_parameter.setTextColor(Color.parseColor("#4c9ada"));
				tv_detial_price.setTextColor(Color.parseColor("#8f8f8f"));
				iv_detial_direction_price.setImageResource(R.drawable.iv_price_no);
				tv_detial_comment.setTextColor(Color.parseColor("#8f8f8f"));

				if (productParameterFragment == null)
				{

					// Created once and kept in the field; later visits only show it.
					productParameterFragment = ProductParameterFragment.newInstance("" + productId, productName,productPrice,
							productSmallpicUrl, smallCatalogId);
					mTransaction.add(R.id.fl_content, productParameterFragment);
				}
				else
				{
					mTransaction.show(productParameterFragment);
				}

				mTransaction.commit();
			}
			break;
		case R.id.rl_detial_tip_price:
			if (conditionFlags != 1)
			{
				FragmentTransaction mTransaction = mFragmentManager.beginTransaction();
				hideFragments(mTransaction);

				conditionFlags = 1;

				tv_detial_parameter.setTextColor(Color.parseColor("#8f8f8f"));
				tv_detial_price.setTextColor(Color.parseColor("#4c9ada"));
				tv_detial_comment.setTextColor(Color.parseColor("#8f8f8f"));

				if (isUpToDown)
				{
					iv_detial_direction_price.setImageResource(R.drawable.iv_price_down);
				}
				else
				{
					iv_detial_direction_price.setImageResource(R.drawable.iv_price_up);
				}

				if (productPriceFragment == null)
				{

					productPriceFragment = ProductPriceFragment.newInstance("" + productId, "");
					mTransaction.add(R.id.fl_content, productPriceFragment);
				}
				else
				{
					mTransaction.show(productPriceFragment);
				}
				mTransaction.commit();
			}
			else
			{
				// Second tap on the active price tab: flips isUpToDown and the arrow (up becomes
				// down and back), then broadcasts the reload action; the intent carries no extras,
				// so the direction is not sent with it.
				if (isUpToDown)
				{
					isUpToDown = false;
					iv_detial_direction_price.setImageResource(R.drawable.iv_price_up);
				}
				else
				{
					isUpToDown = true;
					iv_detial_direction_price.setImageResource(R.drawable.iv_price_down);
				}
				Intent intent = new Intent();
				intent.setAction("com.jalsatix.action.reload_product_price");
				sendBroadcast(intent);
			}
			break;
		case R.id.rl_detial_tip_comment:
			if (conditionFlags != 2)
			{
				FragmentTransaction mTransaction = mFragmentManager.beginTransaction();
				hideFragments(mTransaction);

				conditionFlags = 2;

				tv_detial_parameter.setTextColor(Color.parseColor("#8f8f8f"));
				tv_detial_price.setTextColor(Color.parseColor("#8f8f8f"));
				iv_detial_direction_price.setImageResource(R.drawable.iv_price_no);
				tv_detial_comment.setTextColor(Color.parseColor("#4c9ada"));

				if (productCommentFragment == null)
				{

					productCommentFragment = ProductCommentFragment.newInstance(productId, "");
					mTransaction.add(R.id.fl_content, productCommentFragment);
				}
				else
				{
					mTransaction.show(productCommentFragment);
				}
				mTransaction.commit();
			}
			break;
		}
	}

	private void hideFragments(FragmentTransaction mTransaction)
	{
		// Fragments are created lazily, so only those that exist are hidden.
		if (productParameterFragment != null)
			mTransaction.hide(productParameterFragment);

		if (productPriceFragment != null)
			mTransaction.hide(productPriceFragment);

		if (productCommentFragment != null)
			mTransaction.hide(productCommentFragment);
	}

	@Override
	public void onAttachFragment(Fragment fragment)
	{
		super.onAttachFragment(fragment);

		// Only an empty field is filled, so the first attached instance of each type is kept; a
		// fragment this activity adds is already in its field, so nothing changes.
		if (this.productParameterFragment == null && fragment instanceof ProductParameterFragment)
		{
			this.productParameterFragment = (ProductParameterFragment) fragment;
		}
		else if (this.productPriceFragment == null && fragment instanceof ProductPriceFragment)
		{
			this.productPriceFragment = (ProductPriceFragment) fragment;
		}
		else if (this.productCommentFragment == null && fragment instanceof ProductCommentFragment)
		{
			this.productCommentFragment = (ProductCommentFragment) fragment;
		}

	}

	@Override
	protected void onResume()
	{
		// Each SDK's resume hook here is paired with its pause hook in onPause, and MobclickAgent
		// gets TAG as the page name.
		super.onResume();
		// JPush
		JPushInterface.onResume(this);
		// Umeng
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
		// 百度统计
		StatService.onResume(this);
		// 百分点
		BfdAgent.onResume(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// JPush
		JPushInterface.onPause(this);
		// Umeng
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
		// 百度统计
		StatService.onPause(this);
		// 百分点
		BfdAgent.onPause(this);
	}

}
