/*
 * Static registry for the model singletons. The storage config, device holder, device tracker and
 * handler selector are each created lazily on first get and dropped by init or reset. init must
 * run before the first getDeviceTracker call, because the tracker is built from the stored
 * application context. openLauncher runs init only while no context is stored, then starts the
 * launcher activity in a new task.
 */
package com.brirevio.LeicaQ.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.brirevio.LeicaQ.application.CaymanAppLauncher;
import com.brirevio.LeicaQ.model.service.ServiceFactory;
import com.brirevio.LeicaQ.view.common.CommonViewHelper;
import com.brirevio.LeicaQ.view.liveview.support.LiveViewSession;

public class ModelManager {

	public static int timeoutMillis = 1000;
	
	private static StorageConfig storageConfig = null;
	private static DeviceHolder deviceHolder = null;
	private static DeviceTracker deviceTracker = null;
	private static HandlerSelector handlerSelector = null;
	private static Context appContext = null;

	public ModelManager() {
	}

	public static void reset() {
		// Services are released before the singletons are dropped; appContext is kept, so a later
		// openLauncher does not re-initialise.
		ServiceFactory.releaseAll();
		storageConfig = null;
		deviceHolder = null;
		deviceTracker = null;
		handlerSelector = null;
		LiveViewSession.reset();
	}
	
	public static void openLauncher(Activity activity) {
		if (appContext==null) {
			init(activity);
			// This is the first tracker request after init, so it builds the tracker with the
			// context just stored.
			if (getDeviceTracker().isEnabled()) {
				ServiceFactory.getZoomController(activity, true);
			}
			Intent i = new Intent(activity, CaymanAppLauncher.class);
			// NEW_TASK combined with CLEAR_TASK clears the existing task, so the launcher becomes
			// the root of a new task.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		    activity.startActivity(i);
		}
	}

	public static void init(Context context) {
		storageConfig = null;
		deviceHolder = null;
		deviceTracker = null;
		handlerSelector = null;
		CommonViewHelper.reset();
		// Keeps the application context, never the passed activity, for the lazily built tracker.
		appContext = context.getApplicationContext();
		ServiceFactory.reset();
	}
	
    public static StorageConfig getStorageConfig() {
        if (storageConfig == null) {
            storageConfig = new StorageConfig();
        }
        return storageConfig;
    }
    
	public static synchronized DeviceHolder getDeviceHolder() {
		if (deviceHolder == null) {
			deviceHolder = new DeviceHolder();
		}
		return deviceHolder;
	}
	
	public static DeviceTracker getDeviceTracker() {
		if (deviceTracker == null) {
			// Requires init to have stored a context, because the tracker constructor calls
			// methods on it.
			deviceTracker = new DeviceTracker(appContext);
		}
		return deviceTracker;
	}

    public static HandlerSelector getHandlerSelector() {
		if (handlerSelector == null) {
			handlerSelector = new HandlerSelector();
		}
        return handlerSelector;
    }
    
}
