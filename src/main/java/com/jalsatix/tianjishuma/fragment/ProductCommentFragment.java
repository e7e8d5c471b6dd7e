/*
 * Shows the comments for one product in a pull-to-refresh list loaded a page at a time.
 * newInstance stores a product id and a string in the arguments, and onCreate reads them back.
 * onCreateView then calls initData, which binds the adapter and starts LoadProductCommentTask for
 * the first page. Refresh resets nPage to 1, while load-more asks for the current nPage. The task
 * fetches off the main thread, and onPostExecute appends the page, advances nPage and chooses
 * between the list, a no-comment panel and toasts.
 */
package com.jalsatix.tianjishuma.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.jalsatix.tianjishuma.R;
import com.jalsatix.tianjishuma.adapter.ProductCommentAdapter;
import com.jalsatix.tianjishuma.bean.ProductComment;
import com.jalsatix.tianjishuma.bean.ProductCommentItem;
import com.jalsatix.tianjishuma.tool.JSONUtil;
import com.jalsatix.tianjishuma.view.LoadImageView;
import com.jalsatix.tianjishuma.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class ProductCommentFragment extends Fragment implements XListView.IXListViewListener{
	String TAG="ProductCommentFragment";
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";
	private String mParam2;
	private ProductCommentAdapter productCommentAdapter;
	private XListView listview_product_comment;
	private int productId;
	private LoadImageView pd_comment;
	private List<ProductCommentItem> productCommentItemList;//存放ProductCommentItem
	private RelativeLayout rl_no_comment;
	/**
	 * Next page to request. It starts at 1, is reset by onRefresh and grows by one only after a
	 * non-empty page, so once page 1 arrives load-more asks for page 2.
	 */
	private int nPage=1;
	/**
	 * Set by onRefresh and cleared only when a non-empty page arrives, so the old rows are
	 * replaced by the first non-empty page after a refresh.
	 */
	private boolean isReflash=false;
	/**
	 * param1 becomes productId in onCreate; param2 is kept as mParam2.
	 */
	public static ProductCommentFragment newInstance(int param1, String param2) {
		ProductCommentFragment fragment = new ProductCommentFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_PARAM1, param1);
		args.putString(ARG_PARAM2, param2);
		fragment.setArguments(args);
		return fragment;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			productId = getArguments().getInt(ARG_PARAM1);
			mParam2 = getArguments().getString(ARG_PARAM2);
		}
		// Created once in onCreate, before onCreateView hands it to the adapter; afterwards it is
		// only cleared or appended to.
		productCommentItemList=new ArrayList<ProductCommentItem>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_product_comment, container, false);
		listview_product_comment=(XListView)view.findViewById(R.id.listview_product_comment);
		pd_comment=(LoadImageView)view.findViewById(R.id.pd_comment);
		rl_no_comment=(RelativeLayout)view.findViewById(R.id.rl_no_comment);
		listview_product_comment.setXListViewListener(this);
		// Load-more starts on; after the first result it depends on how many comments are loaded.
		listview_product_comment.setPullLoadEnable(true);
		initData();
		return view;
	}
	//友盟分析
	@Override
	public void onResume() {
		super.onResume();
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
	 * 初始化数据
	 */
	private void initData(){
		productCommentAdapter=new ProductCommentAdapter(getActivity(), productCommentItemList);
		listview_product_comment.setAdapter(productCommentAdapter);
		new LoadProductCommentTask().execute(productId,nPage);//第一个参数是产品id，第二个是页码
	}
	/**
	 * 上拉下拉停止
	 */
	private void onLoad() {
		listview_product_comment.stopRefresh();
		listview_product_comment.stopLoadMore();
	}
	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		isReflash=true;
		nPage=1;
		new LoadProductCommentTask().execute(productId,nPage);
	}
	/**
	 * 上拉加载
	 */
	@Override
	public void onLoadMore() {
		// The page is not changed here, because nPage was already advanced after the last
		// non-empty load.
		new LoadProductCommentTask().execute(productId,nPage);
	}
	class LoadProductCommentTask extends AsyncTask<Integer, Void, ProductComment>{
		
		//正准备加载
		@Override
		protected void onPreExecute() {
			// The list is hidden behind the full-screen loader only while it is empty; once
			// comments are shown, the list's own indicators cover the load.
			if(productCommentItemList.size()<=0){
				pd_comment.showLoad();
				listview_product_comment.setVisibility(View.GONE);
			}
			super.onPreExecute();
		}
		//正在加载
		@Override
		protected ProductComment doInBackground(Integer... params) {
			ProductComment productComment=null;
			try{
				// Exceptions are dropped here. A null result is reported as a failed load in
				// onPostExecute.
				productComment=JSONUtil.getProductCommentJSONObject(params[0], params[1]);
			}catch(Exception e){
				
			}

			return productComment;
		}
		//加载完成
		@Override
		protected void onPostExecute(ProductComment productComment) {
			onLoad();//停止上拉下拉
			// Checked before any items are added, so it matches the condition under which
			// onPreExecute showed the loader.
			if(productCommentItemList.size()<=0)pd_comment.hindLoad();
			if(productComment!=null&&productComment.getCommentList()!=null){
				if(productComment.getCommentList().size()>0){
					listview_product_comment.setVisibility(View.VISIBLE);
					rl_no_comment.setVisibility(View.GONE);
					if(isReflash){
						isReflash=false;
						productCommentItemList.clear();
					}
					productCommentItemList.addAll(productComment.getCommentList());
					productCommentAdapter.notifyDataSetChanged();
					nPage++;
				}else{
					// An empty page while comments are shown means the end was reached; nPage
					// stays the same, so another load-more asks for the same page again.
					if(productCommentItemList.size()>0){
						listview_product_comment.setVisibility(View.VISIBLE);
						rl_no_comment.setVisibility(View.GONE);
						Toast.makeText(listview_product_comment.getContext(), "没有更多评论!", Toast.LENGTH_SHORT).show();
					}else{
						listview_product_comment.setVisibility(View.GONE);
						rl_no_comment.setVisibility(View.VISIBLE);
					}
				}
			}else{
				// A failed or malformed response is reported (through the view's context, which
				// outlives a detach); comments loaded earlier stay shown.
				Toast.makeText(listview_product_comment.getContext(), "加载失败!", Toast.LENGTH_SHORT).show();
				if(productCommentItemList.size()<=0){
					listview_product_comment.setVisibility(View.GONE);
					rl_no_comment.setVisibility(View.VISIBLE);
				}
			}
			// Load-more is on only while at least 10 items are loaded, so a later full page turns it back on.
			listview_product_comment.setPullLoadEnable(productCommentItemList.size()>=10);
		}
	}
	/**
	 * Both overrides only forward to the superclass; no state is kept across attach and detach.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	@Override
	public void onDetach() {
		super.onDetach();
	}

}
