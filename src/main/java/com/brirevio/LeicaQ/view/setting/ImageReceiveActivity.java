/*
 * Abstract base activity that turns device-service, state and watcher callbacks into UI work by
 * posting small Runnable tasks to handler. Many of those tasks end by passing a numeric state code
 * to the subclass's resolveState. A subclass configures it in onSetup, which onCreate calls. There
 * it uses setMode to pick the dialog and whether a device listener is built, and setDialogIds to
 * enable the check-receive and not-available dialogs built in onCreateDialog. The state listener
 * and image watcher are attached in onResume and detached in onPause. The device listener is added
 * in onCreate and removed by whichever of finish or onDestroy runs first.
 */
package com.brirevio.LeicaQ.view.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.brirevio.LeicaQ.R;
import com.brirevio.LeicaQ.core.dlna.DlnaChangeSet;
import com.brirevio.LeicaQ.model.CameraState;
import com.brirevio.LeicaQ.model.ModelManager;
import com.brirevio.LeicaQ.model.data.CamEvent;
import com.brirevio.LeicaQ.model.service.DeviceListener;
import com.brirevio.LeicaQ.model.service.DeviceService;
import com.brirevio.LeicaQ.model.service.ServiceFactory;
import com.brirevio.LeicaQ.model.service.StateListener;
import com.brirevio.LeicaQ.model.service.device.CamStatus;
import com.brirevio.LeicaQ.util.AppLog;

public abstract class ImageReceiveActivity extends Activity implements StateListener, DmsEventCallback {
	public Context context;
	/**
	 * Created in onCreate before any listener or watcher is registered, so the callbacks that post
	 * to it see a non-null handler.
	 */
	public Handler handler = null;
	/**
	 * When false, onConnecting ignores connection changes and leaves the keep-screen-on flag as it
	 * is.
	 */
	protected boolean receiveEnabled = true;
	
	private int mode;
	/**
	 * Non-null only for the modes listed in setMode. It is set to null after removal, so finish
	 * and onDestroy don't both remove it.
	 */
	private DeviceListener dmsCallback;
	/**
	 * Built lazily on resume and discarded on pause, so each resume that finds it null registers a
	 * new watcher.
	 */
	private DmsEventViewModel imageWatcher = null;
	private int errorDialogId = -1;
	private int notFuncDialogId = -1;
	/**
	 * True when at least one of the two ids is non-negative. It gates every dialog method below.
	 */
	private boolean dialogIdSet = false;
	private Dialog errorDialog = null;
	private Dialog notFuncDialog = null;

	/**
	 * Id that the show and dismiss tasks pass to showDialog and dismissDialog. It is -1, with
	 * dialogRequested false, when setMode gets a negative id.
	 */
	int dialogId = -1;
	boolean dialogRequested = false;
	Dialog dialog = null;
	
	String message = null;
	
	/**
	 * Receives the state codes the tasks post: 1 from ReceiveStartTask, 6 from
	 * ReceiveOkClickListener, 10 from ShowDialogMenuTask, 11 from DismissDialogMenuTask, 12 from
	 * CloseMenuTask, 13 from ReceiveNoticeTask and 15 from ReceiveErrorTask. None of these callers
	 * reads the return value.
	 */
	protected abstract Object resolveState(int state);
	/**
	 * Acts only while the device tracker is active. It registers this activity as the
	 * DmsEventCallback, so onEvent starts receiving watcher events.
	 */
	private void startImageWatch() {
		if (ModelManager.getDeviceTracker().isActive() == true) {
			if (imageWatcher == null) {
				imageWatcher = new DmsEventViewModel(context, handler);
			}
			imageWatcher.register(0, this);
		}	
	}
	private void stopImageWatch() {
		if (ModelManager.getDeviceTracker().isActive() == true) {
			if (imageWatcher != null) {
				imageWatcher.unregister();
				imageWatcher = null;
			}
		}	
	}
	/**
	 * Keeps both ids if either is non-negative. For example, (5, -1) sets dialogIdSet true with
	 * notFuncDialogId -1, while (-1, -1) resets both ids to -1 and turns off all dialog handling.
	 */
	protected void setDialogIds(int errorDialogId, int notFuncDialogId) {
		if (errorDialogId >= 0 || notFuncDialogId >= 0) {
			this.errorDialogId = errorDialogId;
			this.notFuncDialogId = notFuncDialogId;
			dialogIdSet = true;
		} else {
			this.errorDialogId = -1;
			this.notFuncDialogId = -1;
			dialogIdSet = false;
		}
	}
	
