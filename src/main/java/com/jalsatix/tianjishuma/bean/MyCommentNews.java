/*
 * Holds one commented-article row as nine plain fields. Each field is read and written only
 * through its getter and setter, and nothing is checked or converted, so nulls and any text pass
 * through unchanged.
 */
package com.jalsatix.tianjishuma.bean;

/**
 * An article the user commented on (SQLite commentNewsTable), with the comment.
 */
public class MyCommentNews {
	private int articleid;
	private String articleimage;
	/**
	 * Both dates are kept as text; no parsing or ordering happens here.
	 */
	private String publishDate;
	private String collectionDate;
	private String titleName;
	private String url;
	private String fromWhere;
	private String commentContent;
	private String newsProfile;

	/**
	 * Leaves articleid at 0 and every String field null until the setters fill them.
	 */
	public MyCommentNews() {
	}

	/**
	 * Arguments are positional and eight of the nine are String, so swapping two of them still
	 * compiles and stores the values in the wrong fields.
	 */
	public MyCommentNews(int articleid, String articleimage, String publishDate, String collectionDate, String titleName, String url, String fromWhere, String commentContent, String newsProfile) {
		this.articleid = articleid;
		this.articleimage = articleimage;
		this.publishDate = publishDate;
		this.collectionDate = collectionDate;
		this.titleName = titleName;
		this.url = url;
		this.fromWhere = fromWhere;
		this.commentContent = commentContent;
		this.newsProfile = newsProfile;
	}

	public int getArticleid() {
		return articleid;
	}

	public void setArticleid(int articleid) {
		this.articleid = articleid;
	}

	public String getArticleimage() {
		return articleimage;
	}

	public void setArticleimage(String articleimage) {
		this.articleimage = articleimage;
	}

	public String getPublishDate() {
		return publishDate;
	}

	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}

	public String getCollectionDate() {
		return collectionDate;
	}

	public void setCollectionDate(String collectionDate) {
		this.collectionDate = collectionDate;
	}

	public String getTitleName() {
		return titleName;
	}

	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getFromWhere() {
		return fromWhere;
	}

	public void setFromWhere(String fromWhere) {
		this.fromWhere = fromWhere;
	}

	public String getCommentContent() {
		return commentContent;
	}

	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}

	public String getNewsProfile() {
		return newsProfile;
	}

	public void setNewsProfile(String newsProfile) {
		this.newsProfile = newsProfile;
	}
}
