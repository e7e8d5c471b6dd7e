/*
 * Holds one live event as a plain value holder, with a getter and setter per field and no logic.
 * Times are kept as strings and status as an int.
 */
package com.jalsatix.tianjishuma.bean;

/**
 * One live event of the live list (filled by hand from "newdirects").
 */
public class LiveItem {
	/**
	 * The accessors keep the underscore as get_id and set_id.
	 */
	private String _id;
	private String banner;
	private String create_time;
	private String creator;
	private String description;
	/**
	 * Stored as given; nothing in this class checks it.
	 */
	private int enable;
	/**
	 * The picture URL that LiveListViewAdapter loads into each row.
	 */
	private String img;
	private String mark;
	private int praise;
	/**
	 * Kept as a string. LiveListViewAdapter formats it with DateTools.replaceTime when a row is
	 * shown.
	 */
	private String start_time;
	/**
	 * LiveListViewAdapter reads 0 and 1 as distinct states and any other value as ended.
	 */
	private int status;
	private String tags;
	private String title;
	private String type;
	private String update_time;
	private String url;
	private int vavoriteed_num;

	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	public String getBanner() {
		return banner;
	}

	public void setBanner(String banner) {
		this.banner = banner;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getEnable() {
		return enable;
	}

	public void setEnable(int enable) {
		this.enable = enable;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public int getPraise() {
		return praise;
	}

	public void setPraise(int praise) {
		this.praise = praise;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUpdate_time() {
		return update_time;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getVavoriteed_num() {
		return vavoriteed_num;
	}

	public void setVavoriteed_num(int vavoriteed_num) {
		this.vavoriteed_num = vavoriteed_num;
	}
}
