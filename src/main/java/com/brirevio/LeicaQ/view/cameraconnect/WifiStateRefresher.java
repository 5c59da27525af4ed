/*
 * Refreshes the owner's wifiState with getWifiState(true) and posts a WifiStateNotifier that
 * reports it.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

/**
 * Wifi接続ステータス更新 クラス.<br>
 * Wifi接続ステータスを更新して通知する。
 *
 */
class WifiStateRefresher implements Runnable {

    /**
     * 親クラスへの参照.<br>
     */
    final CameraConnectManager owner;

    /**
     * コンストラクタ.<br>
     *
     * @param owner 親クラス参照
     */
    WifiStateRefresher(CameraConnectManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        // The state must be stored on the owner before posting, because the notifier reads it from
        // there rather than carrying it.
        owner.wifiState = owner.getWifiState(true);

        // バックグランド状態
        boolean isBackground = owner.isBackground();

        //処理通知
        owner.post(new WifiStateNotifier(this, isBackground));
    }
}
