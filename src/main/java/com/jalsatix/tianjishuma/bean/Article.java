/*
 * Carries one article's data through lists and screens as a plain value holder, with a getter and
 * setter per field and no logic. Being Serializable lets a whole list go into an Intent extra, as
 * ITBangDetailActivity.launch does, and then every field is serialized. With no declared
 * serialVersionUID, any change to the fields changes the computed one.
 */
package com.jalsatix.tianjishuma.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One article of a news, banner, promote or IT帮 list. It travels in an Intent, so it is Serializable.
 */
public class Article implements Serializable {
	/**
	 * Passed to the detail page under the key "articleid".
	 */
	private int articleid;
	private String articleimage;
	/**
	 * Passed to the detail page as "articleImg", while articleimage goes as "img_url".
	 */
	private String articleimage_2;
	private String articleimage_big;
	/**
	 * For the article to serialize, the list set here must itself be serializable, such as an
	 * ArrayList.
	 */
	private List<String> articlepic;
	private String artiledigest;
	private String artileimagetype;
	private String artiletag;
	private String fromWhere;
	/**
	 * Kept as a string. No parsing happens in this class.
	 */
	private String publishDate;
	private int redisIndex;
	private String resourceType;
	private String subjectId;
	/**
	 * Passed to the detail page as "title".
	 */
	private String titleName;
	/**
	 * Passed to the detail page as "url".
	 */
	private String url;
	private String articleProperty;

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

	public String getArticleimage_2() {
		return articleimage_2;
	}

	public void setArticleimage_2(String articleimage_2) {
		this.articleimage_2 = articleimage_2;
	}

	public String getArticleimage_big() {
		return articleimage_big;
	}

	public void setArticleimage_big(String articleimage_big) {
		this.articleimage_big = articleimage_big;
	}

	public List<String> getArticlepic() {
		return articlepic;
	}

	public void setArticlepic(List<String> articlepic) {
		this.articlepic = articlepic;
	}

	public String getArtiledigest() {
		return artiledigest;
	}

	public void setArtiledigest(String artiledigest) {
		this.artiledigest = artiledigest;
	}

	public String getArtileimagetype() {
		return artileimagetype;
	}

	public void setArtileimagetype(String artileimagetype) {
		this.artileimagetype = artileimagetype;
	}

	public String getArtiletag() {
		return artiletag;
	}

	public void setArtiletag(String artiletag) {
		this.artiletag = artiletag;
	}

	public String getFromWhere() {
		return fromWhere;
	}

	public void setFromWhere(String fromWhere) {
		this.fromWhere = fromWhere;
	}

	public String getPublishDate() {
		return publishDate;
	}

	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}

	public int getRedisIndex() {
		return redisIndex;
	}

	public void setRedisIndex(int redisIndex) {
		this.redisIndex = redisIndex;
	}

	public String getResourceType() {
		return resourceType;
	}

	public void setResourceType(String resourceType) {
		this.resourceType = resourceType;
	}

	public String getSubjectId() {
		return subjectId;
	}

	public void setSubjectId(String subjectId) {
		this.subjectId = subjectId;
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

	public String getArticleProperty() {
		return articleProperty;
	}

	public void setArticleProperty(String articleProperty) {
		this.articleProperty = articleProperty;
	}
}
