/*
 * Tests the product search screen, opened either from the hot tab's last grid cell through the
 * chooser's search bar or directly. The search helper sets the keyword and taps the search text.
 * The first test pages through 10 results, then 2, then none, replaces a search that is still
 * loading, opens a result and checks that it was recorded as viewed. The second test covers the
 * keyword history: it is kept newest first without duplicates, it is stored in the search_history
 * preferences, and it can be searched from again and cleared.
 */
package com.jalsatix.tianjishuma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** P4: product search by keyword, with its search history. */
public class SearchProductActivityTest extends ProductsTestBase {

    private static void search(Activity search, String word) {
        ((EditText) search.findViewById(R.id.et_search_content)).setText(word);
        search.findViewById(R.id.tv_serach).performClick();
    }

    @Test
    public void keywordListsMatchingProductsPageByPageAndAResultOpensItsDetail() throws Exception {
        MainActivity main = hotTab();
        ((AdapterView<?>) hot(main, R.id.gv_hot)).performItemClick(null, 7, 0); // 全部
        Activity chooser = next(main);
        chooser.findViewById(R.id.rl_serach_product_brand).performClick();
        SearchProductActivity search = (SearchProductActivity) next(chooser);
        // Before any search, the screen's texts are only the search button and the empty-history
        // note.
        assertEquals("搜索\n无搜索历史\n", shown(search));
        AdapterView<?> list = (AdapterView<?>) search.findViewById(R.id.listview_search);
        search(search, "手机");
        awaitRows(list, 10);
        // onLoadMore is called directly instead of a scroll gesture; the first page holds 10 rows
        // and this one adds 2.
        search.onLoadMore();
        awaitRows(list, 12);
        search.onLoadMore();
        awaitToast("无更多数据!");

        search(search, "手机"); // still loading when the next search replaces it
        search(search, "星河"); // a second search while results show
        assertEquals(View.GONE, list.getVisibility()); // the loader shows, not the emptied list
        // Only the rows of the last search, 星河, remain; the first 手机 search's results are not
        // shown.
        awaitRows(list, 3);
        assertTrue(shown(search).contains("星河 S9\n设备型号：XH-S9\n"));
        // Position 3 counts the header, so this is the third 星河 result.
        assertTrue(row(list, 3).startsWith("星河 Tab 10\n"));
        tap(list, "星河 S9 Lite");
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(ShowProductDetialActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(6002, detail.getIntExtra("productId", 0));
        // Opening a result also writes it as the newest browsing-history row.
        assertEquals(6002, lastViewed(search));

        search(search, "不存在的产品");
        awaitToast("无搜索数据!");
    }

    @Test
    public void historyKeepsWordsNewestFirstSearchesAgainAndClears() throws Exception {
        Activity search = launch(new Intent(RuntimeEnvironment.getApplication(), SearchProductActivity.class));
        EditText word = (EditText) search.findViewById(R.id.et_search_content);
        AdapterView<?> results = (AdapterView<?>) search.findViewById(R.id.listview_search);
        AdapterView<?> history = (AdapterView<?>) search.findViewById(R.id.listview_search_history);
        TextView clear = (TextView) search.findViewById(R.id.tv_clear_search_history);
        search(search, "墨石");
        awaitRows(results, 3);
        search(search, "星河");
        awaitRows(results, 3);
        // Searching 墨石 again moves it ahead of 星河 rather than adding a second entry.
        search(search, "墨石");
        awaitRows(results, 3);
        // Clicking the edit box switches the screen from the results back to the history list.
        word.performClick(); // back to the history
        idle();
        assertEquals(View.GONE, results.getVisibility());
        assertTrue(shown(search).endsWith("搜索\n清除搜索历史\n墨石\n星河\n"));

        tap(history, "星河");
        // Advances the main looper's clock by 500 ms so work the tap posts with a delay can run
        // before the wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        awaitRows(results, 3);
        assertTrue(row(results, 1).startsWith("星河 S9\n"));
        // Each word is stored followed by a comma, newest first, so tapping 星河 moved it to the
        // front.
        assertEquals("星河,墨石,", search.getSharedPreferences("search_history", 0).getString("search_history", null));

        search.findViewById(R.id.iv_search_delete).performClick();
        assertEquals("", word.getText().toString());
        word.performClick();
        // A keyword of a single space starts no search, so the results stay hidden.
        search(search, " "); // an empty keyword starts nothing
        assertEquals(View.GONE, results.getVisibility());
        // Clearing empties the history, replaces the link with the empty-history note and makes it
        // unclickable.
        clear.performClick();
        assertEquals("无搜索历史", clear.getText().toString());
        assertFalse(clear.isClickable());
        assertEquals(0, history.getCount());
    }
}
