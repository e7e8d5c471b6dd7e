package com.jalsatix.tianjishuma.bean;

/**
 * A brand of a catalog.
 */
public class Brand {
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
