/*
 * Tests the category product list, opened from the hot tab's grid or launched with cids and bids
 * extras. Rows arrive in pages of 10, and the category has 12 phones. The latest, price and sales
 * tabs reorder the list: the price arrow cycles through none, down and up, and the active tab is
 * colored. assertFirst taps a tab, waits for a page and checks the first row. Other tests cover a
 * sort tapped while another is loading and the adapter's row texts, which are built from the name,
 * the price and the parameterUrl fields split on ';'.
 */
package com.jalsatix.tianjishuma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.jalsatix.tianjishuma.adapter.ProductAdapter;
import com.jalsatix.tianjishuma.bean.Product;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** P2: a category's products, paged and sorted; the rows' price and spec texts. */
public class ShowHotCategaryActivityTest extends ProductsTestBase {

    @Test
    public void categoryCellOpensItsProductsPageByPage() throws Exception {
        MainActivity main = hotTab();
        ((AdapterView<?>) hot(main, R.id.gv_hot)).performItemClick(null, 1, 0); // 手机
        ShowHotCategaryActivity phones = (ShowHotCategaryActivity) next(main);
        AdapterView<?> list = (AdapterView<?>) phones.findViewById(R.id.listview_category);
        awaitRows(list, 10);
        // The latest tab is the one highlighted in #4c9ada when the list first opens.
        assertEquals(Color.parseColor("#4c9ada"), ((TextView) phones.findViewById(R.id.tv_hot_latest)).getCurrentTextColor());
        // Position 1 is the first product after the header.
        assertTrue(row(list, 1).startsWith("星河 S9\n"));
        phones.onLoadMore();
        // The second page adds 2 rows, which makes all 12; the next onLoadMore finds nothing and
        // toasts.
        awaitRows(list, 12); // all phones
        phones.onLoadMore();
        awaitToast("无更多数据!");

        tap(list, "锐风 G2");
        Intent detail = shadowOf(phones).getNextStartedActivity();
        assertEquals(ShowProductDetialActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(6007, detail.getIntExtra("productId", 0));
        // Opening a product also records it as the newest browsing-history row.
        assertEquals(6007, lastViewed(phones));
        phones.findViewById(R.id.rl_search_layout).performClick();
        Intent search = shadowOf(phones).getNextStartedActivity();
        assertEquals(SearchProductActivity.class.getName(), search.getComponent().getClassName());
        // The search bar opens product search with no extras, so the search is not limited to this
        // category.
        assertNull(search.getExtras());
    }

    @Test
    public void sortTabsOrderByLatestPriceBothWaysAndSales() throws Exception {
        Activity phones = launch(new Intent(RuntimeEnvironment.getApplication(), ShowHotCategaryActivity.class)
                .putExtra("cids", "291").putExtra("bids", ""));
        ListView list = (ListView) phones.findViewById(R.id.listview_category);
        ImageView arrow = (ImageView) phones.findViewById(R.id.iv_direction_price);
        awaitRows(list, 10);
        // Before the price tab is first tapped, the arrow shows iv_price_no.
        assertEquals(R.drawable.iv_price_no, shadowOf(arrow.getDrawable()).getCreatedFromResId());
        // Price taps cycle: first tap descending with the down arrow, second ascending with the up
        // arrow, third descending again.
        assertFirst(phones, R.id.rl_tip_price, "锐风 G2\n"); // dearest first
        assertEquals(R.drawable.iv_price_down, shadowOf(arrow.getDrawable()).getCreatedFromResId());
        // A product with no price sorts ahead of every priced one in ascending order.
        assertFirst(phones, R.id.rl_tip_price, "飞鱼 Y1 Pro\n"); // cheapest first, no price yet
        assertEquals(R.drawable.iv_price_up, shadowOf(arrow.getDrawable()).getCreatedFromResId());
        assertFirst(phones, R.id.rl_tip_price, "锐风 G2\n");
        // Switching to sales resets the price arrow, highlights the sales tab and greys the latest
        // tab.
        assertFirst(phones, R.id.rl_tip_sales, "海贝 A7\n"); // best selling
        assertEquals(R.drawable.iv_price_no, shadowOf(arrow.getDrawable()).getCreatedFromResId());
        assertEquals(Color.parseColor("#4c9ada"), ((TextView) phones.findViewById(R.id.tv_hot_sales)).getCurrentTextColor());
        assertEquals(Color.parseColor("#8f8f8f"), ((TextView) phones.findViewById(R.id.tv_hot_latest)).getCurrentTextColor());
        assertFirst(phones, R.id.rl_tip_latest, "星河 S9\n"); // most viewed
    }

    @Test
    public void aSortTappedWhileAnotherLoadsListsOnlyItsOwnRows() throws Exception {
        Activity phones = launch(new Intent(RuntimeEnvironment.getApplication(), ShowHotCategaryActivity.class)
                .putExtra("cids", "291").putExtra("bids", ""));
        final ListView list = (ListView) phones.findViewById(R.id.listview_category);
        awaitRows(list, 10);
        // The sales tap comes before the price page arrives, so the wait below sees which order
        // ends up in the list.
        phones.findViewById(R.id.rl_tip_price).performClick();
        phones.findViewById(R.id.rl_tip_sales).performClick(); // while the price order still loads
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // count > 2 keeps row(list, 1) from reading the footer while the list holds only
                // its header and footer.
                return list.getCount() > 2 && row(list, 1).startsWith("海贝 A7\n");
            }
        });
        // Had the late price page also been added, the count would be above 12.
        assertEquals(12, list.getCount()); // one page of 10 and the list's header and footer
    }

    /**
     * Waits for 10 rows after the tap and uses the first row's text as the failure message.
     */
    private static void assertFirst(Activity phones, int tab, String name) throws Exception {
        ListView list = (ListView) phones.findViewById(R.id.listview_category);
        phones.findViewById(tab).performClick();
        awaitRows(list, 10);
        assertTrue(row(list, 1), row(list, 1).startsWith(name));
    }

    @Test
    public void rowsShowPriceOrNoQuoteAndTheSpecFieldsOfParameterUrl() {
        List<Product> products = new ArrayList<Product>();
        // Field 0 of parameterUrl is the first spec line and field 8 the second; a "(model)" in
        // the name is cut from it and shown in place of field 0.
        products.add(product("星河 S9(XH-S9)", 2999, "6.1英寸;a;b;c;d;e;f;g;八核"));
        products.add(product("飞鱼 Y1 Pro", 0, "6.0英寸;a;b;c;d;e;f;g;八核;h"));
        // Prices 0 and -1 both show the no-quote text instead of ￥ and the number.
        products.add(product("知秋 修图大师", -1, "软件;a;b;c;d;e;f;g"));
        ProductAdapter adapter = new ProductAdapter(RuntimeEnvironment.getApplication(), products);
        String[] rows = new String[3];
        for (int i = 0; i < 3; i++) {
            // Removes a trailing part that starts with a line beginning 图片 and holds no ￥, leaving
            // the name, the spec lines and the price.
            rows[i] = texts(adapter.getView(i, null, null)).replaceAll("\n图片[^￥]*$", "");
        }
        assertEquals("星河 S9\n设备型号：XH-S9\n八核\n￥ 2999", rows[0]); // the name's "(model)" replaces field 0
        assertEquals("飞鱼 Y1 Pro\n6.0英寸\n八核\n暂无报价", rows[1]); // fields 0 and 8
        // With only eight fields, field 0 is not shown either, even though it is present.
        assertEquals("知秋 修图大师\n暂无\n暂无\n暂无报价", rows[2]); // fewer than nine fields
    }

    /**
     * Only the name, price and parameterUrl are set; the adapter's row texts come from these
     * three.
     */
    private static Product product(String name, int price, String parameterUrl) {
        Product p = new Product();
        p.setProductName(name);
        p.setPrice(price);
        p.setParameterUrl(parameterUrl);
        return p;
    }
}
