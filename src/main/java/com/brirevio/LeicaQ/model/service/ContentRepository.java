/*
 * Repository contract for settings. ServiceFactory shares one ContentLoader across every non-null
 * CameraState, and getSessionController reads an item from it by name and tests its value field.
 */
package com.brirevio.LeicaQ.model.service;

import com.brirevio.LeicaQ.model.data.ContentFilter;
import com.brirevio.LeicaQ.model.data.ContentItem;

public interface ContentRepository {
    void setListener(TransferTask task);

    void setCurrentSetting(ContentFilter filter);

    void setValue(String group, String name, String value, TransferTask task);
	void refresh();
    ContentItem getItem(String name);

    ContentFilter getCurrentSetting();

    void selectSetting(String id);

    ContentFilter getRootSetting();

    ContentFilter getHome();
}
