package com.brirevio.LeicaQ.view.common;

import com.brirevio.LeicaQ.view.parts.ThumbnailItem;

/**
 * One content to share: the browser's item and the path of its copy on the phone.
 */
public class ShareItem {
    public final ThumbnailItem entry;
    public final String path;

    public ShareItem(ThumbnailItem entry, String path) {
        this.entry = entry;
        this.path = path;
    }
}
