package com.brirevio.LeicaQ.view.parts;

/**
 * Runs on its own thread only to post a UiRefreshTask to uiHandler.
 */
class LoadCompletionPoster implements Runnable {
    final ContentLoader loader;

    LoadCompletionPoster(ContentLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        this.loader.browser.uiHandler.post(new UiRefreshTask(this));
    }
}
