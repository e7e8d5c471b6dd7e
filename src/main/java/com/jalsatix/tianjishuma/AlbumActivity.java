/*
 * Shows a picture album as a swipeable pager with a caption panel, a comment bar with a comment
 * count, sharing, and a link to the full comment list. onCreate reads the album id, title and
 * image path from the launching intent, binds views in initView, then starts MyTask, which fetches
 * the album off the main thread. Its onPostExecute builds one ImageView per picture, hands them
 * with the album data to AlbumAdapter, and only then calls loadCommentData, which stores the topic
 * id that showCommentWindow needs. One gesture detector, fed by MyTouchListener, turns vertical
 * flings into expanding or collapsing the caption panel. The back key and the back button both go
 * through exit, which sets the result the caller uses to reload its comment list.
 */
package com.jalsatix.tianjishuma;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;
import com.baifendian.mobile.BfdAgent;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.jalsatix.tianjishuma.adapter.AlbumAdapter;
import com.jalsatix.tianjishuma.bean.AlbumItem;
import com.jalsatix.tianjishuma.tool.BaseTools;
import com.jalsatix.tianjishuma.tool.Constants;
import com.jalsatix.tianjishuma.tool.JSONUtil;
import com.jalsatix.tianjishuma.tool.PlatformShare;
import com.jalsatix.tianjishuma.tool.SharedConfig;
import com.jalsatix.tianjishuma.view.CommentResultWindow;
import com.jalsatix.tianjishuma.view.CommentWindow;
import com.jalsatix.tianjishuma.view.LoadCommentView;
import com.jalsatix.tianjishuma.view.LoadImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AlbumActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, GestureDetector.OnGestureListener {
    private static int COMMENTS_PAGE_SIZE = 5;
    private static final String TAG = "AlbumActivity";
    /**
     * Share service whose SSO handler gets first look at activity results in onActivityResult, so
     * a share sign-in that returns through an activity result completes here.
     */
    private final UMSocialService mController = UMServiceFactory.getUMSocialService(Constants.DESCRIPTOR);
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    // 布局中的对象 开始
    private RelativeLayout rl_album_detial_comment;
    private RelativeLayout rl_comment_content;
    private ImageButton iv_reply_remind;
    private TextView tv_otherComments;
    private ImageButton iv_article_share;

    /**
     * 正文部分加载失败
     */
    private RelativeLayout rl_loading_fail_content_pic;

    private PlatformShare platformShare;
    // 布局中的对象 结束
    int albumsid = -1;
    String title = null;
    /**
     * Album data from the last successful load; stays null until then, and onPreExecute shows the
     * loading spinner only while it is null.
     */
    private AlbumItem.DataEntity dataEntity = null;
    /**
     * One ImageView per picture, built by initViewPager and passed to AlbumAdapter together with
     * the album data.
     */
    private List<ImageView> imageViewList = null;
    private RelativeLayout rl_album_title_content = null;
    private RelativeLayout rl_pager_album;
    private AlbumAdapter albumAdapter = null;
    private ViewPager viewPager = null;
    View layout;    // 最外层布局文件
    private LoadImageView pd_album = null;
    private ImageView top_head_show_album = null;
    private TextView tv_title_album = null;
    private TextView tv_title_album_totle = null;
    private TextView tv_title_album_current = null;
    private TextView tv_album_content = null;

    private View view_translucent = null;

    private ImageView iv_comment_edit = null;
    private TextView tv_comment_hint = null;
    private View view_baseline_comment = null;
    private ImageView iv_loadinf_fail;
    private RelativeLayout rl_try_again;
    private LoadCommentView rotate_comment;

    private String url = "", img_url = "";
    private String publishDate = null;
    private String fromWherer = null;
    /**
     * Read from the app config in onCreate, true if unset; when true, exit opens SplashActivity
     * before finishing.
     */
    private Boolean isFirst = true;
    private Handler mHandler = new Handler();

    /**
     * Thresholds used by onFling: a vertical fling counts only if it travels more than 50 pixels
     * and its vertical speed exceeds 200 pixels per second.
     */
    private static final int FLING_MIN_DISTANCE = 50; // 移动最小距离

    private static final int FLING_MIN_VELOCITY = 200; // 移动最小速度

    private long replyId = 0; // 评论块id

    private int score = 0;

    private int comments_sum = 0;
    String hiddenComment = "";
    SharedPreferences spf = null;

    private SharedPreferences spf_hiddenComment = null;

    /**
     * 手势相关
     */
    private GestureDetector mGestureDetector = null;
    private MyTouchListener myTouchListener = null;

    private CyanSdk cyanSdk;
    /**
     * Topic id from the latest successful loadCommentData; passed to CommentWindow so a new
     * comment is posted to this album's topic.
     */
    private long topicId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated by hand so the root view is kept in layout and can receive the gesture touch
        // listener in initView.
        layout = LayoutInflater.from(this).inflate(R.layout.activity_album, null);
        setContentView(layout);
        BaseTools.setStateBarColor(this, R.color.black);
        // The activity itself is the gesture listener; the detector must exist before
        // MyTouchListener forwards any touch to it.
        mGestureDetector = new GestureDetector(this, this);
        myTouchListener = new MyTouchListener();

        spf = new SharedConfig(this).GetConfig();
        isFirst = spf.getBoolean("isFirst", true);
        spf_hiddenComment = getSharedPreferences("comment", MODE_PRIVATE);
        Intent intent = getIntent();
        if (intent != null) {
            albumsid = intent.getIntExtra("albumsid", -1);
            title = intent.getStringExtra("title");
            fromWherer = intent.getStringExtra("property");
            publishDate = intent.getStringExtra("publishDate");
            // The share page path buckets albums by id modulo 500: album 1234 goes under
            // 234/1234.shtml.
            url = "http://wap.jalsatix.com/waps/pics/" + (albumsid % 500) + "/" + albumsid + ".shtml";
            img_url = intent.getExtras().getString("img_url");
            // 组图默认图片地址后面的字符
            if(!img_url.contains("http://image.tianjimedia.com")){
                // Image paths that do not already contain the image host get it prefixed; values
                // that already contain it are kept as they are.
                img_url = "http://image.tianjimedia.com" + intent.getExtras().getString("img_url");
            }
        }
        // Built only after title, url and img_url are set, because they are passed in here and
        // this class does not hand them over again later.
        platformShare = new PlatformShare(this, title, url, img_url);
        cyanSdk = CyanSdk.getInstance(this);
        imageViewList = new ArrayList<ImageView>();
        initView();

        // Started last, after every view is bound, because onPreExecute and onPostExecute use the
        // spinner, pager and text views.
        new MyTask().execute(albumsid);
    }

    private void initView() {
        rl_album_title_content = (RelativeLayout) findViewById(R.id.rl_album_title_content);
        rl_pager_album = (RelativeLayout) findViewById(R.id.rl_pager_album);// 图片的父布局
        rl_loading_fail_content_pic = (RelativeLayout) findViewById(R.id.rl_loading_fail_content_album);
        rl_try_again = (RelativeLayout) findViewById(R.id.rl_try_again);
        iv_loadinf_fail = (ImageView) findViewById(R.id.iv_loadinf_fail);
        pd_album = (LoadImageView) findViewById(R.id.pd_album);
        viewPager = (ViewPager) findViewById(R.id.pager_album);
        top_head_show_album = (ImageView) findViewById(R.id.top_head_show_album);
        tv_title_album = (TextView) findViewById(R.id.tv_title_album);
        tv_title_album_totle = (TextView) findViewById(R.id.tv_title_album_totle);
        tv_title_album_current = (TextView) findViewById(R.id.tv_title_album_current);
        tv_album_content = (TextView) findViewById(R.id.tv_album_content);
        view_translucent = findViewById(R.id.view_translucent);
        rl_album_detial_comment = (RelativeLayout) findViewById(R.id.rl_album_detial_comment);
        rl_comment_content = (RelativeLayout) findViewById(R.id.rl_comment_content);
        iv_article_share = (ImageButton) findViewById(R.id.iv_article_share);

        iv_reply_remind = (ImageButton) findViewById(R.id.iv_reply_remind);
        tv_otherComments = (TextView) findViewById(R.id.tv_otherComments);
        rotate_comment = (LoadCommentView) findViewById(R.id.rotate_comment);
        iv_comment_edit = (ImageView) findViewById(R.id.iv_comment_edit);
        tv_comment_hint = (TextView) findViewById(R.id.tv_comment_hint);
        view_baseline_comment = findViewById(R.id.view_baseline_comment);

        viewPager.setOnPageChangeListener(this);
        // The root layout hands every touch to the gesture detector; AlbumAdapter receives the
        // same listener in onPostExecute, so touches on the pictures reach the detector too.
        layout.setOnTouchListener(myTouchListener);
        top_head_show_album.setOnClickListener(this);
        rl_try_again.setOnClickListener(this);
        rl_album_detial_comment.setOnClickListener(this);
        rl_comment_content.setOnClickListener(this);
        iv_article_share.setOnClickListener(this);
        iv_reply_remind.setOnClickListener(this);

        // Applies the album screen's own drawables and colors to the comment bar; the hint text
        // keeps its default color if the color list is null.
        iv_reply_remind.setBackgroundResource(R.drawable.iv_reply_comments_selector_album);
        iv_comment_edit.setImageResource(R.drawable.iv_comment_edit_selector_album);
        rl_comment_content.setBackgroundResource(R.drawable.bg_comment_content_selector_album);
        ColorStateList csl = this.getBaseContext().getResources().getColorStateList(R.color.comment_text_color_album);
        // 评论框文字颜色
        if (csl != null) {
            tv_comment_hint.setTextColor(csl);
        }
        view_baseline_comment.setBackgroundColor(Color.parseColor("#767676"));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each push and analytics SDK gets a resume here and a matching pause in onPause, with TAG
        // marking the start and end of time on this page.
        JPushInterface.onResume(this);
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
        StatService.onResume(this);
        // 百分点(onResume)
        BfdAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        JPushInterface.onPause(this);
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
        StatService.onPause(this);
        // 百分点(onPause)
        BfdAgent.onPause(this);
    }

    void initViewPager() {
        // Rebuilds the view list from scratch: clearing first keeps a retry from stacking extra
        // views, and with no pictures the list stays empty.
        if (dataEntity != null) {
            if (dataEntity.getPic() != null) {
                imageViewList.clear();
                if (dataEntity.getPic().size() > 0) {

                    for (int i = 0; i < dataEntity.getPic().size(); i++) {
                        ImageView view = new ImageView(this);
                        // Full width with height following the image, so each picture fits the
                        // pager's width.
                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        view.setLayoutParams(params);
                        imageViewList.add(view);
                    }
                }
            }
        }
    }

    /* 页面选中的监听事件 */
    public void onPageSelected(int position) {
        if (dataEntity != null) {
            tv_title_album.setText(dataEntity.getTitle());
            tv_title_album_totle.setText("/" + dataEntity.getTotalpic());
            // The position is reduced modulo the picture count before lookup and display: with 5
            // pictures, position 7 picks picture 2 and shows 3/5. An empty description falls back
            // to the album digest, indented by two full-width spaces.
            tv_title_album_current.setText(Integer.toString(position % dataEntity.getTotalpic() + 1));
            String album_content = dataEntity.getPic().get(position % dataEntity.getTotalpic()).getPic_desc();
            if (album_content != null && !album_content.equalsIgnoreCase("")) {
                tv_album_content.setText("　　" + album_content);
            } else {
                tv_album_content.setText("　　" + dataEntity.getDigest());
            }
        }
    }

    /* 页面滚动时的事件 */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /* 页面滚动状态的改变 */
    public void onPageScrollStateChanged(int state) {
    }

    CommentWindow commentWindow;

    @SuppressLint("NewApi")
    public void showCommentWindow() {
        // A new window is created on each tap, bound to topicId from the latest comment load.
        commentWindow = new CommentWindow(this);
        commentWindow.setTopicId(topicId);
        commentWindow.setTitle("");
        commentWindow.showWindow(new CommentWindow.CommentCallback() {

            @Override
            public void onSuccess() {
                // After a successful post the topic is reloaded so the count badge reflects the
                // new comment.
                showCommentResultPopWindow(true);
                loadCommentData();
            }

            @Override
            public void onFail() {
                showCommentResultPopWindow(false);
            }
        });
    }

    private void showCommentResultPopWindow(boolean isSuccess) {
        CommentResultWindow commentResultWindow = new CommentResultWindow(this);
        commentResultWindow.showCommentResultWindow(isSuccess);
    }

    /**
     * 加载评论
     */
    public void loadCommentData() {
        // The spinner shows and the all-comments button stays disabled until the request ends
        // either way, so the list cannot be opened while the count is loading.
        rotate_comment.showLoad();
        rotate_comment.setVisibility(View.VISIBLE);

        iv_reply_remind.setEnabled(false);
        cyanSdk.loadTopic(albumsid + "", " ", title, null, COMMENTS_PAGE_SIZE, 0, null, 0, 0, new CyanRequestListener<TopicLoadResp>() {

            @Override
            public void onRequestFailed(CyanException exception) {
                rotate_comment.hindLoad();
                rotate_comment.setVisibility(View.GONE);
                iv_reply_remind.setEnabled(true);
            }

            @Override
            public void onRequestSucceeded(TopicLoadResp topicLoadResp) {
                rotate_comment.setVisibility(View.GONE);
                iv_reply_remind.setEnabled(true);
                // topicId is saved for showCommentWindow; the badge shows the total only when it
                // is above zero and is hidden otherwise.
                topicId = topicLoadResp.topic_id;
                comments_sum = topicLoadResp.cmt_sum;

                if (comments_sum > 0) {
                    tv_otherComments.setVisibility(View.VISIBLE);
                    tv_otherComments.setText(comments_sum + "");
                    if (topicLoadResp.comments.size() > 0) {
                    }
                } else {
                    tv_otherComments.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed to exit, so it gets the same splash and result handling as
        // the on-screen back button; other keys get the default handling.
        boolean handled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                exit();
                handled = true;
                break;
            default:
                handled = super.onKeyDown(keyCode, event);
                break;
        }
        return handled;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_head_show_album:// 返回
                exit();
                break;
            case R.id.iv_article_share:
                platformShare.postShare();
                break;
            case R.id.iv_reply_remind:// 查看所有评论
                checkAllComments();
                break;
            case R.id.rl_comment_content:// 编辑评论
                showCommentWindow();
                break;
            // Retry empties the current picture list and notifies the adapter before reloading, so
            // the pager shows nothing stale. Because dataEntity is kept, onPreExecute skips the
            // spinner when an earlier load had succeeded.
            case R.id.rl_try_again:
                if (dataEntity != null) {
                    dataEntity.getPic().clear();
                }
                if (albumAdapter != null) {
                    albumAdapter.notifyDataSetChanged();
                }
                // 图片加载失败，点击重新加载
                rl_loading_fail_content_pic.setVisibility(View.GONE);
                new MyTask().execute(albumsid);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A fling counts as vertical only when its vertical travel beats the horizontal by more
        // than 110 pixels: 200 up and 50 across passes (200 > 160), while 150 up and 50 across
        // does not.
        if (Math.abs(e1.getY() - e2.getY()) > Math.abs(e1.getX() - e2.getX()) + 110) {
            if (e1.getY() - e2.getY() > FLING_MIN_DISTANCE && Math.abs(velocityY) > FLING_MIN_VELOCITY) {
                // 竖直方向向上滑动

                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Upward fling: the caption panel gets wrap-content height centred vertically and
                // slides in, and the translucent overlay is shown.
                lp.addRule(RelativeLayout.CENTER_VERTICAL);
                rl_album_title_content.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom));// 添加动画（在XML中已定义）
                rl_album_title_content.setLayoutParams(lp);
                view_translucent.setVisibility(View.VISIBLE);
            }
            if (e2.getY() - e1.getY() > FLING_MIN_DISTANCE && Math.abs(velocityY) > FLING_MIN_VELOCITY) {
                // 竖直方向向下滑动

                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 230);
                // Downward fling: the panel returns to a fixed 230-pixel band above the comment
                // bar with a 48-pixel bottom margin, and the overlay is hidden.
                lp.addRule(RelativeLayout.ABOVE, R.id.rl_album_detial_comment);
                lp.setMargins(0, 0, 0, 48);
                rl_album_title_content.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom));
                rl_album_title_content.setLayoutParams(lp);
                view_translucent.setVisibility(View.GONE);
            }
        }
        // Returns false in every case; MyTouchListener ignores what the detector returns, so this
        // value has no effect.
        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    /* 手势监听器 */
    class MyTouchListener implements View.OnTouchListener {
        public boolean onTouch(View v, MotionEvent event) {
            // 把事件传递给手势处理
            mGestureDetector.onTouchEvent(event);
            // Returns true so the view keeps receiving the rest of each gesture, the moves and the
            // final up, which the detector needs to recognise a fling.
            return true;
        }
    }

    /** 点击退出 */
    private void exit() {
        if (isFirst) {
            Intent intent = new Intent(this, SplashActivity.class);
            startActivity(intent);
        }
        // Set on every exit, so the calling screen can reload its comment list.
        setResult(Constants.RELOAD_COMMENT_LIST);
        finish();
    }

    /** 查看所有评论 */
    private void checkAllComments() {
        Intent intent = new Intent(this, CommentListActivity.class);
        intent.putExtra("articleid", String.valueOf(albumsid));
        intent.putExtra("title", title);
        intent.putExtra("fromWhere", fromWherer);
        intent.putExtra("publishTime", publishDate);
        intent.putExtra("img_url", img_url);
        intent.putExtra("url", url);
        // The reply is handled in onActivityResult by result code; request code 10 is not checked
        // there.
        startActivityForResult(intent, 10);// 跳转到评论列表
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Share sign-in results go to the SSO handler for this request code first, when one
        // exists.
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);

        switch (resultCode) {
            case Constants.RELOAD_COMMENT_LIST:
                // Only a positive count updates the badge; a missing extra gives -1 and, like 0,
                // leaves the badge as it was. The count is read into a local, so the comments_sum
                // field keeps its earlier value.
                int comments_sum = data.getIntExtra("comments_sum", -1);
                if (comments_sum > 0) {
                    tv_otherComments.setVisibility(View.VISIBLE);
                    tv_otherComments.setText(comments_sum + "");
                }
                break;
            default:
                break;
        }

    }

    // 加载数据的异步任务 开始
    class MyTask extends AsyncTask<Integer, Void, AlbumItem> {
        @Override
        protected void onPreExecute() {// 开始加载前的操作
            // The spinner appears only while no album data is held; after an earlier success the
            // old content stays on screen during the reload.
            if (dataEntity == null) {
                pd_album.init(R.drawable.myprogressbarbig_white);
                pd_album.showLoad();
                rl_album_title_content.setEnabled(false);
            }
        }

        protected AlbumItem doInBackground(Integer... params) {// 正在加载
            AlbumItem albumItem = null;
            try {
                // Any exception or other Throwable leaves albumItem null, which onPostExecute
                // shows as the failure panel.
                albumItem = JSONUtil.getJSONObject_AlbumItem(params[0]);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable t) {
                // 其余错误忽略，按加载失败处理
            }

            return albumItem;
        }

        protected void onPostExecute(AlbumItem result) {// 加载完成
            // The spinner is hidden and the title panel re-enabled whatever the outcome.
            pd_album.hindLoad();
            rl_album_title_content.setEnabled(true);
            // dataEntity is replaced only by a non-null result, so a failed retry keeps the
            // previous entity, whose picture list the retry click already emptied; that empty list
            // then leads to the failure panel below.
            if (result != null) {
                dataEntity = result.getData();
                if (dataEntity != null) {
                    initViewPager();
                    albumAdapter = new AlbumAdapter(AlbumActivity.this, dataEntity, imageViewList, myTouchListener);
                    // Keeps one page on each side of the current one alive. Each picture's one ImageView
                    // serves every page with its index modulo the count, so more live pages than
                    // pictures (3 a side with 4 to 6 pictures) would add a view twice and throw.
                    viewPager.setOffscreenPageLimit(1);
                    viewPager.setAdapter(albumAdapter);
                    // Comments load only after album data arrives, so a failed album load sends no
                    // comment request.
                    loadCommentData();
                }
            }

            // Success needs at least one picture; the first page's text mirrors what
            // onPageSelected sets for position 0, with the counter starting at 1.
            if (dataEntity != null && dataEntity.getPic().size() > 0) {
                rl_loading_fail_content_pic.setVisibility(View.GONE);
                viewPager.setVisibility(View.VISIBLE);

                String album_content = dataEntity.getPic().get(0).getPic_desc();
                if (album_content != null && !album_content.equalsIgnoreCase("")) {
                    tv_album_content.setText("　　" + album_content);
                } else {
                    tv_album_content.setText("　　" + dataEntity.getDigest());
                }
                tv_title_album.setText(dataEntity.getTitle());
                tv_title_album_totle.setText("/" + dataEntity.getTotalpic());
                tv_title_album_current.setText("1");
            } else { // 加载失败,显示错误页面,点击重新加载
                // On failure the pager is hidden and the retry panel shows the default image;
                // tapping it runs MyTask again through onClick.
                rl_loading_fail_content_pic.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.GONE);

                iv_loadinf_fail.setImageResource(R.drawable.bg_live_default);
            }
        }
    }
    // 加载数据的异步任务 结束

}
