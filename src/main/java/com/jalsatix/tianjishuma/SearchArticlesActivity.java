/*
 * Runs an article search screen: the user types a query, and results load page by page into a
 * pull-to-refresh list through MyLoadArticleDataTask. The fields nPage, isRefrash, searchContent
 * and articles are shared between the UI methods and the task. articleListSearch and onRefresh
 * start again from page 1, onLoadMore asks for the next page, and onPostExecute appends results,
 * advances nPage and turns pull-up loading on or off. Tapping a result records analytics events
 * and opens the article detail screen. onResume and onPause pass lifecycle calls on to the push
 * and analytics SDKs.
 */
package com.jalsatix.tianjishuma;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;
import com.baifendian.mobile.BfdAgent;
import com.umeng.analytics.MobclickAgent;
import com.jalsatix.tianjishuma.adapter.SearchArticlesAdapter;
import com.jalsatix.tianjishuma.app.AppApplication;
import com.jalsatix.tianjishuma.base.BaseActivity;
import com.jalsatix.tianjishuma.bean.SearchArticle;
import com.jalsatix.tianjishuma.tool.BaseTools;
import com.jalsatix.tianjishuma.tool.DateTools;
import com.jalsatix.tianjishuma.tool.JSONUtil;
import com.jalsatix.tianjishuma.view.LoadImageView;
import com.jalsatix.tianjishuma.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Package: com.jalsatix.tianjishuma
 * @ClassName: SearchArticlesActivity
 * @Description: 文章搜索
 */
public class SearchArticlesActivity extends BaseActivity implements XListView.IXListViewListener {
    private static final String TAG = "SearchArticlesActivity";
    private static final String SEARCH_ARTICLES_HISTORY = "search_articles_history";
    /**
     * Fixed site map id sent with every search request.
     */
    private static final String SITEMAPID = "36220";
    /**
     * Number of results asked for per page; also the size the list must reach before pull-up
     * loading stays on.
     */
    private static final int PAGESIZE = 10;
    @Bind(R.id.iv_search_articles_back)
    ImageView ivSearchArticlesBack;
    @Bind(R.id.tv_serach_articles)
    TextView tvSerachArticles;
    @Bind(R.id.iv_search_articles)
    ImageView ivSearchArticles;
    @Bind(R.id.iv_search_articles_delete)
    ImageView ivSearchArticlesDelete;
    @Bind(R.id.et_search_articles_content)
    EditText etSearchArticlesContent;
    @Bind(R.id.title_bar_search_articles)
    RelativeLayout titleBarSearchArticles;
    @Bind(R.id.listview_search_articles)
    XListView listviewSearchArticles;
    @Bind(R.id.pd_search_articles)
    LoadImageView pdSearchArticles;

