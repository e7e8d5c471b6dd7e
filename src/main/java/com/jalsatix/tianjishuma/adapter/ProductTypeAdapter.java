/*
 * Supplies a fixed category menu, with one row for each entry of a hard-coded array of category
 * names. The row at selectedItemPosition is drawn with a white background, a blue bar on the left
 * and blue text. All other rows are drawn grey. Callers move the highlight with
 * setSelectedItemPosition. That setter does not refresh the list, so the change appears only once
 * rows are bound again, for example after notifyDataSetChanged.
 */
package com.jalsatix.tianjishuma.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalsatix.tianjishuma.R;

public class ProductTypeAdapter extends BaseAdapter {

	private Context mContext;

	public ProductTypeAdapter(Context mContext) {
		this.mContext = mContext;
		// The inflater is declared further down, but field initializers run before this body, so
		// it is ready for getView.
		inflater = LayoutInflater.from(mContext);
	}

	/**
	 * The value starts at 0, so the first category is highlighted at first. It is not
	 * range-checked, and a value outside the array highlights no row.
	 */
	private int selectedItemPosition = 0;

	public int getSelectedItemPosition() {
		return selectedItemPosition;
	}

	public void setSelectedItemPosition(int selectedItemPosition) {
		this.selectedItemPosition = selectedItemPosition;
	}

	private String[] types = { "最近浏览", "手机", "数码相机", "数码配件", "超级本", "笔记本",
			"笔记本配件", "平板电脑", "液晶电视", "家庭影院", "机顶盒", "穿戴设备", "冰箱", "空调",
			"洗衣机", "音响", "MP3播放器", "耳机", "数码摄像头", "图像软件","办公软件"};

	LayoutInflater inflater;

	@Override
	public int getCount() {
		// The row count is the length of the fixed names array, with no other data behind it.
		return types.length;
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
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.layout_product_types_item, null);
			viewHolder.view_left = convertView.findViewById(R.id.view_left);
			viewHolder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_title);
			viewHolder.view_right = convertView.findViewById(R.id.view_right);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Both branches set all four colours, because a recycled row may have been highlighted or
		// plain the last time it was used.
		if (position == selectedItemPosition) {
			convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
			viewHolder.view_left.setBackgroundColor(Color.parseColor("#4C9ADA"));
			viewHolder.tv_title.setTextColor(Color.parseColor("#4C9ADA"));
			viewHolder.view_right.setBackgroundColor(Color.parseColor("#FFFFFF"));
		} else {
			convertView.setBackgroundColor(Color.parseColor("#F3F4F6"));
			viewHolder.view_left.setBackgroundColor(Color.parseColor("#F3F4F6"));
			viewHolder.tv_title.setTextColor(Color.parseColor("#333333"));
			viewHolder.view_right.setBackgroundColor(Color.parseColor("#E3E2E2"));
		}
		
		viewHolder.tv_title.setText(types[position]);
		return convertView;
	}

	class ViewHolder {
		View view_left;
		View view_right;
		TextView tv_title;
	}

}
