package com.brirevio.LeicaQ.view.parts;

/**
 * Runs on its own thread only to post a UiRefreshTask to handler4.
 */
class LoadCompletionPoster implements Runnable {
    final ContentLoader loader;

    LoadCompletionPoster(ContentLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        this.loader.browser.handler4.post(new UiRefreshTask(this));
    }
}
