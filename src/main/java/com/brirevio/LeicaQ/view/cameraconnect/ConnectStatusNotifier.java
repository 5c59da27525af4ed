/*
 * Delivers the Wi-Fi state read by ConnectStatusPoster to the owner's callback as a connection
 * state change. The background flag it carries was captured at read time, not at delivery time.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

class ConnectStatusNotifier implements Runnable {

    /**
     * 親クラスへの参照.<br>
     */
    final ConnectStatusPoster poster;

    /**
     * 接続状態.<br>
     */
    private final int reconnectStatus;

    /**
     * バックグラウンド状態.<br>
     */
    private final boolean isBackground;

    /**
     * コンストラクタ.<br>
     * @param poster 親クラスへの参照
     * @param reconnectStatus 接続状態
     * @param isBackground バックグラウンド状態
     */
    ConnectStatusNotifier(ConnectStatusPoster poster, int reconnectStatus, boolean isBackground) {
        this.poster = poster;
        this.reconnectStatus = reconnectStatus;
        this.isBackground = isBackground;
    }

    @Override
    public void run() {
        // The callback is read from the manager on each run, so a callback cleared before delivery
        // drops the notice.
        if (poster.connector.callback != null) {
            poster.connector.callback.onConnectionStateChanged(reconnectStatus, isBackground);
        }
    }
}
