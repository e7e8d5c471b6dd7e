/*
 * Renders comment rows from maps that hold nickname, source, time, content, avatar URL, id and
 * replies, and numbers each row as a floor counted down from commentNum. Rows without an avatar
 * URL get one of five default avatars chosen by position, and rows with replies show them in a
 * FloorView. Tapping reply passes the comment id and a floor label to the host activity when it is
 * one of three known screens; any other host ignores the tap. setCommentNum must follow data
 * changes to keep floor numbers right.
 */
package com.jalsatix.tianjishuma.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.jalsatix.tianjishuma.CommentListActivity;
import com.jalsatix.tianjishuma.R;
import com.jalsatix.tianjishuma.ShowLiveActivity;
import com.jalsatix.tianjishuma.ShowNewsDetailActivity;
import com.jalsatix.tianjishuma.tool.Options;
import com.jalsatix.tianjishuma.view.FloorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommentAdapter extends BaseAdapter{
	/**
	 * Each map must hold "id" as a non-null Long, because getView unboxes it to long; the string
	 * keys may be absent or null.
	 */
	List<HashMap<String,Object>> data;
	LayoutInflater inflater;
	Activity mActivity;
	/**
	 * Total comment count. Row p shows floor commentNum - p, so with 30 comments row 0 is floor 30
	 * and row 4 is floor 26.
	 */
	int commentNum=0;
	protected ImageLoader imageLoader;
	DisplayImageOptions options;
	public CommentAdapter(Activity mActivity,List<HashMap<String,Object>>data,int commentNum){
		inflater=LayoutInflater.from(mActivity);
		this.data=data;
		this.commentNum=commentNum;
		this.mActivity=mActivity;
		imageLoader = ImageLoader.getInstance();
		options = Options.getCommentOptions();
	}
	
	
	/**
	 * Picks the reply window by the host's runtime type; a host of any other type gets no reply
	 * window.
	 */
	private void reply(long id,String floor) {
		if (mActivity instanceof ShowNewsDetailActivity) {
			((ShowNewsDetailActivity) mActivity).showReplyCommentWindow(id,floor);
		}else if (mActivity instanceof CommentListActivity) {
			((CommentListActivity) mActivity).showReplyCommentWindow(id,floor);
		}else if (mActivity instanceof ShowLiveActivity) {
			((ShowLiveActivity) mActivity).showReplyCommentWindow(id,floor);
		}
	}	
	public void setCommentNum(int commentNum) {
		this.commentNum=commentNum;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView==null){
			viewHolder=new ViewHolder();
			convertView=inflater.inflate(R.layout.layout_comment_item, null);
			viewHolder.iv_comment_item_headview=(ImageView)convertView.findViewById(R.id.iv_comment_item_headview);
			viewHolder.tv_comment_item_nickname=(TextView)convertView.findViewById(R.id.tv_comment_item_nickname);
			viewHolder.tv_comment_item_phonetype=(TextView)convertView.findViewById(R.id.tv_comment_item_phonetype);
			viewHolder.tv_comment_item_number=(TextView)convertView.findViewById(R.id.tv_comment_item_number);
			viewHolder.tv_comment_item_content=(TextView)convertView.findViewById(R.id.tv_comment_item_content);
			viewHolder.rl_reply_comment=(RelativeLayout)convertView.findViewById(R.id.rl_reply_comment);
			viewHolder.floorView=(FloorView)convertView.findViewById(R.id.floorView);
			viewHolder.tv_comment_item_time=(TextView)convertView.findViewById(R.id.tv_comment_item_time);
			viewHolder.tv_comment_item_reply=(TextView)convertView.findViewById(R.id.tv_comment_item_reply);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder)convertView.getTag();
		}
		HashMap<String,Object>map=data.get(position);
		String nickname=(String) map.get("nickname");
		String from=(String) map.get("from");
		String time=(String) map.get("time");
		String content=(String) map.get("content");
		String url=(String) map.get("url");
		// Unboxing a missing "id" throws NullPointerException.
		final long id=(Long) map.get("id");
		String TIANJISHUMA_APP="天极数码客户端";
		String TIANJIWANG_APP="天极网客户端";
		String fromStr="来自天极网网友";
		ArrayList<Comment> comments=(ArrayList<Comment>)map.get("comments");
		// -1 marks a missing replies list, so a null list and an empty list both hide the reply
		// block.
		int replyCommentsSize =-1;
		if (comments!=null) {
			replyCommentsSize=comments.size();
		}
		if(url!=null&&!"".equals(url)){
			imageLoader.displayImage(url, viewHolder.iv_comment_item_headview, options);
		}else{
			// Example: position 7 gives 7 % 5 = 2 and shows headview_02; setting it here keeps a
			// recycled row from showing the previous row's avatar.
			if(position%5==0){
				viewHolder.iv_comment_item_headview.setImageResource(R.drawable.headview_00);
			}else if(position%5==1){
				viewHolder.iv_comment_item_headview.setImageResource(R.drawable.headview_01);
			}else if(position%5==2){
				viewHolder.iv_comment_item_headview.setImageResource(R.drawable.headview_02);
			}else if(position%5==3){
				viewHolder.iv_comment_item_headview.setImageResource(R.drawable.headview_03);
			}else if(position%5==4){
				viewHolder.iv_comment_item_headview.setImageResource(R.drawable.headview_04);
			}
		}
		viewHolder.tv_comment_item_nickname.setText(nickname);
		// Floor label, e.g. commentNum 30 and position 2 show floor 28.
		viewHolder.tv_comment_item_number.setText((commentNum-position)+"楼");
		if (replyCommentsSize>0) {
			viewHolder.rl_reply_comment.setVisibility(View.VISIBLE);
			viewHolder.floorView.setComments(comments);
		}else {
			viewHolder.rl_reply_comment.setVisibility(View.GONE);
		}
		viewHolder.tv_comment_item_content.setText(content);
		viewHolder.tv_comment_item_time.setText(time);
		// A missing or empty source falls back to the default source phrase.
		if(from==null||"".equals(from)){
			from=fromStr;
		}
		// One source label is shown as the other client label, matched ignoring case; every other
		// source is shown as it is.
		if(TIANJIWANG_APP.equalsIgnoreCase(from)){
			viewHolder.tv_comment_item_phonetype.setText(TIANJISHUMA_APP);
		}else{
			viewHolder.tv_comment_item_phonetype.setText(from);
		}
		// A new listener per bind captures this row's id and position, and commentNum is read at
		// click time, so the label follows setCommentNum calls made after binding.
		viewHolder.tv_comment_item_reply.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				reply(id,"回复"+(commentNum-position)+"楼");
			}
		});
		return convertView;
	}

	static class ViewHolder{
		public ImageView iv_comment_item_headview;
		public TextView tv_comment_item_nickname;
		public TextView tv_comment_item_phonetype;
		public TextView tv_comment_item_number;
		public TextView tv_comment_item_content;
		public FloorView floorView;
		public TextView tv_comment_item_time;
		public TextView tv_comment_item_reply;
		public RelativeLayout rl_reply_comment;
	}
}
