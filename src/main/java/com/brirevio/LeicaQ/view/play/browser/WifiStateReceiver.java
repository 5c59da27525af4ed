/*
 * Watches Wi-Fi broadcasts for the controller and releases a shared latch when a connection
 * attempt ends. Supplicant state changes are only logged, except an authentication error, which
 * sets the controller's wifiState to 6. A connectivity change while the server answers sets it to
 * 3. In both cases the latch is counted down, so a thread waiting on it can read wifiState next.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.SupplicantState;

import com.brirevio.LeicaQ.util.AppLog;
import com.brirevio.LeicaQ.util.AppUtils;

import java.util.concurrent.CountDownLatch;

class WifiStateReceiver extends BroadcastReceiver {
    /**
     * Shared with whoever waits for the outcome; it may be counted down more than once, which has
     * no effect once it reaches zero.
     */
    private final CountDownLatch latch;
    final ShareMenuController owner;

    WifiStateReceiver(final ShareMenuController browser, final CountDownLatch latch) {
        super();
        this.owner = browser;
        this.latch = latch;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Broadcasts without an intent or an action are ignored.
        if(intent != null && intent.getAction() != null) {
            AppLog.info(ShareMenuController.TAG, intent.getAction());
            if(intent.getAction().equals("android.net.wifi.supplicant.STATE_CHANGE")) {
                // "newState" is the supplicant state extra; when it is missing, handling ends
                // here, so the error check below is also skipped.
                SupplicantState supplicantState = (SupplicantState)intent.getParcelableExtra("newState");
                if(supplicantState == null) {
                    return;
                }

                // Each state is only logged; none of them changes wifiState or the latch.
                switch(supplicantState) {
                    case ASSOCIATED: {
                        AppLog.info(ShareMenuController.TAG, "ASSOCIATED");
                        break;
                    }
                    case ASSOCIATING: {
                        AppLog.info(ShareMenuController.TAG, "ASSOCIATING");
                        break;
                    }
                    case AUTHENTICATING: {
                        AppLog.info(ShareMenuController.TAG, "AUTHENTICATING");
                        break;
                    }
                    case COMPLETED: {
                        AppLog.info(ShareMenuController.TAG, "COMPLETED");
                        break;
                    }
                    case DISCONNECTED: {
                        AppLog.info(ShareMenuController.TAG, "DISCONNECTED");
                        break;
                    }
                    case DORMANT: {
                        AppLog.info(ShareMenuController.TAG, "DORMANT");
                        break;
                    }
                    case FOUR_WAY_HANDSHAKE: {
                        AppLog.info(ShareMenuController.TAG, "FOUR_WAY_HANDSHAKE");
                        break;
                    }
                    case GROUP_HANDSHAKE: {
                        AppLog.info(ShareMenuController.TAG, "GROUP_HANDSHAKE");
                        break;
                    }
                    case INACTIVE: {
                        AppLog.info(ShareMenuController.TAG, "INACTIVE");
                        break;
                    }
                    case INTERFACE_DISABLED: {
                        AppLog.info(ShareMenuController.TAG, "INTERFACE_DISABLED");
                        break;
                    }
                    case INVALID: {
                        AppLog.info(ShareMenuController.TAG, "INVALID");
                        break;
                    }
                    case SCANNING: {
                        AppLog.info(ShareMenuController.TAG, "SCANNING");
                        break;
                    }
                    case UNINITIALIZED: {
                        AppLog.info(ShareMenuController.TAG, "UNINITIALIZED");
                        break;
                    }
                    default: {
                        AppLog.info(ShareMenuController.TAG, "Unknown");
                        break;
                    }
                }

                // "supplicantError" is WifiManager.EXTRA_SUPPLICANT_ERROR, and 1 is
                // ERROR_AUTHENTICATING; the default of -1 covers broadcasts that carry no error.
                if(intent.getIntExtra("supplicantError", -1) == 1) {
                    AppLog.error(ShareMenuController.TAG, "ERROR_AUTHENTICATING");
                    this.owner.wifiState = 6;
                    this.latch.countDown();
                }
            }
            else if(intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE") && AppUtils.isServerReachable()) {
                this.owner.wifiState = 3;
                this.latch.countDown();
            }
        }
    }
}
