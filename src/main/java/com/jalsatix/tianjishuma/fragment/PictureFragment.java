/*
 * Shows a pull-to-refresh list of photo albums, fetched a page at a time, and adds a comment count
 * to each row. Refresh and load-more both go through getData, which runs MyTask to fetch the page
 * off the main thread. Its onPostExecute appends the albums, advances page, records each album id
 * in articlesId and then calls loadCommentCountList. That method asks CyanSdk for counts keyed by
 * those ids and gives the adapter a list of counts in row order. Tapping a row opens
 * AlbumActivity, and a RELOAD_COMMENT_LIST result from it fetches the counts again.
 */
package com.jalsatix.tianjishuma.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicsCountResp;
import com.umeng.analytics.MobclickAgent;
import com.jalsatix.tianjishuma.AlbumActivity;
import com.jalsatix.tianjishuma.MainActivity;
import com.jalsatix.tianjishuma.R;
import com.jalsatix.tianjishuma.adapter.PicListViewAdapter;
import com.jalsatix.tianjishuma.bean.PictureItem;
import com.jalsatix.tianjishuma.tool.Constants;
import com.jalsatix.tianjishuma.tool.JSONUtil;
import com.jalsatix.tianjishuma.view.LoadImageView;
import com.jalsatix.tianjishuma.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class PictureFragment extends Fragment implements XListView.IXListViewListener,View.OnClickListener,AdapterView.OnItemClickListener{
	String TAG="PicFragment";
	private View view;
	private XListView listview;//showlist
	private LoadImageView pd_pic;
	private ImageView iv_category_pic;
	private TextView title;
	private PicListViewAdapter adapter;//listview的Adapter
	private List<PictureItem.AlbumsEntity> list;//存listview的数据
	private RelativeLayout rl_loading_fail_content_pic;
	private RelativeLayout rl_try_again;
	private ImageView iv_loadinf_fail;
	/**
	 * Next page to request. It is reset to 1 on refresh and incremented after each successful
	 * load, so a refresh fetches page 1 and the following load-more fetches page 2.
	 */
	private int page=1;
	/**
	 * Album ids as strings, cleared and appended in step with list, so index i names the album in
	 * row i; these are the keys of the comment-count request.
	 */
	private  List<String> articlesId;//文章的uid列表
	/**
	 * Filled in articlesId order by loadCommentCountList; it stays empty when the count request
	 * fails or returns no results.
	 */
	private List<String> commentCounts=new ArrayList<String>();//评论数
	/**
	 * Not assigned anywhere in this class, so it reaches getCommentCount as null, like topicUrl.
	 */
	private List<Long> topicIds;//话题id列表
	private CyanSdk cyanSdk;
	private List<String> topicUrl=null;//话题url列表
	/**
	 * Set by onRefresh or onLoadMore and read when the task finishes, to decide whether the rows
	 * are replaced or appended to.
	 */
	private boolean isRefresh=false;//是否是刷新
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		list=new ArrayList<PictureItem.AlbumsEntity>();
		view=inflater.inflate(R.layout.fragment_picture,null);
		pd_pic=(LoadImageView)view.findViewById(R.id.pd_pic);
		listview=(XListView)view.findViewById(R.id.listview_pic);//showlist;
		title=(TextView)view.findViewById(R.id.title_pic);
		rl_loading_fail_content_pic=(RelativeLayout)view.findViewById(R.id.rl_loading_fail_content_pic);
		rl_try_again=(RelativeLayout)view.findViewById(R.id.rl_try_again);
		iv_loadinf_fail=(ImageView)view.findViewById(R.id.iv_loadinf_fail);
		iv_category_pic=(ImageView)view.findViewById(R.id.iv_category_pic);
		iv_category_pic.setOnClickListener(this);
		listview.setOnItemClickListener(this);
		// Load-more stays off until a page has arrived; onPostExecute turns it on after any
		// successful load.
		listview.setPullLoadEnable(false);//关闭footer
		listview.setPullRefreshEnable(true);
		listview.setXListViewListener(this);
		title.setOnClickListener(this);
		rl_try_again.setOnClickListener(this);
		articlesId=new ArrayList<String>();
		cyanSdk=CyanSdk.getInstance(getActivity());
		adapter=new PicListViewAdapter(getActivity(),list);
		listview.setAdapter(adapter);
		// Starts loading page 1 as soon as the views and the adapter exist.
		onRefresh();
		return view;
	}
	//友盟分析
	@Override
	public void onResume() {
		super.onResume();
		// onResume and onPause bracket the page under the same TAG, so only the time the fragment
		// is resumed is counted.
		MobclickAgent.onPageStart(TAG);
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		StatService.onPause(this);
	}
	/**
	 * 设置菜单的状态
	 */
	public void setMenuImage(boolean isOpen){
		if(isOpen){
			iv_category_pic.setImageResource(R.drawable.iv_menu_open);
		}else{
			iv_category_pic.setImageResource(R.drawable.iv_menu_close);
		}
	}
	/**
	 * 获取数据 
	 */
	void getData(int pageId){
		// The page number is the task's only parameter and reaches doInBackground as params[0].
		new MyTask().execute(pageId);//启动异步加载进程
	}
	/**
	 * 加载数据成功之后
	 */
	private void onLoad() {
		// Runs after the album page and again after the count request; stopping both indicators
		// covers whichever gesture started the load.
		listview.stopRefresh();
		listview.stopLoadMore();
	}
	@Override//下拉刷新
	public void onRefresh() {
		listview.stopLoadMore();//停止loadMore
		isRefresh=true;
		page=1;
		getData(page);
	}
	
	@Override//上拉加载
	public void onLoadMore() {
		listview.stopRefresh();//停止刷新
		isRefresh=false;
		getData(page);
	}
	
	/**
	 * 异步加载数据类
	 */
	class MyTask extends AsyncTask<Integer, Void, PictureItem>{
		
		//正准备下载数据
		@Override
		protected void onPreExecute() {
			// The full-screen loader shows only when the list is empty, as on the first load or
			// after try-again; later loads rely on the list's own indicators.
			if(list.size()<=0)pd_pic.showLoad();
		}
		//正在下载数据
		@Override
		protected PictureItem doInBackground(Integer... params) {
			PictureItem picItem=null;
			try{
				if(isRefresh){
					page=1;
				}
				// Any exception leaves picItem null, which onPostExecute treats as a failed load:
				// the rows stay as they were and page is not advanced.
				picItem=JSONUtil.getJSONObject_PicItem(params[0]);
			}catch(Exception e){
				e.printStackTrace();
			}
			return picItem;
		}
		
		//下载完成
		@Override
		protected void onPostExecute(PictureItem result) {	
			pd_pic.hindLoad();
			if(result!=null){
				if(isRefresh){
					// Both lists are cleared together on refresh, which keeps articlesId aligned
					// with list row by row.
					list.clear();
					articlesId.clear();
				}
				list.addAll(result.getAlbums());
				// page advances only on a non-null result, so a failed load-more retries the same
				// page.
				page++;
				listview.setPullLoadEnable(true);
				if(list.size()>0){
					for(int i=0;i<result.getAlbums().size();i++){
						articlesId.add(result.getAlbums().get(i).getAlbumsid()+"");
					}
				}
				loadCommentCountList();//加载评论数
				
			}
			//是否显示重新加载
			if(list.size()>0){
				rl_loading_fail_content_pic.setVisibility(View.GONE);
				listview.setVisibility(View.VISIBLE);
			}else{
				rl_loading_fail_content_pic.setVisibility(View.VISIBLE);
				listview.setVisibility(View.GONE);
				iv_loadinf_fail.setImageResource(R.drawable.bg_live_default);
			}
			onLoad();//停止上拉下拉
		}
	}
	/**
	 * 单击事件
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.title_pic://标题点击返回顶部
			if(listview!=null){
				// From far down the list, jumping to row 5 first keeps the smooth scroll to the
				// top short; 200 is its duration in milliseconds.
				if(listview.getFirstVisiblePosition()>5){//如果可视范围大于5，将快速跳转到5返回顶部
					listview.setSelection(5);
				}
				listview.smoothScrollToPositionFromTop(0, 0, 200);
			}
			break;
		case R.id.iv_category_pic:
			MainActivity.showMenu();//显示菜单
			break;
		case R.id.rl_try_again: //加载数据失败时
			// Emptying the list first makes onPreExecute show the full-screen loader for the
			// retry.
			list.clear();
			if(adapter!=null){
				adapter.notifyDataSetChanged();
			}
			rl_loading_fail_content_pic.setVisibility(View.GONE);
			onRefresh();
			break;
		}
	}
	//进入相册详情
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		 Intent intent=new Intent(getActivity(), AlbumActivity.class); 
		 // position 0 是列表头部
		 int albumsId=list.get(position-1).getAlbumsid(); //获取相册ID 
		 String albumTitle=list.get(position-1).getTitle2();
		 String property=list.get(position-1).getProperty();
		 String publishDate=list.get(position-1).getPublishDate();
		 String url=list.get(position-1).getUrl();
		 String img_url=list.get(position-1).getAlbumsimage3();
		 intent.putExtra("albumsid", albumsId);
	     intent.putExtra("title", albumTitle);
	     intent.putExtra("property", property);
	     intent.putExtra("publishDate", publishDate);
	     intent.putExtra("url", url);
	     intent.putExtra("img_url", img_url);
	     // Request code 55 is not checked on return, because onActivityResult looks only at
	     // resultCode.
	     startActivityForResult(intent, 55); 
	}
	//回调结果
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result code other than RELOAD_COMMENT_LIST is ignored.
		switch(resultCode){
		case Constants.RELOAD_COMMENT_LIST://相册详情返回的时候
			loadCommentCountList();
			break;
		}
	}
	
	/**
	 * 加载评论数
	 */
	private void loadCommentCountList(){
		
		// Cleared before the request so that the counts built in onRequestSucceeded start at index
		// 0 and line up with articlesId.
		commentCounts.clear();
		if(adapter!=null){
			adapter.notifyDataSetChanged();
		}
		cyanSdk.getCommentCount(articlesId, topicUrl, topicIds, new CyanRequestListener<TopicsCountResp>(){

			@Override
			public void onRequestSucceeded(TopicsCountResp resp) {
				// A null or empty response adds no counts, so the adapter is given an empty list.
				if (null != resp&&resp.result!=null&&resp.result.size()>0){
					 int size=articlesId.size();
					 for(int i=0;i<size;i++){
						 // Ids missing from the response count as "0", so entry i stays row i's count.
						 if(resp.result.get(articlesId.get(i))!=null){
							 commentCounts.add(resp.result.get(articlesId.get(i)).comments+"");
						 }else{
							 commentCounts.add("0");
						 }
					 }
				 }
				if(adapter!=null){
					adapter.setArticleIds(commentCounts);
					adapter.notifyDataSetChanged();
				}
				onLoad();
			}

			@Override
			public void onRequestFailed(CyanException exception) {
				if(adapter!=null){
					// On failure the adapter gets the list as it was cleared above, holding no
					// counts.
					adapter.setArticleIds(commentCounts);
					adapter.notifyDataSetChanged();
				}
				onLoad();
			}
			 
		});
	}
	
	
}
