/*
 * Holds the ContentControlService connection for syncing and starts transfers of a list, using a
 * SyncCallback that relays their progress to a SyncListener. connect must run before startSync,
 * because startSync does nothing while no service is held. disconnect closes and drops the
 * service, and stop asks it to pause.
 */
package com.brirevio.LeicaQ.model.share;

import android.content.Context;
import android.os.Handler;

import com.brirevio.LeicaQ.base.ContextHandler;
import com.brirevio.LeicaQ.model.service.ContentControlService;
import com.brirevio.LeicaQ.model.service.ServiceFactory;

import java.util.ArrayList;

public class SyncManager extends ContextHandler
{
    private ContentControlService  service     = null;
    private Context                appContext  = null;
    /**
     * Package-visible so that SyncCallback can post its notice tasks to this handler.
     */
    Handler                        mainHandler = null;
    private SyncListener           listener    = null;

    public SyncManager(Context context, Handler handler)
    {
        super(context, handler);

        appContext = context;
        mainHandler = handler;
    }

    public void startSync(ArrayList list, SyncListener sync)
    {
        listener = sync;

        if (service != null) {
            service.transfer(list, new SyncCallback(this, sync));
            // This is posted after transfer returns, so any notices the callback posted during
            // transfer reach the listener before onStarted.
            mainHandler.post(new SyncStartedTask(this, sync));
        }
    }

    public void connect()
    {
        service = ServiceFactory.createContentControl(appContext);
        if (service != null)
            service.open();
    }

    public void disconnect()
    {
        if (service != null) {
            service.close();
            service = null;
        }
    }

    public void stop()
    {
        if (service != null) {
            service.pause();
        }
    }

    public boolean isConnected()
    {
        // Returns false before connect, when the factory returned null, and after disconnect.
        return (service != null) ? service.isConnected() : false;
    }
}
