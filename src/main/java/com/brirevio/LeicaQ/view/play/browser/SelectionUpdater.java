/*
 * Runnable posted for each camera event that writes the event's index into indexState and its
 * loading code into loadingState.
 */
package com.brirevio.LeicaQ.view.play.browser;

/**
 * [Media Item List]<br/>
 * 미디어 아이템 리스트 선택/업데이트
 */
class SelectionUpdater implements Runnable {
    final BrowserPresenter browser;
    private final int position;
    private final int count;

    SelectionUpdater(BrowserPresenter browser, int position, int count) {
        this.browser = browser;
        this.position = position;
        this.count = count;
    }

    @Override
    public void run() {
        // Any exception from the updates is printed and not rethrown; if the first update throws,
        // loadingState is not updated.
        try {
            browser.indexState.setValue(position);
            browser.loadingState.setValue(count);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
