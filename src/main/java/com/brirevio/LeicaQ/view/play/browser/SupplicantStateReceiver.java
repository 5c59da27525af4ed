/*
 * Listens for Wi-Fi broadcasts during a connection attempt and turns two of them into a result for
 * a waiting thread. An authentication error that arrives with a supplicant state change sets the
 * controller's wifiState to 6. A connectivity change while AppUtils.isServerReachable is true sets
 * it to 3. Each then counts down the shared latch, always after writing wifiState, so the thread
 * blocked in await reads the final value. Every other broadcast is only logged.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiManager;

import com.brirevio.LeicaQ.util.AppLog;
import com.brirevio.LeicaQ.util.AppUtils;

import java.util.concurrent.CountDownLatch;

/**
 * Receives Wi-Fi connection events
 */
class SupplicantStateReceiver extends BroadcastReceiver {

    /**
     * Shared with the thread that awaits the result. countDown calls made after the count reaches
     * zero have no effect, but wifiState is still overwritten.
     */
    private final CountDownLatch latch;
    final ShareMenuController browser;

    SupplicantStateReceiver(
            final ShareMenuController browser,
            final CountDownLatch latch) {

        super();

        this.browser = browser;
        this.latch = latch;
    }

    // Override Methods
    @Override
    public void onReceive(final Context context, final Intent intent) {

        // A null intent or a null action is ignored without any logging.
        if (intent != null) {
            final String action = intent.getAction();

            if (action != null) {

                /**
                 * Supplicant Debug only
                 */
                AppLog.info(ShareMenuController.TAG, action);

                if (action.equals(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)) {
                    final SupplicantState state = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);

                    /**
                     * Supplicant Debug only
                     */
                    if (state != null) {
                        // This switch only logs the state name. No state by itself changes
                        // wifiState or the latch.
                        switch (state) {
                        case ASSOCIATED:
                            AppLog.info(ShareMenuController.TAG, "ASSOCIATED");
                            break;
                        case ASSOCIATING:
                            AppLog.info(ShareMenuController.TAG, "ASSOCIATING");
                            break;
                        case AUTHENTICATING:
                            AppLog.info(ShareMenuController.TAG, "AUTHENTICATING");
                            break;
                        case COMPLETED:
                            AppLog.info(ShareMenuController.TAG, "COMPLETED");
                            break;
                        case DISCONNECTED:
                            AppLog.info(ShareMenuController.TAG, "DISCONNECTED");
                            break;
                        case DORMANT:
                            AppLog.info(ShareMenuController.TAG, "DORMANT");
                            break;
                        case FOUR_WAY_HANDSHAKE:
                            AppLog.info(ShareMenuController.TAG, "FOUR_WAY_HANDSHAKE");
                            break;
                        case GROUP_HANDSHAKE:
                            AppLog.info(ShareMenuController.TAG, "GROUP_HANDSHAKE");
                            break;
                        case INACTIVE:
                            AppLog.info(ShareMenuController.TAG, "INACTIVE");
                            break;
                        case INTERFACE_DISABLED:
                            AppLog.info(ShareMenuController.TAG, "INTERFACE_DISABLED");
                            break;
                        case INVALID:
                            AppLog.info(ShareMenuController.TAG, "INVALID");
                            break;
                        case SCANNING:
                            AppLog.info(ShareMenuController.TAG, "SCANNING");
                            break;
                        case UNINITIALIZED:
                            AppLog.info(ShareMenuController.TAG, "UNINITIALIZED");
                            break;
                        default:
                            AppLog.info(ShareMenuController.TAG, "Unknown");
                            break;
                        }

                        // The error extra is checked only when a state is present. When the extra
                        // is absent, the default -1 is what gets compared.
                        if (intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1)
                                == WifiManager.ERROR_AUTHENTICATING) {

                            AppLog.error(ShareMenuController.TAG, "ERROR_AUTHENTICATING");

                            // Written before countDown, so by CountDownLatch's memory guarantee a
                            // thread returning from await sees 6.
                            browser.wifiState = 6;
                            latch.countDown();
                        }
                    }
                } else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    // A connectivity change alone is not enough, because the server must also
                    // answer. Otherwise the broadcast is dropped and the waiter keeps waiting for
                    // a later one.
                    if (AppUtils.isServerReachable()) {
                        browser.wifiState = 3;
                        latch.countDown();
                    }
                }
            }
        }
    }
}
