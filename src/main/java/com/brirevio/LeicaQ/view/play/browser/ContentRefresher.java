/*
 * Runnable posted by BrowserPresenter.handleEvent that calls the view callback's onReady.
 */
package com.brirevio.LeicaQ.view.play.browser;

class ContentRefresher implements Runnable {
    final BrowserPresenter browser;

    ContentRefresher(BrowserPresenter browser) {
        this.browser = browser;
    }

    @Override
    public void run() {
        browser.callback.onReady();
    }
}
