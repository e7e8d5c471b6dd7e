package com.jalsatix.tianjishuma.stickygridheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView that shows the items of a StickyGridHeadersSimpleAdapter in sections: each run of items
 * with the same header id starts on a new row under a full-width header. Item clicks report the
 * item's position in the adapter, not counting headers. Headers scroll with the items.
 */
public class StickyGridHeadersGridView extends GridView {
	private Sections mSections;

	public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Only headers that scroll away with their items exist here; the callers ask for those. */
	public void setAreHeadersSticky(boolean areHeadersSticky) {
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		mSections = new Sections((StickyGridHeadersSimpleAdapter) adapter);
		super.setAdapter(mSections);
	}

	@Override
	public void setOnItemClickListener(final OnItemClickListener listener) {
		super.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				listener.onItemClick(parent, view, mSections.cells.get(position)[1], id);
			}
		});
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The rows are laid out for the column count known after measuring.
		if (mSections != null && mSections.columns != getNumColumns()) {
			mSections.build();
			mSections.notifyDataSetChanged();
		}
	}

	/**
	 * The grid's cells: {kind, position in the wrapped adapter}. A header row holds the header and
	 * invisible copies of it; a section's last row is filled with invisible copies of its last item,
	 * so that every row is as tall as its cells.
	 */
	private class Sections extends BaseAdapter {
		private static final int ITEM = 0;
		private static final int ITEM_FILLER = 1;
		private static final int HEADER = 2;
		private static final int HEADER_FILLER = 3;
		private final StickyGridHeadersSimpleAdapter adapter;
		private final List<int[]> cells = new ArrayList<int[]>();
		private int columns;

		Sections(StickyGridHeadersSimpleAdapter adapter) {
			this.adapter = adapter;
			adapter.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					build();
					notifyDataSetChanged();
				}
			});
			build();
		}

		void build() {
			columns = getNumColumns();
			int perRow = Math.max(1, columns);
			cells.clear();
			for (int p = 0; p < adapter.getCount(); p++) {
				if (p == 0 || adapter.getHeaderId(p) != adapter.getHeaderId(p - 1)) {
					while (cells.size() % perRow != 0) {
						cells.add(new int[] { ITEM_FILLER, p - 1 });
					}
					cells.add(new int[] { HEADER, p });
					for (int i = 1; i < perRow; i++) {
						cells.add(new int[] { HEADER_FILLER, p });
					}
				}
				cells.add(new int[] { ITEM, p });
			}
		}

		@Override
		public int getCount() {
			return cells.size();
		}

		@Override
		public Object getItem(int position) {
			return adapter.getItem(cells.get(position)[1]);
		}

		@Override
		public long getItemId(int position) {
			return adapter.getItemId(cells.get(position)[1]);
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			return cells.get(position)[0] == ITEM;
		}

		@Override
		public int getViewTypeCount() {
			return adapter.getViewTypeCount() + 2;
		}

		@Override
		public int getItemViewType(int position) {
			int[] cell = cells.get(position);
			if (cell[0] == HEADER_FILLER) {
				return adapter.getViewTypeCount();
			} else if (cell[0] == HEADER) {
				return adapter.getViewTypeCount() + 1;
			}
			return adapter.getItemViewType(cell[1]);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int[] cell = cells.get(position);
			if (cell[0] == HEADER) {
				HeaderBox box = convertView == null ? new HeaderBox(getContext()) : (HeaderBox) convertView;
				View header = adapter.getHeaderView(cell[1], box.getChildAt(0), box);
				box.removeAllViews();
				box.addView(header);
				return box;
			}
			View view = cell[0] == HEADER_FILLER ? adapter.getHeaderView(cell[1], convertView, parent)
					: adapter.getView(cell[1], convertView, parent);
			view.setVisibility(cell[0] == ITEM ? View.VISIBLE : View.INVISIBLE);
			return view;
		}
	}

	/** Holds a header and measures it as wide as the grid's content, across all columns. */
	private class HeaderBox extends FrameLayout {
		HeaderBox(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int width = StickyGridHeadersGridView.this.getWidth() - getListPaddingLeft() - getListPaddingRight();
			super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
		}
	}
}
