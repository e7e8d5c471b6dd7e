// Stand-in for the Changyan comment SDK's comment (Comment): id, text, time (ms), source, author, and for a
// reply the quoted parent chain (oldest first, the comment replied to last; empty for a new comment).
package com.sohu.cyan.android.sdk.entity;

import java.util.ArrayList;

public class Comment {
	public long comment_id;
	public String content;
	public long create_time;
	public String from;
	public Passport passport;
	public ArrayList<Comment> comments;
}
