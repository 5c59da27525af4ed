package com.brirevio.LeicaQ.view.play.browser;

/**
 * BrowserPresenter의 화면 전환 이벤트를 콜백하기 위한 인터페이스.
 */
public interface BrowserCallback {

    /**
     * showGrid is called when select mode is on; hideGrid when it is off.
     */
    public abstract void showGrid();

    public abstract void hideGrid();

    /**
     * Posted when the camera connects.
     */
    public abstract void onReady();
}
