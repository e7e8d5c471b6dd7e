/*
 * Covers the hot-products tab reached through hotTab(): its header text, banner indicator and
 * product rows, and paging with onLoadMore and onRefresh. It also opens products from rows and
 * banners and checks them as last viewed, and shows the failure panel and retry. The banners
 * helper reflects into the fragment's inner banner task and calls its onPostExecute with a chosen
 * list. A test can therefore give the pager one or two banners without any load.
 */
package com.jalsatix.tianjishuma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.jalsatix.tianjishuma.bean.HistoryProduct;
import com.jalsatix.tianjishuma.fragment.HotProductFragment;
import com.jalsatix.tianjishuma.tool.JSONUtil;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Callable;
import org.junit.Test;

/** P1: the hot products tab. */
public class HotProductTest extends ProductsTestBase {

    @Test
    public void tabShowsBannersCategoriesAndPagesOfLatestHotProducts() throws Exception {
        MainActivity main = hotTab();
        assertTrue(texts(hotFragment(main).getView()).startsWith("热门产品\n星河 S9(XH-S9)\n笔记本\n手机\n相机\n穿戴\n电视\n耳机\n电源\n全部\n最新热门\n"));
        assertEquals(4, ((LinearLayout) hot(main, R.id.indicator_infor)).getChildCount());
        AdapterView<?> list = (AdapterView<?>) hot(main, R.id.listview_latest_hot);
        // Position 2 is the first product row. Its text runs name, model, CPU and price, then the
        // picture and review labels with their counts.
        assertEquals("星河 S9\n设备型号：XH-S9\n八核 2.2GHz\n￥ 2999\n图片\n5\n点评\n12\n", row(list, 2));

        HotProductFragment hot = hotFragment(main);
        hot.onLoadMore(); // pull up: the next page
        awaitRows(list, 19); // every notebook, phone and camera
        hot.onRefresh(); // pull down: page 1 again
        // Refresh replaces the rows rather than appending to them, so the count drops back from 19
        // to 10.
        awaitRows(list, 10);
    }

    @Test
    public void rowAndBannerOpenTheDetailAndAreSavedToHistory() throws Exception {
        MainActivity main = hotTab();
        AdapterView<?> list = (AdapterView<?>) hot(main, R.id.listview_latest_hot);
        list.performItemClick(null, 0, 0); // the pull-to-refresh header
        list.performItemClick(null, 1, 0); // the banner and category header
        // Neither header position started anything, so the started-activity queue is empty.
        assertNull(shadowOf(main).getNextStartedActivity());
        list.performItemClick(null, 3, 0); // the second product
        Activity detail = next(main);
        assertEquals(ShowProductDetialActivity.class, detail.getClass());
        awaitText(detail.findViewById(R.id.listview_product_parameter), "基本参数");
        assertTrue(shown(detail).contains("锐风 G2(RF-G2)\n参考价：\n3299\n"));
        // 6007 is the id of 锐风 G2, the product at position 3, now recorded as last viewed.
        assertEquals(6007, lastViewed(main));

        ViewPager banner = (ViewPager) hot(main, R.id.viewpager_hot);
        // Child 0 is the first banner page only while the pager has not been swiped.
        banner.getChildAt(0).performClick(); // the first page, shown at start
        assertEquals(6001, shadowOf(main).getNextStartedActivity().getIntExtra("productId", 0));
        assertEquals(6001, lastViewed(main));
    }

    /** Hands the tab the banners as its banner task does when it ends. */
    static void banners(HotProductFragment hot, List<HistoryProduct> result) throws Exception {
        // The task is an inner class taking the fragment in its constructor, so newInstance(hot)
        // binds it to this tab.
        Class<?> task = Class.forName(HotProductFragment.class.getName() + "$LoaddingBannerTask");
        Constructor<?> create = task.getDeclaredConstructor(HotProductFragment.class);
        create.setAccessible(true);
        Method done = task.getDeclaredMethod("onPostExecute", List.class);
        done.setAccessible(true);
        // onPostExecute runs on the test thread, and idle() then runs whatever it posted to the
        // looper.
        done.invoke(create.newInstance(hot), result);
        idle();
    }

    @Test
    public void twoBannersOrOneStillPageAndOpenTheirProducts() throws Exception {
        MainActivity main = hotTab();
        ViewPager banner = (ViewPager) hot(main, R.id.viewpager_hot);
        TextView title = (TextView) hot(main, R.id.tv_top_title_hot);
        // n runs 2 then 1, to cover a pager with two banners and a pager with one.
        for (int n = 2; n >= 1; n--) {
            List<HistoryProduct> shown = JSONUtil.getProductDatasJSONObject(main).subList(0, n);
            banners(hotFragment(main), shown);
            for (int page = 1; page <= 3; page++) {
                banner.setCurrentItem(page, false);
                idle();
                // The page index may exceed the banner count, and page % n picks the banner shown.
                // With n = 2, page 3 shows banner 1; with n = 1, every page shows banner 0.
                assertEquals(shown.get(page % n).getProductName(), title.getText().toString());
                // NewsTestBase.shownPage finds the page view currently displayed; clicking it must
                // open that banner's product.
                NewsTestBase.shownPage(banner).performClick();
                assertEquals(shown.get(page % n).getProductId(), shadowOf(main).getNextStartedActivity().getIntExtra("productId", 0));
            }
        }
    }

    @Test
    public void failedLoadShowsThePanelAndRetryReloads() throws Exception {
        final MainActivity main = startApp();
        // Only the tab switch runs offline, so the retry below runs with requests answering again.
        offline(new Callable<Void>() {
            public Void call() throws Exception {
                main.findViewById(R.id.rl_bottom_hot).performClick();
                idle();
                awaitShown(hot(main, R.id.rl_loading_fail_content));
                return null;
            }
        });
        View panel = hot(main, R.id.rl_loading_fail_content);
        View list = hot(main, R.id.listview_latest_hot);
        // While the failure panel shows, the list is GONE; a successful retry reverses both.
        assertEquals(View.GONE, list.getVisibility());
        hot(main, R.id.rl_try_again).performClick();
        awaitRows((AdapterView<?>) list, 10);
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
    }
}
