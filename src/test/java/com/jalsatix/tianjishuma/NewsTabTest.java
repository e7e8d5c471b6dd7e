/*
 * Robolectric tests of the news tab: channel tabs and swiping, each channel's list with paging,
 * refresh and failure, the banner pager at the list head, and how rows look and open. Beside
 * helpers from NewsTestBase, this class adds rows, loadMore and style for reading lists, and page,
 * taskEnds and result for feeding results. taskEnds reaches the private inner tasks of
 * NewsItemFragment by reflection and calls their onPostExecute directly, so a test can hand a
 * channel page any result without a network load. Several tests advance or pause the main looper
 * clock, since the banner auto-scroll and smooth scrolls move only as time passes.
 */
package com.jalsatix.tianjishuma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.jalsatix.tianjishuma.bean.Article;
import com.jalsatix.tianjishuma.bean.NewsInformationItem;
import com.jalsatix.tianjishuma.db.DBHelper;
import com.jalsatix.tianjishuma.fragment.NewsItemFragment;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

/** N1-N4: the news tab's channels, lists, banner and rows. */
public class NewsTabTest extends NewsTestBase {

    /** News rows loaded (the list's adapter less its two headers, or one, and its footer). */
    static int rows(ListView list) {
        // ListView.getCount already includes headers and footers; e.g. 13 with two headers and one
        // footer gives 10 rows.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    static void loadMore(final ListView list, final int rowsAfter) throws Exception {
        // The last list position is the footer, whose click starts the next page.
        row(list, list.getCount() - 1).performClick(); // the footer
        // An exact count is awaited, so a page that adds more or fewer rows than expected never
        // satisfies it.
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return rows(list) == rowsAfter;
            }
        });
    }

    /** 1, 2 or 3: the row style shown (small picture, big picture, three pictures). */
    static int style(View row) {
        // Every row carries all three style containers; a second visible one fails assertEquals(0,
        // shown), and 0 is returned if none is visible.
        int[] ids = { R.id.item_layout_one, R.id.item_layout_two, R.id.item_layout_three };
        int shown = 0;
        for (int i = 0; i < 3; i++) {
            if (row.findViewById(ids[i]).getVisibility() == View.VISIBLE) {
                assertEquals(0, shown);
                shown = i + 1;
            }
        }
        return shown;
    }

    @Test
    public void channelsSwitchByTabAndSwipe_menuSearchAndTitleTap() throws Exception {
        MainActivity main = startApp();
        View root = news(main).getView();
        LinearLayout tabs = (LinearLayout) root.findViewById(R.id.ll_channel_news);
        ViewPager pager = (ViewPager) root.findViewById(R.id.viewpager_news);
        // Twelve channel tabs, read in strip order.
        assertEquals("头条\n业界\n手机\n电脑\n影像\n智能硬件\n游戏\n互联网\n家电\n汽车科技\n评测\n软件\n", texts(tabs));
        assertTrue(texts(list(main, 0)).contains("折叠屏样机扎堆亮相，铰链寿命号称二十万次"));

        // Tapping child 3 must move the pager to channel 3 and show that channel's list.
        tabs.getChildAt(3).performClick();
        frames();
        assertEquals(3, pager.getCurrentItem());
        assertTrue(texts(list(main, 3)).startsWith("北辰X1深度评测：散热与续航的平衡术\n评测\n"));
        // Dragging from x 300 to 20 moves one page on, to channel 4, and moves the tab selection
        // with it.
        drag(pager, 300, 200, 20, 200);
        assertEquals(4, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(4).isSelected() && !tabs.getChildAt(3).isSelected());
        ListView list = list(main, 4);
        assertTrue(texts(list).startsWith("极光Z7全画幅微单上手：对焦快到不可思议\n"));

        // Scrolling down first gives the title tap something to scroll back.
        list.setSelection(8);
        frames();
        assertTrue(list.getFirstVisiblePosition() > 0);
        ShadowChoreographer.setPaused(true); // frames only as time passes, so the smooth scroll can end
        root.findViewById(R.id.title_news).performClick();
        final ListView scrolled = list;
        idleUntil(() -> { // the smooth scroll moves as frames pass
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return scrolled.getFirstVisiblePosition() == 0;
        });

        root.findViewById(R.id.iv_article_search).performClick();
        assertEquals(SearchArticlesActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        root.findViewById(R.id.iv_category_news).performClick();
        frames();
        assertTrue(MainActivity.localSlidingMenu.isMenuShowing());
    }

    @Test
    public void listShowsRowsLoadsMoreRefreshesAndKeepsRowsWhenAPageFails() throws Exception {
        MainActivity main = startApp();
        final ListView list0 = list(main, 0);
        ListView list = list0;
        // The first page gives 10 rows; positions 2 and 6 are data rows after the two headers, one
        // showing a tag and one a date under the title.
        assertEquals(10, rows(list));
        assertEquals("折叠屏样机扎堆亮相，铰链寿命号称二十万次\n热点\n", texts(row(list, 2)));
        assertEquals("国内光纤用户突破两亿户，千兆宽带进入试点\n2016-06-19\n", texts(row(list, 6)));
        loadMore(list, 20);
        assertEquals("移动电源新国标发布，额定容量必须如实标注\n2016-06-17\n", texts(row(list, 11)));
        drag(list, 100, 50, 100, 450); // pull down from the top
        // The pull ends with the list back at its first 10 rows.
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return rows(list0) == 10;
            }
        });

        // channel 1 has 12 articles: its third page is no file on the server
        tab(main, 1);
        list = list(main, 1);
        // Loading more on channel 1 gives all 12 rows, so the next footer tap asks for a page the
        // server lacks.
        loadMore(list, 12);
        row(list, list.getCount() - 1).performClick();
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "加载失败!".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The failed page keeps the 12 rows and the list, and the footer returns to its idle text.
        assertEquals(12, rows(list));
        assertTrue(list.isShown());
        assertEquals("查看更多\n", texts(row(list, list.getCount() - 1))); // the pull has ended
    }

    @Test
    public void failedFirstLoadShowsThePanelAndRetryLoadsTheList() throws Exception {
        // One-element arrays carry the activity and page out of the lambda, which can only capture
        // effectively final locals.
        final MainActivity[] main = new MainActivity[1];
        final View[] page = new View[1];
        offline(() -> {
            main[0] = startApp();
            // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so
            // channel 0 is found under this tag.
            page[0] = news(main[0]).getChildFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.viewpager_news + ":0").getView();
            idleUntil(() -> page[0].findViewById(R.id.rl_loading_fail_content).getVisibility() == View.VISIBLE);
            return null;
        });
        // The list is hidden while the failure panel shows.
        assertEquals(View.GONE, page[0].findViewById(R.id.mListView).getVisibility());
        // The retry runs after offline has returned, and the rows are checked right after the
        // click.
        page[0].findViewById(R.id.rl_try_again).performClick();
        assertEquals(10, rows(list(main[0], 0)));
        assertEquals(View.GONE, page[0].findViewById(R.id.rl_loading_fail_content).getVisibility());
    }

    @Test
    public void bannerShowsTheArticleAndH5BannersScrollsAndOpensAnArticle() throws Exception {
        // Titles in banner order; pager positions map onto them modulo 5.
        String[] titles = { "星河S9正式发布：双摄加四千五百毫安时电池", "年中大促数码专题：编辑精选好物",
                "极光Z7全画幅微单上手：对焦快到不可思议", "墨石Watch 2发布：续航十四天，支持血氧监测", "折叠屏样机扎堆亮相，铰链寿命号称二十万次" };
        MainActivity main = startApp();
        View head = banner(main);
        LinearLayout dots = (LinearLayout) head.findViewById(R.id.indicator_infor);
        ViewPager pager = (ViewPager) head.findViewById(R.id.viewpager_infor);
        TextView title = (TextView) head.findViewById(R.id.tv_top_title_infor);
        assertTrue(head.isShown());
        assertEquals(5, dots.getChildCount()); // the six banners less the picture-album one
        int at = pager.getCurrentItem();
        // The pager position can be past 4 once the auto-scroll has moved, hence at % 5.
        assertEquals(titles[at % 5], title.getText().toString());
        drag(pager, 300, 90, 20, 90);
        assertTrue(pager.getCurrentItem() > at); // (the auto-scroll may have moved it on as well)
        at = pager.getCurrentItem();
        assertEquals(titles[at % 5], title.getText().toString());
        // Five seconds of looper time is expected to move the auto-scroll on at least once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(pager.getCurrentItem() > at);
        // Drags on until the position mod 5 is 1, the h5 banner; the later loop stops at 2, an
        // article banner.
        while (pager.getCurrentItem() % 5 != 1) {
            drag(pager, 300, 90, 20, 90);
        }
        shownPage(pager).performClick(); // an h5 banner opens its web page, not as from the splash
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(ShowWebActivity.class.getName(), web.getComponent().getClassName());
        // The default passed is true, so reading false means the extra was set to false.
        assertEquals(false, web.getBooleanExtra("isFromSplash", true));
        while (pager.getCurrentItem() % 5 != 2) {
            drag(pager, 300, 90, 20, 90);
        }
        assertEquals(titles[2], title.getText().toString());
        shownPage(pager).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ShowNewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("104012", detail.getStringExtra("articleid"));
        assertEquals(titles[2], detail.getStringExtra("titleName"));
    }

    /**
     * Finds a channel page by its pager tag; it is null for a channel whose page was never
     * created.
     */
    static NewsItemFragment page(MainActivity main, int channel) {
        return (NewsItemFragment) news(main).getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager_news + ":" + channel);
    }

    /** Hands the channel page the result of its task of that name, as the task does when it ends. */
    static void taskEnds(NewsItemFragment page, String task, NewsInformationItem result) throws Exception {
        // An inner class's constructor takes the enclosing instance as its first parameter, which
        // is why NewsItemFragment.class is passed to getDeclaredConstructor and the page to
        // newInstance.
        Class<?> type = Class.forName(NewsItemFragment.class.getName() + "$" + task);
        Constructor<?> create = type.getDeclaredConstructor(NewsItemFragment.class);
        create.setAccessible(true);
        // Calling onPostExecute directly on the test thread delivers the result without running
        // the task's background work.
        Method done = type.getDeclaredMethod("onPostExecute", NewsInformationItem.class);
        done.setAccessible(true);
        done.invoke(create.newInstance(page), result);
    }

    /**
     * Wraps a copy of the articles in the NewsInformationItem type the tasks deliver.
     */
    static NewsInformationItem result(List<Article> articles) {
        NewsInformationItem result = new NewsInformationItem();
        result.setArticles(new ArrayList<Article>(articles));
        return result;
    }

    /** Two banners or one page round and open their articles; with none left by the filter the pager scrolls on. */
    @Test
    @SuppressWarnings("unchecked")
    public void twoBannersOrOneOrNoneLeftStillPage() throws Exception {
        MainActivity main = startApp();
        View head = banner(main);
        ViewPager pager = (ViewPager) head.findViewById(R.id.viewpager_infor);
        TextView title = (TextView) head.findViewById(R.id.tv_top_title_infor);
        // bannerList is private, so it is read by reflection and copied into shown for the
        // expectations below.
        Field loaded = NewsItemFragment.class.getDeclaredField("bannerList");
        loaded.setAccessible(true);
        List<Article> shown = new ArrayList<Article>((List<Article>) loaded.get(page(main, 0)));
        String[] opens = { ShowNewsDetailActivity.class.getName(), ShowWebActivity.class.getName() };
        // First two banners, then one; for positions 1 to 3 the title and opened screen follow at
        // % n, e.g. with n = 2, at 1 shows banner 1 and opens the web screen, at 2 shows banner 0
        // and opens the detail.
        for (int n = 2; n >= 1; n--) {
            taskEnds(page(main, 0), "LoaddingBannerTask", result(shown.subList(0, n)));
            idle();
            for (int at = 1; at <= 3; at++) {
                pager.setCurrentItem(at, false);
                idle();
                assertEquals(shown.get(at % n).getTitleName(), title.getText().toString());
                shownPage(pager).performClick();
                assertEquals(opens[at % n], shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            }
        }
        Article album = new Article();
        album.setUrl("http://www.digiportal.example/pics/7001.shtml"); // the filter keeps no picture album
        // With only an album, no banner is left after the filter, yet the pager is expected to
        // keep scrolling.
        taskEnds(page(main, 0), "LoaddingBannerTask", result(Arrays.asList(album)));
        int at = pager.getCurrentItem();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(pager.getCurrentItem() > at); // the auto-scroll moved on
    }

    /** The banner stops scrolling while its channel's view is gone and scrolls again once it is back. */
    @Test
    public void bannerScrollStopsWithItsViewAndStartsWithTheNext() throws Exception {
        MainActivity main = startApp();
        ViewPager gone = (ViewPager) banner(main).findViewById(R.id.viewpager_infor);
        ViewPager channels = (ViewPager) news(main).getView().findViewById(R.id.viewpager_news);
        channels.setCurrentItem(3, false); // channel 0's view is destroyed three pages away
        frames();
        // A destroyed page has a null view.
        assertNull(page(main, 0).getView());
        int at = gone.getCurrentItem();
        // Six seconds pass with no move of the old pager, so its scroll stopped with its view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(at, gone.getCurrentItem());
        channels.setCurrentItem(0, false);
        // Returning builds a new banner pager, a different object, which is expected to scroll
        // again.
        ViewPager back = (ViewPager) banner(main).findViewById(R.id.viewpager_infor);
        assertNotSame(gone, back);
        at = back.getCurrentItem();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(back.getCurrentItem() > at);
    }

    /** A refresh whose page comes back with no articles ends the pull. */
    @Test
    public void refreshWithNoArticlesEndsThePull() throws Exception {
        MainActivity main = startApp();
        ListView list = list(main, 0);
        // The header's progress bar is visible only while a refresh runs.
        View spinner = list.findViewById(R.id.xlistview_header_progressbar);
        // A hand-made pull on the list: down at y 50, ten moves of 40 px to 450, up at 450.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, MotionEvent.ACTION_MOVE, 100, 50 + 40 * i, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(0, 110, MotionEvent.ACTION_UP, 100, 450, 0));
        assertEquals(View.VISIBLE, spinner.getVisibility()); // refreshing
        // An empty article list handed straight to MyLoadDataTask's onPostExecute must still hide
        // the spinner.
        taskEnds(page(main, 0), "MyLoadDataTask", result(new ArrayList<Article>()));
        assertFalse(spinner.getVisibility() == View.VISIBLE);
    }

    @Test
    public void rowIsSavedToHistoryAndOpensByResourceType() throws Exception {
        MainActivity main = startApp();
        ListView list = list(main, 0);
        // Positions 3, 5 and 2 hold an album row, a subject row and an article row, each opening a
        // different screen with its own extra.
        list.performItemClick(row(list, 3), 3, 3);
        Intent album = shadowOf(main).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(7001, album.getIntExtra("albumsid", 0));
        list.performItemClick(row(list, 5), 5, 5);
        Intent itbang = shadowOf(main).getNextStartedActivity();
        assertEquals(ITBangActivity.class.getName(), itbang.getComponent().getClassName());
        assertEquals("3101", itbang.getStringExtra("subjectId"));
        list.performItemClick(row(list, 2), 2, 2);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ShowNewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("100024", detail.getStringExtra("articleid"));
        assertEquals(0, detail.getIntExtra("categoryId", -1));
        // The three clicks are stored in history newest first: the article at 2, then the row at
        // 5, then the album at 3.
        assertEquals(100024, DBHelper.getInstance(main).selectAllHistoryNews(1).get(0).getArticleid());
        assertEquals(100022, DBHelper.getInstance(main).selectAllHistoryNews(1).get(1).getArticleid());
        assertEquals(7001, DBHelper.getInstance(main).selectAllHistoryNews(1).get(2).getArticleid());
    }

    /** Below row 10 the image type decides; from row 10 on, the article's index ending in 4 or 8 gives the big picture. */
    @Test
    public void rowStyleFollowsTheImageTypeThenTheIndex() throws Exception {
        ListView list = list(startApp(), 0);
        loadMore(list, 20);
        int[] rows = { 0, 2, 4, 5, 10, 12, 14, 16, 18 }; // 三图 大图 "" 一图 | 7004 三图, 100014, 100012 大图, 100010 三图, 100008
        int[] styles = { 3, 2, 1, 1, 2, 2, 1, 1, 2 };
        for (int i = 0; i < rows.length; i++) {
            // The + 2 skips the two headers, so data row r sits at list position r + 2.
            assertEquals("row " + rows[i], styles[i], style(row(list, rows[i] + 2)));
        }
    }

    /** A count shows as "N评": beside the time without a tag, in the time's place with one; no count, no "评". */
    @Test
    public void rowShowsItsCommentCount() throws Exception {
        // Comments are seeded before the app starts: two on 108012 and one on 108011.
        comment("108012", "一");
        comment("108012", "二");
        comment("108011", "三");
        MainActivity main = startApp();
        tab(main, 8);
        // Channel 8's list has one header, so position 1 is its first article.
        final ListView list = list(main, 8);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return texts(row(list, 1)).endsWith("2评\n");
            }
        });
        // Row 1 has a tag and 2 comments, row 2 a date and 1 comment, row 3 no comment and no
        // count; row 5 checks a tagged row with no count.
        assertEquals("变频空调新能效标准实施，一级能效更省电\n热点\n2评\n", texts(row(list, 1)));
        assertEquals("冰箱冷藏室温度调到几度合适？\n2016-06-19\n1评\n", texts(row(list, 2)));
        assertEquals("四款洗烘一体机实测：烘干效果谁最好\n2016-06-18\n", texts(row(list, 3)));
        assertEquals("岚山五十五英寸电视评测：百级分区背光\n评测\n", texts(row(list, 5)));
    }
}