    private SearchArticlesAdapter articlesAdapter = null;
    private List<SearchArticle> articles;
    /**
     * Next page to request; it starts at 1 and goes up by one after each non-empty page.
     */
    private int nPage = 1;
    /**
     * Query of the current search; refresh and load-more reuse it instead of reading the text box
     * again.
     */
    private String searchContent = "";
    /**
     * True while a pull-down refresh is pending; it makes the task request page 1 and replace the
     * list instead of adding to it.
     */
    private boolean isRefrash = false;
    /**
     * The load task started most recently, kept so that the next task can cancel it.
     */
    private MyLoadArticleDataTask loadTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_articles);
        BaseTools.setStateBarColor(this, R.drawable.bg_top_status);
        // Binding has to come before dataInit, because dataInit uses the bound views.
        ButterKnife.bind(this);
        dataInit();
    }

    private void dataInit() {
        // Pull-up loading stays off until a search returns a page.
        listviewSearchArticles.setPullLoadEnable(false);
        listviewSearchArticles.setXListViewListener(this);
        articles = new ArrayList<SearchArticle>();
        // The adapter shares the articles list, so changes to that list appear after
        // notifyDataSetChanged.
        articlesAdapter = new SearchArticlesAdapter(this, articles);
        listviewSearchArticles.setAdapter(articlesAdapter);
        listviewSearchArticles.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list reports positions one higher than the index in articles, so a tap on
                // position 1 reads articles.get(0).
                SearchArticle article = articles.get(position - 1);

                Map<String, String> visitParams = new HashMap<>();
                visitParams.put("uid", AppApplication.getDeviceInfo());

                /**
                 *  百分点统计
                 */
                BfdAgent.onVisit(SearchArticlesActivity.this, article.getArticleid() + "", visitParams);

                /**
                 *
                 *  友盟统计 （进入文章详情）
                 */
                HashMap<String, String> articleDetailMap = new HashMap<>();
                articleDetailMap.put("time", DateTools.getStrTime_ymd_hm1(System.currentTimeMillis()));
                // The article id is used as the event id, with the tap time as its only attribute.
                MobclickAgent.onEvent(SearchArticlesActivity.this, article.getArticleid() + "", articleDetailMap);


                // Passes the article id, title and large image URL to the detail screen.
                Intent intent = new Intent(SearchArticlesActivity.this, ShowNewsDetailActivity.class);
                intent.putExtra("articleid", article.getArticleid() + "");
                intent.putExtra("titleName", article.getTitleName());
                intent.putExtra("img_url", article.getArticleimage_big());
                SearchArticlesActivity.this.startActivityForResult(intent, 55);
            }
        });

        //打开软件盘
        BaseTools.openSoftKeyBoard(this);
        etSearchArticlesContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search and is consumed; other actions
                // return false so their default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    articleListSearch();
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    public void onRefresh() {
        // Stops any load-more indicator, then reloads page 1 of the same query; the shown list is
        // replaced only when the result arrives.
        listviewSearchArticles.stopLoadMore();
        isRefrash = true;
        nPage = 1;
        new MyLoadArticleDataTask().execute(searchContent);
    }

    @Override
    public void onLoadMore() {
        // Asks for page nPage, which the last successful load already moved forward, and adds the
        // results to the list.
        listviewSearchArticles.stopRefresh();
        isRefrash = false;
        new MyLoadArticleDataTask().execute(searchContent);
    }

    @OnClick({R.id.iv_search_articles_back, R.id.tv_serach_articles, R.id.iv_search_articles_delete})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.iv_search_articles_back:
                BaseTools.closeSoftKeyBoard(this);
                finish();
                break;
            case R.id.tv_serach_articles:
                articleListSearch();
                break;
            case R.id.iv_search_articles_delete:
                // Clearing the text leaves the current results in the list.
                etSearchArticlesContent.setText("");
                break;
            case R.id.et_search_articles_content:
                articles.clear();
                articlesAdapter.notifyDataSetChanged();
                listviewSearchArticles.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 搜索文章
     */
    private void articleListSearch() {
        searchContent = etSearchArticlesContent.getText().toString().trim();
        // A blank or whitespace-only query does nothing and keeps the previous results.
        if (!"".equals(searchContent)) {
            // Emptying the list before the task starts lets onPreExecute see no articles, so it
            // shows the loading view instead of the list.
            articles.clear();
            articlesAdapter.notifyDataSetChanged();
            nPage = 1;
            listviewSearchArticles.setVisibility(View.VISIBLE);
            new MyLoadArticleDataTask().execute(searchContent);
            BaseTools.closeSoftKeyBoard(this);
        }
    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, SearchArticlesActivity.class);
        activity.startActivity(intent);
    }

    class MyLoadArticleDataTask extends AsyncTask<String, Void, List<SearchArticle>> {

        @Override
        protected void onPreExecute() {
            // A new load replaces one still running, so an older search or page never lands in
            // the new results.
            if (loadTask != null) {
                // A task cancelled this way never runs its onPostExecute, because AsyncTask
                // reports a cancelled task to onCancelled instead.
                loadTask.cancel(true);
            }
            loadTask = this;
            // The full-screen loading view appears only when the list is empty; refresh and
            // load-more keep the list visible.
            if (articles.size() <= 0) {
                listviewSearchArticles.setVisibility(View.GONE);
                pdSearchArticles.showLoad();
            }
        }

        @Override
        protected List<SearchArticle> doInBackground(String... params) {
            List<SearchArticle> articleList = null;
            try {
                // Runs on a background thread. Any exception returns null, which onPostExecute
                // reports as a failed load, separate from an empty list.
                if (isRefrash) {
                    nPage = 1;
                }
                articleList = JSONUtil.getSearchArticlesJSONObject(SITEMAPID, nPage, PAGESIZE, params[0]);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return articleList;
        }

        @Override
        protected void onPostExecute(List<SearchArticle> result) {
            // Both pull indicators stop, whatever the outcome.
            onLoad();

            // Hides the loading view that onPreExecute showed for an empty list.
            if (articles.size() <= 0) {
                pdSearchArticles.hindLoad();
            }

            if (result != null && result.size() > 0) {
                listviewSearchArticles.setVisibility(View.VISIBLE);
                // A refresh clears the old results only after new ones arrive, so a failed or
                // empty refresh keeps them.
                if (isRefrash) {
                    isRefrash = false;
                    articles.clear();
                }
                articles.addAll(result);
                articlesAdapter.notifyDataSetChanged();

                listviewSearchArticles.setPullLoadEnable(true);
                // Example: the first page returns 10 items and nPage goes from 1 to 2, so the next
                // load-more asks for page 2.
                nPage++;

            } else if (result == null) {
                Toast.makeText(SearchArticlesActivity.this, "加载失败!", Toast.LENGTH_SHORT).show();
            } else {
                //搜索无数据
                if (articles.size() <= 0) {
                    // No results and an empty list means the query matched nothing, so pull-up
                    // loading stays off.
                    listviewSearchArticles.setPullLoadEnable(false);
                    Toast.makeText(SearchArticlesActivity.this, "无搜索数据!", Toast.LENGTH_SHORT).show();
                } else {
                    //加载更多时，无更多数据
                    listviewSearchArticles.setVisibility(View.VISIBLE);
                    Toast.makeText(SearchArticlesActivity.this, "无更多数据!", Toast.LENGTH_SHORT).show();
                }
            }

            //不足一页时禁用上拉加载
            if (articles.size() < PAGESIZE) {
                // Example: a first search returning 7 items leaves 7, which is less than 10, so
                // pull-up turns off; one returning 10 leaves it on.
                listviewSearchArticles.setPullLoadEnable(false);
            } else {
                listviewSearchArticles.setPullLoadEnable(true);
            }
        }
    }

    private void onLoad() {
        // Ends both the refresh and the load-more animation on the list.
        listviewSearchArticles.stopRefresh();
        listviewSearchArticles.stopLoadMore();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each SDK resume call here has a matching pause call in onPause.
        JPushInterface.onResume(this);

        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);

        // 百度移动统计
        StatService.onResume(this);

        // 百分点统计
        BfdAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);

        // The page end uses the same TAG as onPageStart, so both calls refer to the same page.
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);

        //百度移动统计
        StatService.onPause(this);

        // 百分点统计
        BfdAgent.onPause(this);
    }

}
