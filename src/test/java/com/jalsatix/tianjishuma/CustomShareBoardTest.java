/*
 * Opens the third news row's article and taps its share button, then reads the last popup the
 * application showed, which must be a CustomShareBoard. Choosing 朋友圈 toasts 分享成功 and closes the
 * board. Opening it again and pressing cancel closes it without a second toast.
 */
package com.jalsatix.tianjishuma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.PopupWindow;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** S12 share: an article's share button opens the board; a platform shares through the stand-in, cancel closes. */
public class CustomShareBoardTest extends AppTestBase {

    private static PopupWindow board(ShowNewsDetailActivity detail) {
        detail.findViewById(R.id.iv_article_share).performClick();
        // The application's latest popup is whatever window the share click just opened, so each
        // call returns a freshly shown board.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void theArticlesShareButtonSharesToAPlatformOrCancels() throws Exception {
        MainActivity main = startApp();
        ListView news = (ListView) main.findViewById(R.id.mListView);
        // Position 2 is clicked only after the list holds more than three items, so a real article
        // row is there.
        idleUntil(() -> news.getCount() > 3);
        news.performItemClick(null, 2, 0);
        ShowNewsDetailActivity detail = (ShowNewsDetailActivity) next(main);

        PopupWindow board = board(detail);
        assertTrue(board instanceof CustomShareBoard);
        assertTrue(board.isShowing());
        assertEquals("微信\n朋友圈\nQQ\nQQ空间\n微博\n取消\n", texts(board.getContentView()));
        board.getContentView().findViewById(R.id.wechat_circle).performClick();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertFalse(board.isShowing());

        board = board(detail);
        assertTrue(board.isShowing());
        board.getContentView().findViewById(R.id.btn_share_cancel).performClick();
        assertFalse(board.isShowing());
        // Exactly one toast in the whole test shows that cancel added none.
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
