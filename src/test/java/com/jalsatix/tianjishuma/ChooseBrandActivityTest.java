/*
 * Drives the brand chooser that opens from the hot-products tab. chooser() taps the category
 * grid's 全部 cell and returns the activity that opens, and each test starts from there. The first
 * test puts a product into the browsing history through a hot list row, then reopens that product
 * from the history and clears it. The other two pick a type, wait for its brands to appear grouped
 * under initial letters, and open one brand's product list. Robolectric's shadowOf reads the
 * intents each activity started.
 */
package com.jalsatix.tianjishuma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import java.util.concurrent.Callable;
import org.junit.Test;
import org.robolectric.annotation.Config;

/** P3: the type and brand chooser behind the "全部" cell, with the browsing history. */
public class ChooseBrandActivityTest extends ProductsTestBase {

    /**
     * Position 7 is the eighth cell of the category grid, 全部 in HotProductTest's header text. The
     * class check fails at once if the click opened a different screen.
     */
    private static Activity chooser(MainActivity main) throws Exception {
        ((AdapterView<?>) hot(main, R.id.gv_hot)).performItemClick(null, 7, 0); // 全部
        Activity chooser = next(main);
        assertEquals(ChooseBrandActivity.class, chooser.getClass());
        return chooser;
    }

    @Test
    public void historyShowsTheViewedProductsOpensThemAndClears() throws Exception {
        MainActivity main = hotTab();
        ((AdapterView<?>) hot(main, R.id.listview_latest_hot)).performItemClick(null, 2, 0); // 星河 S9
        // Takes the product detail's intent off the started-activity queue, so the lookup in
        // chooser() meets the chooser and not the detail screen.
        shadowOf(main).getNextStartedActivity();
        Activity chooser = chooser(main);
        final AdapterView<?> history = (AdapterView<?>) chooser.findViewById(R.id.listview_look_history);
        awaitShown(history);
        // A history row reads name(model), a newline, then the price after ￥.
        assertEquals("星河 S9(XH-S9)\n￥ 2999\n", row(history, 0));
        tap(history, "星河 S9(XH-S9)");
        Intent detail = shadowOf(chooser).getNextStartedActivity();
        assertEquals(ShowProductDetialActivity.class.getName(), detail.getComponent().getClassName());
        // 6001 is the same product id the first banner opens in HotProductTest.
        assertEquals(6001, detail.getIntExtra("productId", 0));

        chooser.findViewById(R.id.btn_clear_history).performClick();
        // Clearing swaps the list for the empty hint, so the list must be GONE once the hint
        // shows.
        awaitShown(chooser.findViewById(R.id.tv_history_default_hint));
        assertEquals(View.GONE, history.getVisibility());
        assertTrue(shown(chooser).endsWith("暂无浏览记录\n"));
    }

    @Test
    @Config(qualifiers = "h640dp") // all five brands of 手机 fit below the title and the painted status bar
    public void typeShowsItsBrandsUnderLettersAndABrandOpensItsProducts() throws Exception {
        Activity chooser = chooser(hotTab());
        AdapterView<?> types = (AdapterView<?>) chooser.findViewById(R.id.listview_product_types);
        assertEquals(21, types.getCount()); // the history row and 20 types
        assertEquals("最近浏览\n", row(types, 0));
        // Index 20 is the last of the 21 rows, behind the 最近浏览 row at 0.
        assertEquals("办公软件\n", row(types, 20));
        tap(types, "手机");
        final AdapterView<?> brands = (AdapterView<?>) chooser.findViewById(R.id.gridview_types);
        // Brands load asynchronously, so the wait checks both visibility and text; reading the
        // grid any earlier could find it empty.
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return brands.isShown() && texts(brands).length() > 0;
            }
        });
        // Choosing a type hides the history panel that the brands replace.
        assertEquals(View.GONE, chooser.findViewById(R.id.rl_look_history).getVisibility());
        // Letters and brands are separate cells in alternating order, each letter followed by its
        // brand, for example F then 飞鱼.
        assertTrue(texts(brands).startsWith("F\n飞鱼\nH\n海贝\nM\n墨石\nQ\n青橙\nR\n锐风\n"));
        tap(brands, "墨石");
        Activity list = next(chooser);
        assertEquals(ShowHotCategaryActivity.class, list.getClass());
        AdapterView<?> products = (AdapterView<?>) list.findViewById(R.id.listview_category);
        // Products are read from index 1 on, so index 0 holds no product in this list.
        awaitRows(products, 2); // 墨石's phones
        assertTrue(row(products, 1).startsWith("墨石 Note\n"));
        assertTrue(row(products, 2).startsWith("墨石 Note mini\n"));
    }

    @Test
    @Config(qualifiers = "h640dp")
    public void aTypeTappedWhileBrandsLoadIsIgnoredAndBrandsKeepTheShownType() throws Exception {
        Activity chooser = chooser(hotTab());
        AdapterView<?> types = (AdapterView<?>) chooser.findViewById(R.id.listview_product_types);
        tap(types, "手机");
        tap(types, "数码相机"); // while 手机's brands still load
        final AdapterView<?> brands = (AdapterView<?>) chooser.findViewById(R.id.gridview_types);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return brands.isShown() && texts(brands).length() > 0;
            }
        });
        tap(brands, "墨石");
        // 291 is the category id that DataLayerTest stores for 手机. The brand therefore opens a
        // phone list even though 数码相机 was tapped second.
        assertEquals("291", shadowOf(chooser).getNextStartedActivity().getStringExtra("cids"));
    }
}
