/*
 * Names font asset files; FontUtils matches view resource names against each file name's stem
 * before the first dot.
 */
package com.brirevio.LeicaQ.util;

public enum FontFace {
		C063003T("c63003t.ttf"),
    C063006T("c063006t.ttf"),
    CORPOTATES_LIGHT("corporates_light.otf"),
    LG1050_REGULAR("lg1050_regular.otf"),
    LG1055_REGULAR("lg1055_regular.ttf");

	final String fileName;

	FontFace(String fileName) {
		this.fileName = fileName;
	}

	public String getFileName() {
		return this.fileName;
	}
}
