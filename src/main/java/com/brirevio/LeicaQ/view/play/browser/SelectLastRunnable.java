/*
 * Posted by MainRefreshListener when list building finishes. It moves both the selection and the
 * view model position to the last item of the content list.
 */
package com.brirevio.LeicaQ.view.play.browser;

class SelectLastRunnable implements Runnable {
    final MainRefreshListener listener;

    SelectLastRunnable(MainRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (this.listener.activity.viewModel != null && this.listener.activity.selectionController != null) {
            int destPos = this.listener.activity.viewModel.getContentList().getItems().size() - 1;
            // An empty list gives -1 and leaves the selection and position untouched; three items
            // give index 2.
            if (destPos >= 0) {
                this.listener.activity.selectionController.select(destPos);
                this.listener.activity.viewModel.setPosition(destPos);
            }
        }
    }
}
