/*
 * Wraps one list of ProductPriceItem; it starts null and the setter stores the reference it is
 * given.
 */
package com.jalsatix.tianjishuma.bean;

import java.util.List;

/**
 * The dealer prices of one product.
 */
public class ProductPrice {
	private List<ProductPriceItem> productprices;

	public List<ProductPriceItem> getProductprices() {
		return productprices;
	}

	public void setProductprices(List<ProductPriceItem> productprices) {
		this.productprices = productprices;
	}
}
