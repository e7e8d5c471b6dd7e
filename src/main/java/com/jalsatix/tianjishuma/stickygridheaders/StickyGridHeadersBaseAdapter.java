package com.jalsatix.tianjishuma.stickygridheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Groups items into numbered sections, each with its own header view and item count.
 */
public interface StickyGridHeadersBaseAdapter extends ListAdapter {
	/**
	 * 有多少类型头部的视图
	 * @return
	 */
	public abstract int getNumHeaders();

	/**
	 * 每一个类型头部视图中item量
	 * @param section 类型编号
	 * @return
	 */
	public abstract int getCountForHeader(int section);

	/**
	 * 返回头部视图
	 * @param section 类型编号
	 * @param convertView 缓存视图
	 * @param parent 父视图
	 * @return
	 */
	public abstract View getHeaderView(int section, View convertView, ViewGroup parent);

}
