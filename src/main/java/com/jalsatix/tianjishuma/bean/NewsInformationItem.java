package com.jalsatix.tianjishuma.bean;

import java.util.List;

/**
 * A page of articles. articles stays null when nothing was loaded.
 */
public class NewsInformationItem {
	private List<Article> articles;

	public List<Article> getArticles() {
		return articles;
	}

	public void setArticles(List<Article> articles) {
		this.articles = articles;
	}
}
