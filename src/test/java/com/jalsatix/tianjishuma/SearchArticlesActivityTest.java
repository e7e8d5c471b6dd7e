/*
 * Tests the article search screen. search sets a keyword and fires the IME search action, then
 * returns the result list; waitForRows waits until that list is shown and holds the given number
 * of rows apart from its header and footer, then runs frames so the rows are laid out for texts
 * and getChildAt. The tests cover paging by a pull-up or by tapping the footer, blank and
 * unmatched keywords, and a new search that replaces one still loading.
 */
package com.jalsatix.tianjishuma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import java.util.concurrent.Callable;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** N8: article search. "续航" is in 15 articles: a page of 10, then 5, then no more. */
public class SearchArticlesActivityTest extends NewsTestBase {

    /**
     * onEditorAction with IME_ACTION_SEARCH takes the keyboard's search-key path, not the search
     * button's.
     */
    static ListView search(SearchArticlesActivity screen, String keyword) {
        EditText box = (EditText) screen.findViewById(R.id.et_search_articles_content);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return (ListView) screen.findViewById(R.id.listview_search_articles);
    }

    static void waitForRows(final ListView list, final int rows) throws Exception {
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // isShown matters because the list is GONE while a new search loads, and the old
                // count could otherwise satisfy the wait.
                return list.isShown() && list.getCount() - 2 == rows; // less the list's own header and footer
            }
        });
        frames();
    }

    static void waitForToast(final String text) throws Exception {
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void keywordListsArticlesMoreByPullingUpAndAResultOpensTheArticle() throws Exception {
        MainActivity main = startApp();
        news(main).getView().findViewById(R.id.iv_article_search).performClick();
        SearchArticlesActivity screen = (SearchArticlesActivity) next(main);
        ListView list = search(screen, "续航");
        waitForRows(list, 10);
        assertTrue(texts(list).startsWith("星河S9全面评测：均衡得让人挑不出毛病\n2016-06-20\n墨石Watch 2发布：续航十四天，支持血氧监测\n"));
        // The first drag only scrolls the 10 rows to the end; the second one, made at the end, is
        // the pull-up that loads the page of 5.
        drag(list, 100, 400, 100, 50); // scrolls to the end
        drag(list, 100, 400, 100, 50); // pulls up there
        waitForRows(list, 15);
        // Position 3 counts the header, so it is the third article; the click opens
        // ShowNewsDetailActivity with the id as a string extra.
        list.performItemClick(row(list, 3), 3, 3);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShowNewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("103012", detail.getStringExtra("articleid"));
    }

    @Test
    public void blankKeywordDoesNothingNoMatchSaysSoAndTheLastPageSaysNoMore() throws Exception {
        SearchArticlesActivity screen = launch(new Intent(RuntimeEnvironment.getApplication(), SearchArticlesActivity.class));
        ListView list = search(screen, "  ");
        // With only spaces, tapping the search text starts nothing: no toast, and the count stays
        // 2 (header and footer).
        screen.findViewById(R.id.tv_serach_articles).performClick();
        idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(2, list.getCount());

        search(screen, "不存在的关键词");
        waitForToast("无搜索数据!");
        list = search(screen, "续航");
        waitForRows(list, 10);
        // Clicking the footer view loads the next page just as a pull-up does.
        row(list, 11).performClick(); // the footer
        waitForRows(list, 15);
        // With 15 rows the footer is at position 16; the next load finds nothing, toasts, and the
        // count stays 17 (15 plus header and footer).
        row(list, 16).performClick();
        waitForToast("无更多数据!");
        assertEquals(17, list.getCount());
    }

    @Test
    public void aNewSearchHidesTheOldRowsWhileLoadingAndDropsTheSearchItReplaces() throws Exception {
        SearchArticlesActivity screen = launch(new Intent(RuntimeEnvironment.getApplication(), SearchArticlesActivity.class));
        ListView list = search(screen, "续航");
        waitForRows(list, 10);
        // The list is hidden as soon as the new search starts.
        search(screen, "星河");
        assertEquals(View.GONE, list.getVisibility()); // the loader shows, not the emptied list
        // The 折叠 search replaces the unfinished 星河 one: the list ends with only its 2 rows (count
        // 4), starting with its own first result, so 星河's late results are not appended.
        search(screen, "折叠"); // while 星河 still loads
        waitForRows(list, 2);
        assertEquals(4, list.getCount());
        assertTrue(texts(list).startsWith("折叠屏样机扎堆亮相"));
    }
}
