/*
 * Drives the product detail screen under Robolectric through its three tabs: parameters, dealer
 * prices and reviews. Each test opens the screen, either from the main screen's hot list or
 * straight from an intent with the product extras. It waits for the parameter list to fill, then
 * taps tab headers and checks the texts, rows and drawables shown. Some steps run inside
 * offline(...) so their loads fail, and the step is then repeated outside to check the screen
 * recovers. Other tests destroy the activity or the fragment's view while a load is still pending.
 * The helpers at the end tap a tab or group and then call idle(), show group expansion as a
 * string, and take a list's last adapter view as its footer.
 */
package com.jalsatix.tianjishuma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import com.jalsatix.tianjishuma.db.DBHelper;
import com.jalsatix.tianjishuma.fragment.ProductCommentFragment;
import com.jalsatix.tianjishuma.fragment.ProductParameterFragment;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** P5: a product's parameters, dealer prices and reviews. */
public class ShowProductDetialActivityTest extends ProductsTestBase {

    /**
     * Builds the detail intent with productId, productName, productPrice and smallCatalogId 291,
     * launches it, and returns only once the parameter list shows "基本参数". Callers can then assert
     * on the parameter tab at once. A price of 0 gives the "暂无报价" case below.
     */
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
        // The prefix fixes the whole header order: title, the three tab labels, the picture
        // counter "/5" with current page 1, name with model, reference price, then the first
        // parameter group and its first row.
        assertTrue(shown(detail).startsWith("产品详情\n参数\n报价\n点评\n/5\n1\n星河 S9(XH-S9)\n参考价：\n2999\n基本参数\n屏幕尺寸\n6.1英寸\n"));
        // The URL is read back from the first history row, so the loop below ties the parameter
        // fragment's "param4" argument to what opening this product stored.
        String picture = DBHelper.getInstance(detail).selectAllHistoryProduct(1).get(0).getSmallpicUrl();
        assertNotNull(picture);
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof ProductParameterFragment) {
                assertEquals(picture, f.getArguments().getString("param4")); // the row's small picture
            }
        }
        ((ViewPager) detail.findViewById(R.id.viewpager_image_list)).setCurrentItem(1);
        // Moving the image pager to index 1 makes the counter read 2, so the counter is the
        // 1-based page of 5.
        assertTrue(shown(detail).contains("/5\n2\n"));

        // The first tap on the price tab loads 4 dealer rows and shows the up arrow, matching the
        // cheapest-first order checked next.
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
        // The arrow drawable follows the sort order, so a second tap swaps iv_price_up for
        // iv_price_down.
        assertEquals(R.drawable.iv_price_down, shadowOf(arrow.getDrawable()).getCreatedFromResId());

        tab(detail, R.id.rl_detial_tip_comment);
        AdapterView<?> reviews = (AdapterView<?>) detail.findViewById(R.id.listview_product_comment);
        awaitRows(reviews, 10);
        assertEquals("小鹿同学\n2016-06-20 21:10\n首发入手，很满意\n优点：\n夜景拍照干净，续航一天半\n缺点：\n充电器功率一般\n总结：\n旗舰体验，值得买\n",
                row(reviews, 1));
        // Calling onLoadMore on the comment fragment appends the next page, and the row count goes
        // from 10 to 12.
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof ProductCommentFragment) {
                ((ProductCommentFragment) f).onLoadMore();
            }
        }
        awaitRows(reviews, 12);
    }

    @Test
    public void productWithoutQuoteOrReviewsSaysSo() throws Exception {
        // Product 6012 with price 0 shows "暂无报价" in place of a price. Its review tab shows
        // rl_no_comment, and "暂无点评" is then the last text on screen.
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
        // On opening, only group 0 is expanded.
        assertEquals("[true, false, false, false]", expanded(groups));
        // Tapping a closed group opens it and closes the open one. Tapping the open group again
        // closes it and leaves none open.
        clickGroup(groups, 2);
        assertEquals("[false, false, true, false]", expanded(groups));
        clickGroup(groups, 2);
        assertEquals("[false, false, false, false]", expanded(groups));
        clickGroup(groups, 1);
        assertEquals("[false, true, false, false]", expanded(groups));
        // Flat rows with group 1 open: 0 is the header, 1 the closed group 0, 2 group 1, 3 and 4
        // its two children, 5 group 2.
        assertEquals("摄像头\n", row(groups, 2)); // after the header and the first group
        assertEquals("后置摄像头\n1200万像素双摄\n", row(groups, 3));
        assertEquals("电池\n", row(groups, 5));
    }

    /** Prices that failed to load come with the next tap on the price tab. */
    @Test
    public void pricesThatFailedToLoadComeWithTheNextTap() throws Exception {
        final Activity detail = detail(6001, "星河 S9(XH-S9)", 2999);
        // Inside offline(...) the price load fails and the iv_price_default placeholder shows. The
        // tap after this block is the retry, which must fill the list and hide the placeholder.
        offline(() -> {
            tab(detail, R.id.rl_detial_tip_price);
            awaitShown(detail.findViewById(R.id.iv_price_default));
            return null;
        });
        tab(detail, R.id.rl_detial_tip_price);
        ListView prices = (ListView) detail.findViewById(R.id.listview_product_price);
        awaitRows(prices, 4);
        assertTrue(prices.isShown());
        assertFalse(detail.findViewById(R.id.iv_price_default).isShown());
    }

    /** A review page that fails to load says so, and the reviews already shown stay. */
    @Test
    public void failedReviewPageSaysSoAndKeepsTheReviewsShown() throws Exception {
        final Activity detail = detail(6001, "星河 S9(XH-S9)", 2999);
        tab(detail, R.id.rl_detial_tip_comment);
        final ListView reviews = (ListView) detail.findViewById(R.id.listview_product_comment);
        awaitRows(reviews, 10);
        // A click on the footer asks for the next page. Offline, that fails with the "加载失败!"
        // toast.
        offline(() -> {
            footer(reviews).performClick();
            awaitToast("加载失败!");
            return null;
        });
        // After the failed page, the list stays visible with its 10 rows and the empty state is
        // not shown.
        assertTrue(reviews.isShown());
        awaitRows(reviews, 10);
        assertFalse(shown(detail).contains("暂无点评"));
    }

    /** Reviews that failed to load come with a refresh, and then page on. */
    @Test
    public void reviewsThatFailedToLoadComeWithARefreshAndPageOn() throws Exception {
        final FragmentActivity detail = (FragmentActivity) detail(6001, "星河 S9(XH-S9)", 2999);
        // The first review load fails offline and shows rl_no_comment. onRefresh on the fragment
        // in fl_content then retries it.
        offline(() -> {
            tab(detail, R.id.rl_detial_tip_comment);
            awaitShown(detail.findViewById(R.id.rl_no_comment));
            return null;
        });
        ((ProductCommentFragment) detail.getSupportFragmentManager().findFragmentById(R.id.fl_content)).onRefresh();
        ListView reviews = (ListView) detail.findViewById(R.id.listview_product_comment);
        awaitRows(reviews, 10);
        assertFalse(shown(detail).contains("暂无点评"));
        // After the refresh, the footer's content must be visible again so a click on it can page
        // on to 12 rows.
        assertEquals(View.VISIBLE, footer(reviews).findViewById(R.id.xlistview_footer_content).getVisibility());
        footer(reviews).performClick();
        awaitRows(reviews, 12);
    }

    /** The parameter page drawn again (its view destroyed and made anew) lists each group once. */
    @Test
    public void parametersDrawnAgainListEachGroupOnce() throws Exception {
        FragmentActivity detail = (FragmentActivity) detail(6001, "星河 S9(XH-S9)", 2999);
        FragmentManager fragments = detail.getSupportFragmentManager();
        Fragment parameters = fragments.findFragmentById(R.id.fl_content);
        // Detaching and attaching the same fragment destroys and rebuilds its view while the
        // instance survives. Groups loaded before and after must not add up, so exactly 4 remain
        // once the pd_parameter loader is gone.
        fragments.beginTransaction().detach(parameters).commit();
        idle();
        fragments.beginTransaction().attach(parameters).commit();
        idle();
        final View loader = detail.findViewById(R.id.pd_parameter);
        idleUntil(() -> loader.getVisibility() == View.GONE);
        ExpandableListView groups = (ExpandableListView) detail.findViewById(R.id.listview_product_parameter);
        assertEquals(4, groups.getExpandableListAdapter().getGroupCount());
    }

    /** Leaving a product while its pictures still load: the load ends quietly on the closed screen. */
    @Test
    public void leavingAProductBeforeItsPicturesLoadIsQuiet() throws Exception {
        // The screen gets only productId and is closed by its back button, then paused, stopped
        // and destroyed inside whileLoadsWait(...). No assertion follows: the test passes if
        // nothing throws.
        whileLoadsWait(() -> {
            final ActivityController<ShowProductDetialActivity> detail = Robolectric.buildActivity(ShowProductDetialActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), ShowProductDetialActivity.class).putExtra("productId", 6001)).setup();
            idleUntil(() -> detail.get().findViewById(R.id.listview_product_parameter) != null);
            detail.get().findViewById(R.id.iv_hot_product_detial_back).performClick();
            detail.pause().stop().destroy();
            return null;
        });
    }

    /** Leaving the reviews while their last, empty page still loads: the page ends quietly. */
    @Test
    public void leavingReviewsWhileTheirLastPageLoadsIsQuiet() throws Exception {
        // The first onLoadMore brings the list to 12 rows. The second asks for the page after
        // those, and the activity is destroyed while that request is pending.
        final ActivityController<ShowProductDetialActivity> detail = Robolectric.buildActivity(ShowProductDetialActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShowProductDetialActivity.class).putExtra("productId", 6001)).setup();
        tab(detail.get(), R.id.rl_detial_tip_comment);
        AdapterView<?> reviews = (AdapterView<?>) detail.get().findViewById(R.id.listview_product_comment);
        awaitRows(reviews, 10);
        for (Fragment f : detail.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof ProductCommentFragment) {
                final ProductCommentFragment comments = (ProductCommentFragment) f;
                comments.onLoadMore();
                awaitRows(reviews, 12);
                whileLoadsWait(() -> {
                    comments.onLoadMore();
                    detail.pause().stop().destroy();
                    return null;
                });
            }
        }
    }

    /**
     * For a list with footer views, the adapter is a HeaderViewListAdapter, which returns the
     * footer view itself for the last position. So this yields the live footer, not a copy.
     */
    private static View footer(ListView list) {
        return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }

    /**
     * Calling idle() after the click lets the tab's fragment and its work run before the caller
     * asserts.
     */
    private static void tab(Activity detail, int id) {
        detail.findViewById(id).performClick();
        idle();
    }

    private static void clickGroup(ExpandableListView groups, int group) {
        // Header rows and expanded groups shift flat positions, so the group index goes through a
        // packed position. With the header and group 0 open, group 2 is not at flat position 2.
        groups.performItemClick(null, groups.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)), 0);
        idle();
    }

    /**
     * Returns, for example, "[true, false, false, false]" for four groups with only the first
     * open, or "[]" when the adapter has no groups.
     */
    private static String expanded(ExpandableListView groups) {
        StringBuilder s = new StringBuilder("[");
        for (int g = 0; g < groups.getExpandableListAdapter().getGroupCount(); g++) {
            s.append(g > 0 ? ", " : "").append(groups.isGroupExpanded(g));
        }
        return s.append("]").toString();
    }
}
