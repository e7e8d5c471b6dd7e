/*
 * Tests the article detail screen, opened from a news-list row through openRow or launched
 * straight away by id through article. After pageFinished, the comments and related articles load.
 * The tests check the header texts, the HTML given to the WebView, the related list and the first
 * comments with their count, and they post a comment and a reply through the composer dialog. They
 * also check the record saved in local comment history and the comment count the list row shows on
 * return. Further tests cover MyTextView's justified layout and drawing, and how JSONUtil picks
 * related articles for each channel.
 */
package com.jalsatix.tianjishuma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.jalsatix.tianjishuma.bean.Article;
import com.jalsatix.tianjishuma.bean.MyCommentNews;
import com.jalsatix.tianjishuma.bean.RelatedArticle;
import com.jalsatix.tianjishuma.db.DBHelper;
import com.jalsatix.tianjishuma.tool.JSONUtil;
import com.jalsatix.tianjishuma.view.MyTextView;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** N5, N6: the article detail with its related articles and comments, posting and replying. */
public class ShowNewsDetailActivityTest extends NewsTestBase {

    @Test
    public void detailShowsTheArticleItsChannelsRelatedArticlesAndFirstComments() throws Exception {
        // Six comments are posted before opening; the detail lists five, so floor 6 and comment 6
        // show while comment 1 is left out, and the count text reads 6.
        for (int i = 1; i <= 6; i++) {
            comment("103011", "电池评论" + i);
        }
        MainActivity main = startApp();
        final ShowNewsDetailActivity detail = openRow(main, 3, 1);
        assertTrue(texts(detail.findViewById(R.id.rl_news_detail_body)).startsWith("笔记本电池鼓包怎么办？\n数码港\n2016-06-19 13:20:00\n"));
        WebView web = (WebView) detail.findViewById(R.id.webview_news_detail);
        // The body is checked through the data last passed to loadDataWithBaseURL, because the
        // WebView renders nothing in this test.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("电池鼓包通常与长期满电和高温有关"));

        // The comments and related articles are only awaited once the page has reported that it
        // finished.
        pageFinished(detail);
        waitForComments(detail, 5);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return detail.findViewById(R.id.rl_related_articles_list).isShown();
            }
        });
        // Drawing frames lays out the related rows so that texts can read them.
        frames();
        assertTrue(texts(detail.findViewById(R.id.lv_related_list)).startsWith(
                "北辰X1深度评测：散热与续航的平衡术\n云杉Book Pro图赏：十四英寸也能很轻\n固态硬盘升级指南：接口和协议先看清\n"));
        String comments = texts(detail.findViewById(R.id.lv_comment));
        assertTrue(comments, comments.contains("6楼") && comments.contains("电池评论6") && !comments.contains("电池评论1"));
        assertEquals("6", ((TextView) detail.findViewById(R.id.tv_otherComments)).getText().toString());

        detail.findViewById(R.id.rl_comment_check_all).performClick();
        Intent all = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommentListActivity.class.getName(), all.getComponent().getClassName());
        assertEquals("103011", all.getStringExtra("articleid"));
        ListView related = (ListView) detail.findViewById(R.id.lv_related_list);
        // Picking a related article opens it with its own id and channel and finishes this detail,
        // so details do not pile up on the stack.
        related.performItemClick(related.getChildAt(0), 0, 0);
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals("103012", next.getStringExtra("articleid"));
        assertEquals(3, next.getIntExtra("categoryId", -1));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void commentAndReplyArePostedShownAndTheRowCountsThemOnReturn() throws Exception {
        MainActivity main = startApp();
        ShowNewsDetailActivity detail = openRow(main, 6, 0);
        pageFinished(detail);
        // This article starts with no comments, so the empty-state view is shown instead of the
        // list.
        waitForComments(detail, 0);
        assertTrue(detail.findViewById(R.id.rl_no_comment_list).isShown());

        detail.findViewById(R.id.rl_comment_content).performClick();
        Dialog composer = send("武侠迷表示期待");
        // After a post succeeds, the composer closes and a separate dialog shows the success text.
        assertTrue(!composer.isShowing());
        assertEquals("评论成功\n", texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        waitForComments(detail, 1);
        ListView comments = (ListView) detail.findViewById(R.id.lv_comment);
        assertTrue(texts(comments).contains("武侠迷表示期待"));
        // Posting also stores a row in the local comment history with the numeric article id, the
        // comment and the article's HTML body.
        MyCommentNews mine = DBHelper.getInstance(detail).selectAllCommentNews(1).get(0);
        assertEquals(106012, mine.getArticleid());
        assertEquals("武侠迷表示期待", mine.getCommentContent());
        assertEquals("<P>一款国产武侠动作游戏公布了十二分钟实机演示，展示了轻功、雨夜战斗和大地图探索。</P><P>开发团队表示游戏将同时登陆电脑和主机平台，计划明年春季发售。</P>",
                mine.getNewsProfile());

        // The reply button on the first row opens the composer titled as a reply to floor 1.
        comments.getChildAt(0).findViewById(R.id.tv_comment_item_reply).performClick();
        assertEquals("回复1楼", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_window_title)).getText().toString());
        send("同感");
        waitForComments(detail, 2);
        String reply = texts(comments.getChildAt(0));
        // The reply becomes floor 2, is shown first and quotes the comment it answers.
        assertTrue(reply, reply.contains("2楼") && reply.contains("同感") && reply.contains("武侠迷表示期待"));

        detail.findViewById(R.id.iv_category_news_detail).performClick();
        assertTrue(detail.isFinishing());
        // The back arrow finishes with a result; passing that result to MainActivity makes the
        // list row refresh its count to 2 comments.
        shadowOf(main).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), null);
        final ListView list = list(main, 6);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return texts(row(list, 1)).contains("2评");
            }
        });
    }

    @Test
    public void emptyCommentIsRefused() throws Exception {
        ShowNewsDetailActivity detail = article("106011");
        pageFinished(detail);
        waitForComments(detail, 0);
        detail.findViewById(R.id.rl_no_comment_list).performClick();
        // Text of only spaces is refused: a toast shows, the composer stays open and no comment is
        // added.
        Dialog composer = send("   ");
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertTrue(composer.isShowing());
        assertEquals(0, ((ListView) detail.findViewById(R.id.lv_comment)).getAdapter().getCount());
    }

    /** The composer puts the keyboard on its edit box once it is open. */
    @Test
    public void composerOpensWithTheKeyboardOnItsEditBox() throws Exception {
        ShowNewsDetailActivity detail = article("106010");
        detail.findViewById(R.id.rl_no_comment_list).performClick();
        // Drawing frames lets the focus and keyboard requests that the dialog posts take effect.
        frames();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.et_comment_content).isFocused());
        assertTrue(shadowOf((InputMethodManager) detail.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
    }

    /** Text typed to the full 300 characters and then cut down is counted and posted as cut. */
    @Test
    public void commentCutDownFromTheFullLengthIsCountedAndPostedAsCut() throws Exception {
        ShowNewsDetailActivity detail = article("106009");
        pageFinished(detail);
        waitForComments(detail, 0);
        detail.findViewById(R.id.rl_no_comment_list).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_comment_content))
                .setText(new String(new char[300]).replace('\0', '好'));
        // Example: the box first holds 300 characters; replaced by 6 characters, the counter reads
        // 294 left (300 − 6), and the short text is what gets posted.
        Dialog composer = send("删到只剩这句");
        assertEquals("加油,还差294个字!", ((TextView) composer.findViewById(R.id.tv_comment_content_account)).getText().toString());
        waitForComments(detail, 1);
        assertTrue(texts(detail.findViewById(R.id.lv_comment)).contains("删到只剩这句\n"));
    }

    /** The justified text view (each character measures 1 px on this host), laid out as a parent would. */
    static MyTextView justified(String text, int width, int padding) {
        MyTextView view = new MyTextView(RuntimeEnvironment.getApplication());
        view.setText(text);
        view.setPadding(padding, 0, padding, 0);
        for (int pass = 0; pass < 2; pass++) { // the second pass takes the height the first one set
            // forceLayout makes measure run again even though the measure spec has not changed.
            view.forceLayout();
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        return view;
    }

    @Test
    public void justifiedTextWrapsALastCharacterOrPaddedTextThatDoesNotFit() {
        // With 1 px per character, 11 characters do not fit in width 10, so the last one wraps; 15
        // characters in 20 − 2 × 5 = 10 px also take two lines.
        MyTextView last = justified("一二三四五六七八九十百", 10, 0);
        assertEquals(2 * last.getLineHeight(), last.getHeight());
        MyTextView padded = justified("一二三四五六七八九十一二三四五", 20, 5);
        assertEquals(2 * padded.getLineHeight(), padded.getHeight());
    }

    @Test
    public void justifiedTextDrawsWhenEmptyOrNotYetWide() {
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        // Empty text and zero width are drawn with no assertion; the test passes as long as draw
        // does not throw.
        justified("", 100, 0).draw(canvas);
        justified("一二三", 0, 0).draw(canvas);
    }

    /** Every channel's detail asks for its own block, and the related articles come from that channel. */
    @Test
    public void relatedArticlesComeFromTheArticlesChannelForEveryChannel() throws Exception {
        // For each channel, the ids come from the articles JSONUtil returns for that channel's
        // block; the related articles of the first id must be 4 of those other ids.
        for (int channel = 0; channel < JSONUtil.newsInfromations.length; channel++) {
            List<String> ids = new ArrayList<String>();
            for (Article article : JSONUtil.getNewsInformationJSONObject(channel, 1, 0).getArticles()) {
                ids.add(article.getArticleid() + "");
            }
            List<RelatedArticle> related = JSONUtil.getRelatedArticleJSONObject(channel, ids.get(0));
            assertEquals("channel " + channel, 4, related.size());
            for (RelatedArticle article : related) {
                assertTrue("channel " + channel, ids.contains(article.getId()) && !ids.get(0).equals(article.getId()));
            }
        }
    }

    /** Opens the article with the given id straight away and waits until it has loaded. */
    private static ShowNewsDetailActivity article(String articleid) throws Exception {
        // Launches the detail with only the articleid extra, then waits for the article to load
        // before returning.
        return waitForArticle((ShowNewsDetailActivity) launch(new Intent(
                RuntimeEnvironment.getApplication(), ShowNewsDetailActivity.class).putExtra("articleid", articleid)));
    }
}
