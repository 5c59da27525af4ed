/*
 * A base preference screen that watches the camera device service and turns its callbacks into UI
 * work. onDlnaEvent, onEvent and onConnecting do not touch views directly: they post small
 * Runnables to handler, and those call the subclass's loadState with a state number or show or
 * dismiss dialogs. Subclasses pick a primary and secondary dialog through setDialogIds, and a
 * pending dialog and request code through setPendingDialog. setPendingDialog should be called from
 * initSettings so that onCreate registers the DeviceEventRelay it builds. The state listener and
 * the watcher are attached in onResume and detached in onPause. The device listener is removed by
 * finish or onDestroy, whichever runs first.
 */
package com.brirevio.LeicaQ.view.setting;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceActivity;

import com.brirevio.LeicaQ.R;
import com.brirevio.LeicaQ.core.dlna.DlnaChangeSet;
import com.brirevio.LeicaQ.model.CameraState;
import com.brirevio.LeicaQ.model.ModelManager;
import com.brirevio.LeicaQ.model.service.DeviceListener;
import com.brirevio.LeicaQ.model.service.DeviceService;
import com.brirevio.LeicaQ.model.service.ServiceFactory;
import com.brirevio.LeicaQ.model.service.StateListener;
import com.brirevio.LeicaQ.model.service.device.CamStatus;
import com.brirevio.LeicaQ.util.AppLog;
import com.brirevio.LeicaQ.util.ScreenUtils;

/**
 * A preference activity with camera notification
 */
