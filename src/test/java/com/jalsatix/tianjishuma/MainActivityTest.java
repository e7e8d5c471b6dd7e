/*
 * Tests of the main screen: the start state, the bottom tabs switching fragments, the sliding menu
 * button on each tab and the back key. shown, menuIcon and back read fragment visibility, the
 * drawable an icon was created from, and send a key event. The menu state is read through the
 * static MainActivity.localSlidingMenu.
 */
package com.jalsatix.tianjishuma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.widget.ImageView;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** S1 start, S2 bottom tabs, S3 sliding menu and the back key. */
public class MainActivityTest extends AppTestBase {

    /**
     * True only if a fragment exists under the tag and isVisible, which is false while it is
     * hidden or detached.
     */
    private static boolean shown(MainActivity main, String tag) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
        return f != null && f.isVisible();
    }

    /**
     * The Robolectric shadow of the drawable gives the resource id it was created from, which
     * tells the open and closed menu icons apart.
     */
    private static int menuIcon(MainActivity main, int id) {
        return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static void back(MainActivity main) {
        // Only ACTION_DOWN is sent; the assertions below rely on the key-down alone being handled.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void startOpensMainWithTheNewsListLoading() throws Exception {
        MainActivity main = startApp();
        assertTrue(shown(main, "newsInforFragmnet"));
        // The current tab's label is disabled while the other labels stay enabled.
        assertFalse(main.findViewById(R.id.tv_news).isEnabled());
        idleUntil(() -> texts(main.findViewById(R.id.fl_content)).contains("折叠屏样机扎堆亮相，铰链寿命号称二十万次"));
    }

    @Test
    public void aTabTapShowsItsFragmentCreatedOnce() throws Exception {
        MainActivity main = startApp();
        FragmentManager fm = main.getSupportFragmentManager();
        Fragment news = fm.findFragmentByTag("newsInforFragmnet");
        int[] tabs = {R.id.rl_bottom_hot, R.id.rl_bottom_live, R.id.rl_bottom_picture};
        int[] labels = {R.id.tv_hot, R.id.tv_live, R.id.tv_picture};
        String[] tags = {"hotProductFragmnet", "liveFragmnet", "pictureFragment"};
        // Each tap must show its own fragment, hide news, disable its own label and re-enable the
        // news label.
        for (int i = 0; i < 3; i++) {
            main.findViewById(tabs[i]).performClick();
            idle();
            assertTrue(tags[i], shown(main, tags[i]));
            assertFalse(shown(main, "newsInforFragmnet"));
            assertFalse(main.findViewById(labels[i]).isEnabled());
            assertTrue(main.findViewById(R.id.tv_news).isEnabled());
        }
        Fragment picture = fm.findFragmentByTag("pictureFragment");
        main.findViewById(R.id.rl_bottom_news).performClick();
        idle();
        assertSame(news, fm.findFragmentByTag("newsInforFragmnet"));
        assertTrue(shown(main, "newsInforFragmnet"));
        assertFalse(picture.isVisible());
        // News plus the three tabs visited make 4 fragments: returning to news reuses the first
        // instance and hides the others rather than creating new ones.
        assertEquals(4, fm.getFragments().size());
    }

    @Test
    public void eachTabsMenuButtonOpensAndClosesTheMenu() throws Exception {
        MainActivity main = startApp();
        main.findViewById(R.id.iv_category_news).performClick();
        assertTrue(MainActivity.localSlidingMenu.isMenuShowing());
        assertEquals(R.drawable.iv_menu_open, menuIcon(main, R.id.iv_category_news));
        assertTrue(texts(main.findViewById(R.id.layout_left_menu)).contains("点击登录\n我的评论\n浏览历史\n意见反馈\n关于我们"));
        main.findViewById(R.id.iv_category_news).performClick();
        assertFalse(MainActivity.localSlidingMenu.isMenuShowing());
        assertEquals(R.drawable.iv_menu_close, menuIcon(main, R.id.iv_category_news));
        main.findViewById(R.id.rl_bottom_hot).performClick();
        idle();
        main.findViewById(R.id.iv_category_hot).performClick();
        assertTrue(MainActivity.localSlidingMenu.isMenuShowing());
        assertEquals(R.drawable.iv_menu_open, menuIcon(main, R.id.iv_category_hot));
    }

    @Test
    public void backClosesTheMenuFirstAndTwoBacksWithinTwoSecondsLeave() throws Exception {
        MainActivity main = startApp();
        // Back with the menu open only closes it and shows no toast.
        MainActivity.showMenu();
        back(main);
        assertFalse(MainActivity.localSlidingMenu.isMenuShowing());
        assertEquals(0, ShadowToast.shownToastCount());
        back(main);
        // The first back with the menu closed shows the exit prompt and does not finish.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("再按一次退出"));
        assertFalse(main.isFinishing());
        Thread.sleep(2100); // the code reads the wall clock
        // After more than two seconds this back counts as a first press again and shows a second
        // prompt; the immediate one after it finishes.
        back(main);
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }
}
