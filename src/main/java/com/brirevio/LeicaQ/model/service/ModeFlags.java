/*
 * Immutable pair of booleans fixed by the constructor and returned by ZoomController.getModeFlags;
 * only the second one has a getter.
 */
package com.brirevio.LeicaQ.model.service;

public class ModeFlags {

	private final boolean primary;
	private final boolean secondary;

	public ModeFlags(boolean primary, boolean secondary) {
		this.primary = primary;
		this.secondary = secondary;
	}
	
	public boolean isSecondary() {
		return this.secondary;
	}
}
