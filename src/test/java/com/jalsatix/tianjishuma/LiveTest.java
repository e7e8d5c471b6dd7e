/*
 * Robolectric tests that drive the live tab and the live screen it opens through taps, touch
 * events and direct callbacks on the real views, then check rows, intents, visibility and toasts.
 * The static helpers are the shared steps: liveTab opens the tab and returns its XListView, rows
 * and row read the adapter, more and pull trigger paging and refresh, and post and share act on
 * the latest dialog or popup. Because post and share take whichever window was shown last, each
 * must be called right after the tap that opens its window. Waiting goes through idle and
 * idleUntil rather than sleeping.
 */
package com.jalsatix.tianjishuma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalsatix.tianjishuma.xlistview.XListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The live tab (M1) and the live screen it opens (M2). */
public class LiveTest extends AppTestBase {

    /** The live tab as the bottom bar opens it, once its list is shown. */
    static XListView liveTab(MainActivity main) throws Exception {
        // Idling before the lookup lets the fragment transaction started by the tap commit; before
        // that, findFragmentByTag may return null. The tag is spelled as every lookup in these
        // tests spells it.
        main.findViewById(R.id.rl_bottom_live).performClick();
        idle();
        final XListView list = (XListView) main.getSupportFragmentManager().findFragmentByTag("liveFragmnet").getView()
                .findViewById(R.id.listview_live);
        // Visibility alone could let an empty list through; requiring rows(list) > 0 means callers
        // always receive loaded data.
        idleUntil(() -> list.getVisibility() == View.VISIBLE && rows(list) > 0);
        return list;
    }

