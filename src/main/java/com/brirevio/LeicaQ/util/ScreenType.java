package com.brirevio.LeicaQ.util;

/**
 * screen type
 * @see ScreenUtils
 *
 */
public enum ScreenType {
	/**
	 * Chosen by ScreenUtils.getScreenType. Only PHONE is locked to portrait.
	 */
	PHONE, TABLET
}
