/*
 * Tests the IT帮 column reached from the news list's 专栏 row, its list of article rows, and the
 * swiping article pages with their comment screen. column() finds that row by resource type and
 * waits for the column list to show. opened() reads which article an intent points at. page()
 * waits until every pager child has loaded and returns the one whose text starts with a title.
 * seed() posts comments to a topic through the comment SDK. Paging, pulling, row reading and
 * sharing come from LiveTest, and the offline case reuses OfflineCyanSdk, resetting its static
 * flag in a finally block.
 */
package com.jalsatix.tianjishuma;

import static com.jalsatix.tianjishuma.LiveTest.more;
import static com.jalsatix.tianjishuma.LiveTest.pull;
import static com.jalsatix.tianjishuma.LiveTest.row;
import static com.jalsatix.tianjishuma.LiveTest.rows;
import static com.jalsatix.tianjishuma.LiveTest.share;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.jalsatix.tianjishuma.CommentListActivityTest.OfflineCyanSdk;
import com.jalsatix.tianjishuma.bean.Article;
import com.jalsatix.tianjishuma.xlistview.XListView;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The IT帮 column (M5) and its article pages and comments (M6). */
public class ITBangTest extends AppTestBase {

    /** Taps the news row of the column ("专栏") and opens the column once its list shows. */
    static ITBangActivity column(MainActivity main) throws Exception {
        final XListView news = (XListView) main.findViewById(R.id.mListView);
        idleUntil(() -> news.getCount() > 3); // rows besides its header, banner and footer
        // Scans from position 0 until it meets an Article whose resource type is 专栏. Items that
        // are not Articles fail the instanceof and are skipped.
        int position = 0;
        while (!(news.getItemAtPosition(position) instanceof Article
                && "专栏".equals(((Article) news.getItemAtPosition(position)).getResourceType()))) {
            position++;
        }
        news.performItemClick(null, position, 0);
        final ITBangActivity column = (ITBangActivity) next(main);
        // Callers read rows at once, so the column is returned only after its list has turned
        // VISIBLE.
        idleUntil(() -> column.findViewById(R.id.listview_itbang).getVisibility() == View.VISIBLE);
        return column;
    }

    /** The position and title of the article the activity opened last. */
    @SuppressWarnings("unchecked")
    static String opened(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        int position = intent.getIntExtra("position", -1);
        // The intent carries the whole article list plus an index into it. An index of 3 therefore
        // yields "3 键盘的回归：为什么程序员离不开实体键盘".
        return position + " " + ((List<Article>) intent.getSerializableExtra("articles")).get(position).getTitleName();
    }

