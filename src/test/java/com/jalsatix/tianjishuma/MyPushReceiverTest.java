/*
 * Tests what opening a push notification starts, by sending a JPush notification-opened broadcast
 * with a JSON extra: an article id leads to the news detail, whose title then loads, and an id of
 * 0 leads to the splash screen.
 */
package com.jalsatix.tianjishuma;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import cn.jpush.android.api.JPushInterface;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** S11 push: an opened notification with an article opens its detail; without one, the splash. */
public class MyPushReceiverTest extends AppTestBase {

    /**
     * The broadcast carries the app's package as its category and the JSON as the extra; the
     * activity started in response is returned.
     */
    private static Intent opened(Application app, String extra) {
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName());
        app.sendBroadcast(push.putExtra(JPushInterface.EXTRA_EXTRA, extra));
        idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void anOpenedNotificationOpensTheArticleOrTheSplash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent open = opened(app, "{\"articleid\":100024,\"titleName\":\"折叠屏样机扎堆亮相\","
                + "\"img_url\":\"http://www.digiportal.example/img/news/100024_b.png\"}");
        assertEquals(ShowNewsDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("100024", open.getStringExtra("articleid"));
        ShowNewsDetailActivity detail = launch(open);
        idleUntil(() -> texts(detail.findViewById(R.id.tv_title_news_detail)).equals("折叠屏样机扎堆亮相，铰链寿命号称二十万次\n"));

        // An articleid of 0 counts as no article and falls back to the splash.
        assertEquals(SplashActivity.class.getName(), opened(app, "{\"articleid\":0}").getComponent().getClassName());
    }
}
