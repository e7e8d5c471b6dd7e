/*
 * Holds a product's id, name, price, small picture URL and small catalog id. It has a no-arg
 * constructor and one that sets all five fields.
 */
package com.jalsatix.tianjishuma.bean;

/**
 * A product the user looked at (SQLite), also a hot product of the asset productData.txt.
 */
public class HistoryProduct {
	private int productId;
	private String productName;
	/**
	 * A whole-number price. LookHistoryAdapter shows 暂无报价 for values of 0 or below.
	 */
	private int productPrice;
	private String smallpicUrl;
	private int smallCatalogId;

	public HistoryProduct() {
	}

	/**
	 * productId, productPrice and smallCatalogId are all ints, so passing them in the wrong order
	 * still compiles.
	 */
	public HistoryProduct(int productId, String productName, int productPrice, String smallpicUrl, int smallCatalogId) {
		this.productId = productId;
		this.productName = productName;
		this.productPrice = productPrice;
		this.smallpicUrl = smallpicUrl;
		this.smallCatalogId = smallCatalogId;
	}

	public int getProductId() {
		return productId;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public int getProductPrice() {
		return productPrice;
	}

	public void setProductPrice(int productPrice) {
		this.productPrice = productPrice;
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
}
