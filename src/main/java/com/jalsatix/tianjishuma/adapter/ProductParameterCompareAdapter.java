/*
 * Builds an animated expandable list that compares the parameters of two products side by side.
 * The label list supplies the groups, the group titles, the child counts and the attribute names.
 * The left and right lists are read at the same group and child indexes for the two value columns.
 * When either list is non-empty, it must therefore have the same shape as the label list.
 * compareTag chooses between two styles for the group header.
 */
package com.jalsatix.tianjishuma.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsatix.tianjishuma.R;
import com.jalsatix.tianjishuma.bean.ProductCompareParaItems;
import com.jalsatix.tianjishuma.view.AnimatedExpandableListView;

import java.util.List;

public class ProductParameterCompareAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

	private LayoutInflater inflater;
	private List<ProductCompareParaItems.AttrsEntity> productParameterItemList_left;
	private List<ProductCompareParaItems.AttrsEntity> productParameterItemList_right;
	private List<ProductCompareParaItems.AttrsEntity> productParameterItemList_label;
	/**
	 * compareTag is matched against these values ignoring case. Any value other than
	 * COMPARE_LEFT_ADD takes the second header style.
	 */
	private static final String COMPARE_LEFT_ADD = "compare_left_add";
	private static final String COMPARE_RIGHT_ADD = "compare_right_add";
	private String compareTag;
	public ProductParameterCompareAdapter(Context mContext,
			List<ProductCompareParaItems.AttrsEntity> productParameterItemList_left,
			List<ProductCompareParaItems.AttrsEntity> productParameterItemList_right,
			List<ProductCompareParaItems.AttrsEntity> productParameterItemList_label,String compareTag) {
		inflater = LayoutInflater.from(mContext);
		this.productParameterItemList_left = productParameterItemList_left;
		this.productParameterItemList_right = productParameterItemList_right;
		this.productParameterItemList_label = productParameterItemList_label;
		this.compareTag = compareTag;
	}

	@Override
	public int getGroupCount() {
		// Group and child counts come only from the label list, never from the left or right
		// lists.
		return productParameterItemList_label.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return productParameterItemList_label.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return productParameterItemList_label.get(groupPosition).getAttrs().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions. Child ids repeat across groups, so group 0 child 2 and group 4
		// child 2 both have id 2.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.list_item_product_compare_title, null);
			viewHolder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_title_compare);


			viewHolder.groupIndicator = (ImageView) convertView.findViewById(R.id.groupIndicator_compare);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// In left-add mode, the indicator's background switches between the fold and compare
		// selectors according to the expanded state. The indicator is shown only for groups that
		// have attributes.
		if (compareTag.equalsIgnoreCase(COMPARE_LEFT_ADD)) {
			if (isExpanded) {
				viewHolder.groupIndicator.setBackgroundResource(R.drawable.product_parameter_fold_selector);
			}else {
				viewHolder.groupIndicator.setBackgroundResource(R.drawable.product_parameter_compare_selector);
			}
			if (productParameterItemList_label.get(groupPosition).getAttrs().size() > 0) {
				viewHolder.groupIndicator.setVisibility(View.VISIBLE);
			}else {
				viewHolder.groupIndicator.setVisibility(View.GONE);
			}

			viewHolder.tv_title.setText(productParameterItemList_label
					.get(groupPosition).getDisplayname());
		}else {
			// In the other mode, the indicator is shown only for a collapsed group with at least
			// one attribute, so it disappears once the group expands. Its background is not set
			// here and comes from the layout.
			if (productParameterItemList_label.get(groupPosition).getAttrs().size() > 0 && !isExpanded) {
				viewHolder.groupIndicator.setVisibility(View.VISIBLE);
			}else {
				viewHolder.groupIndicator.setVisibility(View.GONE);
			}
			viewHolder.tv_title.setText(productParameterItemList_label
					.get(groupPosition).getDisplayname());
		}
		

		return convertView;
	}


	@Override
	public View getRealChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.list_item_product_compare_content, null);
			viewHolder.tv_product_parameter_label = (TextView) convertView
					.findViewById(R.id.tv_product_compare_label);
			viewHolder.tv_product_parameter_name_right = (TextView) convertView
					.findViewById(R.id.tv_product_compare_right);
			viewHolder.tv_product_parameter_name_left = (TextView) convertView
					.findViewById(R.id.tv_product_compare_left);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// The attribute name always comes from the label list at the same indexes used for both
		// value columns.
		String attributeDisplayName = productParameterItemList_label.get(groupPosition).getAttrs().get(childPosition).getAttributedisplayname();
		// The left values are read only when the list is non-empty. It must then hold this group
		// and child position, or get throws IndexOutOfBoundsException. When it is empty, no text
		// is set in the left column.
		if (productParameterItemList_left.size() > 0) {
			String attributevalue = productParameterItemList_left.get(groupPosition).getAttrs().get(childPosition).getAttributevalue();
			viewHolder.tv_product_parameter_name_left.setText(attributevalue);
		}
			
		// The right column follows the same rule as the left, read at the same indexes.
		if (productParameterItemList_right.size() > 0) {
			String attributevalue_right = productParameterItemList_right.get(groupPosition).getAttrs().get(childPosition).getAttributevalue();
			viewHolder.tv_product_parameter_name_right.setText(attributevalue_right);
		}
			
		viewHolder.tv_product_parameter_label.setText(attributeDisplayName);

		return convertView;
	}

	@Override
	public int getRealChildrenCount(int groupPosition) {
		// The child count comes from the label group. Non-empty left and right lists must have at
		// least this many attributes in the matching group.
		return productParameterItemList_label.get(groupPosition).getAttrs().size();
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	class ViewHolder {
		TextView tv_title;
		TextView tv_product_parameter_label;
		TextView tv_product_parameter_name_right;
		TextView tv_product_parameter_name_left;
		ImageView groupIndicator;
	}
}
