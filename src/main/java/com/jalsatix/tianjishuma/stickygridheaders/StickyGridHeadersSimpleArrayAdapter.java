/*
 * Shows a list of HeadLetterBrand in a grid with sticky letter headers. getHeaderId groups
 * positions by the brand's letter, and getHeaderView and getView each reuse the recycled view or
 * inflate their layout, then set the text view found by its id. The casts in brand make every
 * element a HeadLetterBrand whatever T is. Subclasses pick other text view ids through the
 * package-private constructor.
 */
package com.jalsatix.tianjishuma.stickygridheaders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalsatix.tianjishuma.R;
import com.jalsatix.tianjishuma.bean.HeadLetterBrand;

import java.util.List;

/**
 * Brands (HeadLetterBrand) under their head letters: the header layout's iv_head shows the
 * letter, the item layout's iv_brand the brand's name. Brands of one letter must be next to each
 * other in the list.
 */
public class StickyGridHeadersSimpleArrayAdapter<T> extends BaseAdapter implements StickyGridHeadersSimpleAdapter {
	private final List<T> items;
	private final LayoutInflater inflater;
	private final int headerResId;
	private final int itemResId;
	private final int headerTextId;
	private final int itemTextId;

	public StickyGridHeadersSimpleArrayAdapter(Context context, List<T> items, int headerResId, int itemResId) {
		// The public constructor fixes the text views to iv_head and iv_brand inside the given
		// layouts.
		this(context, items, headerResId, itemResId, R.id.iv_head, R.id.iv_brand);
	}

	StickyGridHeadersSimpleArrayAdapter(Context context, List<T> items, int headerResId, int itemResId,
			int headerTextId, int itemTextId) {
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		this.headerResId = headerResId;
		this.itemResId = itemResId;
		this.headerTextId = headerTextId;
		this.itemTextId = itemTextId;
	}

	private HeadLetterBrand brand(int position) {
		// Unchecked cast: an element that is not a HeadLetterBrand throws ClassCastException in
		// every method that reads a letter or a name.
		return (HeadLetterBrand) items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public long getHeaderId(int position) {
		// Equal letters give equal ids, so neighbouring brands with the letter "A" share one
		// header. A null letter throws NullPointerException.
		return brand(position).getLetter().hashCode();
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Passing parent with attachToRoot false takes the layout params from the grid without
			// adding the view, since the grid adds what this returns.
			convertView = inflater.inflate(headerResId, parent, false);
		}
		((TextView) convertView.findViewById(headerTextId)).setText(brand(position).getLetter());
		return convertView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(itemResId, parent, false);
		}
		((TextView) convertView.findViewById(itemTextId)).setText(brand(position).getName());
		return convertView;
	}
}
