/*
 * Tests the my-comments screen: it requires login, lists comments stored through DBHelper newest
 * first, loads a second page on a pull-up, and opens a comment list from a row. Comments are
 * inserted straight into the database after login and before the screen opens, so the screen reads
 * them on start.
 */
package com.jalsatix.tianjishuma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import com.jalsatix.tianjishuma.bean.MyCommentNews;
import com.jalsatix.tianjishuma.db.DBHelper;
import org.junit.Test;

/** S7 my comments: login first, the stored comments newest first, the next page by pulling up, a row's comment list. */
public class MyCommentActivityTest extends ShellTestBase {
    /**
     * The same article URL is stored with each comment and expected back in the intent.
     */
    private static final String URL = "http://www.digiportal.example/0/100024.shtml";

    /** A finger pulling the layout up by 300 px. */
    private static void pullUp(View layout) {
        // Moves from y 400 up to 100 in ten 30 px steps, e.g. y = 370, 340, ... 100, then lifts at
        // 100.
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 400, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, MotionEvent.ACTION_MOVE, 100, 400 - 30 * i, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    @Test
    public void theMenuListsMyCommentsAndARowOpensItsCommentList() throws Exception {
        MainActivity main = startApp();
        main.findViewById(R.id.rl_my_comment).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        login(main);
        // Inserts 11 comments with times 09:11 to 09:21, one more than the first page shows.
        for (int i = 1; i <= 11; i++) {
            DBHelper.getInstance(main).insertCommentNews(new MyCommentNews(100024, "http://www.digiportal.example/img/news/100024.png",
                    "2016-06-20 10:12:00", "2016-06-21 09:" + (10 + i), "折叠屏样机扎堆亮相", URL, "数码港", "评论" + i, "摘要"));
        }
        main.findViewById(R.id.rl_my_comment).performClick();
        MyCommentActivity my = (MyCommentActivity) next(main);
        ListView list = (ListView) my.findViewById(R.id.listview_my_comment);
        idleUntil(() -> list.getCount() == 11); // the header and the first 10
        // Newest first: the 09:21 comment leads, followed by 09:20.
        assertTrue(texts(list).startsWith("于 2016-06-21 09:21 发表评论\n评论11\n原文:折叠屏样机扎堆亮相\n于 2016-06-21 09:20"));

        // The list is moved to its end before the pull-up; the count growing past 11 shows the
        // second page, holding comment 1, was appended.
        list.setSelection(10);
        idle();
        pullUp(my.findViewById(R.id.refreshLayout));
        idleUntil(() -> list.getCount() > 11);
        list.setSelection(11);
        idle();
        assertTrue(texts(list).contains("\n评论1\n"));

        // Position 1 is the first comment after the header; the comment list opened from it shows
        // the stored title, source and time.
        list.performItemClick(null, 1, 0);
        Intent open = shadowOf(my).getNextStartedActivity();
        assertEquals(CommentListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("100024", open.getStringExtra("articleid"));
        assertEquals(URL, open.getStringExtra("url"));
        CommentListActivity comments = launch(open);
        assertTrue(texts(comments.getWindow().getDecorView()).contains("折叠屏样机扎堆亮相\n数码港\n2016-06-20 10:12:00"));
    }
}
