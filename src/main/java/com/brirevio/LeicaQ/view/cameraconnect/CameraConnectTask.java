/*
 * Joins the camera network named by the SSID and password through the owner. It clears the owner's
 * cameraState and makes sure Wi-Fi is on, then finds and connects the access point. The outcome
 * goes back as a notifier through owner.post. If a found access point fails to connect, its
 * network registration is removed. cameraState is set to 3 or 4 only when the owner is in the
 * foreground after posting.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

/**
 * カメラ接続タスククラス.<br>
 * 指定ＳＳＩＤのカメラに接続する。
 *
 */
class CameraConnectTask implements Runnable {
    /**
     * 親クラスへの参照.<br>
     */
    final CameraConnectManager owner;

    /**
     * 接続先のカメラのＳＳＩＤ.<br>
     */
    private final String ssid;

    /**
     * 接続先カメラのパスワード.<br>
     */
    private final String password;

    /**
     * コンストラクタ.<br>
     *
     * @param owner 親クラス参照
     * @param ssid 接続先のカメラのＳＳＩＤ
     * @param password 接続先カメラのパスワード
     */
    CameraConnectTask(CameraConnectManager owner, String ssid, String password) {
        this.owner = owner;
        this.ssid = ssid;
        this.password = password;
    }

    /**
     * 実行処理.<br>
     */
    @Override
    public void run() {
        // isOver marks the case where an access point was found but the connection failed;
        // ConnectResultNotifier turns it into code 7 instead of 4.
        boolean isOver = false;
        boolean isSucceeded;
        //状態フラグをクリア
        owner.cameraState = 0;
        // Wifiが使用できなければ失敗を通知

        if (!owner.ensureWifiEnabled(true)) {
            // バックグランド状態
            boolean isBackground = owner.isBackground();

            //処理通知
            owner.post(new ConnectFailNotifier(this, isBackground));

            // Returning here skips the camera lookup, so cameraState stays 0 and
            // ConnectFailNotifier reports code 4 with a null camera.
            return;
        }

        // 接続先のカメラ選択
        WifiAccessPoint wap = owner.findCamera(ssid, password);

        // カメラに接続
        isSucceeded = owner.connectCamera(wap);
        // A null wap means no camera was found, so there is no network to remove and isOver stays
        // false.
        if (!isSucceeded && wap != null) {
            isOver = true;
            //カメラへの接続に失敗した場合登録を削除
            owner.wifiController.removeNetwork(owner.context, wap.getWifiConfiguration().networkId);
        }

        // バックグランド状態
        boolean isBackground = owner.isBackground();

        //処理通知
        owner.post(new ConnectResultNotifier(this, isSucceeded, wap, isBackground, isOver));

        // The background state is read again here and can differ from the value sent with the
        // notifier; in the background, cameraState stays 0.
        if (!owner.isBackground()) {
            // 要素設定結果を保持
            if(isSucceeded) {
                owner.cameraState = 3;
            } else {
                owner.cameraState = 4;
            }
        }
    }
}
