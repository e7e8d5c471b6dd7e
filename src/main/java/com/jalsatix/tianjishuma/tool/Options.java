/*
 * Builds the image loader's display options, one getter per list. Every getter passes a single
 * drawable to getOptions, which uses it for loading, for an empty url and for failure alike. Each
 * call builds a new options object.
 */
package com.jalsatix.tianjishuma.tool;

import android.graphics.Bitmap;

import com.jalsatix.tianjishuma.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * The image loader's display options of each list, each with its placeholder image shown while
 * loading, for an empty url and on failure.
 */
public class Options {

	/**
	 * The head view and comment options share headview_00. The news, ITBang and picture lists
	 * share bg_news_default, and the two product lists share bg_product_default.
	 */
	public static DisplayImageOptions getHeadViewOptions() {
		return getOptions(R.drawable.headview_00);
	}

	public static DisplayImageOptions getNewsListOptions() {
		return getOptions(R.drawable.bg_news_default);
	}

	public static DisplayImageOptions getNewsListBigOptions() {
		return getOptions(R.drawable.bg_news_default);
	}

	public static DisplayImageOptions getCommentOptions() {
		return getOptions(R.drawable.headview_00);
	}

	public static DisplayImageOptions getHotProductListOptions() {
		return getOptions(R.drawable.bg_product_default);
	}

	public static DisplayImageOptions getITBangListOptions() {
		return getOptions(R.drawable.bg_news_default);
	}

	public static DisplayImageOptions getLiveListOptions() {
		return getOptions(R.drawable.bg_live_default);
	}

	public static DisplayImageOptions getPicListOptions_big() {
		return getOptions(R.drawable.bg_news_default);
	}

	public static DisplayImageOptions getPicListOptions_middle() {
		return getOptions(R.drawable.bg_news_default);
	}

	public static DisplayImageOptions getPicListOptions_little() {
		return getOptions(R.drawable.bg_news_default);
	}

	public static DisplayImageOptions getProductParameterOptions() {
		return getOptions(R.drawable.bg_product_default);
	}

	/**
	 * cacheInMemory keeps decoded bitmaps in the loader's memory cache. RGB_565 stores 2 bytes per
	 * pixel instead of ARGB_8888's 4, so a 200×200 image takes 80,000 bytes rather than 160,000,
	 * but any transparency is lost.
	 */
	private static DisplayImageOptions getOptions(int placeholder) {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(placeholder)
				.showImageForEmptyUri(placeholder)
				.showImageOnFail(placeholder)
				.cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}
}
