// Stand-in for the Changyan comment SDK's loadTopic answer (TopicLoadResp): topic id, total comments, newest page.
package com.sohu.cyan.android.sdk.http.response;

import com.sohu.cyan.android.sdk.entity.Comment;

import java.util.List;

public class TopicLoadResp {
	public long topic_id;
	public int cmt_sum;
	public List<Comment> comments;
}
