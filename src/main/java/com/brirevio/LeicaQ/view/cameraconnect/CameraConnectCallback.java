package com.brirevio.LeicaQ.view.cameraconnect;

import java.util.List;

/**
 * Camera codes sent by this package are 3 for success, 4 for failure and 7 for failure after the
 * network entry was removed; wap may be null.
 */
public interface CameraConnectCallback {
    /**
     * 指定カメラへ接続状況を通知.<br>
     *
     * @param recode 再接続結果
     * @param isBackground バックグランド状態
     */
    void onConnectionStateChanged(int recode, boolean isBackground);

    /**
     * カメラ状態変更通知.<br>
     *
     * @param wap カメラ情報
     * @param ecode 処理結果
     * @param isBackground バックグランド状態
     */
    void onCameraStateChanged(WifiAccessPoint wap, int ecode, boolean isBackground);

    /**
     * カメラリスト読み込み終了の通知.<br>
     *
     * @param cameraList カメラリスト
     * @param isBackground バックグランド状態
     */
    void onCameraListLoaded(List<WifiAccessPoint> cameraList, boolean isBackground);
}
