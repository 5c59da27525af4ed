/*
 * Reacts to content list builds by posting selection work to the activity's context handler. After
 * a build, the selection view is refreshed. When building finishes, the selection is reset and
 * then the last item is selected.
 */
package com.brirevio.LeicaQ.view.play.browser;

import com.brirevio.LeicaQ.view.parts.ListBuildListener;

class MainRefreshListener implements ListBuildListener {
    final MainBrowserActivity activity;

    MainRefreshListener(MainBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBuilt() {
        this.activity.contextHandler.post(new SelectionRefreshRunnable(this));
    }

    @Override
    public void onFinished() {
        // The reset runs inline before the post, so the posted SelectLastRunnable picks the last
        // item on a cleared selection.
        if (this.activity.selectionController != null) {
            this.activity.selectionController.reset();
        }
        this.activity.contextHandler.post(new SelectLastRunnable(this));
    }
}
