/*
 * Listens for supplicant and connectivity broadcasts while a camera connection is pending, and
 * releases the waiting code through the shared CountDownLatch. An authentication error sets the
 * owner's connectResult to 6. A connectivity change where the controller reports the camera's SSID
 * and network id as connected sets it to 3. Each outcome writes connectResult before counting
 * down, so the thread waiting on the latch finds the result when it wakes. Every other supplicant
 * state is only logged.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.brirevio.LeicaQ.util.AppLog;

import java.util.concurrent.CountDownLatch;

/**
 * Supplicant状態に対するBroadcastReceiver.<br>
 *
 */
class SupplicantStateReceiver extends BroadcastReceiver {

    /**
     * 通知を中止するためカウントダウンをおこなうオブジェクト.<br>
     */
    private final CountDownLatch latch;

    /**
     * カメラのWifiConfigurationデータ.<br>
     */
    private final WifiConfiguration wifiConfig;

    /**
     * 親クラスへの参照.<br>
     */
    final CameraConnectManager owner;

    /**
     * コンストラクタ.<br>
     *
     * @param owner     呼び出し元インスタンス
     * @param latch     通知を中止するためカウントダウンをおこなうオブジェクト
     * @param wifiConfig カメラのWifiConfigurationデータ
     */
    SupplicantStateReceiver(CameraConnectManager owner, CountDownLatch latch, WifiConfiguration wifiConfig) {
        this.owner = owner;
        // The latch is shared with the connecting code, and counting it down is the only way this
        // receiver ends that wait.
        this.latch = latch;
        this.wifiConfig = wifiConfig;
    }

    /**
     * Intentを受け取る.<br>
     *
     * @param context Context
     * @param intent  Intent
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or null action cannot be matched, so nothing is logged or changed.
        if (intent == null) {
            return;
        }
        //アクションがない場合は処理終了
        String action = intent.getAction();
        if (action == null) {
            return;
        }

        // Every action that arrives is logged, including ones handled by neither branch below.
        AppLog.info("BroadcastReceiver", action);

        // Only the supplicant state and connectivity actions are handled; any other action falls
        // through with no effect.
        if(action.equals(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)) {
            final SupplicantState state = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
            if(state != null) {
                // The switch only logs the new state name; connectResult changes only through the
                // error check below.
                switch (state) {
                    case ASSOCIATED:
                        AppLog.info("BroadcastReceiver", "ASSOCIATED");
                        break;
                    case ASSOCIATING:
                        AppLog.info("BroadcastReceiver", "ASSOCIATING");
                        break;
                    case AUTHENTICATING:
                        AppLog.info("BroadcastReceiver", "AUTHENTICATING");
                        break;
                    case COMPLETED:
                        AppLog.info("BroadcastReceiver", "COMPLETED");
                        break;
                    case DISCONNECTED:
                        AppLog.info("BroadcastReceiver", "DISCONNECTED");
                        break;
                    case DORMANT:
                        AppLog.info("BroadcastReceiver", "DORMANT");
                        break;
                    case FOUR_WAY_HANDSHAKE:
                        AppLog.info("BroadcastReceiver", "FOUR_WAY_HANDSHAKE");
                        break;
                    case GROUP_HANDSHAKE:
                        AppLog.info("BroadcastReceiver", "GROUP_HANDSHAKE");
                        break;
                    case INACTIVE:
                        AppLog.info("BroadcastReceiver", "INACTIVE");
                        break;
                    case INTERFACE_DISABLED:
                        AppLog.info("BroadcastReceiver", "INTERFACE_DISABLED");
                        break;
                    case INVALID:
                        AppLog.info("BroadcastReceiver", "INVALID");
                        break;
                    case SCANNING:
                        AppLog.info("BroadcastReceiver", "SCANNING");
                        break;
                    case UNINITIALIZED:
                        AppLog.info("BroadcastReceiver", "UNINITIALIZED");
                        break;
                    default:
                        AppLog.info("BroadcastReceiver", "Unknown");
                        break;
                }

                // The error extra defaults to -1 when absent, which never equals
                // ERROR_AUTHENTICATING, so a state change with no error skips this branch.
                int errorCode = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1);
                if (errorCode == WifiManager.ERROR_AUTHENTICATING) {
                    AppLog.error("BroadcastReceiver", "ERROR_AUTHENTICATING");
                    //認証エラー状態に変更
                    owner.connectResult = 6;

                    // 待機を解除
                    latch.countDown();
                }
            }

        } else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            // The check uses the camera's SSID and networkId, so connectivity changes for other
            // networks leave connectResult and the latch unchanged.
            if(owner.wifiController.isConnected(context, wifiConfig.SSID, wifiConfig.networkId)){
                //SSIDが取得できるため、通信成功状態に変更
                owner.connectResult = 3;
                // 待機を解除
                latch.countDown();
            }
        }
    }
}
