/*
 * Drives the pictures tab and the album screen it opens. picturesTab taps the bottom picture
 * button, waits for the fragment's list to show rows, and each test starts from there. The row,
 * rows, pull, more, post and share helpers are imported from LiveTest. The tests check the list's
 * text and row layouts, pull to refresh and load more, the for-result intent a row starts, and the
 * album's pages and comment counts. Results travel back to the album and then to the list by hand
 * through receiveResult.
 */
package com.jalsatix.tianjishuma;

import static com.jalsatix.tianjishuma.LiveTest.more;
import static com.jalsatix.tianjishuma.LiveTest.post;
import static com.jalsatix.tianjishuma.LiveTest.pull;
import static com.jalsatix.tianjishuma.LiveTest.row;
import static com.jalsatix.tianjishuma.LiveTest.rows;
import static com.jalsatix.tianjishuma.LiveTest.share;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.jalsatix.tianjishuma.xlistview.XListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** The pictures tab (M3) and the album it opens (M4). */
public class PictureTest extends AppTestBase {

    /**
     * Returns the list only once it is visible and has at least one row, so callers can read rows
     * straight away.
     */
    static XListView picturesTab(MainActivity main) throws Exception {
        main.findViewById(R.id.rl_bottom_picture).performClick();
        // The idle lets the tab switch's fragment work run before the fragment is looked up by
        // tag.
        idle();
        final XListView list = (XListView) main.getSupportFragmentManager().findFragmentByTag("pictureFragment").getView()
                .findViewById(R.id.listview_pic);
        idleUntil(() -> list.getVisibility() == View.VISIBLE && rows(list) > 0);
        return list;
    }

    /** The shown row style of the list position: big, left or right. */
    static String style(XListView list, int position) {
        // A fresh row comes from the adapter with no convertView, so nothing left over from an
        // earlier position can leak into the result.
        View row = list.getAdapter().getView(position, null, list);
        int[] ids = {R.id.rl_content_big, R.id.rl_content_big_left, R.id.rl_content_big_right};
        String[] names = {"big", "left", "right"};
        // The names of all visible layouts are appended, so an exact match such as "big" also
        // proves the other two are hidden; no visible layout gives "" and two give e.g. "bigleft".
        String style = "";
        for (int i = 0; i < 3; i++) {
            style += row.findViewById(ids[i]).getVisibility() == View.VISIBLE ? names[i] : "";
        }
        return style;
    }

