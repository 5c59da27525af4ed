/*
 * Passes zoom-controller index events on to a single registered DmsEventCallback. register stores
 * the callback and adds this object as a listener on the controller from ServiceFactory. onEvent
 * logs each type and forwards it, and unregister clears the callback and detaches the listener.
 * The callback field is shared between the registering thread and the event thread, so every read
 * and write of it goes through lock.
 */
package com.brirevio.LeicaQ.view.setting;

import android.content.Context;
import android.os.Handler;

import com.brirevio.LeicaQ.base.ContextHandler;
import com.brirevio.LeicaQ.model.service.IndexListener;
import com.brirevio.LeicaQ.model.service.ServiceFactory;
import com.brirevio.LeicaQ.model.service.ZoomController;
import com.brirevio.LeicaQ.util.AppLog;

public class DmsEventViewModel extends ContextHandler implements IndexListener {

	DmsEventCallback callback = null;

	private Object lock = new Object();

	private int dmsId = -1;

	public DmsEventViewModel(Context context, Handler handler) {
        super(context, handler);
    }

	@Override
	public void onEvent(int type) {
        AppLog.info("DMSEventViewModel", String.valueOf(type));
        DmsEventCallback c = null;
        // The callback is copied under the lock and invoked after the lock is released, so a
        // callback that calls register or unregister never runs while the lock is held.
        synchronized (this.lock) {
            c = this.callback;
        }
        if (c != null) {
            c.onEvent(type);
        }
    }

	@Override
	public void onStatus(int first, int second) {
	}

	public void register(int dmsId, DmsEventCallback callback) {
        this.dmsId = dmsId;
        synchronized (this.lock) {
            this.callback = callback;
        }
        ZoomController dmsService = ServiceFactory.getZoomController(this.context, true);
        dmsService.addListener((IndexListener) this);
    }

	public void unregister() {
        synchronized (this.lock) {
            this.callback = null;
        }
        ZoomController dmsService = ServiceFactory.getZoomController(this.context, false);
        if (dmsService != null) {
            dmsService.removeListener((IndexListener) this);
        }
    }
}
