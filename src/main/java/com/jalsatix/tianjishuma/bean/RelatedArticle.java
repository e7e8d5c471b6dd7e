package com.jalsatix.tianjishuma.bean;

/**
 * An article related to the one shown; id is the decimal article id.
 */
public class RelatedArticle {
	private String id;
	private String title;
	private String leadImage;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLeadImage() {
		return leadImage;
	}

	public void setLeadImage(String leadImage) {
		this.leadImage = leadImage;
	}
}
