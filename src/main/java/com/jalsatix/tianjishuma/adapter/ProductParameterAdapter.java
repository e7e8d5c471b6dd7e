/*
 * Feeds a flat list of parameter items into a list view, with each row showing an attribute's
 * display name and value. Rows are grouped by each item's attribute group id, and a row shows its
 * group's heading only when it is the first row of that group. getSectionForPosition returns the
 * group id directly, and getPositionForSection scans for the first row with that id. getView
 * compares the two results to decide whether to show the heading. Rows are recycled through a
 * ViewHolder stored as the view's tag.
 */
package com.jalsatix.tianjishuma.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.jalsatix.tianjishuma.R;
import com.jalsatix.tianjishuma.bean.ProductParameterItem;

import java.util.List;

public class ProductParameterAdapter extends BaseAdapter implements SectionIndexer{

	private LayoutInflater inflater;
	private List<ProductParameterItem> productParameterItemList;
	public ProductParameterAdapter(Context mContext,List<ProductParameterItem> productParameterItemList) {
		inflater = LayoutInflater.from(mContext);
		this.productParameterItemList = productParameterItemList;
	}

	@Override
	public int getCount() {
		return productParameterItemList.size();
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
					R.layout.list_item_product_parameter, null);
			viewHolder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_title);
			viewHolder.tv_product_parameter_label = (TextView) convertView
					.findViewById(R.id.tv_product_parameter_label);
			viewHolder.tv_product_parameter_name = (TextView) convertView
					.findViewById(R.id.tv_product_parameter_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		ProductParameterItem productParameterItem = productParameterItemList.get(position);
		String displayname = productParameterItem.getAttributedisplayname();
		String value = productParameterItem.getAttributevalue();
		String title = productParameterItem.getAttributename();
		
		// The section is the item's group id itself. For example, group ids [3, 3, 5] give
		// sections 3, 3 and 5. getPositionForSection(3) is 0 and getPositionForSection(5) is 2, so
		// rows 0 and 2 show a heading and row 1 does not.
		int section = getSectionForPosition(position);
		
		if (position == getPositionForSection(section)) {
			viewHolder.tv_title.setVisibility(View.VISIBLE);
			viewHolder.tv_title.setText(title);
		} else {
			// A recycled row may still show a heading from its last use, so the heading is hidden
			// explicitly here.
			viewHolder.tv_title.setVisibility(View.GONE);
		}
		
		viewHolder.tv_product_parameter_label.setText(displayname);
		viewHolder.tv_product_parameter_name.setText(value);

		return convertView;
	}


	class ViewHolder {
		TextView tv_title;
		TextView tv_product_parameter_label;
		TextView tv_product_parameter_name;
	}

	@Override
	public Object[] getSections() {
		// This returns an empty array, so section numbers are not indexes into it. The other two
		// indexer methods treat group ids as the section numbers.
		return new Object[0];
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		// The scan starts at index 0 and stops at the first match, so each call costs up to one
		// pass over the list. It returns -1 when no item has that group id.
		for (int i = 0; i < getCount(); i++) {
			int groupId = productParameterItemList.get(i).getAttributegroupid();
			if (groupId == sectionIndex) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		return productParameterItemList.get(position).getAttributegroupid();
	}
}
