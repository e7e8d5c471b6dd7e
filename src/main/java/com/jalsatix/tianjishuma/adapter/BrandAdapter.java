/*
 * Lists brand names with a selected or unselected mark; only the row at selecetedPosition, fixed
 * at construction, gets the selected image. Rows reuse inflated views through a ViewHolder kept in
 * the view's tag.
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
import com.jalsatix.tianjishuma.bean.Brand;

import java.util.List;

public class BrandAdapter extends BaseAdapter {
	private Context mContext;
	LayoutInflater inflater;
	private List<Brand> brandList=null;
	/**
	 * No setter changes it after construction, and a value outside 0 to size-1 marks no row.
	 */
	int selecetedPosition=0;//商品对应的选中的品牌position
	public BrandAdapter(Context mContext,List<Brand> brandList,int selecetedPosition) {
		super();
		this.mContext = mContext;
		this.brandList=brandList;
		this.selecetedPosition=selecetedPosition;
		inflater=LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return brandList.size();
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
		// Inflating only when convertView is null lets the list recycle rows, and the holder in
		// the tag avoids repeated findViewById.
		if (convertView==null) {
			holder=new ViewHolder();
			convertView=inflater.inflate(R.layout.list_item_brand, null);
			holder.tv_name_brand=(TextView)convertView.findViewById(R.id.tv_name_brand);
			holder.iv_selecte_brand=(ImageView)convertView.findViewById(R.id.iv_selecte_brand);
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder)convertView.getTag();
		}
		holder.tv_name_brand.setText(brandList.get(position).getName());
		// Both branches set an image because a recycled row may still show the previous row's
		// mark.
		if (position==selecetedPosition) {
			holder.iv_selecte_brand.setImageResource(R.drawable.iv_dz_selected);
		}else {
			holder.iv_selecte_brand.setImageResource(R.drawable.iv_dz_unselected);
		}
		return convertView;
	}

	static class ViewHolder {
		public TextView tv_name_brand;
		public ImageView iv_selecte_brand;
	}
}
