/*
 * Supplies a single-choice list of order labels, showing the selected image on the one row whose
 * index was given at construction and the unselected image on every other row.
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

public class OrderAdapter extends BaseAdapter {
	private Context mContext;
	private String[] orders=null;
	/**
	 * Fixed for the adapter's lifetime, since the adapter's own methods never change it; a new
	 * highlight needs a new adapter.
	 */
	int selecetedPosition=0;
	LayoutInflater inflater;

	public OrderAdapter(Context mContext,String[] orders,int selecetedPosition){
		this.mContext=mContext;
		this.orders=orders;
		this.selecetedPosition=selecetedPosition;
		inflater=LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return orders.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns null, and getItemId returns 0, so callers must read labels from their own array
		// by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			holder=new ViewHolder();
			convertView=inflater.inflate(R.layout.list_item_brand,null);
			holder.tv_name_brand=(TextView) convertView.findViewById(R.id.tv_name_brand);
			holder.iv_selecte_brand=(ImageView) convertView.findViewById(R.id.iv_selecte_brand);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		// Both images are set on every bind because a recycled view may still show the other
		// state.
		if(position==selecetedPosition){
			holder.iv_selecte_brand.setImageResource(R.drawable.iv_dz_selected);
		}else{
			holder.iv_selecte_brand.setImageResource(R.drawable.iv_dz_unselected);
		}
		holder.tv_name_brand.setText(orders[position]);
		return convertView;
	}

	static class ViewHolder{
		public TextView tv_name_brand;
		public ImageView iv_selecte_brand;
	}
}
