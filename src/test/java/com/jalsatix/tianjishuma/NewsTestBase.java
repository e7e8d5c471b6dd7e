package com.jalsatix.tianjishuma;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import com.jalsatix.tianjishuma.fragment.NewsInformationFragment;
import com.jalsatix.tianjishuma.fragment.NewsItemFragment;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;
import java.time.Duration;
import java.util.concurrent.Callable;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The news tab's pages and lists as MainActivity shows them, and the gestures the tests make on them. */
abstract class NewsTestBase extends AppTestBase {

    static NewsInformationFragment news(MainActivity main) {
        return (NewsInformationFragment) main.getSupportFragmentManager().findFragmentByTag("newsInforFragmnet");
    }

    /** The channel's list once it shows rows (the channel must be the current page or next to it). */
    static ListView list(MainActivity main, int channel) throws Exception {
        final NewsItemFragment page = (NewsItemFragment) news(main).getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager_news + ":" + channel);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                ListView list = (ListView) page.getView().findViewById(R.id.mListView);
                return list.isShown() && list.getCount() > list.getHeaderViewsCount() + 1;
            }
        });
        frames();
        return (ListView) page.getView().findViewById(R.id.mListView);
    }

    /** Lets a second pass, so that changed views are laid out and scrolls settle. */
    static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The row view the list's adapter gives for a position (headers included). */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** A finger moving from (x0, y0) to (x1, y1) and lifting. */
    static void drag(View view, float x0, float y0, float x1, float y1) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 110, MotionEvent.ACTION_UP, x1, y1, 0));
        frames();
    }

    /** Posts a comment on an article straight into the comment service (setting up a test's data). */
    static void comment(String articleId, final String text) {
        final CyanSdk sdk = CyanSdk.getInstance(RuntimeEnvironment.getApplication());
        sdk.loadTopic(articleId, " ", "", null, 5, 0, null, 0, 0, new CyanRequestListener<TopicLoadResp>() {
            public void onRequestSucceeded(TopicLoadResp topic) {
                try {
                    sdk.anonymousSubmitComment(topic.topic_id, text, 0, null, 42, 0, "metadata", null,
                            new CyanRequestListener<SubmitResp>() {
                                public void onRequestSucceeded(SubmitResp resp) {
                                }

                                public void onRequestFailed(CyanException e) {
                                }
                            });
                } catch (CyanException e) {
                    throw new RuntimeException(e);
                }
            }

            public void onRequestFailed(CyanException e) {
            }
        });
        idle();
    }

    /** The detail screen's WebView reports the article page finished, as a device's would. */
    static void pageFinished(ShowNewsDetailActivity detail) {
        WebView web = (WebView) detail.findViewById(R.id.webview_news_detail);
        shadowOf(web).getWebViewClient().onPageFinished(web, null);
    }

    /** Taps the channel's tab. */
    static void tab(MainActivity main, int channel) {
        ((LinearLayout) news(main).getView().findViewById(R.id.ll_channel_news)).getChildAt(channel).performClick();
    }

    /** Opens a channel's row (its index in the list) and waits for the article. */
    static ShowNewsDetailActivity openRow(MainActivity main, int channel, int index) throws Exception {
        tab(main, channel);
        ListView list = list(main, channel);
        list.performItemClick(row(list, index + 1), index + 1, index + 1);
        return waitForArticle((ShowNewsDetailActivity) next(main));
    }

    static ShowNewsDetailActivity waitForArticle(final ShowNewsDetailActivity detail) throws Exception {
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return detail.findViewById(R.id.sv_news_detail).isShown();
            }
        });
        return detail;
    }

    static void waitForComments(final ShowNewsDetailActivity detail, final int shown) throws Exception {
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                ListView comments = (ListView) detail.findViewById(R.id.lv_comment);
                return comments.getAdapter() != null && comments.getAdapter().getCount() == shown;
            }
        });
        frames();
    }

    /** Types into the comment dialog the screen opened and sends it. */
    static Dialog send(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_comment_content)).setText(text);
        dialog.findViewById(R.id.btn_comment_submit).performClick();
        idle();
        return dialog;
    }

    /** The main feed's banner header, once its banners have loaded. */
    static View banner(MainActivity main) throws Exception {
        final View head = row(list(main, 0), 1);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ((ViewGroup) head.findViewById(R.id.indicator_infor)).getChildCount() > 0;
            }
        });
        return head;
    }

    /** The page of the banner pager's current item. */
    static View shownPage(ViewPager pager) {
        for (int i = 0; ; i++) {
            if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return pager.getChildAt(i);
            }
        }
    }
}
