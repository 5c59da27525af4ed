/*
 * Passes device notifications on to a CameraActivity. For a content change set it checks the
 * device service and mode. In mode 2 it maps certain added codes to handleEvent calls posted
 * through the activity. Otherwise, when the service status is ready, it reports each added id as
 * touched-in and each removed id as touched-out. Valid camera events go to the view state; invalid
 * ones start the disconnect path, which dismisses any open dialog and shows the disconnect dialog.
 */
package com.brirevio.LeicaQ.view.control;

import com.brirevio.LeicaQ.core.dlna.DlnaChangeSet;
import com.brirevio.LeicaQ.model.CameraState;
import com.brirevio.LeicaQ.model.ModelManager;
import com.brirevio.LeicaQ.model.data.CamEvent;
import com.brirevio.LeicaQ.model.service.DeviceListener;
import com.brirevio.LeicaQ.model.service.DeviceService;
import com.brirevio.LeicaQ.model.service.ServiceFactory;
import com.brirevio.LeicaQ.model.service.device.CamStatus;
import com.brirevio.LeicaQ.util.AppLog;
import com.brirevio.LeicaQ.view.setting.SettingDialogHelper;

class FileEventListener implements DeviceListener {
	final CameraActivity activity;

	FileEventListener(final CameraActivity active) {
		activity = active;
	}

	@Override
	public void onDlnaChanged(DlnaChangeSet notify) {
		DeviceService service = ServiceFactory.getDeviceService(activity.host, false);
		boolean ready = false;
		boolean downloading = false;
		if(service != null){
			CamStatus status = service.getStatus() ;
			// A null status counts as not ready.
			ready = status != null && status.isReady();

			CameraState dev =     ModelManager.getDeviceHolder().getCameraState();
			if(dev != null){
				// Mode 2 takes priority: the ready state is then ignored and removals are not
				// reported.
				if(dev.getMode() == 2){
					downloading = true;
				}
			}
		}


		if( downloading ){
			// Each added code is handled on its own: 12 posts handleEvent(14), 401 posts
			// handleEvent(13), and other codes are ignored.
			for(int i =0; i <notify.getAddedCount() ; i++){
				AppLog.error("Test", "notify.getAdded(i) : "+notify.getAdded(i));
				switch (notify.getAdded(i)) {
				case 12:
					// Posted so that handleEvent runs on the UI thread.
					this.activity.post(new Runnable() {
						@Override
						public void run() {
							activity.handleEvent(14);
						}
					});
					break;
				case 401:
					this.activity.post(new Runnable() {
						@Override
						public void run() {
							activity.handleEvent(13);
						}
					});
					break;

				default:
					break;
				}
			}
		}else if( ready ){
			int count = notify.getAddedCount();
			int i = 0;
			for( ; i < count; i++) {
				// Additions are reported before removals.
				this.activity.touchContent(notify.getAdded(i), true);
			}

			count = notify.getRemovedCount();
			for( i = 0; i < count; i++){
				this.activity.touchContent(notify.getRemoved(i), false);
			}
		}else{
			// When neither branch applies, the change set is dropped.
			return;
		}


	}

	@Override
	public void onCameraEvent(final CamEvent event) {
		// Without a view state every camera event is dropped, invalid ones included.
		if(activity.viewState == null){
			return;
		}
		if (!CamEvent.isValid(event)) {

			// The confirm flag is computed before posting, so the dialog uses the dialog flag as
			// it stood when the event arrived.
			final boolean confirm = activity.viewState.filterFlag(activity.dialogFlag);
			// onDisconnected decides whether the dialog is shown; the base ViewState marks its
			// bundle and returns true.
			if (activity.viewState.onDisconnected(CamEvent.getErrorCode(event))) {
				activity.post(new Runnable() {
					@Override
					public void run() {
						if (activity.host != null && activity.dialog != null && activity.dialog.isShowing()) {
							activity.host.dismissDialog(activity.dialogId);
						}

						// The view state is checked again because it can be cleared between
						// posting and running.
						if(activity.viewState == null){
							return;
						}
						SettingDialogHelper.showDisconnectDialog(
								CamEvent.getErrorCode(event),
								activity.host,
								activity.viewState.getBundle(), confirm);


					}
				});
			}
		} else {
			activity.viewState.handleEvent(event);
		}
	}

}
