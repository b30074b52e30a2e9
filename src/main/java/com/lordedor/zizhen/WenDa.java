/*
 * Field names match the JSON keys title and sub_button; sub_button has a getter but no setter.
 */
package com.lordedor.zizhen;

import java.util.List;

/**
 * One question of the questionnaire (wenda.php, read with fastjson): its title and its options.
 */
public class WenDa {
	private String title;
	private List<Sub_Button> sub_button;

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public List<Sub_Button> getSub_button() {
		return sub_button;
	}
}
