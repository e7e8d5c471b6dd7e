/*
 * Lists products from the list passed to the constructor. A ViewHolder kept in each row's tag
 * saves the view lookups. Each bind sets the picture with the hot-product display options, the
 * name and the price. The price shows with a yen sign, unless it is zero or below, which shows
 * 暂无报价 instead.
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
import com.jalsatix.tianjishuma.bean.HistoryProduct;
import com.jalsatix.tianjishuma.tool.Options;

import java.util.List;

/**
 * 浏览过的产品: one row per viewed product with its picture, name and price.
 */
public class LookHistoryAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<HistoryProduct> historyProductList;
	DisplayImageOptions options;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	public LookHistoryAdapter(Context context, List<HistoryProduct> historyProductList) {
		inflater = LayoutInflater.from(context);
		this.historyProductList = historyProductList;
		// The hot-product display options are applied to every row's picture.
		options = Options.getHotProductListOptions();
	}

	@Override
	public int getCount() {
		return historyProductList.size();
	}

	@Override
	public Object getItem(int position) {
		return historyProductList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across changes to the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new row is inflated and its views are looked up once. A recycled row reuses the holder
		// in its tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.layout_item_look_history, null);
			viewHolder.iv_product_image = (ImageView) convertView.findViewById(R.id.iv_product_image);
			viewHolder.tv_product_name_history = (TextView) convertView.findViewById(R.id.tv_product_name_history);
			viewHolder.tv_product_price_history = (TextView) convertView.findViewById(R.id.tv_product_price_history);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		HistoryProduct historyProduct = historyProductList.get(position);
		imageLoader.displayImage(historyProduct.getSmallpicUrl(), viewHolder.iv_product_image, options);
		viewHolder.tv_product_name_history.setText(historyProduct.getProductName());
		// 无报价的产品价格为0
		if (historyProduct.getProductPrice() <= 0) {
			viewHolder.tv_product_price_history.setText("暂无报价");
		} else {
			// The price is an int, so it prints with no decimals.
			viewHolder.tv_product_price_history.setText("￥ " + historyProduct.getProductPrice());
		}
		return convertView;
	}

	class ViewHolder {
		public ImageView iv_product_image;
		public TextView tv_product_name_history;
		public TextView tv_product_price_history;
	}
}
