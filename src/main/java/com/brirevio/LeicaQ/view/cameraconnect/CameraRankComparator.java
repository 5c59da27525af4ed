package com.brirevio.LeicaQ.view.cameraconnect;

import java.util.Comparator;

/**
 * カメラリスト順序比較 クラス.<br>
 * カメラのレベルが高い順に並べる。
 *
 */
class CameraRankComparator implements Comparator {

    /**
     * 親クラスへの参照.<br>
     */
    final CameraConnectManager owner;

    /**
     * コンストラクタ.<br>
     *
     * @param owner 親クラス参照
     */
    CameraRankComparator(CameraConnectManager owner) {
        this.owner = owner;
    }

    /**
     * カメラリストの順序を比較.<br>
     *
     * @param camera1 カメラ１
     * @param camera2 カメラ２
     * @return 比較結果
     */
    public int compareByRank(WifiAccessPoint camera1, WifiAccessPoint camera2) {
        // Higher level sorts first: levels -40 and -70 give -70 - (-40) = -30, so the -40 camera
        // comes first.
        return camera2.getLevel() - camera1.getLevel();
    }

    /**
     * 比較処理.<br>
     *
     * @param camera1 カメラ１
     * @param camera2 カメラ２
     * @return 比較結果
     */
    @Override
    public int compare(Object camera1, Object camera2) {
        // Raw Comparator: every element must be a WifiAccessPoint, otherwise the cast throws
        // ClassCastException.
        return compareByRank((WifiAccessPoint)camera1, (WifiAccessPoint)camera2);
    }
}
