package com.brirevio.LeicaQ.view.control;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.brirevio.LeicaQ.R;
import com.brirevio.LeicaQ.model.ModelManager;
import com.brirevio.LeicaQ.model.service.ContentRepository;
import com.brirevio.LeicaQ.model.service.DeviceService;
import com.brirevio.LeicaQ.model.service.ServiceFactory;
import com.brirevio.LeicaQ.model.service.StateListener;
import com.brirevio.LeicaQ.model.service.ZoomController;

/**
 * Per-screen helper of a ControlActivity: registers the camera, DLNA and upload listeners, keeps
 * the screen on while the camera transfers, shows the receive dialogs and passes event codes to
 * ControlActivity.handleCommand.
 */
public class CameraActivity implements StateListener {

    ControlActivity host;
    ViewState viewState;
    boolean dialogFlag;
    Handler handler;

    // setRange: the receive-check dialog (OK 3, Cancel 4) and the not-now dialog (OK 6).
    int dialogId = -1;
    Dialog dialog;
    int noticeId = -1;
    Dialog notice;

    // setMode: the screen's own pending dialog, shown on change code 205.
    boolean pendingVideoStart = false;
    int serviceReady = -1;
    Dialog recordingState;

    private FileEventListener deviceListener;
    private CameraWatchListener watchListener;

    public void attach(ControlActivity host, ViewState viewState, boolean dialogFlag) {
        this.host = host;
        this.viewState = viewState;
        this.dialogFlag = dialogFlag;
        this.handler = new Handler();
        viewState.attach(host, handler);
        deviceListener = new FileEventListener(this);
        DeviceService service = ServiceFactory.getDeviceService(host, true);
        service.addDeviceListener(deviceListener);
        service.addStateListener(this);
        // Without a camera (the phone's own album) there is no repository to watch.
        ContentRepository repository = ServiceFactory.getContentRepository(host,
                ModelManager.getDeviceHolder().getCameraState());
        if (repository != null) {
            repository.setListener(new DialogController(this));
        }
    }

    public void setRange(int dialogId, int noticeId) {
        this.dialogId = dialogId;
        this.noticeId = noticeId;
    }

    /**
     * A negative id means the screen has no pending dialog.
     */
    public void setMode(int dialogId) {
        serviceReady = dialogId;
        pendingVideoStart = dialogId >= 0;
    }

    public boolean post(Runnable r) {
        return handler != null && handler.post(r);
    }

    public boolean postDelayed(Runnable r, long delayMillis) {
        return handler != null && handler.postDelayed(r, delayMillis);
    }

    public boolean handleEvent(int id) {
        return host != null && host.handleCommand(id);
    }

    /**
     * Change codes of the camera's contents: 202 closes the menu, 203/206 drop the pending
     * dialog, 205 shows it, 207 reports event 15.
     */
    public void touchContent(int code, boolean processing) {
        switch (code) {
        case 202:
            post(new CloseMenuActionTask(this));
            break;
        case 203:
        case 206:
            post(new DismissPendingDialogTask(this));
            break;
        case 205:
            post(new ShowPendingDialogTask(this));
            break;
        case 207:
            post(new StateActionTask(this));
            break;
        }
    }

    @Override
    public void onConnecting(boolean showProgress) {
        post(showProgress ? new KeepScreenOnTask(this) : new ScreenFlagOffTask(this));
    }

    /**
     * Closes the not-now dialog and shows the receive-check dialog.
     */
    public void onFileUploaded() {
        if (notice != null && notice.isShowing()) {
            host.dismissDialog(noticeId);
        }
        if (dialog != null && dialog.isShowing()) {
            host.dismissDialog(dialogId);
        }
        host.showDialog(dialogId);
    }

    public Dialog createDialog(int id) {
        if (host == null) {
            return null;
        }
        if (id == dialogId) {
            dialog = new AlertDialog.Builder(host)
                    .setMessage(R.string.cmn_msg_check_receive_image)
                    .setPositiveButton(R.string.cmn_btn_ok, new ActionClickListener(this))
                    .setNegativeButton(R.string.cmn_btn_cancel, new SecondActionClickListener(this))
                    .setOnKeyListener(new SearchBackKeyListener(this))
                    .create();
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
        if (id == noticeId) {
            notice = new AlertDialog.Builder(host)
                    .setMessage(R.string.cmn_msg_not_func_now_receive_image)
                    .setPositiveButton(R.string.cmn_btn_ok, new DialogButtonListener(this))
                    .setOnKeyListener(new SearchBackKeyDismissListener(this))
                    .create();
            notice.setCanceledOnTouchOutside(false);
            return notice;
        }
        return null;
    }

    /**
     * Registers the upload watch once, when the device tracker is active.
     */
    public void restore() {
        if (watchListener == null && ModelManager.getDeviceTracker().isActive()) {
            ZoomController watcher = ServiceFactory.getZoomController(host, true);
            if (watcher != null) {
                watchListener = new CameraWatchListener(this);
                watcher.addListener(watchListener);
            }
        }
    }

    public void refresh() {
        viewState.attach(host, handler);
    }

    /**
     * Safe to call twice: the second call finds nothing registered.
     */
    public void release() {
        if (host == null) {
            return;
        }
        ZoomController watcher = ServiceFactory.getZoomController(host, false);
        if (watcher != null && watchListener != null) {
            watcher.removeListener(watchListener);
        }
        watchListener = null;
        DeviceService service = ServiceFactory.getDeviceService(host, false);
        if (service != null) {
            service.removeDeviceListener(deviceListener);
            service.removeStateListener(this);
        }
        deviceListener = null;
        host = null;
    }

    public boolean isBusy() {
        return (dialog != null && dialog.isShowing()) || (notice != null && notice.isShowing())
                || (recordingState != null && recordingState.isShowing());
    }

    public boolean isClosing() {
        return host == null;
    }

    public void finishApplication() {
        ModelManager.reset();
        host.finish();
    }

    private static Bundle extras(Intent data) {
        return data == null ? null : data.getExtras();
    }

    /**
     * Result of a screen that closed on a camera disconnect (ViewState.onDisconnected).
     */
    public boolean isDisconnected(Intent data) {
        Bundle b = extras(data);
        return b != null && b.getBoolean("DeviceDisconnectedKey");
    }

    /**
     * Result of a screen that asks to move to another screen (CamModeController subclasses).
     */
    public boolean isModeChange(Intent data) {
        Bundle b = extras(data);
        return b != null && b.getString("MoveToOtherKey") != null;
    }

    public String getMode(Intent data) {
        Bundle b = extras(data);
        return b == null ? null : b.getString("MoveToOtherKey");
    }

    public boolean isBrowserRequested(Intent data) {
        return "Browser".equals(getMode(data));
    }
}