    @Test
    public void picturesTabListsAlbumsPagesAndOpensAnAlbum() throws Exception {
        // Seeds one comment on album "7002" in the comment service before the app starts, so the
        // list loads with that count in place.
        NewsTestBase.comment("7002", "晨光很美");
        MainActivity main = startApp();
        XListView list = picturesTab(main);
        assertEquals(6, rows(list));
        assertEquals("夏日海边的一组手机样张\n最新\n5\n", row(list, 1));
        assertEquals("客厅里的家庭影院搭建记\n2016-06-16\n4\n", row(list, 6));
        pull(list, 100, 400);
        // The header's progress bar hides once the refresh has finished.
        idleUntil(() -> !list.findViewById(R.id.xlistview_header_progressbar).isShown()); // refreshed
        more(list, 6);
        // Loading more appends three rows to the six, giving 9.
        assertEquals(9, rows(list));
        assertTrue(row(list, 3).contains("1评")); // each row keeps its own album's count
        assertTrue(row(list, 9).startsWith("墨石Watch 2开箱") && !row(list, 9).contains("1评"));
        pull(list, 100, 400);
        // A second pull brings the list back to 6 rows, so a refresh replaces the appended page
        // instead of keeping it.
        idleUntil(() -> rows(list) == 6);

        // Position 4 with a null view is enough to start the album; the assertions below read the
        // album id and title from the intent's extras.
        list.performItemClick(null, 4, 0);
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(AlbumActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(7003, opened.intent.getIntExtra("albumsid", -1));
        assertEquals("星河S9真机图赏", opened.intent.getStringExtra("title"));
    }

    /** Rows cycle through the big, left and right styles; only the first says "最新", in red, without the clock. */
    @Test
    public void pictureRowsCycleThreeStylesAndTheFirstIsLatest() throws Exception {
        XListView list = picturesTab(startApp());
        assertEquals("big left right big left right", style(list, 1) + " " + style(list, 2) + " " + style(list, 3) + " "
                + style(list, 4) + " " + style(list, 5) + " " + style(list, 6));
        View first = list.getAdapter().getView(1, null, list);
        TextView latest = (TextView) first.findViewById(R.id.tv_start_time_pic);
        assertEquals("最新", latest.getText().toString());
        // Opaque red in ARGB.
        assertEquals(0xffff0000, latest.getCurrentTextColor());
        // Only the first row hides the clock icon; the fourth row shows its date with the icon.
        assertEquals(View.GONE, first.findViewById(R.id.iv_img_time_pic).getVisibility());
        View fourth = list.getAdapter().getView(4, null, list);
        assertEquals("2016-06-18", ((TextView) fourth.findViewById(R.id.tv_start_time_pic)).getText().toString());
        assertEquals(View.VISIBLE, fourth.findViewById(R.id.iv_img_time_pic).getVisibility());
        View second = list.getAdapter().getView(2, null, list);
        // Left-style rows put their date in a different text view (the _bl one).
        assertEquals("2016-06-20", ((TextView) second.findViewById(R.id.tv_start_time_pic_bl)).getText().toString());
    }

    @Test
    public void albumShowsPagesTakesCommentsSharesAndReturnsItsCount() throws Exception {
        MainActivity main = startApp();
        XListView list = picturesTab(main);
        // Before any comment, this album's row shows no count at all.
        assertEquals(View.GONE, list.getAdapter().getView(4, null, list).findViewById(R.id.tv_comment_big_pic).getVisibility());
        list.performItemClick(null, 4, 0);
        // Peeked, not taken, so the intent stays queued for next(main) and can be used at the end
        // to hand the album's result back.
        ShadowActivity.IntentForResult opened = shadowOf(main).peekNextStartedActivityForResult();
        final AlbumActivity album = (AlbumActivity) next(main);
        idleUntil(() -> ((TextView) album.findViewById(R.id.tv_title_album_totle)).length() > 0); // the album has loaded
        View title = album.findViewById(R.id.rl_album_title_content);
        // The title block reads the total "/5", the 1-based page, the album title and that
        // picture's caption.
        assertEquals("/5\n1\n星河S9真机图赏\n　　正面是一块六点一英寸直屏。\n", texts(title));
        ((ViewPager) album.findViewById(R.id.pager_album)).setCurrentItem(1);
        idle();
        assertEquals("/5\n2\n星河S9真机图赏\n　　背面的双摄模组居中排列。\n", texts(title));

        TextView count = (TextView) album.findViewById(R.id.tv_otherComments);
        // With no comments yet the count is hidden; one posted comment shows "1".
        assertEquals(View.GONE, count.getVisibility());
        album.findViewById(R.id.rl_comment_content).performClick();
        post("屏幕边框真窄");
        assertEquals("1", count.getText().toString());

        // check all, comment there, come back with the new count
        album.findViewById(R.id.iv_reply_remind).performClick();
        // Peeked so its intent can be passed back with the comment list's result below.
        ShadowActivity.IntentForResult checkAll = shadowOf(album).peekNextStartedActivityForResult();
        CommentListActivity comments = (CommentListActivity) next(album);
        comments.findViewById(R.id.rl_comment_content).performClick();
        post("颜色好看");
        comments.findViewById(R.id.iv_category_comment_list).performClick();
        ShadowActivity back = shadowOf(comments);
        // Robolectric does not pass results between activities, so the comment list's result code
        // and intent are delivered to the album by hand.
        shadowOf(album).receiveResult(checkAll.intent, back.getResultCode(), back.getResultIntent());
        assertEquals("2", count.getText().toString());

        share(album.findViewById(R.id.iv_article_share));
        album.findViewById(R.id.top_head_show_album).performClick();
        assertTrue(album.isFinishing());
        // The album's result goes to the main screen the same way, and its row then shows "2评" for
        // the two comments.
        shadowOf(main).receiveResult(opened.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        idle();
        assertEquals("2评", ((TextView) list.getAdapter().getView(4, null, list).findViewById(R.id.tv_comment_big_pic)).getText());
    }

    /** The pager has endless pages; page n counts n mod the picture count, from 1, and shows that picture's caption. */
    @Test
    public void albumPageCounterWrapsAroundThePictures() throws Exception {
        MainActivity main = startApp();
        XListView list = picturesTab(main);
        list.performItemClick(null, 1, 0);
        final AlbumActivity album = (AlbumActivity) next(main);
        idleUntil(() -> ((TextView) album.findViewById(R.id.tv_title_album_totle)).length() > 0); // the album has loaded
        ViewPager pager = (ViewPager) album.findViewById(R.id.pager_album);
        // An adapter count of Integer.MAX_VALUE is what makes the pager endless.
        assertEquals(Integer.MAX_VALUE, pager.getAdapter().getCount());
        View title = album.findViewById(R.id.rl_album_title_content);
        String counted = "";
        for (int page = 1; page <= 7; page++) { // swiping one page at a time
            pager.setCurrentItem(page);
            idle();
            // Index 1 of the split title text is the counter line; index 0 is "/5".
            counted += texts(title).split("\n")[1] + " ";
        }
        // The counter is page mod 5 plus 1: page 4 shows 5, page 5 wraps to 1, and page 7 shows 3
        // with the third picture's caption.
        assertEquals("2 3 4 5 1 2 3 ", counted);
        assertEquals("/5\n3\n夏日海边的一组手机样张\n　　逆光拍摄的礁石剪影。\n", texts(title));
    }
}
