package com.brirevio.LeicaQ.model.data;

/**
 * The state of one camera setting: the value chosen, the value in effect and whether the setting
 * can be changed now.
 */
public class ContentItem {
	public String value;
	public String currentValue;
	public boolean enabled;
}