	@Override
	public void onConnecting(boolean status) {
		if (this.receiveEnabled == true) {
			if (status == true) {
				handler.post(new ScreenOnTask(this));
			} else {
				handler.post(new ScreenOffTask(this));
			}
		}
	}

	/**
	 * Does nothing without a device service. With an available camera, a full refresh only
	 * re-shows the requested dialog and returns early. Otherwise added codes are dispatched with
	 * true and removed codes with false.
	 */
	public void onDlnaStatus(DlnaChangeSet changeSet) {
		DeviceService service = ServiceFactory.getDeviceService(context, false);
		if(service != null) {
			CamStatus cStatus = service.getStatus();
			if (cStatus != null && cStatus.isAvailable()) {
				if (changeSet.fullRefresh == Boolean.TRUE) {
					handler.post(new ShowDialogTask(this));
					return;
				}
				int addedCount = changeSet.getAddedCount();
				for (int i = 0; i < addedCount; i++) {
					dispatchActions(changeSet.getAdded(i), true);
				}
				int removedCount = changeSet.getRemovedCount();
				for (int i = 0; i < removedCount; i++) {
					dispatchActions(changeSet.getRemoved(i), false);
				}
			}
			// Runs whether or not the camera status is available, so the 401 notice in camera mode
			// 2 does not depend on availability.
			CameraState state = ModelManager.getDeviceHolder().getCameraState();
			if (state != null) {
				if (state.getMode() == 2) {
					for (int i = 0; i < changeSet.getAddedCount(); i++) {
						int status = changeSet.getAdded(i);
						switch (status) {
						case 401:
							if (handler != null) {
								handler.post(new ReceiveNoticeTask(this));
							}
							break;
						}
					}
				}
			}
		}
	}
	
	/**
	 * Maps a change code to a task: 202 closes the menu, 203 and 206 dismiss, 205 shows and 207
	 * reports an error. Other codes are ignored. routineCall doesn't change the result, so a
	 * removed code triggers the same task as an added one.
	 */
	private void dispatchActions(int currentState, boolean routineCall) {
		switch (currentState) {
		case 202:
			handler.post(new CloseMenuTask(this));
			break;
		case 203:
		case 206:
			handler.post(new DismissDialogMenuTask(this));
			break;
		case 205:
			handler.post(new ShowDialogMenuTask(this));
			break;
		case 207:
			handler.post(new ReceiveErrorTask(this));
			break;
		}
	}

	public void onFileEvent(CamEvent event, boolean routineCall, int currentState) {
	}
	
	@Override
	public void onEvent(int event) {
		if (event == 1) {
			AppLog.info("DmsWatchActivity", "New File Comming!");
			handler.post(new ReceiveStartTask(this));
		} else if (event == 2) {
			handler.post(new OptionsMenuOpener(this));
		} else if (event == 3) {
			handler.post(new DeferredCallRunnable(this));
		} else if (event == 4) {
			handler.post(new OptionsMenuReloader(this));
		}
	}
	
	@Override
	public void finish() {
		DeviceService service = ServiceFactory.getDeviceService(null, false);
		if (service != null && dmsCallback != null) {
			service.removeDeviceListener(dmsCallback);
			dmsCallback = null;
		}
		super.finish();
	}

	/**
	 * Dismisses both tracked dialogs before showing the error dialog id, so the two never overlap.
	 */
	protected void showDialogIfNeeded() {
		if (dialogIdSet == true) {
			dismissErrorDialog();
			dismissNotFuncDialog();
			showDialog(errorDialogId);
		}
	}
	
	protected void hideDialogs() {
		dismissErrorDialog();
		dismissNotFuncDialog();
	}
	
