package com.brirevio.LeicaQ.view.liveview;

/**
 * ライブビュー画面のタッチ操作リスナー
 */
public interface TouchEventListener {
    /**
     * タッチダウン
     */
    void onTouchDown(int xPos, int yPos);

    /**
     * ピンチ操作開始
     */
    void onPinchStart(int xPos1, int yPos1, int xPos2, int yPos2);

    /**
     * タッチアップ
     */
    void onTouchUp(int xPos, int yPos);

    /**
     * ピンチ変化終了
     */
    void onPinchEnd(int xPos1, int yPos1, int xPos2, int yPos2);

    /**
     * ダブルタップ
     */
    void onDoubleTap(int xPos, int yPos);

    /**
     * ピンチ変化中
     */
    void onPinch(int xPos1, int yPos1, int xPos2, int yPos2);

    /**
     * ドラッグ開始
     */
    void onMoveStart(int xPos, int yPos);

    /**
     * ドラッグ終了
     */
    void onMoveEnd(int xPos, int yPos);

    /**
     * ドラッグ移動
     */
    void onMove(int xPos, int yPos);
}
