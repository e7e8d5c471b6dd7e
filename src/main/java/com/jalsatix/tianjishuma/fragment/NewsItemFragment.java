/*
 * Shows one news category as a pull-to-refresh list, and for category 0 adds a looping banner
 * pager above it. onCreateView builds the list and calls onRefresh. loadData then starts a
 * background task for a page of articles and, on a refresh in category 0, another for the banners,
 * cancelling any unfinished earlier run of each. When articles arrive, their ids are collected in
 * articlesId and a comment-count request fills commentCounts in the same order for the adapter;
 * the pull indicators stop when that request ends. Banner results fill bannerList with one
 * ImageView and one indicator dot per banner, and a Handler loop advances the pager every five
 * seconds until the view is destroyed.
 */
package com.jalsatix.tianjishuma.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.baifendian.mobile.BfdAgent;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicsCountResp;
import com.umeng.analytics.MobclickAgent;
import com.jalsatix.tianjishuma.AlbumActivity;
import com.jalsatix.tianjishuma.ITBangActivity;
import com.jalsatix.tianjishuma.R;
import com.jalsatix.tianjishuma.ShowNewsDetailActivity;
import com.jalsatix.tianjishuma.ShowWebActivity;
import com.jalsatix.tianjishuma.adapter.NewsAdapter;
import com.jalsatix.tianjishuma.app.AppApplication;
import com.jalsatix.tianjishuma.bean.Article;
import com.jalsatix.tianjishuma.bean.BannerItem;
import com.jalsatix.tianjishuma.bean.MyHistoryNews;
import com.jalsatix.tianjishuma.bean.NewsInformationItem;
import com.jalsatix.tianjishuma.db.DBHelper;
import com.jalsatix.tianjishuma.tool.BaseTools;
import com.jalsatix.tianjishuma.tool.Constants;
import com.jalsatix.tianjishuma.tool.DateTools;
import com.jalsatix.tianjishuma.tool.JSONUtil;
import com.jalsatix.tianjishuma.tool.NetManager;
import com.jalsatix.tianjishuma.tool.Options;
import com.jalsatix.tianjishuma.view.LoadImageView;
import com.jalsatix.tianjishuma.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新闻列表数据
 */
