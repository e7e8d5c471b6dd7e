/*
 * Holds one opened-article row as seven plain fields with getters and setters; values are stored
 * exactly as given, with no checks.
 */
package com.jalsatix.tianjishuma.bean;

/**
 * An article the user opened (SQLite historyNewsTable); collectionDate is when.
 */
public class MyHistoryNews {
	private int articleid;
	private String articleimage;
	private String publishDate;
	/**
	 * collectionDate is text; nothing here parses it.
	 */
	private String collectionDate;
	private String titleName;
	private String url;
	private String fromWhere;

	/**
	 * Leaves articleid at 0 and all String fields null until set.
	 */
	public MyHistoryNews() {
	}

	/**
	 * Takes the same first seven arguments, in the same order, as the full MyCommentNews
	 * constructor, without the comment and profile; six are String, so a swapped pair still
	 * compiles.
	 */
	public MyHistoryNews(int articleid, String articleimage, String publishDate, String collectionDate, String titleName, String url, String fromWhere) {
		this.articleid = articleid;
		this.articleimage = articleimage;
		this.publishDate = publishDate;
		this.collectionDate = collectionDate;
		this.titleName = titleName;
		this.url = url;
		this.fromWhere = fromWhere;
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
}
