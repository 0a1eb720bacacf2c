/*
 * A read-only item holding a type and a display name; only getters are shown, so the fields are
 * filled elsewhere, such as during response parsing.
 */
package com.epdfloat.game.window.bean;

/**
 * One entry of the floating button's list: its type (which page it opens) and the name shown.
 */
public class FloatItemBean {

	private String itemType;
	private String itemName;

	public String getItemType() {
		return itemType;
	}

	public String getItemName() {
		return itemName;
	}
}
