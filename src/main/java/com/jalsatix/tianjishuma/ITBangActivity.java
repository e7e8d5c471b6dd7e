/*
 * Shows a paged list of articles for one subject id that arrives in the launching Intent.
 * MyLoadDataTask loads each page off the main thread and feeds the results into a shared list,
 * which both the adapter and a three-item header read. Pull-to-refresh goes back to the first page
 * and marks the next result to replace the list; load-more asks for the following page and appends
 * it. A retry button on the failure panel restarts from a refresh with the full-screen spinner.
 * The paging flags and the article list are read and written only on the main thread, and onResume
 * and onPause report the page to the push and analytics SDKs.
 */
package com.jalsatix.tianjishuma;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;
import com.baifendian.mobile.BfdAgent;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.jalsatix.tianjishuma.adapter.ITBangAdapter;
import com.jalsatix.tianjishuma.base.BaseActivity;
import com.jalsatix.tianjishuma.bean.Article;
import com.jalsatix.tianjishuma.bean.NewsInformationItem;
import com.jalsatix.tianjishuma.tool.BaseTools;
import com.jalsatix.tianjishuma.tool.JSONUtil;
import com.jalsatix.tianjishuma.tool.Options;
import com.jalsatix.tianjishuma.view.LoadImageView;
import com.jalsatix.tianjishuma.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own XListView listener, so pull gestures arrive as onRefresh and onLoadMore.
 */
