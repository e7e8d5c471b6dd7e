/*
 * Binds products to list rows showing a thumbnail, picture and comment counts, a price, a name and
 * two spec lines. getView reads each field from productList by position and fills a ViewHolder
 * cached in the row's tag. The spec lines come from splitting a semicolon-separated parameter
 * string, and a bracketed part of the product name can then overwrite the first of them.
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
import com.jalsatix.tianjishuma.bean.Product;
import com.jalsatix.tianjishuma.tool.Options;

import java.util.List;

/**
 * 类型名称:ProductAdapter
 */
public class ProductAdapter extends BaseAdapter {
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options;
    private List<Product> productList = null;
    private Context mContext;
    private LayoutInflater inflater;

    public ProductAdapter(Context context, List<Product> proData) {
        this.mContext = context;
        this.productList = proData;
        this.inflater = LayoutInflater.from(context);
        options = Options.getHotProductListOptions();
    }

    @Override
    public int getCount() {
        return productList.size();
    }

    /**
     * Returns null, and getItemId returns 0, for every position; rows are bound directly from
     * productList.
     */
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
        ViewHolder viewHolder = null;

        // Views are looked up once when a row is created; a recycled convertView returns its
        // holder from the tag instead.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = this.inflater.inflate(R.layout.list_item_product, null);
            viewHolder.tv_comment_count = (TextView) convertView.findViewById(R.id.tv_comment_count);
            viewHolder.tv_price_product = (TextView) convertView.findViewById(R.id.tv_price_product);
            viewHolder.img_product = (ImageView) convertView.findViewById(R.id.img_product);
            viewHolder.tv_image_count = (TextView) convertView.findViewById(R.id.tv_image_count);
            viewHolder.tv_name_product = (TextView) convertView.findViewById(R.id.tv_name_product);
            viewHolder.tv_product_specs = (TextView) convertView.findViewById(R.id.tv_product_specs);
            viewHolder.tv_product_performance = (TextView) convertView.findViewById(R.id.tv_product_performance);
            convertView.setTag(viewHolder);  //保存视图

        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }

        final String productName = productList.get(position).getProductName();
        final int picsNum = productList.get(position).getPicNum();
        String pictureNum = "" + picsNum;
        //产品参数：
        String[] parameter = productList.get(position).getParameterUrl().split(";|;");

        imageLoader.displayImage(productList.get(position).getSmallpicUrl(), viewHolder.img_product, options);

        viewHolder.tv_image_count.setText(pictureNum);
        viewHolder.tv_comment_count.setText("" + productList.get(position).getCcount());
        // The full name is set here and may be set again below, where a name containing "(" is cut
        // back to the part before the bracket.
        viewHolder.tv_name_product.setText(productName);
        // A price of zero or less shows "暂无报价" instead of a number.
        if (productList.get(position).getPrice() <= 0) {
            viewHolder.tv_price_product.setText("暂无报价");
        } else {
            viewHolder.tv_price_product.setText("￥ " + productList.get(position).getPrice());
        }
        // Fields 0 and 8 are used only when the split yields at least nine fields. With nine,
        // specs shows field 0 and performance shows field 8; with eight or fewer, both show "暂无".
        if (parameter.length > 8) {
            viewHolder.tv_product_specs.setText(parameter[0]);
            viewHolder.tv_product_performance.setText(parameter[8]);
        } else {
            viewHolder.tv_product_specs.setText("暂无");
            viewHolder.tv_product_performance.setText("暂无");
        }
        // This check runs after the parameter branch, so its text wins. A name such as "X1(Pro)"
        // splits into "X1" and "Pro)": the name line shows "X1", and dropping the last character
        // puts "设备型号：Pro" in the specs line.
        if (productName.contains("(")) {

            String[] productNameDetail = productName.split("\\(");
            viewHolder.tv_name_product.setText(productNameDetail[0]);
            viewHolder.tv_product_specs.setText("设备型号：" + productNameDetail[1].substring(0, productNameDetail[1].length() - 1));

        } else {
            viewHolder.tv_name_product.setText(productName);
        }
        return convertView;
    }

    static class ViewHolder {
        public TextView tv_name_product;
        public TextView tv_product_specs;
        public TextView tv_product_performance;
        public TextView tv_price_product;
        public TextView tv_image_count;
        public TextView tv_comment_count;
        public ImageView img_product;
    }
}
