/*
 * Service locator built on static fields. The get methods create an object on first use and return
 * that same object until releaseAll or reset clears it, while the create methods build a new
 * object on every call. releaseAll shuts down or releases each cached object before nulling its
 * field, whereas reset only drops the references. Only getZoomController synchronizes, and it does
 * so on the application context.
 */
package com.brirevio.LeicaQ.model.service;

import android.content.Context;

import com.brirevio.LeicaQ.model.BaseItem;
import com.brirevio.LeicaQ.model.CameraState;
import com.brirevio.LeicaQ.model.ModelManager;
import com.brirevio.LeicaQ.model.data.ContentItem;
import com.brirevio.LeicaQ.model.service.thumbnail.LocalThumbnailLoader;
import com.brirevio.LeicaQ.model.service.contentcontrol.ContentControlLauncher;
import com.brirevio.LeicaQ.model.service.contentcontrol.EmptyContentControl;
import com.brirevio.LeicaQ.model.service.session.SimpleSessionController;
import com.brirevio.LeicaQ.model.service.session.CameraSessionController;
import com.brirevio.LeicaQ.model.service.nfc.NfcService;
import com.brirevio.LeicaQ.model.service.events.DlnaService;
import com.brirevio.LeicaQ.model.service.player.DlnaPlayerService;
import com.brirevio.LeicaQ.model.service.player.LocalPlayerService;
import com.brirevio.LeicaQ.model.service.fetch.ContentLoader;
import com.brirevio.LeicaQ.util.AppLog;

public class ServiceFactory {
    private static DeviceService deviceService = null;
    private static ThumbnailLoader defaultRemoteLoader = null;
    private static ThumbnailLoader localLoader = null;
    private static ThumbnailLoader secondaryLoader = null;
    private static ThumbnailLoader spareLoader = null;
    private static ThumbnailLoader backupLoader = null;
    private static ThumbnailLoader remoteLoader = null;
    private static ContentRepository contentRepository = null;
    private static AppSessionController appSession = null;
    private static ZoomController zoomController = null;
    private static boolean enabled = false;

    /**
     * Returns the cached service, or null when none exists yet and updateAsap is false. Example: a
     * first call with false returns null, a later call with true builds and initializes one, and
     * every call after that returns the same object whatever the flag.
     */
    public static DeviceService getDeviceService(Context context,
			boolean updateAsap) {
    	
        if (deviceService == null && updateAsap) {
            // With DLNA enabled, the zoom controller is created and its picture receiver started
            // before the device service is built and initialized.
            if (ModelManager.getDeviceTracker().isActive() == true) {
            	getZoomController(context, true).start();
            }
            

            // Create the new device service.
            deviceService = new com.brirevio.LeicaQ.model.service.device.DeviceServiceImpl(context);
            deviceService.initialize();
            
        }
        return deviceService;
    }

    /** Reset the device service factory's resources. */
    public static void reset() {
        // Nulls the cached references without calling release or shutdown on them; releaseAll is
        // the path that stops them.
        deviceService = null;
        defaultRemoteLoader = null;
        localLoader = null;
        spareLoader = null;
        backupLoader = null;
        contentRepository = null;
        appSession = null;
        zoomController = null;
    }
    
    public static boolean isEnabledFlag() {
        return enabled;
    }

    public static boolean isCurrentRemote() {
        // True only when setRemoteLoader stored a LocalThumbnailLoader; null or any other loader
        // type gives false.
        return remoteLoader != null && remoteLoader instanceof LocalThumbnailLoader;
    }

	/**
	 * getLocalLoader and getSecondaryLoader each keep their own LocalThumbnailLoader, so the two
	 * are distinct objects. Only the context of the first call is used.
	 */
	public static ThumbnailLoader getLocalLoader(Context context) {
		if (null == localLoader) {
			localLoader = new LocalThumbnailLoader(context, null);
		}
			
		return localLoader;
	}
	
	public static ThumbnailLoader getSecondaryLoader(Context context) {
		if (null == secondaryLoader) {
			secondaryLoader = new LocalThumbnailLoader(context, null);
		}
			
		return secondaryLoader;
	}

	/**
	 * Accepts any loader or null. getThumbnailLoader uses it only when it is a
	 * LocalThumbnailLoader, and releaseAll clears it without shutting it down.
	 */
	public static void setRemoteLoader(ThumbnailLoader r) {
		remoteLoader = r;
	}
	
	public static ThumbnailLoader getRemoteLoader() {

		return remoteLoader;
		
	}

    /**
     * A null cameraState gives the loader from setRemoteLoader when it is a LocalThumbnailLoader, else a
     * cached default LocalThumbnailLoader. With a CameraState, each call builds a new
     * CameraThumbnailLoader that is never cached, so releaseAll does not shut it down.
     */
    public static ThumbnailLoader getThumbnailLoader(Context context, CameraState cameraState) {
    	ThumbnailLoader loader = null;
    	
	    if (null == cameraState) {	    	
	    	
	    	if (isCurrentRemote() == true) {
	    		
	    		loader = remoteLoader;
	    		
	    	} else {
	    		// This is a third cache, separate from localLoader and secondaryLoader. It is
	    		// created on the first null-camera call that finds no usable remote loader.
	    		if (null == defaultRemoteLoader) {	   
	    			defaultRemoteLoader = new LocalThumbnailLoader(context, null);
	    		}
	    		loader = defaultRemoteLoader;
	    	}
	    	
	    } else {	    	
	    	loader = new com.brirevio.LeicaQ.model.service.thumbnail.CameraThumbnailLoader(context, cameraState);
	    	
	    }
	    	
	    return loader;
    }
    
