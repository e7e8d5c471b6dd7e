package com.jalsatix.tianjishuma.bean;

/**
 * A brand of a product type; letter is the head letter its header groups it under.
 */
public class HeadLetterBrand {
	private int id;
	private String name;
	private String letter;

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

	public String getLetter() {
		return letter;
	}

	public void setLetter(String letter) {
		this.letter = letter;
	}
}
