package com.jalsatix.tianjishuma.bean;

/**
 * One catalog of the asset categoryData.txt: its id and its father catalog's id.
 */
public class CategoryLocalData {
	private int id;
	private int fatherid;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getFatherid() {
		return fatherid;
	}

	public void setFatherid(int fatherid) {
		this.fatherid = fatherid;
	}
}
