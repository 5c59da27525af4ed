package com.brirevio.LeicaQ.view.liveview;

/**
 * SurfaceTouchHandler sends the first nine values. It never sends the two scale values.
 */
public enum GestureType {
    /**
     * タッチダウン
     */
    TOUCH_DOWN,
    /**
     * タッチアップ
     */
    TOUCH_UP,
    /**
     * ダブルタップ
     */
    DOUBLE_TAP,
    /**
     * ドラッグ開始
     */
    MOVE_START,
    /**
     * ドラッグ移動
     */
    MOVE,
    /**
     * ドラッグ終了
     */
    MOVE_END,
    /**
     * ピンチ操作開始
     */
    PINCH_START,
    /**
     * ピンチ変化中
     */
    PINCH,
    /**
     * ピンチ変化終了
     */
    PINCH_END,
    /**
     * 画像縮小
     */
    CHANGE_SCALE_SMALL,
    /**
     * 画像拡大
     */
    CHANGE_SCALE_LARGE
}
