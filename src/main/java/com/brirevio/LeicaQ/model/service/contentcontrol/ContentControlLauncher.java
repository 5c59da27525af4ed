/*
 * Ties a content session to start and stop callbacks. start asks the factory for a session and
 * starts it if one is returned. stop ends the session and drops the reference, so a later start
 * makes a fresh one. cancel only sets a flag.
 */
package com.brirevio.LeicaQ.model.service.contentcontrol;

import android.content.Context;

import com.brirevio.LeicaQ.model.service.LifecycleCallback;
import com.brirevio.LeicaQ.model.service.ResourceHandle;
import com.brirevio.LeicaQ.model.service.ServiceFactory;

public class ContentControlLauncher implements LifecycleCallback {
    private Context context = null;
    private Thread thread = null;
    private boolean cancelled = false;
    private ResourceHandle service = null;
    private boolean running = false;
    private int currentIndex = -1;
    private int maxIndex = -1;

    public ContentControlLauncher(Context context) {
        this.context = context;
    }

    @Override
    public void start() {
        service = ServiceFactory.createContentSession(context);
        if (service != null)
            service.start();
    }

    @Override
    public void stop() {
        if (service != null) {
            service.stop();
            service = null;
        }
    }

    @Override
    public void cancel() {
        cancelled = true;
    }
}
