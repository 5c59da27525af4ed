/*
 * ContentObserver that marks its MediaChangeWatcher as changed for every notification it did not
 * cause itself.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.database.ContentObserver;
import android.os.Handler;

class MediaObserver extends ContentObserver {
    final MediaChangeWatcher owner;

    MediaObserver(MediaChangeWatcher owner, Handler handler) {
        super(handler);
        this.owner = owner;
    }

    @Override
    public boolean deliverSelfNotifications() {
        return super.deliverSelfNotifications();
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        // Self-caused changes are ignored, and deliverSelfNotifications keeps the base answer.
        if (!selfChange) {
            owner.changed = true;
        }
    }
}
