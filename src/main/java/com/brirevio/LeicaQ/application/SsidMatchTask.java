/*
 * Background step run after a camera search finds devices: it picks from the view model's device
 * list the first device whose friendly name equals the SSID, with or without surrounding quotes,
 * and posts the found or not-found runnable to the handler. The chosen device is left in the view
 * model's selectedDevice for the found runnable to complete.
 */
package com.brirevio.LeicaQ.application;

import java.util.List;

import com.brirevio.LeicaQ.model.CameraState;
import com.brirevio.LeicaQ.util.AppLog;

public class SsidMatchTask implements Runnable {
    private boolean cancelled;
    final NfcSupportViewModel viewModel;

    protected SsidMatchTask(NfcSupportViewModel viewModel) {
        super();
        this.viewModel = viewModel;
        this.cancelled = false;
    }

    public void cancel() {
        this.cancelled = true;
    }

    @Override
    public void run() {
        this.cancelled = false;
        boolean notFound = true;
        try {
            // Cleared first so that a match from an earlier run cannot carry over into this one.
            this.viewModel.selectedDevice = null;
            // The SSID may be reported with surrounding quotes
            String quotedSsid = "\"" + this.viewModel.ssid + "\"";
            // Each device is tested against the quoted form first, then the raw SSID, and the
            // first device passing either wins.
            for (CameraState device : (List<CameraState>) this.viewModel.deviceList) {
                if (device.friendlyName.equals(quotedSsid)) {
                    this.viewModel.selectedDevice = device;
                    break;
                }
                if (device.friendlyName.equals(this.viewModel.ssid)) {
                    this.viewModel.selectedDevice = device;
                    break;
                }
                AppLog.debug("★SettingMenuBaseView", "DlnaFriendlyName:" + device.friendlyName);
                AppLog.debug("★SettingMenuBaseView", "compareSsid:" + quotedSsid);
            }

            // Any exception, such as a missing list or a null name, skips this line and leaves
            // notFound true, so it is reported as not found.
            notFound = this.viewModel.selectedDevice == null;
        }
        catch(Exception ex) {
        }

        // A cancel() made during the match drops the result without posting anything.
        if(this.cancelled) {
            return;
        }

        if(notFound) {
            this.viewModel.handler.post(new DeviceNotFoundRunnable(this));
        }
        else {
            this.viewModel.handler.post(new DeviceFoundRunnable(this));
        }
    }
}