public abstract class DmsWatchPreferenceActivity extends PreferenceActivity 
		implements StateListener, DmsEventCallback {

	/** Application context */
	protected Context context;

	/** Handler for UI Threader */
	protected Handler handler = null;

	/** Flag show if notify enable */
	protected boolean notifyEnabled = true;

	/** Event listener for camera */
	private DmsEventViewModel watcher = null;

	/** Id of primary dialog */
	private int primaryDialogId = -1;

	/** Id of secondary dialog */
	private int secondaryDialogId = -1;

	/** Flag show if dialog setup */
	private boolean dialogIdsSet = false;

	/** Primary Dialog */
	private Dialog primaryDialog = null;

	/** Secondary Dialog */
	private Dialog secondaryDialog = null;

	/** Dialog want to show after camera status changed */
	int pendingDialogId = -1;

	/** Flag if has pending dialog */
	boolean hasPendingDialog = false;

	/** Dialog want to show after camera status changed */
	Dialog pendingDialog = null;

	/** Progress dialog */
	ProgressDialog progressDialog = null;

	/** request code */
	private int requestCode;

	/**
	 * Relay registered with the device service. setPendingDialog builds it for request codes 2,
	 * 102, 104, 202 and 302 and sets it to null for any other code; finish and onDestroy remove it
	 * and clear it.
	 */
	private DeviceListener deviceListener;


	/**
	 * Load state depend on current view
	 * 
	 * @param stateId
	 *            Id of state
	 * @return return the info object
	 */
	protected abstract Object loadState(int stateId);

	/** Init setting state */
	protected void initSettings() {
	}

	/**
	 * Posts the reaction to a changed camera status
	 * 
	 * @param status
	 *            current status
	 * @param connect
	 *            true if the status was added, false if removed
	 */
	private void postStatusUpdate(int status, boolean connect) {
		// Each known code posts one Runnable: 202 closes the menu and loads state 12, 203 and 206
		// dismiss the pending dialog and load state 11, 205 shows the pending dialog, and 207
		// loads state 15. Other codes are ignored, and added and removed codes share this mapping.
		switch (status) {
		case 202:
			handler.post(new CloseMenuSetState12Runnable(this));
			break;
		case 203:
		case 206:
			handler.post(new DismissDialogRunnable(this));
			break;
		case 205:
			handler.post(new ShowDialogRunnable(this));
			break;
		case 207:
			handler.post(new SetState15Runnable(this));
			break;
		default:
			break;
		}
	}

	/** Start watching camera status */
	private void startWatching() {
		// Watching starts only while the device tracker is active. The watcher is created once and
		// reused on later resumes.
		if (ModelManager.getDeviceTracker().isActive()) {
			if (this.watcher == null) {
				this.watcher = new DmsEventViewModel(this.context, this.handler);
			}
			this.watcher.register(0, this);
		}
	}

	/** Stop watching camera status */
	private void stopWatching() {
		// When the tracker is inactive or no watcher was ever created, nothing is unregistered.
		if (ModelManager.getDeviceTracker().isActive() && this.watcher != null) {
			this.watcher.unregister();
		}
	}

	/**
	 * Setup the dialogs
	 * 
	 * @param primaryId
	 *            Id of primary dialog
	 * @param secondaryId
	 *            Id of secondary dialog
	 */
	protected void setDialogIds(int primaryId, int secondaryId) {
		// Only two negative ids clear the setup. For example, setDialogIds(5, -1) stores 5 and -1
		// and still sets dialogIdsSet.
		if (primaryId < 0 && secondaryId < 0) {
			this.primaryDialogId = -1;
			this.secondaryDialogId = -1;
			this.dialogIdsSet = false;
		} else {
			this.primaryDialogId = primaryId;
			this.secondaryDialogId = secondaryId;
			this.dialogIdsSet = true;
		}
	}

	/** DLNA event callback method */
	public void onDlnaEvent(DlnaChangeSet changeSet) {

		DeviceService service = ServiceFactory.getDeviceService(this.context,
				false);
		// With no device service the whole event is dropped.
		if (service != null) {

			CamStatus camStatus = service.getStatus();
			// Status codes are mapped only while the camera status reports available. The mode-2
			// check below runs either way.
			if (camStatus != null && camStatus.isAvailable()) {
				int addCount = changeSet.getAddedCount();
				for (int ix = 0; ix < addCount; ix++) {
					this.postStatusUpdate(changeSet.getAdded(ix), true);
				}
				int removeCount = changeSet.getRemovedCount();
				for (int ix = 0; ix < removeCount; ix++) {
					this.postStatusUpdate(changeSet.getRemoved(ix), false);
				}
			}

			CameraState state = ModelManager.getDeviceHolder().getCameraState();
			// In camera mode 2, each added 401 posts a load of state 13, so two 401 entries in one
			// change set post it twice.
			if (state != null && state.getMode() == 2) {
				for (int ix = 0; ix < changeSet.getAddedCount(); ix++) {
					switch (changeSet.getAdded(ix)) {
					case 401:
						// Unlike postStatusUpdate, this branch tolerates a handler that has not
						// been created yet.
						if (this.handler != null) {
							this.handler.post(new SetState13Runnable(this));
						}
						break;
					default:
						break;
					}
				}
			}
		}
	}

	/** Camera event callback method */
	public void onCameraStateChanged(com.brirevio.LeicaQ.model.data.CamEvent event,
			boolean connected, int value) {
	}

	/** Connection change callback method */
	@Override
	public void onConnecting(boolean connected) {
		// With notifications disabled, the keep-screen-on flag is left unchanged.
		if (this.notifyEnabled) {
			if (connected) {
				this.handler.post(new KeepScreenOnRunnable(this));
			} else {
				this.handler.post(new ReleaseKeepScreenOnRunnable(this));
			}
		}
	}

	/** Show dialogs */
	protected void showDialogs() {
		// Nothing happens until setDialogIds has stored ids. Both dialogs are dismissed first, so
		// afterwards only the primary is shown.
		if (this.dialogIdsSet) {
			this.dismissPrimaryDialog();
			this.dismissSecondaryDialog();
			showDialog(this.primaryDialogId);
		}
	}

	/**
	 * Setup the pending dialog for show
	 * 
	 * @param index
	 *            Request code
	 * @param pendingId
	 *            Id of dialog
	 */
	protected void setPendingDialog(int index, int pendingId) {
		// A negative id clears the pending dialog, so ShowDialogRunnable then shows nothing.
		if (pendingId >= 0) {
			this.pendingDialogId = pendingId;
			this.hasPendingDialog = true;
		} else {
			this.pendingDialogId = -1;
			this.hasPendingDialog = false;
		}
		this.requestCode = index;
		// onCreate clears deviceListener, calls initSettings and then registers whatever is set. A
		// relay made here is therefore registered only when this runs inside initSettings.
		switch (requestCode) {
		case 2:
		case 102:
		case 104:
		case 202:
		case 302:
			deviceListener = new DeviceEventRelay(this);
			break;
		default:
			deviceListener = null;
			break;
		}
	}

	/** Dismiss primary dialog */
	protected void dismissPrimaryDialog() {
		if (this.dialogIdsSet) {
			// dismissDialog throws for an id never shown through showDialog, hence the showing
			// check.
			if (this.primaryDialog != null && this.primaryDialog.isShowing()) {
				dismissDialog(this.primaryDialogId);
			}
		}
	}

	/** Notification listener */
	@Override
	public void onEvent(int notificationType) {
		// 1 loads state 1 and shows progress dialog 50056. 2 hides the progress dialog and shows
		// the dialogs again if loadState(2) returns a menu token. 3 loads state 5. Other values
		// are ignored.
		switch (notificationType) {
		case 1:
			AppLog.info("DmsWatchPreferenceActivity", "New File Comming!");
			this.handler.post(new ShowRegistDialogRunnable(this));
			break;
		case 2:
			this.handler.post(new FinishRegistRunnable(this));
			break;
		case 3:
			this.handler.post(new SetState5Runnable(this));
			break;
		default:
			break;
		}
	}

	/** Dismiss secondary dialog */
	protected void dismissSecondaryDialog() {
		if (this.dialogIdsSet) {
			if (this.secondaryDialog != null && this.secondaryDialog.isShowing()) {
				dismissDialog(this.secondaryDialogId);
			}
		}
	}

	/** Create primary dialog */
	protected Dialog createPrimaryDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.cmn_msg_check_receive_image);
		builder.setPositiveButton(R.string.cmn_btn_ok,
				new ConfirmReceiveClickListener(this));
		builder.setNegativeButton(R.string.cmn_btn_cancel,
				new CancelClickListener(this));
		Dialog dialog = builder.create();
		
		// The key listener consumes back and search and touches outside do not cancel, so the user
		// leaves through OK (state 3) or Cancel (state 4).
		dialog.setOnKeyListener(new ReceiveDialogKeyListener(this));
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	/** Create secondary dialog */
	protected Dialog createSecondaryDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.cmn_msg_not_func_now_receive_image);
		builder.setPositiveButton(R.string.cmn_btn_ok, new OkClickListener(this));
		Dialog dialog = builder.create();
		
		dialog.setOnKeyListener(new NotFuncDialogKeyListener(this));
        dialog.setCanceledOnTouchOutside(false);
		
		return dialog;
	}

	/** Finish the activity */
	@Override
	public void finish() {
		// The progress dialog is dismissed before finishing so it is not left attached to the
		// closing window.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		DeviceService service = ServiceFactory.getDeviceService(null, false);
		if (service != null && deviceListener != null) {
			service.removeDeviceListener(deviceListener);
			// Clearing the field after removal lets onDestroy skip a second removal.
			deviceListener = null;
		}
		super.finish();
	}

	/** Create preference activity */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		ModelManager.openLauncher(this);
		super.onCreate(savedInstanceState);
		this.context = this;
		this.handler = new Handler();
		// Both fields are reset before initSettings, so a subclass setting them there starts from
		// 0 and null.
		this.requestCode = 0;
		this.deviceListener = null;
		this.initSettings();
		if (this.deviceListener != null) {
			DeviceService service = ServiceFactory.getDeviceService(
					this.context, true);
			service.addDeviceListener(this.deviceListener);
		}
	}

	/** Create a dialog */
	@Override
	protected Dialog onCreateDialog(int id) {
		// The framework result is kept for any id not handled below, and for every id while the
		// device tracker is inactive.
		Dialog dialog = super.onCreateDialog(id);
		if (ModelManager.getDeviceTracker().isActive()) {
			switch (id) {
			case 50056:
				progressDialog = new ProgressDialog(context);
				progressDialog.setMessage(context.getResources().getString(
						R.string.cmn_msg_now_regist_image));
				progressDialog.setIndeterminate(false);
				progressDialog.setOnKeyListener(new RegistDialogKeyListener(this));
				progressDialog.setOnCancelListener(new RegistDialogCancelListener(this));
				progressDialog.setCanceledOnTouchOutside(false);
				dialog = progressDialog;
				break;
			default:
				if (dialogIdsSet) {
					// Any open progress dialog is dismissed here even when the id matches neither
					// dialog id.
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					if (id == primaryDialogId) {
						primaryDialog = createPrimaryDialog();
						dialog = primaryDialog;
					} else if (id == secondaryDialogId) {
						// Storing the dialog lets dismissSecondaryDialog check whether it is
						// showing.
						secondaryDialog = dialog = createSecondaryDialog();
					}
				}
				break;
			}
		}
		return dialog;
	}

	/** Destroy the preference activity */
	@Override
	protected void onDestroy() {
		DeviceService service = ServiceFactory.getDeviceService(null, false);
		if (service != null && deviceListener != null) {
			service.removeDeviceListener(deviceListener);
			deviceListener = null;
		}
		super.onDestroy();
	}

	/** Pause the preference activity */
	@Override
	protected void onPause() {
		super.onPause();
		// The watcher and the state listener are detached here, so both stay registered only
		// between onResume and onPause.
		this.stopWatching();
		DeviceService service = ServiceFactory.getDeviceService(null, false);
		if (service != null) {
			service.removeStateListener(this);
		}
	}

	/** Resume the preference activity */
	@Override
	protected void onResume() {
		super.onResume();
		// Orientation is reapplied on every resume from the current screen type.
		ScreenUtils.applyOrientation(this, ScreenUtils.getScreenType((Context) this));
		this.startWatching();
		ServiceFactory.getDeviceService(this.context, true).addStateListener(this);
	}
}
