// Stand-in for the Changyan comment SDK (CyanSdk): an in-memory comment store, one per process. A topic is found
// or made for each source id (article, album or live id) with a stable topic id; comments are kept newest first
// and paged 1-based; a reply carries its quoted parent chain. Answers are posted to the main thread.
package com.sohu.cyan.android.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.entity.Passport;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.sohu.cyan.android.sdk.http.response.TopicCommentsResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;
import com.sohu.cyan.android.sdk.http.response.TopicsCountResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CyanSdk {
	private static final String ANONYMOUS = "匿名用户";
	private static CyanSdk instance;
	private final String from;
	private final Map<String, Long> sourceTopics = new HashMap<String, Long>();
	private final Map<Long, List<Comment>> topics = new HashMap<Long, List<Comment>>();
	private long lastCommentId;

	private CyanSdk(Context context) {
		from = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}

	public static synchronized CyanSdk getInstance(Context context) {
		if (instance == null) {
			instance = new CyanSdk(context.getApplicationContext());
		}
		return instance;
	}

	public synchronized void loadTopic(String topicSourceId, String topicUrl, String topicTitle,
			String topicCategoryId, int pageSize, int hotSize, String orderBy, int depth, int subSize,
			CyanRequestListener<TopicLoadResp> listener) {
		Long topicId = sourceTopics.get(topicSourceId);
		if (topicId == null) {
			topicId = sourceTopics.size() + 1L;
			sourceTopics.put(topicSourceId, topicId);
			topics.put(topicId, new ArrayList<Comment>());
		}
		List<Comment> all = topics.get(topicId);
		TopicLoadResp resp = new TopicLoadResp();
		resp.topic_id = topicId;
		resp.cmt_sum = all.size();
		resp.comments = page(all, pageSize, 1);
		succeed(listener, resp);
	}

	public synchronized void getTopicComments(long topicId, int pageSize, int pageNo, String orderBy,
			int depth, int subSize, CyanRequestListener<TopicCommentsResp> listener) {
		List<Comment> all = topics.get(topicId);
		if (all == null) {
			fail(listener, "no topic " + topicId);
			return;
		}
		TopicCommentsResp resp = new TopicCommentsResp();
		resp.comments = page(all, pageSize, pageNo);
		resp.cmt_sum = all.size();
		succeed(listener, resp);
	}

	public synchronized void getCommentCount(List<String> topicSourceIds, List<String> topicUrls,
			List<Long> topicIds, CyanRequestListener<TopicsCountResp> listener) {
		TopicsCountResp resp = new TopicsCountResp();
		resp.result = new HashMap<String, TopicsCountResp.TopicCount>();
		for (String sourceId : topicSourceIds) {
			TopicsCountResp.TopicCount count = new TopicsCountResp.TopicCount();
			Long topicId = sourceTopics.get(sourceId);
			count.comments = topicId == null ? 0 : topics.get(topicId).size();
			resp.result.put(sourceId, count);
		}
		succeed(listener, resp);
	}

	public synchronized void anonymousSubmitComment(long topicId, String content, long replyId,
			String attachUrl, int appType, int score, String metadata, String accessToken,
			CyanRequestListener<SubmitResp> listener) throws CyanException {
		List<Comment> all = topics.get(topicId);
		if (all == null) {
			fail(listener, "no topic " + topicId);
			return;
		}
		Comment comment = new Comment();
		comment.comments = new ArrayList<Comment>();
		if (replyId != 0) {
			Comment parent = null;
			for (Comment c : all) {
				if (c.comment_id == replyId) {
					parent = c;
				}
			}
			if (parent == null) {
				fail(listener, "no comment " + replyId);
				return;
			}
			comment.comments.addAll(parent.comments);
			comment.comments.add(parent);
		}
		comment.comment_id = ++lastCommentId;
		comment.content = content;
		comment.create_time = System.currentTimeMillis();
		comment.from = from;
		comment.passport = new Passport();
		comment.passport.nickname = ANONYMOUS;
		comment.passport.img_url = "";
		all.add(0, comment);
		succeed(listener, new SubmitResp());
	}

	private static List<Comment> page(List<Comment> all, int pageSize, int pageNo) {
		int start = Math.min((pageNo - 1) * pageSize, all.size());
		return new ArrayList<Comment>(all.subList(start, Math.min(start + pageSize, all.size())));
	}

	private static <T> void succeed(final CyanRequestListener<T> listener, final T resp) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onRequestSucceeded(resp);
			}
		});
	}

	private static void fail(final CyanRequestListener<?> listener, final String message) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onRequestFailed(new CyanException(message));
			}
		});
	}
}