    public static ContentRepository getContentRepository(Context context, CameraState cams) {
    	ContentRepository repository = null;
    	
        // A null CameraState gives null; any non-null one gets the single shared ContentLoader, so
        // two different cameras receive the same repository.
        if (cams == null) {
        	
        } else {
             if (null == contentRepository) {
                 contentRepository = new ContentLoader();
             }
             repository = contentRepository;
        }

        return repository;
    }

	/**
	 * The three create methods return a new object per call and keep no reference to it, so
	 * releaseAll never reaches them.
	 */
	public static LifecycleCallback createContentHandler(Context context) {
		
		return new ContentControlLauncher(context);		
	}
	
	public static ContentControlService createContentControl(Context context) {
		
		return new com.brirevio.LeicaQ.model.service.contentcontrol.ContentControlService(context);		
	}
	
	public static ResourceHandle createContentSession(Context context) {
		
		return new EmptyContentControl(context);		
	}
	
	/**
	 * cameraState must not be null because it is dereferenced at once. Simple mode always yields a
	 * SimpleSessionController; otherwise the named repository item chooses between the two
	 * CameraSessionController constructors.
	 */
	public static SessionController getSessionController(Context context, CameraState cameraState) {
		SessionController session = null;
		
        if (cameraState.isSimpleMode()) {
        	
           	session  = new SimpleSessionController();
           	
        } else {
        	
            // The repository cannot be null here because cameraState is non-null; the item itself
            // can be null, hence the checks below.
            ContentItem cmode = ServiceFactory.getContentRepository(context, cameraState).getItem("menu_item_id_recmode_pht");

            // The match ignores case, so a value of "ANMAST" also selects the flagged constructor;
            // a missing item or a null value falls through to the one-argument form.
            if (cmode != null && cmode.value != null && cmode.value.equalsIgnoreCase("anmast")) {
            	
            	session = new CameraSessionController(cameraState, true);
            } else {
            	
            	session = new CameraSessionController(cameraState);
            }
        }
        
		return session;
	}

	/**
	 * Creates one NfcService lazily; releaseAll calls its shutdown and clears the field, so the
	 * next call builds a fresh one.
	 */
	public static AppSessionController getNfcService() {
		if (appSession == null) {
			appSession = new NfcService();
		}
		return appSession;
		
	}
	
	public static PreviewSurface createPreviewSurface(Context context, BaseItem item) {
		PreviewSurface preview = null;
		// liveview, liveview_av_mix and hls map to DlnaPlayerService and standard maps to
		// LocalPlayerService; any other string returns null. A null description throws
		// NullPointerException at the first equals.
		String typeselected = ModelManager.getHandlerSelector().getDescription(item);
		
        // Setup the required service.
        if (typeselected.equals("liveview") || typeselected.equals("liveview_av_mix")) {
            preview = new DlnaPlayerService(context);
        } else if (typeselected.equals("hls")) {
            preview = new DlnaPlayerService(context);
        } else if (typeselected.equals("standard")) {
            preview = new LocalPlayerService(context);
        }

		return preview;
	}
	
	public static ZoomController getZoomController(Context context, boolean showUI) {
		if (null == context) {
			return null;
		}
	
		// Locking on the application context lets concurrent first calls build only one
		// DlnaService. With showUI false nothing is created, and the current field, possibly null,
		// is returned.
		synchronized (context.getApplicationContext()) {

			if (null == zoomController && showUI) {
				
				zoomController = new DlnaService(context);	
			}
		}

		return zoomController;
	}
    
    public static void releaseAll() {

		// The device service is released first, then each cached loader is shut down, then the NFC
		// service and the zoom controller. Every field is nulled, so the matching getter rebuilds
		// on its next use.
		if (null != deviceService) {
			deviceService.release();			
			deviceService = null;
		}
 
    	
    	remoteLoader = null;
    	
		if (null != defaultRemoteLoader) {
			defaultRemoteLoader.shutdown();			
			defaultRemoteLoader = null;
		}
		
		if (null != localLoader) {
			localLoader.shutdown();
			localLoader = null;
		}        
		if (null != secondaryLoader) {
			secondaryLoader.shutdown();
			secondaryLoader = null;
		}
		if (null != spareLoader) {
			spareLoader.shutdown();
			spareLoader = null;
		}
        
        if (null != backupLoader) { 
        	backupLoader.shutdown();
        	backupLoader = null;
        }


        if (null != appSession) {
        	AppLog.debug("ServiceFactory", "_nfcService.Finalize()");       	
        	appSession.shutdown();
        	appSession = null;
        }

        if (null != zoomController) {
        	zoomController.shutdown();
        	zoomController = null;
        }
    }
}
