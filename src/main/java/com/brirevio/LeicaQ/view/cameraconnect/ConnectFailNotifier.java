/*
 * Tells the owner's callback that connecting could not start because Wi-Fi could not be enabled,
 * as a state change with no camera and code 4.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

class ConnectFailNotifier implements Runnable {

    /**
     * 親クラスへの参照.<br>
     */
    final CameraConnectTask task;

    /**
     * バックグランド状態.<br>
     */
    private final boolean isBackground;

    /**
     * コンストラクタ.<br>
     * @param task 親クラスへの参照
     * @param isBackground バックグランド状態
     */
    ConnectFailNotifier(CameraConnectTask task, boolean isBackground) {
        this.task = task;
        this.isBackground = isBackground;
    }

    @Override
    public void run() {
        // Code 4 is also ConnectResultNotifier's plain failure code, so the callback sees the same
        // code either way.
        if (task.owner.callback != null) {
            task.owner.callback.onCameraStateChanged(null, 4, isBackground);
        }
    }
}
