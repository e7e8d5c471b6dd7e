package com.jalsatix.tianjishuma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import java.util.concurrent.Callable;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** N7: all comments of an article, five a page, with posting, replying and the count handed back. */
public class CommentListActivityTest extends NewsTestBase {

    /** The shown rows as "floor:content" (the rows all fit, the list is inside a scroll view). */
    static String floors(CommentListActivity screen) {
        ListView list = (ListView) screen.findViewById(R.id.listview_comment);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            out.append(((TextView) row.findViewById(R.id.tv_comment_item_number)).getText()).append(':')
                    .append(((TextView) row.findViewById(R.id.tv_comment_item_content)).getText()).append(' ');
        }
        return out.toString().trim();
    }

    static void waitForRows(final CommentListActivity screen, final int rows) throws Exception {
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                ListView list = (ListView) screen.findViewById(R.id.listview_comment);
                return list.isShown() && list.getAdapter() != null && list.getAdapter().getCount() == rows;
            }
        });
        frames();
    }

    /** Scrolls the page to its end and pulls up, or from its top pulls down. */
    static void pull(CommentListActivity screen, boolean up) {
        ((ScrollView) screen.findViewById(R.id.sv_comment_list)).scrollTo(0, up ? 100000 : 0);
        View layout = screen.findViewById(R.id.refreshLayout_comment);
        drag(layout, 100, up ? 400 : 100, 100, up ? 100 : 400);
    }

    @Test
    public void listPagesNewestFirstPostsRepliesRefreshesAndHandsBackTheCount() throws Exception {
        for (int i = 1; i <= 7; i++) {
            comment("107011", "运费险" + i);
        }
        MainActivity main = startApp();
        ShowNewsDetailActivity detail = openRow(main, 7, 1);
        pageFinished(detail);
        waitForComments(detail, 5);
        detail.findViewById(R.id.rl_comment_check_all).performClick();
        final CommentListActivity screen = (CommentListActivity) next(detail);
        waitForRows(screen, 5);
        assertTrue(texts(screen.findViewById(R.id.sv_comment_list)).startsWith("网购退货运费险将更透明\n互联网周刊\n2016-06-19 17:50:00\n"));
        assertEquals("7楼:运费险7 6楼:运费险6 5楼:运费险5 4楼:运费险4 3楼:运费险3", floors(screen));
        assertEquals("7", ((TextView) screen.findViewById(R.id.tv_otherComments)).getText().toString());

        pull(screen, true);
        waitForRows(screen, 7);
        assertEquals("7楼:运费险7 6楼:运费险6 5楼:运费险5 4楼:运费险4 3楼:运费险3 2楼:运费险2 1楼:运费险1", floors(screen));
        pull(screen, true);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "已加载全部数据!".equals(ShadowToast.getTextOfLatestToast());
            }
        });

        screen.findViewById(R.id.rl_comment_content).performClick();
        send("说明写清楚就好");
        waitForRows(screen, 5);
        assertTrue(floors(screen).startsWith("8楼:说明写清楚就好 7楼:运费险7"));
        screen.findViewById(R.id.listview_comment).findViewById(R.id.tv_comment_item_reply).performClick();
        send("同意");
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return floors(screen).startsWith("9楼:同意 8楼:说明写清楚就好");
            }
        });
        pull(screen, true);
        waitForRows(screen, 9);
        pull(screen, false);
        waitForRows(screen, 5);

        screen.findViewById(R.id.iv_category_comment_list).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(55, shadowOf(screen).getResultCode());
        assertEquals(9, shadowOf(screen).getResultIntent().getIntExtra("comments_sum", 0));
    }
}
