/*
 * Holds one selectable category, with its shown title, its on/off state and its request tag.
 * ItemContentAdapter reads the title and the state to draw each row.
 */
package com.lordedor.chooseutil;

/**
 * One content category of the Choose table: its title, whether it is chosen (1) or not (0), and
 * the tag its articles are asked for by.
 */
public class ContentItem {
	/**
	 * Boxed Integer, so an item built with the no-argument constructor has a null id, and
	 * auto-unboxing it then throws.
	 */
	private Integer id;
	private String text;
	private int choice;
	private int tag;

	public ContentItem() {
	}

	public ContentItem(int id, String text, int choice, int tag) {
		this.id = id;
		this.text = text;
		this.choice = choice;
		this.tag = tag;
	}

	public Integer getId() {
		return id;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	/**
	 * Returns the int flag itself rather than a boolean, so callers compare it with 1, as
	 * ItemContentAdapter does.
	 */
	public int isChoice() {
		return choice;
	}

	public void setChoice(int choice) {
		this.choice = choice;
	}

	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}
}
