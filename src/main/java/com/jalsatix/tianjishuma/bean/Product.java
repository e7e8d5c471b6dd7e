/*
 * One product's fields, each stored through its setter and returned unchanged by its getter, with
 * no checks.
 */
package com.jalsatix.tianjishuma.bean;

/**
 * One product of a product list or search.
 */
public class Product {
	private int id;
	private String productName;
	/**
	 * price is an int, so it holds whole values only and reads 0 while unset.
	 */
	private int price;
	/**
	 * smallpicUrl and parameterUrl are kept as plain text and never checked here.
	 */
	private String smallpicUrl;
	/**
	 * Like the other int fields, these read 0 until set.
	 */
	private int smallCatalogId;
	private int picNum;
	private int ccount;
	private String parameterUrl;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public String getSmallpicUrl() {
		return smallpicUrl;
	}

	public void setSmallpicUrl(String smallpicUrl) {
		this.smallpicUrl = smallpicUrl;
	}

	public int getSmallCatalogId() {
		return smallCatalogId;
	}

	public void setSmallCatalogId(int smallCatalogId) {
		this.smallCatalogId = smallCatalogId;
	}

	public int getPicNum() {
		return picNum;
	}

	public void setPicNum(int picNum) {
		this.picNum = picNum;
	}

	public int getCcount() {
		return ccount;
	}

	public void setCcount(int ccount) {
		this.ccount = ccount;
	}

	public String getParameterUrl() {
		return parameterUrl;
	}

	public void setParameterUrl(String parameterUrl) {
		this.parameterUrl = parameterUrl;
	}
}
