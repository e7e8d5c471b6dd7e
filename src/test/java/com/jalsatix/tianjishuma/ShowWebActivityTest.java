/*
 * Opens the web screen from the news banner's second page, then checks on that one activity: the
 * URL it loaded, the progress bar and loading dialog, the share popup with its toast, and the
 * close button, in that order.
 */
package com.jalsatix.tianjishuma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** N9: the web page a banner opens. */
public class ShowWebActivityTest extends NewsTestBase {

    @Test
    public void pageLoadsItsUrlShowsProgressSharesAndCloses() throws Exception {
        MainActivity main = startApp();
        ViewPager banner = (ViewPager) banner(main).findViewById(R.id.viewpager_infor);
        // Banner positions repeat every 5 pages. Each drag from x 300 to 20 moves on until the
        // current page's index mod 5 is 1.
        while (banner.getCurrentItem() % 5 != 1) {
            drag(banner, 300, 90, 20, 90);
        }
        shownPage(banner).performClick();
        ShowWebActivity screen = (ShowWebActivity) next(main);
        WebView web = (WebView) screen.findViewById(R.id.webview_web);
        assertEquals("http://www.digiportal.example/topic/midyear.html?type=h5", shadowOf(web).getLastLoadedUrl());
        assertTrue(screen.findViewById(R.id.pb_dialog).isShown());

        // Calling the chrome client's onProgressChanged directly with 50 sets the progress bar to
        // 50 and hides the pb_dialog view.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 50);
        assertEquals(50, ((ProgressBar) screen.findViewById(R.id.progressbar)).getProgress());
        assertFalse(screen.findViewById(R.id.pb_dialog).isShown());

        screen.findViewById(R.id.iv_webview_share).performClick();
        PopupWindow board = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(board.isShowing());
        // Tapping the wechat entry closes the board. Calling idle() first lets the "分享成功" toast be
        // shown before it is read.
        board.getContentView().findViewById(R.id.wechat).performClick();
        idle();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertFalse(board.isShowing());

        // The top head view acts as the close button and finishes the activity.
        screen.findViewById(R.id.top_head_show_web).performClick();
        assertTrue(screen.isFinishing());
    }
}
