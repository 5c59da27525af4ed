package com.brirevio.LeicaQ.view.parts;

/**
 * A code entry leaves value null, and a label/value entry leaves code at 0.
 */
public class MenuEntry {

	public MenuEntry(String label, String value) {
		this.label = label;
		this.value = value;
	}

	public String label;

	public MenuEntry(String label, short code) {
		this.label = label;
		this.code = code;
	}

	public short code;

	public String value;
}
