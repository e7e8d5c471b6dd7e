/*
 * Shows one row per MyCommentNews with the comment time, the comment text and the title of the
 * article the comment was written on. getView inflates a row only when no recycled view is given
 * and caches its three TextViews in a ViewHolder kept in the row's tag. On every call it refills
 * them from the list entry at the row's position.
 */
package com.jalsatix.tianjishuma.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalsatix.tianjishuma.R;
import com.jalsatix.tianjishuma.bean.MyCommentNews;

import java.util.List;

public class MyCommentAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<MyCommentNews> myCommentNewsList;
    private Context mContext;

    /**
     * The list is kept by reference, so getCount reflects its current size. The Context is used
     * only to create the inflater.
     */
    public MyCommentAdapter(Context context, List<MyCommentNews> myCommentNewsList) {
        inflater = LayoutInflater.from(context);
        this.myCommentNewsList = myCommentNewsList;
    }

    @Override
    public int getCount() {

        return myCommentNewsList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    /**
     * Every row reports id 0.
     */
    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.list_item_my_comment, null);
            viewHolder.tv_my_comment_time = (TextView) view.findViewById(R.id.tv_my_comment_time);
            viewHolder.tv_content_my_comment = (TextView) view.findViewById(R.id.tv_content_my_comment);
            viewHolder.tv_title_my_comment = (TextView) view.findViewById(R.id.tv_title_my_comment);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        MyCommentNews myCommentNews = myCommentNewsList.get(i);
        // The date is placed between a fixed prefix and suffix. Through string concatenation, a
        // null date prints as the text "null".
        viewHolder.tv_my_comment_time.setText("于 "+myCommentNews.getCollectionDate()+" 发表评论");
        viewHolder.tv_content_my_comment.setText(myCommentNews.getCommentContent());
        viewHolder.tv_title_my_comment.setText("原文:"+myCommentNews.getTitleName());
        return view;
    }

    class ViewHolder {
        public TextView tv_my_comment_time;
        public TextView tv_content_my_comment;
        public TextView tv_title_my_comment;
    }
}
