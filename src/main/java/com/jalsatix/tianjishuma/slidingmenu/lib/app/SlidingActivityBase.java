package com.jalsatix.tianjishuma.slidingmenu.lib.app;

import android.view.View;
import android.view.ViewGroup;

import com.jalsatix.tianjishuma.slidingmenu.lib.SlidingMenu;

/**
 * Hosts a SlidingMenu. The three setBehindContentView overloads take a view, a view with layout
 * params, or a layout resource id.
 */
public interface SlidingActivityBase {
	
	/**
	 * 设置左侧的内容
	 * @param view
	 */
	public void setBehindContentView(View view);

	/**
	 * 设置左侧的内容
	 * @param view
	 * @param layoutParams
	 */
	public void setBehindContentView(View view, ViewGroup.LayoutParams layoutParams);

	/**
	 * 设置左侧的内容
	 * @param id
	 */
	public void setBehindContentView(int id);

	/**
	 * get the controlling SlidingMenu
	 * 
	 * @return the SlidingMenu
	 */
	public SlidingMenu getSlidingMenu();

	/**
	 * 切换左侧和主内容的显示
	 */
	public void toggle();

	/**
	 * 显示左侧
	 */
	public void showMenu();

	/**
	 * 显示右侧
	 */
	public void showSecondaryMenu();

	/**
	 * 显示主内容
	 */
	public void showContent();

	public void setSlidingActionBarEnabled(boolean slidingActionBarEnabled);

}
