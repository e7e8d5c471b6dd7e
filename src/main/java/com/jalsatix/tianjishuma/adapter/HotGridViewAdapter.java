/*
 * Fills a grid of categories, where each cell shows the category name from the list and an icon
 * picked by position from eight fixed selector drawables. Positions 0 to 7 map in order to those
 * drawables, so the category order in the list must match the icon order. Positions from 8 up set
 * no icon and keep whatever image the cell view already has. Cells reuse inflated views through a
 * ViewHolder stored in the tag.
 */
package com.jalsatix.tianjishuma.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsatix.tianjishuma.R;
import com.jalsatix.tianjishuma.bean.Category;

import java.util.List;

public class HotGridViewAdapter extends BaseAdapter {

	List<Category> categorylList;
	/**
	 * Used only to get a LayoutInflater when a new cell is inflated.
	 */
	private Context mContext;

	public HotGridViewAdapter(Context context, List<Category> categorylList) {
		mContext = context;
		this.categorylList = categorylList;
	}

	@Override
	public int getCount() {
		return categorylList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// A new cell is inflated and its holder stored only when there is no recycled view to
		// reuse.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.hot_gv_item, null);
			holder.iv_icon = (ImageView) convertView
					.findViewById(R.id.iv_type_icon);
			holder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_type_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The icon depends only on position, not on the Category at that index.
		if (position == 0) {
			holder.iv_icon.setImageResource(R.drawable.iv_bijiben_icon_selector);
		} else if (position == 1) {
			holder.iv_icon.setImageResource(R.drawable.iv_shouji_icon_selector);
		} else if (position == 2) {
			holder.iv_icon.setImageResource(R.drawable.iv_xiangji_icon_selector);
		} else if (position == 3) {
			holder.iv_icon
					.setImageResource(R.drawable.iv_chuandai_icon_selector);
		} else if (position == 4) {
			holder.iv_icon.setImageResource(R.drawable.iv_dianshi_icon_selector);
		} else if (position == 5) {
			holder.iv_icon.setImageResource(R.drawable.iv_erji_icon_selector);
		} else if (position == 6) {
			holder.iv_icon
					.setImageResource(R.drawable.iv_dianyuan_icon_selector);
		}else if (position ==7) {
				holder.iv_icon.setImageResource(R.drawable.iv_quanbu_icon_selector);
		}
		// The name comes from the list entry at the same index as the icon chosen above.
		holder.tv_name.setText(categorylList.get(position).getName());
		return convertView;
	}

	/**
	 * Caches the two child views of a cell so recycled cells skip findViewById.
	 */
	class ViewHolder {
		private ImageView iv_icon;
		private TextView tv_name;
	}
}
