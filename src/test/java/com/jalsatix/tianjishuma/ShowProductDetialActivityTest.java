package com.jalsatix.tianjishuma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import com.jalsatix.tianjishuma.db.DBHelper;
import com.jalsatix.tianjishuma.fragment.ProductCommentFragment;
import com.jalsatix.tianjishuma.fragment.ProductParameterFragment;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** P5: a product's parameters, dealer prices and reviews. */
public class ShowProductDetialActivityTest extends ProductsTestBase {

    private static Activity detail(int id, String name, int price) throws Exception {
        Activity detail = launch(new Intent(RuntimeEnvironment.getApplication(), ShowProductDetialActivity.class)
                .putExtra("productId", id).putExtra("productName", name).putExtra("productPrice", price)
                .putExtra("smallCatalogId", 291));
        awaitText(detail.findViewById(R.id.listview_product_parameter), "基本参数");
        return detail;
    }

    @Test
    public void tabsShowParametersPricesBothWaysAndReviewsPageByPage() throws Exception {
        MainActivity main = hotTab();
        ((AdapterView<?>) hot(main, R.id.listview_latest_hot)).performItemClick(null, 2, 0); // 星河 S9
        FragmentActivity detail = (FragmentActivity) next(main);
        awaitText(detail.findViewById(R.id.listview_product_parameter), "基本参数");
        assertTrue(shown(detail).startsWith("产品详情\n参数\n报价\n点评\n/5\n1\n星河 S9(XH-S9)\n参考价：\n2999\n基本参数\n屏幕尺寸\n6.1英寸\n"));
        String picture = DBHelper.getInstance(detail).selectAllHistoryProduct(1).get(0).getSmallpicUrl();
        assertNotNull(picture);
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof ProductParameterFragment) {
                assertEquals(picture, f.getArguments().getString("param4")); // the row's small picture
            }
        }
        ((ViewPager) detail.findViewById(R.id.viewpager_image_list)).setCurrentItem(1);
        assertTrue(shown(detail).contains("/5\n2\n"));

        tab(detail, R.id.rl_detial_tip_price);
        ListView prices = (ListView) detail.findViewById(R.id.listview_product_price);
        awaitRows(prices, 4);
        ImageView arrow = (ImageView) detail.findViewById(R.id.iv_detial_direction_price);
        assertEquals(R.drawable.iv_price_up, shadowOf(arrow.getDrawable()).getCreatedFromResId());
        assertEquals("城南电器行\n联系方式:13900139002\n报价：\n￥2949.0\n", row(prices, 0)); // cheapest first
        prices.getChildAt(0).findViewById(R.id.iv_product_price_call).performClick();
        assertEquals("tel://13900139002", shadowOf(detail).getNextStartedActivity().getDataString());
        tab(detail, R.id.rl_detial_tip_price); // again: the other order
        awaitRows(prices, 4);
        assertTrue(row(prices, 0).startsWith("海港通讯\n")); // dearest first
        assertEquals(R.drawable.iv_price_down, shadowOf(arrow.getDrawable()).getCreatedFromResId());

        tab(detail, R.id.rl_detial_tip_comment);
        AdapterView<?> reviews = (AdapterView<?>) detail.findViewById(R.id.listview_product_comment);
        awaitRows(reviews, 10);
        assertEquals("小鹿同学\n2016-06-20 21:10\n首发入手，很满意\n优点：\n夜景拍照干净，续航一天半\n缺点：\n充电器功率一般\n总结：\n旗舰体验，值得买\n",
                row(reviews, 1));
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof ProductCommentFragment) {
                ((ProductCommentFragment) f).onLoadMore();
            }
        }
        awaitRows(reviews, 12);
    }

    @Test
    public void productWithoutQuoteOrReviewsSaysSo() throws Exception {
        Activity detail = detail(6012, "飞鱼 Y1 Pro", 0);
        assertTrue(shown(detail).contains("飞鱼 Y1 Pro\n参考价：\n暂无报价\n"));
        tab(detail, R.id.rl_detial_tip_comment);
        awaitShown(detail.findViewById(R.id.rl_no_comment));
        assertTrue(shown(detail).endsWith("点评\n暂无点评\n"));
    }

    @Test
    public void parameterGroupsOpenOneAtATime() throws Exception {
        Activity detail = detail(6001, "星河 S9(XH-S9)", 2999);
        ExpandableListView groups = (ExpandableListView) detail.findViewById(R.id.listview_product_parameter);
        assertEquals("[true, false, false, false]", expanded(groups));
        clickGroup(groups, 2);
        assertEquals("[false, false, true, false]", expanded(groups));
        clickGroup(groups, 2);
        assertEquals("[false, false, false, false]", expanded(groups));
        clickGroup(groups, 1);
        assertEquals("[false, true, false, false]", expanded(groups));
        assertEquals("摄像头\n", row(groups, 2)); // after the header and the first group
        assertEquals("后置摄像头\n1200万像素双摄\n", row(groups, 3));
        assertEquals("电池\n", row(groups, 5));
    }

    private static void tab(Activity detail, int id) {
        detail.findViewById(id).performClick();
        idle();
    }

    private static void clickGroup(ExpandableListView groups, int group) {
        groups.performItemClick(null, groups.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)), 0);
        idle();
    }

    private static String expanded(ExpandableListView groups) {
        StringBuilder s = new StringBuilder("[");
        for (int g = 0; g < groups.getExpandableListAdapter().getGroupCount(); g++) {
            s.append(g > 0 ? ", " : "").append(groups.isGroupExpanded(g));
        }
        return s.append("]").toString();
    }
}