    /** The page of the pager that shows the title, once every page the pager holds has loaded. */
    static View page(final ViewPager pager, String title) throws Exception {
        // The pager holds only some pages as children. Every child must show its scroll view, and
        // there must be at least one child, before any title is searched for.
        idleUntil(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (pager.getChildAt(i).findViewById(R.id.sv_itbang_detail).getVisibility() != View.VISIBLE) {
                    return false;
                }
            }
            return pager.getChildCount() > 0;
        });
        for (int i = 0; ; i++) {
            // Matching the title plus a newline keeps a title from matching a longer one that
            // starts with it.
            if (texts(pager.getChildAt(i)).startsWith(title + "\n")) {
                return pager.getChildAt(i);
            }
        }
    }

    @Test
    public void newsColumnRowOpensTheColumnThatPagesAndOpensArticles() throws Exception {
        MainActivity main = startApp();
        ITBangActivity column = column(main);
        // 3101 is the subject id the 专栏 row hands to the column.
        assertEquals("3101", column.getIntent().getStringExtra("subjectId"));
        XListView list = (XListView) column.findViewById(R.id.listview_itbang);
        // Adapter position 1 is the head view with the first articles; its text shows the titles
        // of articles 0 and 1.
        assertEquals("实体按键派：盲操才是真正的效率\n全面屏派：按键消失是时代的选择\n", texts(list.getAdapter().getView(1, null, list)));
        assertEquals(1, rows(list)); // rows of six after the three head items
        assertTrue(row(list, 2).startsWith("键盘的回归：为什么程序员离不开实体键盘\n"));
        // After one more page the list grows from one row of six to two, and row 3 starts with
        // article 9.
        more(list, 1);
        assertEquals(2, rows(list));
        assertTrue(row(list, 3).startsWith("家电面板：旋钮比触屏更适合厨房\n"));
        // The last adapter item is the load-more footer. Clicking it once more ends in the 加载失败!
        // toast, and the row count stays 2.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        idleUntil(() -> "加载失败!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, rows(list));

        column.findViewById(R.id.iv_back_itbang).performClick();
        idle(); // lets ButterKnife's click debounce, static for the JVM, take clicks again
        assertTrue(column.isFinishing());
    }

    /** Head items open articles 0 to 2; row r's six items open articles 3 + 6r to 8 + 6r. */
    @Test
    public void columnHeadItemsAndRowsOpenTheirArticles() throws Exception {
        ITBangActivity column = column(startApp());
        XListView list = (XListView) column.findViewById(R.id.listview_itbang);
        more(list, 1);
        View head = list.getAdapter().getView(1, null, list);
        head.findViewById(R.id.lv_include_headview_item1).performClick();
        assertEquals("0 实体按键派：盲操才是真正的效率", opened(column));
        head.findViewById(R.id.lv_include_headview_item2).performClick();
        assertEquals("1 全面屏派：按键消失是时代的选择", opened(column));
        head.findViewById(R.id.lv_headview_right).performClick();
        assertEquals("2 相机的拨盘：摄影师的肌肉记忆", opened(column));
        // Adapter position 2 is row 0, holding articles 3 to 8, so its first item opens 3 and its
        // third opens 5.
        View first = list.getAdapter().getView(2, null, list);
        first.findViewById(R.id.layout_first_item).performClick();
        assertEquals("3 键盘的回归：为什么程序员离不开实体键盘", opened(column));
        first.findViewById(R.id.layout_third_item).performClick();
        assertEquals("5 读者来信：我的老年机为什么更好用", opened(column));
        // Position 3 is row 1, holding articles 9 to 14: its fourth item opens 12, and
        // rl_item_third opens 14, the last of the six.
        View second = list.getAdapter().getView(3, null, list);
        second.findViewById(R.id.layout_four_item).performClick();
        assertEquals("12 触觉反馈马达：让触屏也有手感", opened(column));
        second.findViewById(R.id.rl_item_third).performClick();
        assertEquals("14 极客圆桌开场：我们为什么讨论按键", opened(column));
    }

    /** With a second column screen open, the first one's rows still belong to the first. */
    @Test
    public void rowsBelongToTheirOwnScreenWithASecondColumnOpen() throws Exception {
        MainActivity main = startApp();
        ITBangActivity first = column(main);
        column(main);
        XListView list = (XListView) first.findViewById(R.id.listview_itbang);
        // A row view must carry the context of the screen that owns the list, not that of the
        // column opened after it.
        assertSame(first, list.getAdapter().getView(2, null, list).getContext());
    }

    /** A refresh that fails keeps what is shown; the next load-more brings page 1 in its place, not twice. */
    @Test
    public void loadMoreAfterAFailedRefreshShowsEachArticleOnce() throws Exception {
        ITBangActivity column = column(startApp());
        XListView list = (XListView) column.findViewById(R.id.listview_itbang);
        // After one more page, the list holds pages 1 and 2; the failed pull below keeps both
        // rows.
        more(list, 1);
        offline(() -> {
            pull(list, 100, 400);
            idleUntil(() -> "加载失败!".equals(ShadowToast.getTextOfLatestToast()));
            return null;
        });
        assertEquals(2, rows(list));
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        idleUntil(() -> rows(list) != 2);
        // The next footer click brings page 1 alone, so the rows drop to 1 with article 3 first
        // instead of growing to 3 with page 1 repeated.
        assertEquals(1, rows(list));
        assertTrue(row(list, 2).startsWith("键盘的回归：为什么程序员离不开实体键盘\n"));
    }

    @Test
    public void columnArticlePagesSwipeOpenCommentsThatPageAndShare() throws Exception {
        // Seven comments go on article 150010, the article whose comments this test opens.
        seed("150010", 7);
        ITBangActivity column = column(startApp());
        XListView list = (XListView) column.findViewById(R.id.listview_itbang);
        // layout_second_item of row 0 is article 4, so the pager opens at item 4.
        list.getAdapter().getView(2, null, list).findViewById(R.id.layout_second_item).performClick();
        final ITBangDetailActivity detail = (ITBangDetailActivity) next(column);
        final ViewPager pager = (ViewPager) detail.findViewById(R.id.viewpager_itbang_detail);
        assertEquals(4, pager.getCurrentItem());
        View page = page(pager, "游戏手机的肩键说明了什么");
        assertTrue(texts(page).startsWith("游戏手机的肩键说明了什么\nIT帮\n2016-06-15 18:30:00\n"));
        WebView body = (WebView) page.findViewById(R.id.wv_itbang_detail_content);
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("游戏手机重新加入肩键"));
        // Item 5 is article 5, so its title is the page looked up next.
        pager.setCurrentItem(5); // swiping to the next article
        page = page(pager, "读者来信：我的老年机为什么更好用");
        share(page.findViewById(R.id.iv_itbang_img_share));

        page.findViewById(R.id.iv_itbang_img_comment).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals("150010", intent.getStringExtra("articleId"));
        ITBangCommentActivity comments = launch(intent);
        ListView shown = (ListView) comments.findViewById(R.id.listview_itbang_comment);
        // The first page shows five comments, newest first, with 第7条 at the top.
        assertEquals(5, shown.getAdapter().getCount());
        assertTrue(row(shown, 0).contains("第7条"));
        View layout = comments.findViewById(R.id.pl_refresh_itbang_comment);
        View scroll = comments.findViewById(R.id.sv_itbang_comment_list);
        scroll.scrollTo(0, 100000); // to the end of the list, where pulling up loads more
        pull(layout, 400, 100);
        // Pulling up appends the remaining two, so 7 rows end with 第1条.
        assertEquals(7, shown.getAdapter().getCount());
        assertTrue(row(shown, 6).contains("第1条"));
        scroll.scrollTo(0, 100000);
        pull(layout, 400, 100);
        // A third pull up has nothing left to load, and only the toast answers it.
        assertEquals("已加载全部数据!", ShadowToast.getTextOfLatestToast());
        scroll.scrollTo(0, 0);
        pull(layout, 100, 400);
        // Pulling down from the top reloads page 1 and returns the count to 5.
        assertEquals(5, shown.getAdapter().getCount());
        comments.findViewById(R.id.rl_itbang_comment_bottom).performClick(); // post through the comment bar
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_comment_content)).setText("第8条");
        dialog.findViewById(R.id.btn_comment_submit).performClick();
        idle();
        // After idle the new comment 第8条 is the top row.
        assertTrue(row(shown, 0).contains("第8条"));
        comments.findViewById(R.id.iv_itbang_comment_nav).performClick();
        idle();
        assertTrue(comments.isFinishing());

        detail.findViewById(R.id.iv_back_itbang_detail).performClick();
        assertTrue(detail.isFinishing());
    }

    /** On entry with the comment service out of reach the loader goes; a refresh failing later keeps the rows. */
    @Test
    @Config(shadows = OfflineCyanSdk.class, instrumentedPackages = "com.sohu.cyan.android.sdk.api")
    public void failingCommentServiceEndsTheLoaderAndKeepsTheRows() throws Exception {
        seed("150010", 7);
        ITBangActivity column = column(startApp());
        XListView list = (XListView) column.findViewById(R.id.listview_itbang);
        // layout_third_item of row 0 is article 5, so its page is the one searched for.
        list.getAdapter().getView(2, null, list).findViewById(R.id.layout_third_item).performClick();
        ITBangDetailActivity detail = (ITBangDetailActivity) next(column);
        View page = page((ViewPager) detail.findViewById(R.id.viewpager_itbang_detail), "读者来信：我的老年机为什么更好用");
        page.findViewById(R.id.iv_itbang_img_comment).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        try {
            OfflineCyanSdk.offline = true;
            ITBangCommentActivity comments = launch(intent);
            // With the first topic load failing, the loader hides and the no-comments panel shows
            // instead.
            assertEquals(View.GONE, comments.findViewById(R.id.pb_itbang_dialog).getVisibility());
            assertTrue(comments.findViewById(R.id.rl_itbang_no_comment_list).isShown());

            OfflineCyanSdk.offline = false;
            comments = launch(intent);
            ListView shown = (ListView) comments.findViewById(R.id.listview_itbang_comment);
            assertEquals(5, shown.getAdapter().getCount());
            OfflineCyanSdk.offline = true;
            // A downward refresh while offline fails; the toast appears and the five rows and
            // their order stay.
            pull(comments.findViewById(R.id.pl_refresh_itbang_comment), 100, 400);
            assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
            assertEquals(5, shown.getAdapter().getCount());
            assertTrue(row(shown, 0).contains("第7条"));
        } finally {
            // The flag is static, so it is reset even when an assertion throws, leaving later
            // tests online.
            OfflineCyanSdk.offline = false;
        }
    }

    /** Leaving the article pages while they still load: the loads end quietly on the closed screen. */
    @Test
    public void leavingArticlePagesBeforeTheyLoadIsQuiet() throws Exception {
        ITBangActivity column = column(startApp());
        XListView list = (XListView) column.findViewById(R.id.listview_itbang);
        list.getAdapter().getView(2, null, list).findViewById(R.id.layout_second_item).performClick();
        final Intent intent = shadowOf(column).getNextStartedActivity();
        whileLoadsWait(() -> {
            // The screen is built straight from the intent with setup(), so the test can tear it
            // down by hand while its pages still load.
            ActivityController<ITBangDetailActivity> detail = Robolectric.buildActivity(ITBangDetailActivity.class, intent).setup();
            final ViewPager pager = (ViewPager) detail.get().findViewById(R.id.viewpager_itbang_detail);
            // Three pager children mean the page views exist and their loads have started; the
            // screen is then closed before they finish.
            idleUntil(() -> pager.getChildCount() == 3);
            detail.get().findViewById(R.id.iv_back_itbang_detail).performClick();
            // pause, stop and destroy carry the lifecycle to its end, so any load finishing
            // afterwards lands on a destroyed activity.
            detail.pause().stop().destroy();
            return null;
        });
    }

    /** Puts n comments on the source id's topic, as other readers would have. */
    static void seed(String sourceId, int n) throws Exception {
        CyanSdk sdk = CyanSdk.getInstance(RuntimeEnvironment.getApplication());
        // A one-element array lets the anonymous listener pass the topic id back out.
        final long[] topic = new long[1];
        sdk.loadTopic(sourceId, " ", null, null, 5, 1, null, 0, 0, new CyanRequestListener<TopicLoadResp>() {
            public void onRequestSucceeded(TopicLoadResp resp) { topic[0] = resp.topic_id; }
            public void onRequestFailed(CyanException e) { }
        });
        // idle() delivers the topic answer, so topic[0] holds the id before any comment is
        // submitted against it.
        idle();
        for (int i = 1; i <= n; i++) {
            // Comment i is submitted as 第i条, so with n = 7 the newest is 第7条, the one the first
            // page shows on top.
            sdk.anonymousSubmitComment(topic[0], "第" + i + "条", 0, null, 42, 0, "", null, new CyanRequestListener<SubmitResp>() {
                public void onRequestSucceeded(SubmitResp resp) { }
                public void onRequestFailed(CyanException e) { }
            });
        }
        // One idle after all submissions lets every request finish before the test goes on.
        idle();
    }
}
