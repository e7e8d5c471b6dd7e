package com.jalsatix.tianjishuma;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalsatix.tianjishuma.refreshableview.PullToRefreshLayout;
import com.jalsatix.tianjishuma.refreshableview.PullableListView;
import com.jalsatix.tianjishuma.stickygridheaders.StickyGridHeadersGridView;
import com.jalsatix.tianjishuma.stickygridheaders.StickyGridHeadersSimpleAdapter;
import com.jalsatix.tianjishuma.xlistview.XListView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The pull gestures and the brand grid's positions the list screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private final List<String> calls = new ArrayList<String>();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private void show(View view) {
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger moving from y0 to y1 and lifting. */
    private void pull(View view, float y0, float y1) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, y0, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, MotionEvent.ACTION_MOVE, 100, y0 + (y1 - y0) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_UP, 100, y1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ArrayAdapter<String> rows(int n) {
        String[] rows = new String[n];
        Arrays.fill(rows, "row");
        return new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows);
    }

    @Test
    public void xListViewPullsCallTheListener() {
        XListView list = new XListView(activity, null);
        list.setAdapter(rows(30));
        list.setPullLoadEnable(true);
        list.setXListViewListener(new XListView.IXListViewListener() {
            public void onRefresh() { calls.add("refresh"); }
            public void onLoadMore() { calls.add("more"); }
        });
        show(list);
        assertEquals("row", list.getItemAtPosition(1)); // its own header is row 0
        pull(list, 100, 150); // less than the header's height
        pull(list, 100, 300);
        list.stopRefresh();
        list.setSelection(30);
        shadowOf(Looper.getMainLooper()).idle();
        pull(list, 300, 100);
        assertEquals("[refresh, more]", calls.toString());
    }

    @Test
    public void pullToRefreshLayoutPullsCallTheListener() throws Exception {
        PullToRefreshLayout layout = new PullToRefreshLayout(activity, null);
        PullableListView list = new PullableListView(activity, null);
        list.setAdapter(rows(3));
        layout.addView(list, new ViewGroup.LayoutParams(-1, -1));
        Method finishInflate = View.class.getDeclaredMethod("onFinishInflate");
        finishInflate.setAccessible(true);
        finishInflate.invoke(layout); // adds the head and the foot as inflating would
        layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            public void onRefresh(PullToRefreshLayout l) { calls.add("refresh"); }
            public void onLoadMore(PullToRefreshLayout l) { calls.add("more"); }
        });
        show(layout);
        pull(layout, 100, 300);
        pull(layout, 300, 100); // ignored while the refresh runs
        layout.loadmoreFinish(0);
        pull(layout, 300, 100);
        layout.loadmoreFinish(1);
        list.setRefreshEnable(false);
        pull(layout, 100, 300);
        assertEquals("[refresh, more]", calls.toString());
    }

    /** Brands A1 A2 | B1 in three columns: cells A - - | A1 A2 . | B - - | B1. */
    @Test
    public void gridReportsTheItemPositionNotCountingHeaders() {
        StickyGridHeadersGridView grid = new StickyGridHeadersGridView(activity, null);
        grid.setNumColumns(3);
        final List<String> brands = Arrays.asList("A1", "A2", "B1");
        class Brands extends ArrayAdapter<String> implements StickyGridHeadersSimpleAdapter {
            Brands() { super(activity, android.R.layout.simple_list_item_1, brands); }
            public long getHeaderId(int position) { return brands.get(position).charAt(0); }
            public View getHeaderView(int position, View convertView, ViewGroup parent) {
                TextView header = new TextView(activity);
                header.setText(brands.get(position).substring(0, 1));
                return header;
            }
        }
        grid.setAdapter(new Brands());
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                calls.add(brands.get(position));
            }
        });
        show(grid);
        assertEquals(10, grid.getCount());
        grid.performItemClick(grid.getChildAt(4), 4, 0);
        grid.performItemClick(grid.getChildAt(9), 9, 0);
        assertEquals("[A2, B1]", calls.toString());
        assertEquals(grid.getWidth(), grid.getChildAt(6).getWidth()); // the B header spans the row
    }
}
