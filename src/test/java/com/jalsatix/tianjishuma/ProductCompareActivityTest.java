/*
 * Exercises the two-slot product compare screen. compare builds it through an ActivityController
 * and waits until the first parameter group is expanded; later chooser results reach the same
 * instance through newIntent. touch sends a raw press and release through the window so that even
 * the non-clickable add pictures get it, and it returns the single chooser intent that was
 * started. slots and firstParameter turn the slot area and the first parameter row into text for
 * comparison. One test fills the slots through the detail screen and the choosers; the other
 * empties them and checks where each add picture leads.
 */
package com.jalsatix.tianjishuma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import java.util.concurrent.Callable;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** P6: two products' parameters side by side; the slots are filled through the choosers and emptied. */
public class ProductCompareActivityTest extends ProductsTestBase {

    /** The compare screen (launch mode singleTask): the controller delivers later intents to it. */
    private static ActivityController<ProductCompareActivity> compare(Intent intent) throws Exception {
        // setup runs the activity through create, start and resume before the wait.
        final ActivityController<ProductCompareActivity> compare = Robolectric.buildActivity(ProductCompareActivity.class, intent).setup();
        awaitParameters(compare.get());
        return compare;
    }

    private static void awaitParameters(final Activity compare) throws Exception {
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The first group being expanded marks the parameters as loaded.
                return ((ExpandableListView) compare.findViewById(R.id.listview_product_compare_parameter)).isGroupExpanded(0);
            }
        });
    }

    /** A finger tapping the view; the add pictures are not clickable, so only the press reaches them. */
    private static Intent touch(Activity activity, int id) {
        View view = activity.findViewById(id);
        int[] xy = new int[2];
        view.getLocationInWindow(xy);
        // The centre of the view in window coordinates, so the decor view's hit testing routes the
        // events to it.
        float x = xy[0] + view.getWidth() / 2f, y = xy[1] + view.getHeight() / 2f;
        View window = activity.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Taking one intent and then finding the queue empty proves a tap starts exactly one
        // chooser.
        assertNull(shadowOf(activity).getNextStartedActivity()); // one chooser per tap
        return started;
    }

    /** The two slots and the names row. */
    private static String slots(Activity compare) {
        // Slot text and the names row are joined with no separator, so each expected string runs
        // from the left slot through "VS" to the names.
        return texts(compare.findViewById(R.id.rl_product_compare)) + texts(compare.findViewById(R.id.rv_product_name_prameter_name));
    }

    /** The first parameter: its label and the two products' values. */
    private static String firstParameter(Activity compare) {
        // Row position 1 holds the first parameter's label and values.
        return row((AdapterView<?>) compare.findViewById(R.id.listview_product_compare_parameter), 1);
    }

    @Test
    public void detailsProductFillsTheLeftSlotAndTheChoosersFillTheRight() throws Exception {
        MainActivity main = hotTab();
        ((AdapterView<?>) hot(main, R.id.listview_latest_hot)).performItemClick(null, 2, 0); // 星河 S9
        Activity detail = next(main);
        awaitText(detail.findViewById(R.id.listview_product_parameter), "基本参数");
        // The detail screen's compare button starts the compare screen with that product; its
        // intent seeds the controller.
        detail.findViewById(R.id.imgBtn_product_compare).performClick();
        ActivityController<ProductCompareActivity> compare = compare(shadowOf(detail).getNextStartedActivity());
        Activity screen = compare.get();
        assertEquals("参考价：￥\n2999\n添加产品\nVS\n星河 S9(XH-S9)\n", slots(screen));
        assertEquals("屏幕尺寸\n6.1英寸\n", firstParameter(screen));

        Intent choose = touch(screen, R.id.iv_compare_imgadd_right);
        // The right chooser carries the left product's catalog id 291.
        assertEquals(291, choose.getIntExtra("smallCatalogId", 0)); // the brands of the left product's type
        Activity brands = launch(choose);
        AdapterView<?> grid = (AdapterView<?>) brands.findViewById(R.id.gridview_product_types);
        awaitText(grid, "飞鱼");
        tap(grid, "飞鱼");
        Activity products = next(brands);
        AdapterView<?> list = (AdapterView<?>) products.findViewById(R.id.listview_category);
        awaitRows(list, 2);
        tap(list, "飞鱼 Y1 Pro");
        // The product list's started intent is handed over as a new intent, as a singleTask screen
        // would receive it.
        compare.newIntent(shadowOf(products).getNextStartedActivity());
        awaitText(screen.findViewById(R.id.rv_product_name_prameter_name), "飞鱼 Y1 Pro");
        // The right product has no price, so its slot shows "暂无报价".
        assertEquals("参考价：￥\n2999\n暂无报价\nVS\n星河 S9(XH-S9)\n飞鱼 Y1 Pro\n", slots(screen));
        assertEquals("屏幕尺寸\n6.1英寸\n6.0英寸\n", firstParameter(screen));
    }

    @Test
    public void cancelEmptiesASlotAndTheEmptySlotsChooserFollowsTheOther() throws Exception {
        Intent phone = new Intent(RuntimeEnvironment.getApplication(), ProductCompareActivity.class)
                .putExtra("productId", "6001").putExtra("smallCatalogId", 291);
        ActivityController<ProductCompareActivity> compare = compare(phone);
        Activity screen = compare.get();
        // The copy keeps the left product's extras, overrides productId and adds the right-add
        // tag, so this fills the right slot.
        compare.newIntent(new Intent(phone).putExtra("productId", "6003").putExtra("compareTag", "compare_right_add"));
        awaitText(screen.findViewById(R.id.rv_product_name_prameter_name), "青橙 M3(QC-M3)");
        assertEquals("屏幕尺寸\n6.1英寸\n6.2英寸\n", firstParameter(screen));

        screen.findViewById(R.id.iv_compare_cancel_left).performClick();
        idle();
        // After the left cancel, its slot shows "添加产品" and the parameters list only the right
        // product's value.
        assertEquals("添加产品\n参考价：￥\n1799\nVS\n青橙 M3(QC-M3)\n", slots(screen));
        assertEquals("屏幕尺寸\n6.2英寸\n", firstParameter(screen));
        // With one slot still filled, the empty slot's chooser goes straight to products in that
        // product's catalog 291.
        Intent chooseLeft = touch(screen, R.id.iv_compare_imgadd_left);
        assertEquals(ChooseProductActivity.class.getName(), chooseLeft.getComponent().getClassName());
        assertEquals(291, chooseLeft.getIntExtra("smallCatalogId", 0));
        assertEquals("compare_left_add", chooseLeft.getStringExtra("compareTag"));

        screen.findViewById(R.id.iv_compare_cancel_right).performClick();
        idle();
        // With both slots empty the names row is hidden.
        assertEquals("添加产品\n添加产品\n", slots(screen));
        assertEquals(View.GONE, screen.findViewById(R.id.rv_product_name_prameter_name).getVisibility());
        Intent chooseRight = touch(screen, R.id.iv_compare_imgadd_right);
        // With nothing left to follow, the right chooser starts at the brand list and names the
        // compare screen in its "tag" extra.
        assertEquals(ChooseBrandActivity.class.getName(), chooseRight.getComponent().getClassName());
        assertEquals("compare_right_add", chooseRight.getStringExtra("compareTag"));
        assertEquals("ProductCompareActivity", chooseRight.getStringExtra("tag"));
    }
}
