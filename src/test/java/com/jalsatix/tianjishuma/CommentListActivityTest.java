/*
 * Exercises the article comment list from start to finish. Seven comments are put on topic 107011,
 * the seventh news row is opened, and the detail's "check all" control starts the list. The
 * helpers read rows as floor:content pairs, wait for an exact adapter count, and scroll and drag
 * the refresh layout to load more or reload. Pages hold five comments, newest first. The second
 * test swaps in OfflineCyanSdk, whose static flag makes topic and page requests fail, to check the
 * state on entry and after a failed refresh.
 */
package com.jalsatix.tianjishuma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicCommentsResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;
import java.util.concurrent.Callable;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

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
        // trim drops the space after the last pair, so two rows give "7楼:运费险7 6楼:运费险6".
        return out.toString().trim();
    }

    static void waitForRows(final CommentListActivity screen, final int rows) throws Exception {
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                ListView list = (ListView) screen.findViewById(R.id.listview_comment);
                // The wait needs an exact count rather than a minimum, so it also works when a
                // reload shrinks the list, as from 9 back to 5.
                return list.isShown() && list.getAdapter() != null && list.getAdapter().getCount() == rows;
            }
        });
        // The count comes from the adapter, but floors() reads laid-out children, so frames run
        // after the wait.
        frames();
    }

    /** Scrolls the page to its end and pulls up, or from its top pulls down. */
    static void pull(CommentListActivity screen, boolean up) {
        ((ScrollView) screen.findViewById(R.id.sv_comment_list)).scrollTo(0, up ? 100000 : 0);
        View layout = screen.findViewById(R.id.refreshLayout_comment);
        // A drag from y 400 to 100 is an upward pull at the page end, and from 100 to 400 a
        // downward pull at the top. ScrollView clamps the 100000 to the bottom of its content.
        drag(layout, 100, up ? 400 : 100, 100, up ? 100 : 400);
    }

    @Test
    public void listPagesNewestFirstPostsRepliesRefreshesAndHandsBackTheCount() throws Exception {
        // Seven comments give one full page of five plus a second page of two.
        for (int i = 1; i <= 7; i++) {
            comment("107011", "运费险" + i);
        }
        MainActivity main = startApp();
        ShowNewsDetailActivity detail = openRow(main, 7, 1);
        pageFinished(detail);
        // The detail screen already shows five comments before the full list is opened.
        waitForComments(detail, 5);
        detail.findViewById(R.id.rl_comment_check_all).performClick();
        final CommentListActivity screen = (CommentListActivity) next(detail);
        waitForRows(screen, 5);
        assertTrue(texts(screen.findViewById(R.id.sv_comment_list)).startsWith("网购退货运费险将更透明\n互联网周刊\n2016-06-19 17:50:00\n"));
        // Floors count from the oldest comment, so 运费险7 is 7楼 and the first page holds floors 7
        // down to 3.
        assertEquals("7楼:运费险7 6楼:运费险6 5楼:运费险5 4楼:运费险4 3楼:运费险3", floors(screen));
        // tv_otherComments shows the total of 7, not the five rows on the page.
        assertEquals("7", ((TextView) screen.findViewById(R.id.tv_otherComments)).getText().toString());

        pull(screen, true);
        // Pulling up appends page 2, the remaining two comments.
        waitForRows(screen, 7);
        assertEquals("7楼:运费险7 6楼:运费险6 5楼:运费险5 4楼:运费险4 3楼:运费险3 2楼:运费险2 1楼:运费险1", floors(screen));
        // Another pull up has no page left to load, and the list reports this only with a toast.
        pull(screen, true);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "已加载全部数据!".equals(ShadowToast.getTextOfLatestToast());
            }
        });

        screen.findViewById(R.id.rl_comment_content).performClick();
        send("说明写清楚就好");
        // After a post the list reloads its first page, so the count is back to 5 with the new 8楼
        // on top.
        waitForRows(screen, 5);
        assertTrue(floors(screen).startsWith("8楼:说明写清楚就好 7楼:运费险7"));
        // findViewById on the list returns the first reply button in the view tree, the one on the
        // top row.
        screen.findViewById(R.id.listview_comment).findViewById(R.id.tv_comment_item_reply).performClick();
        send("同意");
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The reply is posted as a floor of its own, 9楼, above the comment it answers.
                return floors(screen).startsWith("9楼:同意 8楼:说明写清楚就好");
            }
        });
        // Pulling up now loads all nine, and pulling down from the top reloads page 1 and returns
        // to five.
        pull(screen, true);
        waitForRows(screen, 9);
        pull(screen, false);
        waitForRows(screen, 5);

        screen.findViewById(R.id.iv_category_comment_list).performClick();
        assertTrue(screen.isFinishing());
        // Result code 55 and the comments_sum extra hand the new total of 9 back to the caller.
        assertEquals(55, shadowOf(screen).getResultCode());
        assertEquals(9, shadowOf(screen).getResultIntent().getIntExtra("comments_sum", 0));
    }

    /** On entry with the comment service out of reach the loader goes; a refresh failing later keeps the rows. */
    @Test
    @Config(shadows = OfflineCyanSdk.class, instrumentedPackages = "com.sohu.cyan.android.sdk.api")
    public void failingCommentServiceEndsTheLoaderAndKeepsTheRows() throws Exception {
        for (int i = 1; i <= 7; i++) {
            comment("107011", "运费险" + i);
        }
        ShowNewsDetailActivity detail = openRow(startApp(), 7, 1);
        pageFinished(detail);
        waitForComments(detail, 5);
        detail.findViewById(R.id.rl_comment_check_all).performClick();
        // Keeps the intent instead of the started activity, so the list can be launched twice
        // under different offline settings.
        Intent intent = shadowOf(detail).getNextStartedActivity();
        try {
            // With the flag set before launch the first topic load fails. The loader hides and the
            // no-comments panel shows.
            OfflineCyanSdk.offline = true;
            CommentListActivity screen = launch(intent);
            assertEquals(View.GONE, screen.findViewById(R.id.pb_dialog).getVisibility());
            assertTrue(screen.findViewById(R.id.rl_no_comment_list).isShown());

            OfflineCyanSdk.offline = false;
            screen = launch(intent);
            waitForRows(screen, 5);
            OfflineCyanSdk.offline = true;
            // The downward refresh fails here: the 加载失败 toast appears and the five rows stay.
            pull(screen, false);
            assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
            assertEquals(5, ((ListView) screen.findViewById(R.id.listview_comment)).getAdapter().getCount());
            assertEquals("7楼:运费险7 6楼:运费险6 5楼:运费险5 4楼:运费险4 3楼:运费险3", floors(screen));
        } finally {
            // offline is static and shared by every test that uses this shadow, so it is reset
            // even when an assertion throws.
            OfflineCyanSdk.offline = false;
        }
    }

    /** The comment service as with no network while offline is set: topic and page requests fail. */
    @Implements(CyanSdk.class)
    public static class OfflineCyanSdk {
        /**
         * Both intercepted methods read this on each call, so a test can switch it between
         * launches.
         */
        static boolean offline;
        /**
         * The real SDK instance behind the shadow, which the reflector calls into while online.
         */
        @RealObject CyanSdk real;

        @Implementation
        protected void loadTopic(String sourceId, String url, String title, String categoryId, int pageSize,
                int hotSize, String orderBy, int depth, int subSize, CyanRequestListener<TopicLoadResp> listener) {
            if (offline) {
                fail(listener);
            } else {
                // Calling through Online's @Direct method reaches the SDK's own loadTopic instead
                // of re-entering this shadow.
                reflector(Online.class, real).loadTopic(sourceId, url, title, categoryId, pageSize, hotSize,
                        orderBy, depth, subSize, listener);
            }
        }

        @Implementation
        protected void getTopicComments(long topicId, int pageSize, int pageNo, String orderBy, int depth,
                int subSize, CyanRequestListener<TopicCommentsResp> listener) {
            if (offline) {
                fail(listener);
            } else {
                reflector(Online.class, real).getTopicComments(topicId, pageSize, pageNo, orderBy, depth, subSize,
                        listener);
            }
        }

        /**
         * The failure is posted to the main looper rather than delivered inline, so the caller
         * returns first and the listener hears back later, the way a network answer arrives.
         */
        private static void fail(final CyanRequestListener<?> listener) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onRequestFailed(new CyanException("offline")));
        }

        @ForType(CyanSdk.class)
        interface Online {
            @Direct
            void loadTopic(String sourceId, String url, String title, String categoryId, int pageSize, int hotSize,
                    String orderBy, int depth, int subSize, CyanRequestListener<TopicLoadResp> listener);

            @Direct
            void getTopicComments(long topicId, int pageSize, int pageNo, String orderBy, int depth, int subSize,
                    CyanRequestListener<TopicCommentsResp> listener);
        }
    }
}
