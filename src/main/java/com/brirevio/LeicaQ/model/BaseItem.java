/*
 * Items carry an integer kind, fixed when constructed, and a mutable status word. The getters
 * return empty, null or false defaults that subclasses override. The status is read either whole
 * or by its upper 16 bits, which form a category; for example, 131073 & ~0xffff is 131072, so that
 * item is in category two.
 */
package com.brirevio.LeicaQ.model;

import java.util.Date;

public class BaseItem {

	protected int kind;
	protected int status;

	public BaseItem(int kind) {
		this.kind = kind;
	}

	public String getTitle() {
		return "";
	}

	public void setStatus(int s) {
		status = s;
	}

	public Date getDate() {
		return null;
	}
	
	public boolean hasContent() {
		return false;
	}
	
	public boolean isIdle() {
		return false;
	}

	public int getKind() {
		return kind;
	}

	/**
	 * Returns the raw status word, not the kind.
	 */
	public int getTypeCode() {
		return status;
	}
	
	// the upper 16 bits of the status hold its category
	public boolean isCategoryOne() {
		// A negative status keeps its sign bits after masking, so it matches none of the four
		// categories.
		return (status & ~0xffff) == 65536;
	}

	public boolean isCategoryTwo() {
		return (status & ~0xffff) == 131072;
	}

	public boolean isCategoryThree() {
		return (status & ~0xffff) == 196608;
	}

	public boolean isCategoryFour() {
		return (status & ~0xffff) == 262144;
	}

	public boolean isPending() {
		// Both accepted values are in category one: 65538 and 65539 each mask to 65536.
		return (status == 65538 || status == 65539);
	}
	
	public String getLabel() {
		return "";
	}
	
}
