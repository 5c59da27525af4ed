/*
 * Mutable holder for one menu choice: a label paired with a string value or a short step code, or
 * filled through setters with an icon, tag and click listener.
 */
package com.brirevio.LeicaQ.view.parts;

import android.graphics.drawable.Drawable;
import android.view.View;

public class MenuEntry {

	public MenuEntry(String label, String value) {
		this.label = label;
		this.value = value;
	}

	public String label;

	/**
	 * CameraMenuOptions puts ExposureTables step values in code for aperture and shutter entries.
	 */
	public MenuEntry(String label, short code) {
		this.label = label;
		this.code = code;
	}

	public short code;

	public String value;

	// A share-menu entry (MenuView) has a label, an icon, a tag and a click listener.
	public MenuEntry() {
	}

	Drawable icon;
	Object tag;
	View.OnClickListener clickListener;

	public void setLabel(String label) {
		this.label = label;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	public void setOnClickListener(View.OnClickListener listener) {
		this.clickListener = listener;
	}
}