public class NewsItemFragment extends  Fragment implements ViewPager.OnPageChangeListener,
XListView.IXListViewListener, View.OnClickListener {

	private CyanSdk cyanSdk;
	/**
	 * Passed as-is to the comment-count request; nothing in this class assigns it, so it stays
	 * null here.
	 */
	List<String> topicUrl=null;
	private DBHelper dbHelper;

	/**
	 * Read from the fragment arguments in onCreate; 0 selects the layout with the banner header
	 * and its extra list row.
	 */
	private int categaryId = 1;
	/**
	 * Next page to request. A refresh resets it to 1, and each successful load increments it, so
	 * load-more continues from the last page fetched.
	 */
	private int nPage = 1;
	/**
	 * Shared by loadData and MyLoadDataTask: true for a pull-down refresh, which replaces the
	 * list, and false for load-more, which appends to it.
	 */
	private boolean isRefresh = false;
	Activity activity;
	
	public static final int SET_NEWSLIST=0;
	private static final String TAG = "NewsFragment";
	private RelativeLayout rl_loading_fail_content;
	private ImageView iv_loadinf_fail;
	private RelativeLayout rl_try_again;
	private LoadImageView pb_dialog_newslist;//加载进度对话框
	private NetManager netManager;					// 网络判断
	// 网络加载图片的ImageLoader
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	// 显示图片的 Options
	DisplayImageOptions options;
	DisplayImageOptions optionsBig;
	Resources rs;
	
	String apkName;
	String text;

	/**
	 * banner scroll URL
	 */
	String banner_url="http://www.news-portal.example/appinterface/b_76093_blockcode3.html?time="+System.currentTimeMillis();
    /** mAdapter list 列表加载的对应适配器 **/
	NewsAdapter mAdapter;
	XListView mListView;
	List<Article> articles;
	List<Article> promoteArticles=null;
	List<BannerItem> banners;
	List<Long> topicIds;
	private Handler mHandler;
	/**
	 * Written nowhere in this class; isFirstLoad below is likewise unread here.
	 */
	private boolean isFirst=true;
	
	private List<Article> bannerList=null;	
	private ViewPager viewPagerInfor;
	private ViewPagerAdapter viewPagerAdapter;
	private List<ImageView> imageViewList=null;
	WebView web_banner;
	private TextView tv_top_title_infor;// top 标题
	private LinearLayout indicator_infor;// 指示器
	/**
	 * One dot per banner, rebuilt in initViewPager and recoloured in onPageSelected.
	 */
	private ImageView[] indicators=null;
	View headView;//banner head view
	/**
	 * Banner index of the selected page, that is, the page position modulo the banner count.
	 */
	int itemPosition=0;
	private final int AD_SCROLL_DURATION_MILLS=5000;
	/**
	 * True while no auto-scroll loop is running for the current view. initViewPager clears it when
	 * it starts the loop, and onDestroyView sets it again after removing the loop.
	 */
	private boolean isAutoTranslate=true;
	/**
	 * Defaults only; onCreate replaces both with dimension resources before any indicator is
	 * built.
	 */
	int circl_width=10;
	int circl_margins=5;
	/**
	 * Clears the old counts and redraws the list before requesting, so rows never show counts that
	 * belong to a previous set of articles. Expects articlesId to already hold the ids of the
	 * current articles.
	 */
	public void loadCommentCountList() {

		if (commentCounts == null) {
			commentCounts = new ArrayList<String>();
		} else if (commentCounts.size() > 0) {
			commentCounts.clear();
		}
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
	
		}
		
		// Counts are appended in articlesId order, and ids missing from the response count as "0".
		// onLoad runs in both callbacks, so the pull indicator stops only once this request ends.
		cyanSdk.getCommentCount(articlesId, topicUrl, topicIds,
				new CyanRequestListener<TopicsCountResp>() {

					@Override
					public void onRequestFailed(CyanException e) {

						if (mAdapter != null) {
							mAdapter.setArticleIds(commentCounts);
							mAdapter.notifyDataSetChanged();

						}
						onLoad();
					}

					@Override
					public void onRequestSucceeded(TopicsCountResp resp) {

						// With a null or empty result, commentCounts stays empty and the adapter
						// receives an empty list.
						if (resp != null && resp.result != null) {
							if (resp.result != null && resp.result.size() > 0) {

								
								// For example, if articlesId is [11, 12] and the result only has
								// 12 with 4 comments, commentCounts becomes ["0", "4"].
								int size=articlesId.size();
								for (int i = 0; i < size; i++) {

									if (resp.result.get(articlesId.get(i)) != null) {

										commentCounts.add(resp.result.get(articlesId.get(i)).comments
												+ "");

									} else {
										commentCounts.add("0");
									}

								}
							}
						}
						if (mAdapter != null) {
							mAdapter.setArticleIds(commentCounts);
							mAdapter.notifyDataSetChanged();

						}
						onLoad();

					}
				});
	}

		/**
		 * Parallel to articles: entry i is the id of articles.get(i) as a string, rebuilt after
		 * every successful page load.
		 */
		List<String> articlesId;
		List<String> commentCounts=new ArrayList<String>();
	
		@SuppressLint("NewApi") 
		public void setlistViewScrollTop(){
			if(mListView!=null){
				if(mListView.getFirstVisiblePosition()>10){
					mListView.setSelection(10); 
				}
				mListView.smoothScrollToPositionFromTop(0, 0, 200);
			}
		}	
		/**
		 * 判断第一次加载是否加载了
		 */
		private boolean isFirstLoad=true;
		
		/**
		 * Read once per onCreate and sent with every list request; because it is static, all
		 * instances share it.
		 */
		public static int versionCode=0;
	
	/**
	 * Relies on onAttach having already stored activity, which happens before onCreate in the
	 * fragment lifecycle. The list objects created here outlive the view, so a recreated view
	 * shows the articles already loaded.
	 */
	public void onCreate(Bundle savedInstanceState) {
		
	 
		rs=getResources();
		circl_width=(int) rs.getDimension(R.dimen.circl_width);
		circl_margins=(int) rs.getDimension(R.dimen.circl_margins);
		categaryId = getArguments().getInt("categaryId");
		cyanSdk = CyanSdk.getInstance(activity);
		dbHelper = DBHelper.getInstance(activity);
		mHandler = new Handler();
		options = Options.getNewsListOptions();
		optionsBig = Options.getNewsListBigOptions();
		netManager = new NetManager(activity);
		promoteArticles = new ArrayList<Article>();
		articles = new ArrayList<Article>();
		banners = new ArrayList<BannerItem>();
		articlesId = new ArrayList<String>();
		bannerList=new ArrayList<Article>();
		imageViewList=new ArrayList<ImageView>();
		versionCode=BaseTools.getVersionCode(getActivity());
	
		super.onCreate(savedInstanceState);
	}
	
	   @Override
	   public void onAttach(Activity activity) {
	    // Kept so that onCreate and the click handlers can use the host activity as a Context.
	    this.activity = activity;
	    super.onAttach(activity);
	   }
	   
	   
	   public NewsItemFragment(){
		   
	   }
	   
		@Override
		public void setUserVisibleHint(boolean isVisibleToUser) {
		 
			super.setUserVisibleHint(isVisibleToUser);
		}

				
	   @SuppressLint({ "SetJavaScriptEnabled", "NewApi", "InflateParams" }) 
	   @Override
	   
		public View onCreateView(LayoutInflater inflater, ViewGroup container,    
				Bundle savedInstanceState) { 
		    // Inflated without a parent, so the layout's root layout parameters are not applied
		    // from a container here.
		    View view = LayoutInflater.from(activity).inflate(R.layout.news_fragment,    
		      null);
		    mListView=(XListView) view.findViewById(R.id.mListView);
			rl_loading_fail_content=(RelativeLayout) view.findViewById(R.id.rl_loading_fail_content);			
			iv_loadinf_fail=(ImageView) view.findViewById(R.id.iv_loadinf_fail);			
			rl_try_again=(RelativeLayout) view.findViewById(R.id.rl_try_again);
			pb_dialog_newslist=(LoadImageView) view.findViewById(R.id.pb_dialog_newslist);
			// Only category 0 gets the banner header, so headView, viewPagerInfor and
			// indicator_infor stay null for every other category.
			if(categaryId==0){//0 infor
				headView=LayoutInflater.from(activity).inflate(R.layout.layout_head_view_infor, null);
				viewPagerInfor=(ViewPager) headView.findViewById(R.id.viewpager_infor);
				tv_top_title_infor = (TextView) headView.findViewById(R.id.tv_top_title_infor);
				indicator_infor= (LinearLayout) headView.findViewById(R.id.indicator_infor);
				viewPagerInfor.setOnPageChangeListener(this);	
				 mListView.addHeaderView(headView, null, true);
			}
			
			// Hidden until the first load succeeds; MyLoadDataTask shows it, or shows the failure
			// panel instead.
			mListView.setVisibility(View.GONE);
			// Load-more stays off until a page has loaded, so an empty list cannot request page 2.
			mListView.setPullLoadEnable(false);
			mListView.setPullRefreshEnable(true);
			mListView.setXListViewListener(this);
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {

					int categort_position;
					  //headview
					if(categaryId==0){
						
						// Row positions include the header rows ahead of the articles: two with
						// the banner header, one without. In category 0, position 5 maps to
						// articles index 3. A negative result means a header row was tapped, and
						// nothing happens.
						categort_position=position-2;
					}else{
						
						categort_position=position-1;
					}
					if(categort_position>=0){
						String colectionTime=DateTools.getStrTime_ymd_hm1(System.currentTimeMillis());
						Article article=articles.get(categort_position);
						MyHistoryNews myHistoryNews = new MyHistoryNews(article.getArticleid(), article.getArticleimage(), article.getPublishDate(), colectionTime,
								article.getTitleName(), article.getUrl(), article.getFromWhere());
						// Deleting before inserting keeps a single history entry per article, with
						// the new visit time.
						dbHelper.deleteHistoryNewsById(myHistoryNews
								.getArticleid());
						dbHelper.insertHistoryNews(myHistoryNews);
						Map<String, String> params = new HashMap<String, String>();
						params.put("uid", AppApplication.getDeviceInfo());
						BfdAgent.onVisit(getActivity(),
								article.getArticleid() + "", params);
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("time",
								DateTools.getStrTime_ymd_hm1(System
										.currentTimeMillis()) + "");
						MobclickAgent.onEvent(activity, article.getArticleid()
								+ "", map);
						// The resource type picks the screen: albums and columns get their own
						// activities, and every other type opens the detail screen for a result.
						if (article.getResourceType().equalsIgnoreCase("图集")) {
	
							Intent intent = new Intent(getActivity(),
									AlbumActivity.class);
							intent.putExtra("albumsid", article
									.getArticleid());
							intent.putExtra("title", article.getTitleName());
							intent.putExtra("property", article
									.getArticleProperty());
							intent.putExtra("publishDate", article
									.getPublishDate());
							intent.putExtra("url", article.getUrl());
							intent.putExtra("img_url", article
									.getArticleimage());
							startActivity(intent);
						} else if (article.getResourceType().equalsIgnoreCase("专栏")) {
	
							 ITBangActivity.launch(getActivity(), articles.get(categort_position).getSubjectId());
						} else {
							Intent intent = new Intent(activity,
									ShowNewsDetailActivity.class);
							intent.putExtra("categoryId", categaryId);
							intent.putExtra("articleid", article.getArticleid() + "");
							intent.putExtra("titleName", article.getTitleName());
							intent.putExtra("img_url", article.getArticleimage_big());
							// Request code 55 is not checked in onActivityResult, which acts on
							// the result code only.
							startActivityForResult(intent, 55);
						}
					}
				}
			});
		 
            mAdapter = new NewsAdapter(getActivity(), articles);
			mListView.setAdapter(mAdapter);
			rl_try_again.setOnClickListener(this);
					
			// Starts the first load as a refresh. Because it runs on every onCreateView, the list
			// and banners are fetched again whenever the view is recreated.
			onRefresh();
		    return view;
	   }
	   
	   private LoaddingBannerTask loaddingBannerTask;

	   private MyLoadDataTask myLoadDataTask;
	   /**
	    * A cancelled AsyncTask does not run onPostExecute, so cancelling the unfinished task
	    * before starting a new one lets only the newest request change the list or banners.
	    */
	   private void loadData(){
		   if(categaryId==0&&isRefresh){
				
				if(loaddingBannerTask!=null&&loaddingBannerTask.getStatus()!=AsyncTask.Status.FINISHED){
					loaddingBannerTask.cancel(true);
				}
				loaddingBannerTask=new LoaddingBannerTask();
				loaddingBannerTask.execute();
		   }
		   if(myLoadDataTask!=null&&myLoadDataTask.getStatus()!=AsyncTask.Status.FINISHED){
				myLoadDataTask.cancel(true);		
			}		
		    myLoadDataTask=new MyLoadDataTask();	
	        myLoadDataTask.execute();
	   }
	   
		/**
		 * 新闻列表加载及刷新任务
		 */
		class MyLoadDataTask extends AsyncTask<Void, Void, NewsInformationItem>{
			@Override
			protected void onPreExecute() {
				
				// The loading indicator only covers an empty list, so a pull-refresh over existing
				// articles keeps them visible.
				if(articles.size()<=0){
					if (pb_dialog_newslist!=null) {
						pb_dialog_newslist.showLoad();	
					}
					mListView.setVisibility(View.GONE);	
				}
			}
			@Override
			protected NewsInformationItem doInBackground(Void... params) {
				
				NewsInformationItem newsInformationItem=null;
				try {
					// Read here on the worker thread; onRefresh and onLoadMore set it before
					// execute.
					if(isRefresh){
						nPage=1;
					}
					newsInformationItem=JSONUtil.getNewsInformationJSONObject(categaryId, nPage,versionCode);			
				}catch (Exception e) {					
				} 
				return newsInformationItem;
			}
			@Override
			protected void onPostExecute(NewsInformationItem result) {
				
				// Tested before articles change, so it uses the same condition that showed the
				// indicator in onPreExecute.
				if(articles.size()<=0&&pb_dialog_newslist!=null){
					pb_dialog_newslist.hindLoad();	
				}
					if(result!=null&&result.getArticles()!=null){
						if(headView!=null){
						headView.setVisibility(View.VISIBLE);}
						if(isRefresh){
							// Cleared only once new data has arrived, so a failed refresh leaves
							// the old articles on screen.
							articles.clear();
							if(mAdapter!=null){
								mAdapter.notifyDataSetChanged();
							}
						}
						if(result.getArticles()!=null)
						articles.addAll(result.getArticles());
						mListView.setVisibility(View.VISIBLE);
						mListView.setPullLoadEnable(true);
						// For example, after a refresh loads page 1, nPage becomes 2 and the next
						// load-more asks for page 2.
						nPage++;
			        if (articles.size() > 0) {

						articlesId.clear();
						int countSize=articles.size();
						for (int i = 0; i < countSize; i++) {

							articlesId.add(articles.get(i).getArticleid()
									+ "");
						}
						loadCommentCountList();

					} else {
						// No articles and so no count request: the pull ends here.
						onLoad();
					}
				} else {
					Toast.makeText(getActivity(), "加载失败!",
							Toast.LENGTH_SHORT).show();
					onLoad();
					// After a failure, any articles already shown stay visible; the failure panel
					// with its retry button appears only when there is nothing to show.
					if (articles.size() > 0) {
						mListView.setVisibility(View.VISIBLE);
						rl_loading_fail_content.setVisibility(View.GONE);
					} else {
						mListView.setVisibility(View.GONE);
						rl_loading_fail_content.setVisibility(View.VISIBLE);
						iv_loadinf_fail
								.setImageResource(R.drawable.bg_news_default);
					}
	
				}
			}	
		}
		
		/**
		 * 加载 新闻列表中 banner 
		 */
		class LoaddingBannerTask extends AsyncTask<View, Void, NewsInformationItem>{

			@Override
			protected void onPreExecute() {
				
				// The header stays hidden until at least one banner exists; this task runs only in
				// category 0, where headView is set.
				if (bannerList.size() > 0) {
					headView.setVisibility(View.VISIBLE);
				} else {
					headView.setVisibility(View.GONE);
				}
			}

			@Override
			protected NewsInformationItem doInBackground(View... params) {
				
				NewsInformationItem newsInformationItem=null;
				try {
					newsInformationItem=JSONUtil.getBannerJSONObject();		
				}catch (Exception e) {
				} 
				return newsInformationItem;
			}

			@Override
			protected void onPostExecute(NewsInformationItem result) {
				
				// An empty or failed banner response leaves the previous banners in place.
				if(result!=null&&result.getArticles()!=null&&result.getArticles().size()>0){
				           bannerList.clear(); 
				           for(Article item:result.getArticles()){
				           		
				           		String url=item.getUrl();
				    			String[] urls=url.split("/");
				    			String articleid=urls[urls.length-1].replace(".shtml", "");
				    			// A banner is kept only when its URL does not contain "pics" and
				    			// either its last path segment, without ".shtml", passes
				    			// BaseTools.isNumeric1 or the URL carries "?type=h5". For example,
				    			// ".../12345.shtml" yields "12345". The click handler in
				    			// ViewPagerAdapter uses the same two tests to choose the screen it
				    			// opens.
				    			if(!item.getUrl().contains("pics")&&
				    					((url.contains(".shtml")&&BaseTools.isNumeric1(articleid.replace(".shtml", "")))||url.contains("?type=h5"))){
				    				bannerList.add(item);				    				
				    			}	
				           }				          
				           initViewPager();
				          
				      if(tv_top_title_infor!=null&&bannerList.size()>0)
						  tv_top_title_infor.setText(bannerList.get(0).getTitleName());							 
					}			
			}	
		}
		
		@SuppressLint("NewApi") 
		private void initViewPager(){
			if(bannerList!=null){
				//init viewPager
				imageViewList.clear(); 
				// Notified after imageViewList is emptied so the old adapter stops using views
				// that are about to be replaced.
				if(viewPagerAdapter!=null){
					viewPagerAdapter.notifyDataSetChanged();
				}
			
				if (bannerList.size() > 0) {
					
				     indicator_infor.removeAllViews();
					indicators = new ImageView[bannerList.size()];
					for (int i = 0; i < bannerList.size(); i++) {	
						
						ImageView imageView=new ImageView(getActivity());
						imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
						imageViewList.add(imageView);						 
						indicators[i] = new ImageView(getActivity());
						LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
								circl_width, circl_width);
						layout.setMargins(circl_margins, 0, circl_margins, 0);
						
						indicators[i].setMaxHeight(1);
						indicators[i].setMaxWidth(1);
						indicators[i].setLayoutParams(layout);
						indicators[i].setBackgroundResource(R.drawable.round2);
						if(i==0){
							indicators[i].setBackgroundResource(R.drawable.round1);
						}
						indicator_infor.setDividerPadding(5);
						indicator_infor.addView(indicators[i]);
					}
				}			
	      }
			
			viewPagerAdapter=new ViewPagerAdapter();
			viewPagerInfor.setAdapter(viewPagerAdapter);
			// The auto-scroll starts on the first banner load of each view only. Later reloads reuse
			// the loop that is already running.
			if(isAutoTranslate){
				startADScroll();
				isAutoTranslate=false;
			}             
		}
		
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Switches on the result code only, so any child screen that returns
			// RELOAD_COMMENT_LIST refreshes the counts.
			switch (resultCode) {

			case Constants.RELOAD_COMMENT_LIST:
				loadCommentCountList();
				break;

			default:
				break;
			}

			super.onActivityResult(requestCode, resultCode, data);
		}
		private void startADScroll(){
			// The runnable re-posts itself every AD_SCROLL_DURATION_MILLS, so the loop runs until
			// the view or the fragment is destroyed. Each call adds another loop, which is why it is
			// guarded by isAutoTranslate.
			mHandler.postDelayed(new Runnable() {
				
				public void run() {
					// Only ever moves forward; the page count of Integer.MAX_VALUE means it never
					// runs out of pages.
					viewPagerInfor.setCurrentItem(viewPagerInfor.getCurrentItem()+1,true);
					startADScroll(); 
				}
				
			}, AD_SCROLL_DURATION_MILLS); 
		}
		
		public class ViewPagerAdapter extends PagerAdapter{

			@Override
			public int getCount() {
				// Gives a practically endless pager. Positions map back to banners through
				// position modulo the banner count, for example position 7 with 3 banners shows
				// banner 1.
				return Integer.MAX_VALUE;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view==object;
			}
			
			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
	
                // The view instantiateItem added for this position is removed.
                container.removeView((View) object);
			}

			@Override
			public Object instantiateItem(ViewGroup container, final int position) {
				ImageView view = null;
				if(imageViewList.size()>0){
				     // One ImageView exists per banner, so the same instance is reused for every
				     // page position that maps to it; with one or two banners a neighbouring page
				     // already holds it, so this page gets its own. When there are no banners, no
				     // view is added and null is returned.
				     view = imageViewList.get(position % imageViewList.size());
				     if (view.getParent() != null) {
					     view = new ImageView(getActivity());
					     view.setScaleType(ImageView.ScaleType.CENTER_CROP);
				     }
					// The banner's image path is appended to a fixed host and loaded with the
					// large-image options.
					String image_url = "http://image.news-media.example"+bannerList.get(position%imageViewList.size()).getArticleimage_2();
					imageLoader.displayImage(image_url,view,optionsBig);					
					view.setOnClickListener(new View.OnClickListener() {
						
						public void onClick(View v) {
								
							    // Computed from the page position captured when the page was
							    // created, so it names the same banner the page displays.
							    int item_position=position % imageViewList.size();
								String url = bannerList
										.get(item_position).getUrl();
								String[] urls = url.split("/");
								String articleid = urls[urls.length - 1].replace(
										".shtml", "");
								// Numeric .shtml links open the detail screen with the extracted
								// id; h5 links open the web screen; any other URL does nothing.
								if (url.contains(".shtml")&&BaseTools.isNumeric1(articleid.replace(".shtml", ""))) {
									Intent intent = new Intent(activity,
											ShowNewsDetailActivity.class);
									intent.putExtra("articleid", articleid + "");
									intent.putExtra("titleName",
											bannerList.get(item_position).getTitleName());
									intent.putExtra("img_url", bannerList
											.get(item_position).getArticleimage_big());
									startActivityForResult(intent, 55);
								} else {
									if (url.contains("?type=h5")) {
										 ShowWebActivity.launch(activity, url, false,
												bannerList.get(item_position).getTitleName(),bannerList
												.get(item_position).getArticleimage_big());
									}
								}
							}
					});
					container.addView(view);
				}
				return view;
			}
			
		}
		
		
		@Override
		public void onResume() {

			super.onResume();
			MobclickAgent.onPageStart("NewsFragment");
			StatService.onResume(this);
			// Rebinding the pages on resume redraws the banners that are currently shown.
			if (viewPagerAdapter != null) {
	
				viewPagerAdapter.notifyDataSetChanged();
			}
			
		}

		public void onPause() {

			super.onPause();
			MobclickAgent.onPageEnd("NewsFragment");
			StatService.onPause(this);
		}

		@Override
		public void onDestroyView() {
			super.onDestroyView();
			// Later task and comment-count callbacks check mAdapter for null, so they skip adapter
			// updates once the view is gone.
			mAdapter=null;
			// The banner auto-scroll stops with the view and starts again with the next view's banners.
			mHandler.removeCallbacksAndMessages(null);
			isAutoTranslate=true;
		}
		
		public void onDestroy() {
			
			// Stops whichever background loads are still running, so none of them deliver results
			// to a destroyed fragment.
			if(loaddingBannerTask!=null&&loaddingBannerTask.getStatus()!=AsyncTask.Status.FINISHED){
				loaddingBannerTask.cancel(true);
			}
			if(myLoadPromoteData!=null&&myLoadPromoteData.getStatus()!=AsyncTask.Status.FINISHED){
				myLoadPromoteData.cancel(true);
			}
			if(myLoadDataTask!=null&&myLoadDataTask.getStatus()!=AsyncTask.Status.FINISHED){
				myLoadDataTask.cancel(true);
			}
			banners.clear();
			banners=null;
			// A banner load that ended after the view was destroyed may have started the auto-scroll.
			mHandler.removeCallbacksAndMessages(null);
			
			super.onDestroy();
		 }
	/**
	 * 更新推广数据
	 */
		class MyLoadPromoteData extends AsyncTask<Void, Void, List<Article>> {

			@Override
			protected List<Article> doInBackground(Void... params) {

				List<Article> articles = null;
				try {
					articles = JSONUtil.getPromoteDataJSONObject();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return articles;
			}

			@Override
			protected void onPostExecute(List<Article> result) {

				// Replaces the previous promotion list; a null or empty result leaves it empty.
				promoteArticles.clear();
				if (result != null && result.size() > 0) {

					promoteArticles.addAll(result);
				}
			}
		}
			
		public void onPageScrollStateChanged(int arg0) {
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		public void onPageSelected(int position) {
			
			// Guarded because the pager can report a selection before any banners have been built.
			if (imageViewList.size() > 0 && bannerList.size() > 0) {
			    itemPosition = position % imageViewList.size();
			
				tv_top_title_infor.setText(bannerList
						.get(itemPosition).getTitleName());
	
				for (int i = 0; i < indicators.length; i++) {
	
					// With 3 banners, position 4 gives index 1, so dot 1 is marked selected and
					// every other dot is drawn unselected.
					if (position % imageViewList.size() == i) {
						 
						indicators[(position %imageViewList.size())]
								.setBackgroundResource(R.drawable.round1);
			
					} else {
						indicators[i].setBackgroundResource(R.drawable.round2);
					}
				}
			}
		}
	
		/**
		 * Stops both pull indicators, whichever gesture started the load.
		 */
		private void onLoad() {
			mListView.stopRefresh();
			mListView.stopLoadMore();
		}

	/**
	 * 下拉刷新
	 */
		public void onRefresh() {
			 
			// Ends any load-more indicator, so only one gesture shows as active while the refresh
			// runs.
			mListView.stopLoadMore();
			isRefresh=true;
		    nPage=1;
			loadData();
		}
	
	
		/**
		 * 上拉刷新
		 */
		public void onLoadMore() {
			 
			// Does not reset nPage, so this load requests the page after the last one that loaded.
			mListView.stopRefresh();
			isRefresh=false;
			loadData();
		}
		
		private MyLoadPromoteData myLoadPromoteData;
		
		public void onDetach() {
		
			super.onDetach();
		}
	
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			case R.id.rl_try_again:
				// Emptying the list first makes MyLoadDataTask show the loading indicator in place
				// of the failure panel.
				articles.clear();
				if(mAdapter!=null){
					mAdapter.notifyDataSetChanged();
				}
				rl_loading_fail_content.setVisibility(View.GONE);
				onRefresh();
				break;
           default:
			break;
			} 
		}
	}
