/*
 * Builds a left sliding drawer on the given activity and turns taps on its four items into
 * analytics events and app-wide broadcasts. initSlidingMenu must run first: it creates the menu,
 * inflates its layout and then wires the item listeners through initView. onClick relies on the
 * menu that call stored. After any tap the drawer slides back to show the activity content.
 */
package com.jalsatix.tianjishuma.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.jalsatix.tianjishuma.R;
import com.jalsatix.tianjishuma.slidingmenu.lib.SlidingMenu;

public class DrawerView implements View.OnClickListener {
	private final Activity activity;
	private RelativeLayout ll_item0,ll_item1,ll_item2,ll_item3;
	public DrawerView(Activity activity) {
		this.activity = activity;
	}
	/**
	 * Stays null until initSlidingMenu runs, so onClick depends on that call having happened.
	 */
	SlidingMenu localSlidingMenu;
	public SlidingMenu initSlidingMenu() {
		localSlidingMenu = new SlidingMenu(this.activity);
		localSlidingMenu.setMode(0);
		localSlidingMenu.setTouchModeAbove(0);
		localSlidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		localSlidingMenu.setShadowDrawable(R.drawable.shadow);
		localSlidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		localSlidingMenu.setFadeDegree(0.35F);
		// The menu is attached to the activity before its layout is set, so the drawer wraps the
		// activity's existing content.
		localSlidingMenu.attachToActivity(this.activity, 0);
		localSlidingMenu.setMenu(R.layout.left_drawer_fragment);
		// The open and closed listeners are registered but do nothing.
		localSlidingMenu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
			@Override
			public void onOpened() {
			}
		});
		localSlidingMenu.setOnClosedListener(new SlidingMenu.OnClosedListener() {
			@Override
			public void onClosed() {
			}
		});
		// Must come after setMenu, because initView finds the item views inside the inflated menu
		// layout.
		initView();
		return localSlidingMenu;
	}
	private void initView() {
		ll_item0 = (RelativeLayout) localSlidingMenu.findViewById(R.id.item_0);
		ll_item1 = (RelativeLayout) localSlidingMenu.findViewById(R.id.item_1);
		ll_item2 = (RelativeLayout) localSlidingMenu.findViewById(R.id.item_2);
		ll_item3 = (RelativeLayout) localSlidingMenu.findViewById(R.id.item_3);
		ll_item0.setOnClickListener(this);
		ll_item1.setOnClickListener(this);
		ll_item2.setOnClickListener(this);
		ll_item3.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each item records its own analytics event name and then sends a broadcast with its own
		// action string, leaving the reaction to whatever registers for that action.
		switch (v.getId()) {
		case R.id.item_0:{
			MobclickAgent.onEvent(this.activity, "kejixinwen");
			Intent intent_news = new Intent();
			intent_news.setAction("com.jalsatix.tianjishuma.slidingmenu.news");
			this.activity.sendBroadcast(intent_news);
			break;
		}
		case R.id.item_1:{
			MobclickAgent.onEvent(this.activity, "remenchanpin");
			Intent intent_hot_product = new Intent();
			intent_hot_product.setAction("com.jalsatix.tianjishuma.slidingmenu.hot_product");
			this.activity.sendBroadcast(intent_hot_product);
			break;
		}
		case R.id.item_2:{
			MobclickAgent.onEvent(this.activity, "xianchangzhibo");
			Intent intent_live = new Intent();
			intent_live.setAction("com.jalsatix.tianjishuma.slidingmenu.live");
			this.activity.sendBroadcast(intent_live);
			break;
		}
		case R.id.item_3:{
			MobclickAgent.onEvent(this.activity, "guanyuwomen");
			Intent intent_abous_us = new Intent();
			intent_abous_us.setAction("com.jalsatix.tianjishuma.slidingmenu.abous_us");
			this.activity.sendBroadcast(intent_abous_us);
			break;
		}
		default:
			break;
		}
		// Runs for every click, including ids that match no case, so the drawer always closes
		// after a tap.
		localSlidingMenu.showContent();
	}
}