    /** Rows of the list, not counting the list's own header and footer. */
    static int rows(ListView list) {
        // Once headers or footers are added, ListView.getAdapter returns a wrapping adapter whose
        // count includes them; e.g. 10 items with one header and one footer give 12 - 1 - 1 = 10.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The texts of the row at the list position (0 is the list's own header). */
    static String row(ListView list, int position) {
        // A fresh view is built with no recycled view, so the text comes from the bound data even
        // for rows scrolled off screen.
        return texts(list.getAdapter().getView(position, null, list));
    }

    /** Taps the load-more footer and waits for the rows to grow past n. */
    static void more(final ListView list, final int n) throws Exception {
        // The last position is the footer, and for header or footer positions the wrapping adapter
        // returns the footer view itself, so this click reaches the list's own load-more handler.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        idleUntil(() -> rows(list) > n);
    }

    /** A finger moving on the view from y0 to y1 and lifting. */
    static void pull(View view, float y0, float y1) {
        // All events share downTime 0 and x 100, with event times 10 ms apart; the ten moves split
        // the distance evenly, e.g. pull(list, 100, 400) passes y = 130, 160, ... 400.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, y0, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, MotionEvent.ACTION_MOVE, 100, y0 + (y1 - y0) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_UP, 100, y1, 0));
        // The idle after the lift lets work posted by the release run before the caller checks.
        idle();
    }

    /** Types the text into the open comment window and sends it. */
    static void post(String text) {
        // The latest dialog is taken, so the comment window must have been opened by the tap just
        // before.
        Dialog window = ShadowDialog.getLatestDialog();
        ((EditText) window.findViewById(R.id.et_comment_content)).setText(text);
        window.findViewById(R.id.btn_comment_submit).performClick();
        idle();
    }

    /** Taps the share button, then WeChat on the share board. */
    static void share(View button) {
        button.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.wechat)
                .performClick();
        // A share that shows any other toast, or none, fails here.
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void liveTabRetriesAfterAFailureAndOpensAnEvent() throws Exception {
        MainActivity main = startApp();
        // One-element arrays let the lambda pass the fragment view out, since a lambda can only
        // capture effectively final locals.
        final View[] tab = new View[1];
        // The first load runs inside offline, so it fails and shows the failure panel.
        offline(() -> {
            main.findViewById(R.id.rl_bottom_live).performClick();
            idle();
            tab[0] = main.getSupportFragmentManager().findFragmentByTag("liveFragmnet").getView();
            idleUntil(() -> tab[0].findViewById(R.id.rl_loading_fail_content).getVisibility() == View.VISIBLE);
            return null;
        });
        final XListView list = (XListView) tab[0].findViewById(R.id.listview_live);
        assertEquals(View.GONE, list.getVisibility());
        // The retry runs after offline has returned, so this load is expected to succeed and swap
        // the panel for the list.
        tab[0].findViewById(R.id.rl_try_again).performClick();
        idleUntil(() -> list.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tab[0].findViewById(R.id.rl_loading_fail_content).getVisibility());
        assertEquals(10, rows(list));
        // Positions 1, 4 and 10 are the first, fourth and last data rows; each row's text is
        // title, time and status, one per line.
        assertEquals("锐风G2游戏手机发布会\n2016-06-24 14:00\n未开始\n", row(list, 1));
        assertEquals("年中大促数码好物直播选购\n2016-06-21 20:00\n直播中\n", row(list, 4));
        assertEquals("极光Z7全画幅微单发布会\n2016-06-16 15:00\n已结束\n", row(list, 10));

        // performItemClick with a null view still reaches the item listener; the row's id, title,
        // time and image URL travel as extras.
        list.performItemClick(null, 1, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ShowLiveActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("5767f0a1", intent.getStringExtra("_id"));
        assertEquals("锐风G2游戏手机发布会", intent.getStringExtra("title"));
        assertEquals("2016-06-24 14:00", intent.getStringExtra("publishTime"));
        assertEquals("http://zhibo.digiportal.example/img/live/5767f0a1.png", intent.getStringExtra("img_url"));
    }

    /** Each load-more asks for all rows so far plus 10 and appends those past the rows listed; a refresh starts again at 10. */
    @Test
    public void livePagingIsCumulative() throws Exception {
        XListView list = liveTab(startApp());
        more(list, 10);
        assertEquals(20, rows(list));
        assertTrue(row(list, 10).startsWith("极光Z7全画幅微单发布会"));
        assertTrue(row(list, 11).startsWith("暑期电竞联赛揭幕战"));
        assertTrue(row(list, 20).startsWith("数码港客户端改版说明会"));
        // One footer instance is kept so its progress bar can be polled after the click.
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        footer.performClick(); // the server has only these 20
        // The progress bar going GONE marks the end of a load that adds nothing, after which the
        // count must still be 20.
        idleUntil(() -> footer.findViewById(R.id.xlistview_footer_progressbar).getVisibility() == View.GONE);
        assertEquals(20, rows(list));
        // A 300 px drag downward from y 100 triggers the pull-to-refresh.
        pull(list, 100, 400);
        idleUntil(() -> rows(list) == 10);
        // After the refresh the next load-more again yields 20 rows with the same row 11, so
        // paging restarted from the first page.
        more(list, 10);
        assertEquals(20, rows(list));
        assertTrue(row(list, 11).startsWith("暑期电竞联赛揭幕战"));
    }

    @Test
    public void livePageShowsCommentsTakesPostsAndRepliesAndShares() throws Exception {
        MainActivity main = startApp();
        XListView list = liveTab(main);
        list.performItemClick(null, 2, 0);
        ShowLiveActivity live = (ShowLiveActivity) next(main);
        WebView web = (WebView) live.findViewById(R.id.webview_live);
        // The loaded URL carries the id of the event tapped at position 2.
        assertEquals("http://zhibo.jalsatix.com/q/5767f0a2.interface?type=style4&os=android", shadowOf(web).getLastLoadedUrl());
        View bar = live.findViewById(R.id.rl_live_detial_comment);
        // The comment bar starts hidden; progress is driven by calling the chrome client directly,
        // and 50 is enough to show the bar.
        assertEquals(View.GONE, bar.getVisibility());
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        chrome.onProgressChanged(web, 50);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Progress 100 ends the page; afterwards the empty-state row shows and the count stays
        // hidden.
        chrome.onProgressChanged(web, 100);
        idle();
        TextView count = (TextView) live.findViewById(R.id.tv_otherComments);
        assertEquals(View.GONE, count.getVisibility());
        assertEquals(View.VISIBLE, live.findViewById(R.id.rl_no_comment_list).getVisibility());

        // Tapping the empty-state row opens the comment window that post fills in.
        live.findViewById(R.id.rl_no_comment_list).performClick();
        post("现场座位还有吗");
        assertEquals("1", count.getText().toString());
        ListView comments = (ListView) live.findViewById(R.id.lv_comment);
        assertTrue(row(comments, 0).contains("现场座位还有吗"));

        // The comment list has no header, so position 0 is the newest comment; its reply button
        // opens a window titled for floor 1.
        comments.getAdapter().getView(0, null, comments).findViewById(R.id.tv_comment_item_reply).performClick();
        assertEquals("回复1楼", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_window_title)).getText());
        post("还有一些");
        assertEquals("2", count.getText().toString());
        String reply = row(comments, 0);
        // The reply is listed first as floor 2 and quotes floor 1's text.
        assertTrue(reply, reply.contains("2楼") && reply.contains("还有一些") && reply.contains("1楼\n现场座位还有吗"));

        View checkAll = live.findViewById(R.id.rl_comment_check_all);
        // The check-all entry is checked hidden before each of posts 3 to 6, that is while 2 to 5
        // comments exist; after the sixth the count reads 6 but the list holds only 5 rows.
        for (int i = 3; i <= 6; i++) {
            assertEquals(View.GONE, checkAll.getVisibility());
            live.findViewById(R.id.rl_comment_content).performClick();
            post("第" + i + "条");
        }
        assertEquals("6", count.getText().toString());
        assertEquals(5, comments.getAdapter().getCount());
        // Check-all opens the full list with the event id as articleid and the live source as
        // fromWhere.
        checkAll.performClick();
        Intent all = shadowOf(live).getNextStartedActivity();
        assertEquals(CommentListActivity.class.getName(), all.getComponent().getClassName());
        assertEquals("5767f0a2", all.getStringExtra("articleid"));
        assertEquals("直播台", all.getStringExtra("fromWhere"));

        share(live.findViewById(R.id.iv_article_share));
        // The back control in the header finishes the live screen.
        live.findViewById(R.id.top_head_show_live).performClick();
        assertTrue(live.isFinishing());
    }
}