public class ITBangActivity extends BaseActivity implements XListView.IXListViewListener {
    @Bind(R.id.iv_back_itbang) ImageView ivBackItbang;
    @Bind(R.id.tv_title_itbang) TextView tvTitleItbang;
    @Bind(R.id.iv_headview_itbang) ImageView ivHeadviewItbang;
    @Bind(R.id.listview_itbang) XListView listviewItbang;
    @Bind(R.id.title_bar_itbang) RelativeLayout titleBarItbang;
    @Bind(R.id.pb_dialog_itbang) LoadImageView pbDialogItbang;
    @Bind(R.id.iv_loadinf_fail) ImageView ivLoadinfFail;
    @Bind(R.id.tv_loading_fail_tips1) TextView tvLoadingFailTips1;
    @Bind(R.id.iv_try_again) ImageView ivTryAgain;
    @Bind(R.id.tv_try_again) TextView tvTryAgain;
    @Bind(R.id.rl_try_again) RelativeLayout rlTryAgain;
    @Bind(R.id.rl_loading_fail_itbang) RelativeLayout rlLoadingFailItbang;
    ViewHolder viewHolder;
    View headView;
    /**
     * Used as the page name in the analytics page start and end calls.
     */
    String TAG = "ITBangActivity";
    /**
     * The adapter and every detail launch hold this same instance, so it is changed in place and
     * never reassigned after initData.
     */
    private List<Article> articles = null; // list集合
    /**
     * Next page number to request on load-more; it is advanced only after a load that returned at
     * least one article.
     */
    private int nPage = 1; // 集合分页
    /**
     * True until a page is shown. A refresh sets it again, so the next page shown replaces the
     * list instead of being appended; a failed load leaves it set.
     */
    private boolean isRefresh = true;
    private ITBangAdapter itBangAdapter;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * While true, a task shows the full-screen spinner before loading and hides it afterwards; the
     * first finished task clears it, and retry sets it again.
     */
    private boolean isFirstLoading = true;
    DisplayImageOptions options;
    /**
     * Read once from the launch Intent and reused for every load, including refresh and retry.
     */
    private String subjectId;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_itbang);
        ButterKnife.bind(this);
        BaseTools.setStateBarColor(this, R.drawable.bg_top_status);

        options = Options.getNewsListOptions();
        initView();
        initData();
    }

    /**
     * Starting the screen any other way leaves the subjectId extra unset, so loads run with a null
     * id.
     */
    public static void launch(Activity from, String subjectId) {
        Intent intent = new Intent(from, ITBangActivity.class);
        intent.putExtra("subjectId", subjectId);
        from.startActivity(intent);
    }

    /**
     * onCreate runs this before initData, so the header is added before the adapter is set; the
     * header and the list stay hidden until a load shows them.
     */
    private void initView() {
        headView = LayoutInflater.from(this).inflate(R.layout.layout_itbang_headview, null);
        viewHolder = new ViewHolder(headView);
        listviewItbang.addHeaderView(headView);
        headView.setVisibility(View.GONE);
        listviewItbang.setXListViewListener(this);
        listviewItbang.setPullLoadEnable(true); // 设置加载更多
        listviewItbang.setVisibility(View.GONE);
    }

    private void initData() {
        articles = new ArrayList<>();
        itBangAdapter = new ITBangAdapter(this, articles);
        listviewItbang.setAdapter(itBangAdapter);
        subjectId = getIntent().getStringExtra("subjectId");
        new MyLoadDataTask().execute(subjectId);
    }

    /**
     * Stops both the refresh and the load-more indicators, whichever gesture started the task.
     */
    private void onLoad() {
        listviewItbang.stopRefresh();
        listviewItbang.stopLoadMore();
    }

    @Override public void onRefresh() {
        isRefresh = true;
        nPage = 1;
        new MyLoadDataTask().execute(subjectId);
    }

    /**
     * isRefresh and nPage are left as they are, so after a success this fetches nPage; after a
     * failed first load, isRefresh is still true and this fetches page 1 again.
     */
    @Override public void onLoadMore() {
        new MyLoadDataTask().execute(subjectId);
    }

    @OnClick({R.id.iv_back_itbang, R.id.rl_try_again}) public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_itbang:
                finish();
                break;
            case R.id.rl_try_again:
                // Both panels are hidden so only the spinner shows, which isFirstLoading set just
                // below brings back.
                listviewItbang.setVisibility(View.GONE);
                rlLoadingFailItbang.setVisibility(View.GONE);
                isFirstLoading = true;
                onRefresh();
                break;
        }
    }

    // itbang 数据加载
    class MyLoadDataTask extends AsyncTask<String, Void, NewsInformationItem> {
        // Taken on the main thread when the task is made, so a refresh or load-more made while
        // this task is queued or running does not change which page it fetches and how it shows.
        private final boolean refresh = isRefresh;
        /**
         * For example, after the first success nPage is 2 and isRefresh is false, so load-more
         * fetches page 2; a refresh made meanwhile only affects tasks created after it.
         */
        private final int page = isRefresh ? 1 : nPage;

        @Override protected void onPreExecute() {
            if (isFirstLoading) {
                pbDialogItbang.showLoad();
            }
        }

        @Override protected NewsInformationItem doInBackground(String... params) {
            NewsInformationItem newsInformationItem = null;
            try {
                // Any exception is swallowed and leaves the result null, which onPostExecute
                // treats as a failed load.
                newsInformationItem = JSONUtil.getITBangDataJSONObject(params[0], page);
            } catch (Exception e) {
            }
            return newsInformationItem;
        }

        @Override protected void onPostExecute(NewsInformationItem result) {
            onLoad();
            if (isFirstLoading) {
                pbDialogItbang.hindLoad();
                isFirstLoading = false;
            }

            // A null result, a null list or an empty list all count as a failure: a toast is
            // shown, and neither the list, nor nPage, nor isRefresh changes.
            if (null != result && result.getArticles() != null && result.getArticles().size() > 0) {
                if (refresh) {
                    // The old items are cleared only once new ones have arrived, so a failed
                    // refresh keeps the current list on screen.
                    articles.clear();
                    if (itBangAdapter != null) {
                        itBangAdapter.notifyDataSetChanged();
                    }
                }
                if (null != result.getArticles()) {
                    articles.addAll(result.getArticles());
                    itBangAdapter.notifyDataSetChanged();
                }

                // 集合不少于3条才显示head
                if (articles.size() >= 3) {
                    viewHolder.tvIncludeHeadviewItem1.setText(articles.get(0).getTitleName());
                    viewHolder.lvIncludeHeadviewItem1.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            // The detail screen gets the whole live list plus the tapped index (0,
                            // 1 or 2); the listeners are set again after every successful load.
                            ITBangDetailActivity.launch(ITBangActivity.this, 0, articles);
                        }
                    });
                    viewHolder.tvIncludeHeadviewItem2.setText(articles.get(1).getTitleName());
                    viewHolder.lvIncludeHeadviewItem2.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            ITBangDetailActivity.launch(ITBangActivity.this, 1, articles);
                        }
                    });
                    imageLoader.displayImage(articles.get(2).getArticleimage_2(), viewHolder.ivHeadviewRight);
                    viewHolder.lvHeadviewRight.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            ITBangDetailActivity.launch(ITBangActivity.this, 2, articles);
                        }
                    });
                    headView.setVisibility(View.VISIBLE);
                } else {
                    headView.setVisibility(View.GONE);
                }
                // This uses the page this task fetched, not nPage, so a refresh that loaded page 1
                // sets nPage to 2.
                nPage = page + 1;
                isRefresh = false;
            } else {
                Toast.makeText(ITBangActivity.this, "加载失败!", Toast.LENGTH_SHORT).show();
            }

            // This runs after success and failure alike. With 0 or 1 articles the failure panel
            // replaces the list; with exactly 2 the list shows without the header.
            if (articles.size() < 2) {
                listviewItbang.setVisibility(View.GONE);
                rlLoadingFailItbang.setVisibility(View.VISIBLE);
            } else {
                listviewItbang.setVisibility(View.VISIBLE);
                rlLoadingFailItbang.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holds the header's views and is built once in initView from the inflated header.
     */
    static class ViewHolder {
        @Bind(R.id.tv_include_headview_item1) TextView tvIncludeHeadviewItem1;
        @Bind(R.id.iv_include_comment_item1) TextView ivIncludeCommentItem1;
        @Bind(R.id.lv_include_headview_item1) LinearLayout lvIncludeHeadviewItem1;
        @Bind(R.id.tv_include_headview_item2) TextView tvIncludeHeadviewItem2;
        @Bind(R.id.iv_include_comment_item2) TextView ivIncludeCommentItem2;
        @Bind(R.id.lv_include_headview_item2) LinearLayout lvIncludeHeadviewItem2;
        @Bind(R.id.iv_headview_right) ImageView ivHeadviewRight;
        @Bind(R.id.iv_headview_right_comment) TextView ivHeadviewRightComment;
        @Bind(R.id.lv_headview_right) RelativeLayout lvHeadviewRight;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The page start and end calls bracket the time this screen is visible, under the TAG name.
     */
    @Override protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        MobclickAgent.onPageStart(TAG); // 统计页面
        MobclickAgent.onResume(this); // 友盟统计

        StatService.onResume(this);
        BfdAgent.onResume(this);
    }

    @Override protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this); // 保证 onPageEnd 在onPause 之前调用

        StatService.onPause(this);
        BfdAgent.onPause(this);
    }
}
