/*
 * Tests browsing history: it requires login, the article opened from the news list appears in it,
 * a row opens that article's detail, and clearing empties both the list and the database.
 */
package com.jalsatix.tianjishuma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import com.jalsatix.tianjishuma.bean.Article;
import com.jalsatix.tianjishuma.db.DBHelper;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** S8 browsing history: login first, the article opened from the news list, a row opens it, clear empties. */
public class MyHistoryActivityTest extends ShellTestBase {

    @Test
    public void anOpenedArticleIsListedOpensAgainAndClearEmptiesTheHistory() throws Exception {
        MainActivity main = startApp();
        main.findViewById(R.id.rl_my_history).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        ListView news = (ListView) main.findViewById(R.id.mListView);
        // The news list must have loaded past 3 entries; position 2 is read as an Article before
        // it is clicked.
        idleUntil(() -> news.getCount() > 3);
        Article article = (Article) news.getItemAtPosition(2);
        news.performItemClick(null, 2, 0);
        shadowOf(main).getNextStartedActivity(); // the article itself
        // The article was opened before login and must still be listed afterwards.
        login(main);

        main.findViewById(R.id.rl_my_history).performClick();
        MyHistoryActivity history = (MyHistoryActivity) next(main);
        ListView list = (ListView) history.findViewById(R.id.listview_history);
        idleUntil(() -> list.getCount() > 1);
        // The history row shows the title and then a line starting with "收藏于 ".
        assertTrue(texts(list).startsWith(article.getTitleName() + "\n收藏于 "));
        list.performItemClick(null, 1, 0);
        Intent open = shadowOf(history).getNextStartedActivity();
        assertEquals(ShowNewsDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(article.getArticleid() + "", open.getStringExtra("articleid"));

        history.findViewById(R.id.tv_clear_history).performClick();
        idleUntil(() -> history.findViewById(R.id.iv_default_no_history).getVisibility() == View.VISIBLE);
        assertEquals(1, list.getCount()); // the header alone
        assertEquals("没有更多数据!", ShadowToast.getTextOfLatestToast());
        // Page 1 of the stored history is empty, so clearing removed the rows themselves and not
        // just the view.
        assertEquals(0, DBHelper.getInstance(history).selectAllHistoryNews(1).size());
    }
}
