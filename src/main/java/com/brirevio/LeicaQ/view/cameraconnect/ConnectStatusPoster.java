/*
 * Reads the current Wi-Fi state with getWifiState(false) and posts it through a
 * ConnectStatusNotifier. In the foreground it also keeps that state as the manager's
 * reconnectStatus.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

/**
 * 接続ステータス通知タスク クラス.<br>
 * 再接続ステータスを取得して通知する。
 *
 */
class ConnectStatusPoster implements Runnable {

    /**
     * 呼び出し元インスタンスへの参照.<br>
     */
    final CameraConnectManager connector;

    /**
     * コンストラクタ.<br>
     *
     * @param connector 呼び出し元インスタンス
     */
    ConnectStatusPoster(CameraConnectManager connector) {
        this.connector = connector;
    }

    /**
     * 実行処理.<br>
     */
    @Override
    public void run() {
        // The false argument differs from WifiStateRefresher, which passes true.
        int reconnectStatus = connector.getWifiState(false);
        boolean isBackground = connector.isBackground();
        connector.post(new ConnectStatusNotifier(this, reconnectStatus, isBackground));

        // Background state is asked again after posting, so the saved status and the posted flag
        // may disagree.
        if (!connector.isBackground()) {
            // 前回ステータスを保持
            connector.reconnectStatus = reconnectStatus;
        }
    }
}
