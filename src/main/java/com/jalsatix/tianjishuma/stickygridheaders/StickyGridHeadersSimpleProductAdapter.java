package com.jalsatix.tianjishuma.stickygridheaders;

import android.content.Context;

import com.jalsatix.tianjishuma.R;

import java.util.List;

/**
 * The brand grid of the compare flow: as StickyGridHeadersSimpleArrayAdapter, with the letter in
 * iv_head_product and the name in iv_product.
 */
public class StickyGridHeadersSimpleProductAdapter<T> extends StickyGridHeadersSimpleArrayAdapter<T> {

	public StickyGridHeadersSimpleProductAdapter(Context context, List<T> items, int headerResId, int itemResId) {
		super(context, items, headerResId, itemResId, R.id.iv_head_product, R.id.iv_product);
	}
}
