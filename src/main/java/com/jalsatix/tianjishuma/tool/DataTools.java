package com.jalsatix.tianjishuma.tool;

import com.sohu.cyan.android.sdk.entity.Comment;

import java.util.HashMap;

public class DataTools {

	/**
	 * One comment as the row map CommentAdapter reads: nickname, from, time, content and url (the
	 * avatar) as Strings, id as a Long, comments (the quoted replies) as an ArrayList<Comment>.
	 */
	public static HashMap<String, Object> getListItemData(Comment comment) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("nickname", comment.passport.nickname);
		map.put("from", comment.from);
		map.put("time", DateTools.getStrTime_ymd_hm(comment.create_time));
		map.put("content", comment.content);
		map.put("url", comment.passport.img_url);
		map.put("id", comment.comment_id);
		map.put("comments", comment.comments);
		return map;
	}
}
