package com.jalsatix.tianjishuma;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import com.jalsatix.tianjishuma.db.DBHelper;
import com.jalsatix.tianjishuma.fragment.HotProductFragment;
import java.util.concurrent.Callable;
import org.robolectric.shadows.ShadowToast;

/** The hot products tab as the app shows it, and what its screens show and store. */
public abstract class ProductsTestBase extends AppTestBase {

    /** Starts the app, taps the hot products tab and waits for its banners and latest hot list. */
    protected static MainActivity hotTab() throws Exception {
        MainActivity main = startApp();
        main.findViewById(R.id.rl_bottom_hot).performClick();
        idle();
        awaitText(hot(main, R.id.tv_top_title_hot), "星河 S9(XH-S9)");
        awaitRows((AdapterView<?>) hot(main, R.id.listview_latest_hot), 10);
        return main;
    }

    protected static HotProductFragment hotFragment(MainActivity main) {
        return (HotProductFragment) main.getSupportFragmentManager().findFragmentByTag("hotProductFragmnet");
    }

    /** The hot products tab's view of that id (the news tab uses some of the same ids). */
    protected static View hot(MainActivity main, int id) {
        return hotFragment(main).getView().findViewById(id);
    }

    /** Waits until the list holds n rows besides its header and footer views. */
    protected static void awaitRows(final AdapterView<?> list, final int n) throws Exception {
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                ListView l = (ListView) list;
                return l.getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount() == n;
            }
        });
    }

    protected static void awaitShown(final View view) throws Exception {
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return view.isShown();
            }
        });
    }

    protected static void awaitText(final View view, final String text) throws Exception {
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return texts(view).contains(text);
            }
        });
    }

    protected static void awaitToast(final String text) throws Exception {
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** The texts of the list's row at the position (counting its header views), as the list draws it. */
    protected static String row(AdapterView<?> list, int position) {
        return texts(list.getAdapter().getView(position, null, list));
    }

    /** Taps the shown row or cell whose texts hold the text. */
    protected static void tap(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (texts(child).contains(text)) {
                int position = list.getPositionForView(child);
                list.performItemClick(child, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        fail("no row shows " + text);
    }

    protected static String shown(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The product id of the newest row of the browsing history. */
    protected static int lastViewed(Activity activity) {
        return DBHelper.getInstance(activity).selectAllHistoryProduct(1).get(0).getProductId();
    }
}
