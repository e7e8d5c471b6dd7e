/*
 * Holds a chosen product category. It has a no-arg constructor and a six-argument one that sets
 * every field except id. id stays 0 after that constructor and changes only through setId.
 */
package com.jalsatix.tianjishuma.bean;

/**
 * A product category the user chose for the hot-product grid (SQLite).
 */
public class Category {
	/**
	 * Not set by either constructor; it is 0 until setId is called.
	 */
	private int id;
	private String name;
	private int fatherId;
	private int categoryId;
	private int type;
	private int firstPosition;
	private int secondPosition;

	public Category() {
	}

	/**
	 * Argument order is name, fatherId, categoryId, type, firstPosition, secondPosition. All but
	 * name are ints, so swapping two of them still compiles.
	 */
	public Category(String name, int fatherId, int categoryId, int type, int firstPosition, int secondPosition) {
		this.name = name;
		this.fatherId = fatherId;
		this.categoryId = categoryId;
		this.type = type;
		this.firstPosition = firstPosition;
		this.secondPosition = secondPosition;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getFatherId() {
		return fatherId;
	}

	public void setFatherId(int fatherId) {
		this.fatherId = fatherId;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getFirstPosition() {
		return firstPosition;
	}

	public void setFirstPosition(int firstPosition) {
		this.firstPosition = firstPosition;
	}

	public int getSecondPosition() {
		return secondPosition;
	}

	public void setSecondPosition(int secondPosition) {
		this.secondPosition = secondPosition;
	}
}
