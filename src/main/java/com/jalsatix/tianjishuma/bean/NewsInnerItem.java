/*
 * Four String fields, set and read only through setters and getters; with no constructor, each
 * stays null until it is set.
 */
package com.jalsatix.tianjishuma.bean;

/**
 * The body of one article: title, source, display time and html content.
 */
public class NewsInnerItem {
	private String title;
	private String fromWhere;
	private String displayTime;
	/**
	 * content is stored as given; nothing here parses or escapes the html.
	 */
	private String content;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFromWhere() {
		return fromWhere;
	}

	public void setFromWhere(String fromWhere) {
		this.fromWhere = fromWhere;
	}

	public String getDisplayTime() {
		return displayTime;
	}

	public void setDisplayTime(String displayTime) {
		this.displayTime = displayTime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
