/*
 * Feeds a ListView with live events from the list passed to the constructor. It keeps a reference
 * to that list, so changes show after notifyDataSetChanged. Rows are recycled through a ViewHolder
 * stored in each row's tag. Each bind loads the picture through the shared ImageLoader with the
 * live-list options, formats start_time with DateTools.replaceTime and maps the numeric status to
 * a label.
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
import com.jalsatix.tianjishuma.bean.LiveItem;
import com.jalsatix.tianjishuma.tool.DateTools;
import com.jalsatix.tianjishuma.tool.Options;

import java.util.List;

/**
 * 直播列表: one row per live event with its picture, title, start time and status.
 */
public class LiveListViewAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<LiveItem> list;
	/**
	 * Taken from Options.getLiveListOptions once, at construction, and used for every row's
	 * picture.
	 */
	DisplayImageOptions options;
	/**
	 * The process-wide ImageLoader, which AppApplication.onCreate initialises before any list can
	 * bind.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	public LiveListViewAdapter(Context context, List<LiveItem> list) {
		inflater = LayoutInflater.from(context);
		this.list = list;
		options = Options.getLiveListOptions();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids move when items are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Only a new row is inflated and searched for its views. A recycled row brings its holder
		// in its tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.list_item_live, null);
			viewHolder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			viewHolder.tv_title_live = (TextView) convertView.findViewById(R.id.tv_title_live);
			viewHolder.tv_time_live = (TextView) convertView.findViewById(R.id.tv_time_live);
			viewHolder.tv_status_live = (TextView) convertView.findViewById(R.id.tv_status_live);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		LiveItem liveItem = list.get(position);
		// Every view is set on each bind, so a recycled row keeps nothing from the item it showed
		// before.
		imageLoader.displayImage(liveItem.getImg(), viewHolder.iv_img, options);
		viewHolder.tv_title_live.setText(liveItem.getTitle());
		viewHolder.tv_time_live.setText(DateTools.replaceTime(liveItem.getStart_time()));
		viewHolder.tv_status_live.setText(getStatusText(liveItem.getStatus()));
		return convertView;
	}

	/**
	 * 直播状态: 0 未开始, 1 直播中, otherwise 已结束
	 */
	private String getStatusText(int status) {
		if (status == 0) {
			return "未开始";
		} else if (status == 1) {
			return "直播中";
		}
		return "已结束";
	}

	/**
	 * Holds the four views found once per inflated row, so later binds skip findViewById.
	 */
	class ViewHolder {
		public ImageView iv_img;
		public TextView tv_title_live;
		public TextView tv_time_live;
		public TextView tv_status_live;
	}
}
