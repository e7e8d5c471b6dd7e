/*
 * Shows saved search words from the list passed in, one text row each. The adapter keeps that
 * list, so changing it and notifying the adapter updates the rows.
 */
package com.jalsatix.tianjishuma.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalsatix.tianjishuma.R;

import java.util.List;

/**
 * 搜索历史: one row per saved search word.
 */
public class SearchAutoAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<String> searchHistoryList;

	public SearchAutoAdapter(Context context, List<String> searchHistoryList) {
		inflater = LayoutInflater.from(context);
		this.searchHistoryList = searchHistoryList;
	}

	@Override
	public int getCount() {
		return searchHistoryList.size();
	}

	@Override
	public Object getItem(int position) {
		return searchHistoryList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are reused when possible. With no holder, the TextView is found again on every
		// bind.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.auto_seach_list_item, null);
		}
		TextView auto_content = (TextView) convertView.findViewById(R.id.auto_content);
		auto_content.setText(searchHistoryList.get(position));
		return convertView;
	}
}
