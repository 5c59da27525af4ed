/*
 * Status listener for an NFC connect activity in which only connectDevice acts; the two status
 * methods are empty. It first clears the controller's processing flag, then on result 0 passes the
 * device's credentials on when they differ from the stored ones and reports the device as
 * selected. Any other result finishes the connect and reports a stop.
 */
package com.brirevio.LeicaQ.application;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.brirevio.LeicaQ.model.CameraState;

class NfcConnectHandler implements NfcStatusListener {
    final NfcConnectActivity activity;

    NfcConnectHandler(NfcConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showStatus(int statusId) {
    }

    @Override
    public void connectDevice(int resultCode, CameraState device) {
        this.activity.nfcController.setProcessing(false, false);
        switch(resultCode) {
            case 0: {
                // Keys are the prefix plus the device host, so host cam1 gives
                // ImageApp.Nfc.ConnectSsid.cam1; a missing key reads as an empty string.
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.activity.activity);
                String ssidKey = String.format("%s.%s", "ImageApp.Nfc.ConnectSsid", device.host);
                String passwordKey = String.format("%s.%s", "ImageApp.Nfc.ConnectPassword", device.host);
                String savedSsid = preferences.getString(ssidKey, "");
                String savedPassword = preferences.getString(passwordKey, "");
                // Credentials are passed on when either stored value differs from the device's or
                // is empty, so a first connect, with nothing stored, always passes them.
                if (!savedSsid.equals(device.ssid) || !savedPassword.equals(device.password) || savedSsid.length() == 0 || savedPassword.length() == 0) {
                    this.activity.nfcController.setNfcCredentials(device.host, device.ssid, device.password);
                }

                this.activity.deviceSelectionListener.onDeviceSelected(device);
                break;
            }
            // Result 2 is handled exactly like any other non-zero code.
            case 2: {
                this.activity.finishConnect();
                this.activity.deviceSelectionListener.onStop();
                break;
            }
            default: {
                this.activity.finishConnect();
                this.activity.deviceSelectionListener.onStop();
                break;
            }
        }
    }

    @Override
    public void hideStatus(int statusId) {
    }
}
