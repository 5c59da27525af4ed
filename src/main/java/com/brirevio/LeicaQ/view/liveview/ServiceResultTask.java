/*
 * Posted by ServiceCallback after a finished transfer. It reaches the view model through that
 * callback and hands it the repository captured when the callback was built.
 */
package com.brirevio.LeicaQ.view.liveview;

import com.brirevio.LeicaQ.model.service.ContentRepository;

/**
 * Passes the content repository to the view model.
 */
class ServiceResultTask implements Runnable {
    final ServiceCallback callback;
    private final ContentRepository result;

    ServiceResultTask(ServiceCallback callback, ContentRepository result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        callback.viewModel.handleContentRepository(result);
    }
}