	protected void dismissErrorDialog() {
		// errorDialog is only assigned in onCreateDialog, so before the first show this does
		// nothing. The isShowing check keeps dismissDialog off a hidden dialog.
		if (dialogIdSet == true && errorDialog != null && errorDialog.isShowing() == true) {
			dismissDialog(errorDialogId);
		}
	}
	
	protected void dismissNotFuncDialog() {
		if (dialogIdSet == true && notFuncDialog != null && notFuncDialog.isShowing() == true) {
			dismissDialog(notFuncDialogId);
		}
	}
	
	/**
	 * With back and search swallowed and outside touches ignored, only OK or Cancel can close the
	 * dialog.
	 */
	protected Dialog createCheckReceiveDialog() {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setMessage(R.string.cmn_msg_check_receive_image);
		dialogBuilder.setPositiveButton(R.string.cmn_btn_ok, new OptionThreeClickListener(this));
		dialogBuilder.setNegativeButton(R.string.cmn_btn_cancel, new OptionFourClickListener(this));
		Dialog dialog = dialogBuilder.create();
		dialog.setOnKeyListener(new BackSearchKeyListener(this));
		dialog.setCanceledOnTouchOutside(false);
		return dialog;		
	}
	
	protected void onSetup() {
	}
	
	/**
	 * Must be called from onSetup, because onCreate clears dmsCallback before onSetup and
	 * registers it right after. For example, setMode(102, 3) sets dialogId 3 and dialogRequested
	 * true, and builds a ServiceStatusListener.
	 */
	protected void setMode(int mode, int dialogId) {
		if (dialogId >= 0) {
			this.dialogId = dialogId;
			this.dialogRequested = true;
		} else {
			this.dialogId = -1;
			this.dialogRequested = false;
		}
		
		this.mode = mode;
		// only these modes watch the device service
		switch (this.mode) {
		case 2:
		case 102:
		case 104:
		case 202:
		case 302:
			dmsCallback = new ServiceStatusListener(this);
			break;
		default:
			dmsCallback = null;
			break;
		}		
	}
	
	@Override
	protected void onCreate(Bundle savedBundle) {			
		ModelManager.openLauncher(this);
		super.onCreate(savedBundle);
        context = this;
        handler = new Handler();
        // Resets the mode and listener before onSetup, so only a listener created there by setMode
        // is registered.
        mode = 0;
        dmsCallback = null;
        this.onSetup();
        if (dmsCallback != null) {
			DeviceService service = ServiceFactory.getDeviceService(context, true);
			service.addDeviceListener(dmsCallback);        	
        }
	}
	
	protected Dialog createNotFuncDialog() {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setMessage(R.string.cmn_msg_not_func_now_receive_image);
		dialogBuilder.setPositiveButton(R.string.cmn_btn_ok, new ReceiveOkClickListener(this));
		Dialog dialog = dialogBuilder.create();
		dialog.setOnKeyListener(new ReceiveKeyListener(this));
		dialog.setCanceledOnTouchOutside(false);
		return dialog;		
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = super.onCreateDialog(id);
		if (ModelManager.getDeviceTracker().isActive() == true && dialogIdSet == true) {
			if (String.valueOf(id).equals(String.valueOf(errorDialogId))) {
				dialog = createCheckReceiveDialog();
				errorDialog = dialog;
			} else if (String.valueOf(id).equals(String.valueOf(notFuncDialogId))) {
				dialog = createNotFuncDialog();
				notFuncDialog = dialog;
			}
		}
		
		return dialog;
	}
	
	@Override
	protected void onDestroy() {
		DeviceService service = ServiceFactory.getDeviceService(null, false);
		if (service != null && dmsCallback != null) {
			service.removeDeviceListener(dmsCallback);
			dmsCallback = null;
		}
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		stopImageWatch();
		DeviceService service = ServiceFactory.getDeviceService(null, false);
		if (service != null) {
			service.removeStateListener(this);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		startImageWatch();
		DeviceService service = ServiceFactory.getDeviceService(context, true);
		service.addStateListener(this);
	}
}
