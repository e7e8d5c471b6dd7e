// Stand-in for the Changyan comment SDK's getTopicComments answer (TopicCommentsResp): one page and the total.
package com.sohu.cyan.android.sdk.http.response;

import com.sohu.cyan.android.sdk.entity.Comment;

import java.util.List;

public class TopicCommentsResp {
	public List<Comment> comments;
	public int cmt_sum;
}
