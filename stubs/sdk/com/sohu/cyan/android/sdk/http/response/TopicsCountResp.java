// Stand-in for the Changyan comment SDK's getCommentCount answer (TopicsCountResp): the comment count of each
// asked source id.
package com.sohu.cyan.android.sdk.http.response;

import java.util.Map;

public class TopicsCountResp {
	public Map<String, TopicCount> result;

	public static class TopicCount {
		public int comments;
	}
}
