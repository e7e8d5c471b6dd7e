package com.jalsatix.tianjishuma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.jalsatix.tianjishuma.db.DBHelper;
import java.time.Duration;
import java.util.concurrent.Callable;
import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

/** N1-N4: the news tab's channels, lists, banner and rows. */
public class NewsTabTest extends NewsTestBase {

    /** News rows loaded (the list's adapter less its two headers, or one, and its footer). */
    static int rows(ListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    static void loadMore(final ListView list, final int rowsAfter) throws Exception {
        row(list, list.getCount() - 1).performClick(); // the footer
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return rows(list) == rowsAfter;
            }
        });
    }

    /** 1, 2 or 3: the row style shown (small picture, big picture, three pictures). */
    static int style(View row) {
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
        assertEquals("头条\n业界\n手机\n电脑\n影像\n智能硬件\n游戏\n互联网\n家电\n汽车科技\n评测\n软件\n", texts(tabs));
        assertTrue(texts(list(main, 0)).contains("折叠屏样机扎堆亮相，铰链寿命号称二十万次"));

        tabs.getChildAt(3).performClick();
        frames();
        assertEquals(3, pager.getCurrentItem());
        assertTrue(texts(list(main, 3)).startsWith("北辰X1深度评测：散热与续航的平衡术\n评测\n"));
        drag(pager, 300, 200, 20, 200);
        assertEquals(4, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(4).isSelected() && !tabs.getChildAt(3).isSelected());
        ListView list = list(main, 4);
        assertTrue(texts(list).startsWith("极光Z7全画幅微单上手：对焦快到不可思议\n"));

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
        assertEquals(10, rows(list));
        assertEquals("折叠屏样机扎堆亮相，铰链寿命号称二十万次\n热点\n", texts(row(list, 2)));
        assertEquals("国内光纤用户突破两亿户，千兆宽带进入试点\n2016-06-19\n", texts(row(list, 6)));
        loadMore(list, 20);
        assertEquals("移动电源新国标发布，额定容量必须如实标注\n2016-06-17\n", texts(row(list, 11)));
        drag(list, 100, 50, 100, 450); // pull down from the top
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return rows(list0) == 10;
            }
        });

        // channel 1 has 12 articles: its third page is no file on the server
        tab(main, 1);
        list = list(main, 1);
        loadMore(list, 12);
        row(list, list.getCount() - 1).performClick();
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "加载失败!".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(12, rows(list));
        assertTrue(list.isShown());
        assertEquals("查看更多\n", texts(row(list, list.getCount() - 1))); // the pull has ended
    }

    @Test
    public void failedFirstLoadShowsThePanelAndRetryLoadsTheList() throws Exception {
        final MainActivity[] main = new MainActivity[1];
        final View[] page = new View[1];
        offline(() -> {
            main[0] = startApp();
            page[0] = news(main[0]).getChildFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.viewpager_news + ":0").getView();
            idleUntil(() -> page[0].findViewById(R.id.rl_loading_fail_content).getVisibility() == View.VISIBLE);
            return null;
        });
        assertEquals(View.GONE, page[0].findViewById(R.id.mListView).getVisibility());
        page[0].findViewById(R.id.rl_try_again).performClick();
        assertEquals(10, rows(list(main[0], 0)));
        assertEquals(View.GONE, page[0].findViewById(R.id.rl_loading_fail_content).getVisibility());
    }

    @Test
    public void bannerShowsTheArticleAndH5BannersScrollsAndOpensAnArticle() throws Exception {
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
        assertEquals(titles[at % 5], title.getText().toString());
        drag(pager, 300, 90, 20, 90);
        assertTrue(pager.getCurrentItem() > at); // (the auto-scroll may have moved it on as well)
        at = pager.getCurrentItem();
        assertEquals(titles[at % 5], title.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(pager.getCurrentItem() > at);
        while (pager.getCurrentItem() % 5 != 1) {
            drag(pager, 300, 90, 20, 90);
        }
        shownPage(pager).performClick(); // an h5 banner opens its web page, not as from the splash
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(ShowWebActivity.class.getName(), web.getComponent().getClassName());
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

    @Test
    public void rowIsSavedToHistoryAndOpensByResourceType() throws Exception {
        MainActivity main = startApp();
        ListView list = list(main, 0);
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
            assertEquals("row " + rows[i], styles[i], style(row(list, rows[i] + 2)));
        }
    }

    /** A count shows as "N评": beside the time without a tag, in the time's place with one; no count, no "评". */
    @Test
    public void rowShowsItsCommentCount() throws Exception {
        comment("108012", "一");
        comment("108012", "二");
        comment("108011", "三");
        MainActivity main = startApp();
        tab(main, 8);
        final ListView list = list(main, 8);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return texts(row(list, 1)).endsWith("2评\n");
            }
        });
        assertEquals("变频空调新能效标准实施，一级能效更省电\n热点\n2评\n", texts(row(list, 1)));
        assertEquals("冰箱冷藏室温度调到几度合适？\n2016-06-19\n1评\n", texts(row(list, 2)));
        assertEquals("四款洗烘一体机实测：烘干效果谁最好\n2016-06-18\n", texts(row(list, 3)));
        assertEquals("岚山五十五英寸电视评测：百级分区背光\n评测\n", texts(row(list, 5)));
    }
}
