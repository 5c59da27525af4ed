/*
 * Hands the owner's wifiState, as stored by WifiStateRefresher, to the callback as a connection
 * state change. It also passes the background flag captured when the refresh ran.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

class WifiStateNotifier implements Runnable {

    /**
     * 親クラスへの参照.<br>
     */
    final WifiStateRefresher refresher;

    /**
     * バックグランド状態.<br>
     */
    private final boolean isBackground;

    /**
     * コンストラクタ.<br>
     * @param refresher 親クラスへの参照
     * @param isBackground バックグランド状態
     */
    WifiStateNotifier(WifiStateRefresher refresher, boolean isBackground) {
        this.refresher = refresher;
        this.isBackground = isBackground;
    }

    @Override
    public void run() {
        if (refresher.owner.callback != null) {
            // wifiState is read from the owner at delivery time, not copied at construction, so a
            // later refresh can change the value delivered.
            refresher.owner.callback.onConnectionStateChanged(refresher.owner.wifiState, isBackground);
        }
    }
}
