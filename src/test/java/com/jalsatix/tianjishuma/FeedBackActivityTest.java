/*
 * Opens feedback from the main menu and posts twice. Blank text gives a toast and no popup. Real
 * text shows a confirmation popup that hides itself once the main looper is advanced by two
 * seconds.
 */
package com.jalsatix.tianjishuma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupWindow;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** S9 feedback from the menu: empty text refused, text shows the confirmation that closes by itself. */
public class FeedBackActivityTest extends AppTestBase {

    @Test
    public void emptyFeedbackIsRefusedAndTextShowsAClosingConfirmation() throws Exception {
        MainActivity main = startApp();
        main.findViewById(R.id.rl_my_feedback).performClick();
        FeedBackActivity feedback = (FeedBackActivity) next(main);
        ((EditText) feedback.findViewById(R.id.tv_content_feed_back)).setText("   ");
        // Three spaces are refused like empty text, so the input is trimmed before the check.
        feedback.findViewById(R.id.btn_post).performClick();
        assertEquals("请输入反馈信息!", ShadowToast.getTextOfLatestToast());
        // No popup at all shows that the refusal stops before the confirmation step.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        ((EditText) feedback.findViewById(R.id.tv_content_feed_back)).setText("列表页希望能按时间排序");
        feedback.findViewById(R.id.btn_post).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("提交成功，感谢您的反馈!\n", texts(popup.getContentView()));
        // Advancing the main looper's clock by 2000 ms runs the delayed dismissal; until then the
        // popup is still showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertFalse(popup.isShowing());
    }
}
