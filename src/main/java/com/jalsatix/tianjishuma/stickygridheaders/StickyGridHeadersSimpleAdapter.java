package com.jalsatix.tianjishuma.stickygridheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * 显示头部的的适配器
 */
public interface StickyGridHeadersSimpleAdapter extends ListAdapter {
	/**
	 * Returns the header id for the item at this position, as a long.
	 */
	public abstract long getHeaderId(int position);

	/**
	 * 
	 * @param position 头部视图位置标志
	 * @param convertView 可以被复用的已有视图
	 * @param parent 父容器，可以调用{@link android.view.LayoutInflater}的{@code inflate（resId, parent,
	 *            false）}
	 * @return 正确的头部视图
	 */
	public abstract View getHeaderView(int position, View convertView, ViewGroup parent);
}
