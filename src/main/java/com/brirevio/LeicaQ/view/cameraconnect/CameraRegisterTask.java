/*
 * Registers one camera list entry through the owner. It clears cameraState, calls registerCamera,
 * posts a CameraRegisterNotifier with the returned code, then may store that code in cameraState.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

/**
 * カメラリスト要素登録タスク クラス.<br>
 * カメラリストの指定要素を接続先として登録する。
 *
 */
class CameraRegisterTask implements Runnable {

    /**
     * 親クラスへの参照.<br>
     */
    final CameraConnectManager owner;

    /**
     * カメラ情報.<br>
     */
    private final WifiAccessPoint camera;

    /**
     * コンストラクタ.<br>
     *
     * @param owner      親クラス参照
     * @param camera     カメラリストの指定要素のカメラ情報
     */
    CameraRegisterTask(CameraConnectManager owner, WifiAccessPoint camera) {
        this.owner = owner;
        this.camera = camera;
    }

    /**
     * 実行処理.<br>
     */
    @Override
    public void run() {

        //状態フラグをクリア
        owner.cameraState = 0;

        // カメラ登録
        int ecode = owner.registerCamera(camera);

        // バックグランド状態
        boolean isBackground = owner.isBackground();

        //処理通知
        owner.post(new CameraRegisterNotifier(this, camera, ecode, isBackground));

        // The code is kept only if the owner is in the foreground, checked again after posting; in
        // the background cameraState stays 0.
        if (!owner.isBackground()) {
            // 要素設定結果を保持
            owner.cameraState = ecode;
        }
    }
}
