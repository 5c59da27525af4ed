/*
 * Activity callback that posts a bottom-region toggle to the UI handler on refresh requests. It
 * maps two status strings, compared without regard to case, to dialogs 60021 and 60043, and
 * ignores any other status.
 */
package com.brirevio.LeicaQ.view.play.browser;

class PreviewOperationCallback implements BrowserCallback2 {
    final OneContentPreviewActivity activity;

    PreviewOperationCallback(OneContentPreviewActivity owner) {
        this.activity = owner;
    }

    @Override
    public void onRefreshRequested() {
        this.activity.handler.post(new BottomRegionToggler(this));
    }

    @Override
    public void onStatusChanged(String status) {
        if (status.equalsIgnoreCase("high")) {
            this.activity.showDialog(60021);
        } else if (status.equalsIgnoreCase("assert")) {
            this.activity.showDialog(60043);
        }
    }
}
