/*
 * Lists related articles, with each row showing the article's lead image and title. The image is
 * loaded through Universal Image Loader's shared singleton, using display options from
 * Options.getNewsListOptions. That loader must be initialised before getView runs, or displayImage
 * throws IllegalStateException. Rows are recycled through a static ViewHolder kept as the view's
 * tag.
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
import com.jalsatix.tianjishuma.bean.RelatedArticle;
import com.jalsatix.tianjishuma.tool.Options;

import java.util.List;

public class RelatedRativleAdapter extends BaseAdapter {

    private Context mContext;
    LayoutInflater inflate;

    List<RelatedArticle> relatedArticles;
    protected ImageLoader imageLoader;
    DisplayImageOptions options;

    public RelatedRativleAdapter(Context mContext,
                                 List<RelatedArticle> relatedArticles) {
        this.mContext = mContext;
        this.relatedArticles = relatedArticles;
        inflate = LayoutInflater.from(mContext);
        // The adapter uses the process-wide loader instance rather than creating its own.
        imageLoader = ImageLoader.getInstance();
        options = Options.getNewsListOptions();
    }

    @Override
    public int getCount() {
        return relatedArticles.size();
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
            convertView = inflate.inflate(R.layout.list_item_related_article,
                    null);
            viewHolder.headView = (ImageView) convertView
                    .findViewById(R.id.iv_related_article_headview);
            viewHolder.title = (TextView) convertView
                    .findViewById(R.id.tv_related_article_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The loader binds the request to the recycled ImageView, so a reused row is given the
        // current article's image URL on each call.
        imageLoader.displayImage(relatedArticles.get(position).getLeadImage(),
                viewHolder.headView, options);
        viewHolder.title.setText(relatedArticles.get(position).getTitle());
        return convertView;
    }

    /**
     * The class is static, so holders keep no reference to the adapter.
     */
    static class ViewHolder {
        ImageView headView;
        TextView title;
    }

}
