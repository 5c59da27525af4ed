package com.brirevio.LeicaQ.core.dlna;

import java.util.ArrayList;
import java.util.List;

/**
 * Event codes added and removed on the camera since the last poll; getEvent walks both, added first.
 */
public class DlnaChangeSet {
	public Boolean fullRefresh = Boolean.FALSE;
	final List<Integer> added = new ArrayList<Integer>();
	final List<Integer> removed = new ArrayList<Integer>();

	public int getAddedCount() {
		return added.size();
	}

	public int getAdded(int i) {
		return added.get(i);
	}

	public int getRemovedCount() {
		return removed.size();
	}

	public int getRemoved(int i) {
		return removed.get(i);
	}

	public int getCount() {
		return added.size() + removed.size();
	}

	public int getEvent(int i) {
		return i < added.size() ? added.get(i) : removed.get(i - added.size());
	}
}
