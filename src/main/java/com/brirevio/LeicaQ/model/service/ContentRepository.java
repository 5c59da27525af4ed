package com.brirevio.LeicaQ.model.service;

import com.brirevio.LeicaQ.model.data.ContentFilter;
import com.brirevio.LeicaQ.model.data.ContentItem;

/**
 * ServiceFactory returns a shared ContentLoader for this only when a CameraState is given.
 */
public interface ContentRepository {
    void setTask(TransferTask task);

    void setFilter(ContentFilter filter);

    void request(String folder, String name, String type, TransferTask task);
	void reset();
    ContentItem findItem(String name);

    ContentFilter getFilter();

    void remove(String name);

    ContentFilter getCurrentFilter();

    ContentFilter getDefaultFilter();
}
