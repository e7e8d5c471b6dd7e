/*
 * Shows product parameters as an animated expandable list. Each ProductParameterItems entry is a
 * group headed by its display name, and its attrs list supplies the child rows, each showing an
 * attribute name and value. Group rows and child rows inflate different layouts but share one
 * ViewHolder class. Each kind of row fills only the fields its own layout has. Child counts and
 * child views come through getRealChildrenCount and getRealChildView, the methods this base
 * adapter declares.
 */
package com.jalsatix.tianjishuma.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsatix.tianjishuma.R;
import com.jalsatix.tianjishuma.bean.ProductParameterItems;
import com.jalsatix.tianjishuma.view.AnimatedExpandableListView;

import java.util.List;

public class ProductParameterExpandAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

    private LayoutInflater inflater;
    private List<ProductParameterItems> productParameterItemList;

    public ProductParameterExpandAdapter(Context mContext, List<ProductParameterItems> productParameterItemList) {
        inflater = LayoutInflater.from(mContext);
        this.productParameterItemList = productParameterItemList;
    }

    @Override
    public int getGroupCount() {
        return productParameterItemList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return productParameterItemList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // This returns the attribute entry itself, taken from the group's attrs list at
        // childPosition.
        return productParameterItemList.get(groupPosition).getAttrs().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions. Child ids repeat across groups, so group 0 child 1 and group 2
        // child 1 both have id 1.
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
            // The layout is inflated with a null parent, so the root's layout parameters from XML
            // are not applied. The list assigns its own parameters.
            convertView = inflater.inflate(
                    R.layout.list_item_product_parameter_title, null);
            viewHolder.tv_title = (TextView) convertView
                    .findViewById(R.id.tv_title);


            viewHolder.groupIndicator = (ImageView) convertView.findViewById(R.id.groupIndicator);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The arrow image is set on every bind, because a recycled header may come from a group in
        // the other expanded state.
        if (isExpanded) {
            viewHolder.groupIndicator.setBackgroundResource(R.drawable.group_arrow_isexpanded);
        } else {
            viewHolder.groupIndicator.setBackgroundResource(R.drawable.group_arrow_notexpanded);
        }
        // A group whose attrs list is empty hides the arrow, since there is nothing to expand. For
        // example, a size of 0 sets GONE.
        if (productParameterItemList.get(groupPosition).getAttrs().size() > 0) {
            viewHolder.groupIndicator.setVisibility(View.VISIBLE);
        } else {
            viewHolder.groupIndicator.setVisibility(View.GONE);
        }

        viewHolder.tv_title.setText(productParameterItemList
                .get(groupPosition).getDisplayname());

        return convertView;
    }


    @Override
    public View getRealChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(
                    R.layout.list_item_product_parameter_content, null);
            viewHolder.tv_product_parameter_label = (TextView) convertView
                    .findViewById(R.id.tv_product_parameter_label);
            viewHolder.tv_product_parameter_name = (TextView) convertView
                    .findViewById(R.id.tv_product_parameter_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Both strings are looked up at the same group and child indexes. A missing index throws
        // IndexOutOfBoundsException.
        String attributeDisplayName = productParameterItemList.get(groupPosition).getAttrs().get(childPosition).getAttributedisplayname();
        String attributevalue = productParameterItemList.get(groupPosition).getAttrs().get(childPosition).getAttributevalue();
        viewHolder.tv_product_parameter_label.setText(attributeDisplayName);
        viewHolder.tv_product_parameter_name.setText(attributevalue);

        return convertView;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        return productParameterItemList.get(groupPosition).getAttrs().size();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows only display values and cannot be selected.
        return false;
    }

    class ViewHolder {
        TextView tv_title;
        TextView tv_product_parameter_label;
        TextView tv_product_parameter_name;
        ImageView groupIndicator;
    }
}
