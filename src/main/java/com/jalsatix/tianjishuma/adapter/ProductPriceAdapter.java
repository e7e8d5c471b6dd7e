/*
 * Lists sellers' prices for one product. Each row shows the company name, one contact phone number
 * and the price, plus a call icon. Tapping the icon opens that number as a tel URI through the
 * stored context. getOnePhoneNumber reduces the item's phone string to a single number. Its result
 * is used both for the displayed text and for the click, so the number shown is the number
 * dialled. Rows are recycled through a ViewHolder kept as the view tag.
 */
package com.jalsatix.tianjishuma.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsatix.tianjishuma.R;
import com.jalsatix.tianjishuma.bean.ProductPriceItem;

import java.util.List;

public class ProductPriceAdapter extends BaseAdapter {

    /**
     * The context is kept for startActivity in the click handler, not just for inflating.
     */
    private Context mContext;
    private LayoutInflater inflater;
    private List<ProductPriceItem> productPriceItemList;

    public ProductPriceAdapter(Context mContext,
                               List<ProductPriceItem> productPriceItemList) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        this.productPriceItemList = productPriceItemList;
    }

    @Override
    public int getCount() {
        return productPriceItemList.size();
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
            convertView = inflater
                    .inflate(R.layout.list_item_product_price, null);
            viewHolder.iv_product_price_call = (ImageView) convertView
                    .findViewById(R.id.iv_product_price_call);
            viewHolder.tv_product_name = (TextView) convertView
                    .findViewById(R.id.tv_product_name);
            viewHolder.tv_product_tel = (TextView) convertView
                    .findViewById(R.id.tv_product_tel);
            viewHolder.tv_product_price_label = (TextView) convertView
                    .findViewById(R.id.tv_product_price_label);
            viewHolder.tv_product_price = (TextView) convertView
                    .findViewById(R.id.tv_product_price);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The item is final so the anonymous click listener can capture it. A new listener is set
        // on every bind, so a recycled row dials the current item rather than the one it showed
        // before.
        final ProductPriceItem productPriceItem = productPriceItemList.get(position);

        viewHolder.tv_product_name.setText(productPriceItem.getCompanyname());
        viewHolder.tv_product_tel.setText("联系方式:" + getOnePhoneNumber(productPriceItem.getPhone()));
        // The price is shown exactly as the item returns it, after a currency sign, with no
        // formatting.
        viewHolder.tv_product_price.setText("￥" + productPriceItem.getPrice());
        viewHolder.iv_product_price_call.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String number = getOnePhoneNumber(productPriceItem.getPhone());
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // ACTION_VIEW on a tel URI opens the dialer rather than placing the call. When no
                // number was found, the URI is just the scheme with no number.
                intent.setData(Uri.parse("tel://" + number));
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    // Picks the first number starting with "1" from a space-separated list, or the only entry
    private String getOnePhoneNumber(String str) {
        String phoneNum = "";
        // A null phone string throws NullPointerException here. A blank one yields an empty
        // result.
        if (!"".equals(str.trim())) {
            String[] phones = str.split(" ");
            // With several entries, the first one beginning with 1 wins. For example, "0755-1234
            // 13800000000" splits into two entries, and the second is returned. If no entry begins
            // with 1, the result stays empty.
            if (phones.length > 1) {
                for (int i = 0; i < phones.length; i++) {
                    if (phones[i].startsWith("1")) {
                        phoneNum = phones[i];
                        break;
                    }
                }
            } else {
                // A single entry is returned as it is. It is not checked for a leading 1 and not
                // trimmed.
                phoneNum = phones[0];
            }

        }
        return phoneNum;
    }

    class ViewHolder {
        TextView tv_product_name;
        TextView tv_product_tel;
        TextView tv_product_price_label;
        TextView tv_product_price;
        ImageView iv_product_price_call;
    }

}
