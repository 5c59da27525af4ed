package com.brirevio.LeicaQ.model.service;

import java.util.List;
import java.util.Map;

/**
 * A ThumbnailLoader that can show only a selection of its items.
 */
public interface FilteredSource extends ThumbnailLoader {
	void setFilter(String label, List selected);
	void reset();
	/** Fills the map with the position of each shown item in the full list. */
	void setIndexMap(Map indexMap);
}
