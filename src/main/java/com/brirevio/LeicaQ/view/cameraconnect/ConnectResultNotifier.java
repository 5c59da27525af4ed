package com.brirevio.LeicaQ.view.cameraconnect;

class ConnectResultNotifier implements Runnable {

    /**
     * 親クラスへの参照.<br>
     */
    final CameraConnectTask task;

    /**
     * 通信成功フラグ.<br>
     */
    private final boolean result;

    /**
     * WiFi レイヤ カメラ情報.<br>
     */
    private final WifiAccessPoint wap;

    /**
     * バックグランド状態.<br>
     */
    private final boolean isBackground;

    /**
     * 終了フラグ.<br>
     */
    private final boolean isOver;

    /**
     * コンストラクタ.<br>
     * @param task 親クラスへの参照
     * @param result 通信成功フラグ
     * @param wap WiFi レイヤ カメラ情報
     * @param isBackground バックグランド状態
     * @param isOver 終了フラグ
     */
    ConnectResultNotifier(CameraConnectTask task, boolean result, WifiAccessPoint wap, boolean isBackground, boolean isOver) {
        this.task = task;
        this.result = result;
        this.wap = wap;
        this.isBackground = isBackground;
        this.isOver = isOver;
    }

    @Override
    public void run() {
        if (task.owner.callback != null) {
            // Success reports 3 together with the selected camera.
            if(result) {
                task.owner.callback.onCameraStateChanged(wap, 3, isBackground);
            } else {
                // 7 is reported only when connecting failed and the network entry was removed;
                // every other failure, including a null wap, reports 4.
                task.owner.callback.onCameraStateChanged(wap, isOver? 7 : 4, isBackground);
            }
        }
    }
}
