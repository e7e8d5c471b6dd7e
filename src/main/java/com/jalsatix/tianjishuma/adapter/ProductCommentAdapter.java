/*
 * Binds product reviews to list rows: an avatar loaded through the shared ImageLoader, a nickname,
 * the review title, the good, bad and summary texts, and a formatted creation time. getView
 * inflates a row once, caches its views in a ViewHolder stored as the view's tag, and refills them
 * from the item at the given position each time the row is shown.
 */
package com.jalsatix.tianjishuma.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalsatix.tianjishuma.R;
import com.jalsatix.tianjishuma.bean.ProductCommentItem;
import com.jalsatix.tianjishuma.tool.DateTools;
import com.jalsatix.tianjishuma.tool.Options;

import java.util.List;

/**
 * 类型名称:ProductCommentAdapter
 */
public class ProductCommentAdapter extends BaseAdapter {
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options;
    private LayoutInflater inflater;
    private List<ProductCommentItem> productCommentItemList;


    /**
     * Keeps the caller's list itself rather than a copy, so getCount and getView see whatever it
     * holds at call time; the Context is used only to obtain the inflater.
     */
    public ProductCommentAdapter(Context context, List<ProductCommentItem> productCommentItems) {
        this.inflater = LayoutInflater.from(context);
        this.productCommentItemList = productCommentItems;
        options = Options.getCommentOptions();
    }

    @Override
    public int getCount() {
        return productCommentItemList.size();
    }

    /**
     * Returns null, and getItemId returns 0, for every position; rows are bound directly from the
     * list.
     */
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
        ViewHolder viewHolder = null;
        // A recycled row brings its holder in the tag, so the lookups below run once per created
        // row.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = this.inflater.inflate(R.layout.list_item_product_comment, null);
            viewHolder.iv_product_comment_headview = (ImageView) convertView.findViewById(R.id.iv_product_comment_headview);
            viewHolder.tv_comment_item_nickname = (TextView) convertView.findViewById(R.id.tv_comment_item_nickname);
            viewHolder.tv_product_comment_cream = (TextView) convertView.findViewById(R.id.tv_product_comment_cream);
            viewHolder.tv_comment_content = (TextView) convertView.findViewById(R.id.tv_comment_content);
            viewHolder.tv_advantage_content = (TextView) convertView.findViewById(R.id.tv_advantage_content);
            viewHolder.tv_disadvantage_content = (TextView) convertView.findViewById(R.id.tv_disadvantage_content);
            viewHolder.tv_summarize_content = (TextView) convertView.findViewById(R.id.tv_summarize_content);
            viewHolder.tv_product_time = (TextView) convertView.findViewById(R.id.tv_product_time);
            convertView.setTag(viewHolder);  //保存视图
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ProductCommentItem productCommentItem = productCommentItemList.get(position);
        // The creation date is turned into display text by DateTools before any view is set.
        String createDate = DateTools.getStrTime_ymd_hm(productCommentItem.getCreatedDate());

        // Each of the views set below is written on every call, so a recycled row shows none of
        // its earlier item's text in them.
        imageLoader.displayImage(productCommentItem.getImageUrl(), viewHolder.iv_product_comment_headview, options);
        viewHolder.tv_comment_item_nickname.setText(productCommentItem.getUserpin());
        viewHolder.tv_comment_content.setText(productCommentItem.getTitle());
        viewHolder.tv_advantage_content.setText(productCommentItem.getGoodComments());
        viewHolder.tv_disadvantage_content.setText(productCommentItem.getBadComments());
        viewHolder.tv_summarize_content.setText(productCommentItem.getResultComments());
        viewHolder.tv_product_time.setText(createDate);
        return convertView;
    }

    /**
     * Caches the views found once at inflation, so rebinding a recycled row needs no lookups.
     */
    class ViewHolder {
        ImageView iv_product_comment_headview;
        TextView tv_comment_item_nickname;
        TextView tv_product_comment_cream;
        TextView tv_comment_content;

        //优点
        TextView tv_advantage_content;

        //缺点
        TextView tv_disadvantage_content;

        //总结
        TextView tv_summarize_content;

        //评论时间
        TextView tv_product_time;

    }
}
