/*
 * Lists MyHistoryNews entries, each row showing an image loaded by the shared ImageLoader, the
 * article title and a prefixed date. A row's views are looked up once when it is inflated and kept
 * in a ViewHolder in the view's tag. getView then refills them from the list entry at the row's
 * position.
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
import com.jalsatix.tianjishuma.bean.MyHistoryNews;
import com.jalsatix.tianjishuma.tool.Options;

import java.util.List;

public class MyHistoryAdapter extends BaseAdapter{
    private LayoutInflater inflater;
    private List<MyHistoryNews> historyNewsList;
    /**
     * These options come from getNewsListOptions, are fetched once in the constructor and are
     * reused for every row's image.
     */
    DisplayImageOptions options;
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    public MyHistoryAdapter(Context mContext , List<MyHistoryNews> historyNewsList) {
        inflater = LayoutInflater.from(mContext);
        this.historyNewsList = historyNewsList;
        options = Options.getNewsListOptions();
    }


    @Override
    public int getCount() {
        return historyNewsList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Recycled views already carry their holder, so findViewById runs only for newly inflated
        // rows.
        if (view == null){
            viewHolder = new ViewHolder();
            view =  inflater.inflate(R.layout.list_item_my_history,null);
            viewHolder.iv_image_my_history = (ImageView) view.findViewById(R.id.iv_image_my_history);
            viewHolder.tv_history_news_title = (TextView) view.findViewById(R.id.tv_history_news_title);
            viewHolder.tv_time_my_history = (TextView) view.findViewById(R.id.tv_time_my_history);
            view.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder) view.getTag();
        }
        MyHistoryNews myHistoryNews = historyNewsList.get(i);
        // The image request is reissued on every bind and tied to this ImageView, so a recycled
        // row is pointed at this entry's image URL rather than the earlier row's.
        imageLoader.displayImage(myHistoryNews.getArticleimage(),viewHolder.iv_image_my_history,options);
        viewHolder.tv_history_news_title.setText(myHistoryNews.getTitleName());
        // As with the title, the date goes through string concatenation, so a null value is shown
        // as "null".
        viewHolder.tv_time_my_history.setText("收藏于 "+myHistoryNews.getCollectionDate());
        return view;
    }

    class ViewHolder{
        public ImageView iv_image_my_history;
        public TextView tv_history_news_title;
        public TextView tv_time_my_history;
    }
}
