package com.jalsatix.tianjishuma.bean;

/**
 * A brand of a product type; headLetter is the letter its header groups it under.
 */
public class HeadLetterBrand {
	private int id;
	private String name;
	private String headLetter;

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

	public String getHeadLetter() {
		return headLetter;
	}

	public void setHeadLetter(String headLetter) {
		this.headLetter = headLetter;
	}
}
