/*
 * Shows article search results in a list, reusing row views through a ViewHolder kept in each
 * row's tag. Each bind loads the article's picture with the news-list display options, sets the
 * title, and shows publishDate in the form DateTools.friendly_time returns.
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
import com.jalsatix.tianjishuma.bean.SearchArticle;
import com.jalsatix.tianjishuma.tool.DateTools;
import com.jalsatix.tianjishuma.tool.Options;

import java.util.List;

/**
 * 文章搜索结果: one row per found article with its picture, title and time.
 */
public class SearchArticlesAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<SearchArticle> articles;
	DisplayImageOptions options;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	public SearchArticlesAdapter(Context context, List<SearchArticle> articles) {
		inflater = LayoutInflater.from(context);
		this.articles = articles;
		// The news-list display options are used for every result picture.
		options = Options.getNewsListOptions();
	}

	@Override
	public int getCount() {
		return articles.size();
	}

	@Override
	public Object getItem(int position) {
		return articles.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across changes to the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Views are looked up only when a row is first inflated. Recycled rows take their holder
		// from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.list_item1, null);
			viewHolder.iv_item_left = (ImageView) convertView.findViewById(R.id.iv_item_left);
			viewHolder.tv_item_title = (TextView) convertView.findViewById(R.id.tv_item_title);
			viewHolder.tv_item_time = (TextView) convertView.findViewById(R.id.tv_item_time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		SearchArticle article = articles.get(position);
		imageLoader.displayImage(article.getArticleimage(), viewHolder.iv_item_left, options);
		viewHolder.tv_item_title.setText(article.getTitleName());
		// The raw publishDate string goes to friendly_time; this adapter does no date parsing of
		// its own.
		viewHolder.tv_item_time.setText(DateTools.friendly_time(article.getPublishDate()));
		return convertView;
	}

	/**
	 * Caches the three views of one row so binding needs no findViewById.
	 */
	class ViewHolder {
		public ImageView iv_item_left;
		public TextView tv_item_title;
		public TextView tv_item_time;
	}
}
