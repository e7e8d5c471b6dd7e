/*
 * Holds one article search result: ids, titles, author, link, publish date, a digest and two image
 * strings, every one a String set and read through paired accessors with no conversion. Because
 * articleid and publishDate are strings too, numeric or date handling must happen in the caller.
 */
package com.jalsatix.tianjishuma.bean;

public class SearchArticle {
/**
 * All ten fields start as null, so a caller rendering a result should allow for any of them being
 * absent, including url and titleName.
 */
private    String articleid;
    private    String articleProperty;
    private    String titleName;
    private    String shortTitle;
    private    String author;
    private    String url;
    private    String publishDate;
    private    String artiledigest;
    /**
     * articleimage_big and articleimage are separate fields; setting one never fills the other, so
     * a view wanting a fallback must choose between them itself.
     */
    private    String articleimage_big;
    private    String articleimage;
    public void setAuthor(String author) {
        this.author = author;
    }
    public void setArticleProperty(String articleProperty) {
        this.articleProperty = articleProperty;
    }
    public void setArticleid(String articleid) {
        this.articleid = articleid;
    }
    public void setShortTitle(String shortTitle) {
        this.shortTitle = shortTitle;
    }
    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }
    public void setArtiledigest(String artiledigest) {
        this.artiledigest = artiledigest;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }
    public void setArticleimage_big(String articleimage_big) {
        this.articleimage_big = articleimage_big;
    }
    public void setArticleimage(String articleimage) {
        this.articleimage = articleimage;
    }
    public String getAuthor() {
        return author;
    }
    public String getArticleProperty() {
        return articleProperty;
    }
    public String getArticleid() {
        return articleid;
    }
    public String getShortTitle() {
        return shortTitle;
    }
    public String getTitleName() {
        return titleName;
    }
    public String getArtiledigest() {
        return artiledigest;
    }
    public String getUrl() {
        return url;
    }
    public String getPublishDate() {
        return publishDate;
    }
    public String getArticleimage_big() {
        return articleimage_big;
    }
    public String getArticleimage() {
        return articleimage;
    }
}
