package com.brirevio.LeicaQ.model.data;

/**
 * Header of a settings menu page.
 */
public class ContentHeader {
	public String title;
}
