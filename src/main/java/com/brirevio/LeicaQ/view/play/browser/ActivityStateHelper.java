/*
 * Reloads the preview activity's content on demand: execute clears serviceReady, marks the
 * presenter bundle with ContentsUpdateKey and asks the controller to reload. onRestore does this
 * only when the given bundle carries that key, and saveState copies the disconnect flag into the
 * presenter bundle.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.os.Bundle;

class ActivityStateHelper {

    final OneContentPreviewActivity activity;

    ActivityStateHelper(final OneContentPreviewActivity owner) {
        this.activity = owner;
    }


    final void execute() {
        this.activity.serviceReady.set(false);
        if (this.activity.presenter != null && this.activity.controller != null) {
            this.activity.presenter.getBundle().putBoolean("ContentsUpdateKey", true);
            // reloadContents returns false when the model or flipper is missing or the item list
            // is empty, and in that case the activity finishes.
            if (!this.activity.controller.reloadContents()) {
                this.activity.finish();
            }
        }
    }

    final void onRestore(final Bundle bundle) {
        if (this.readContentsFlag(bundle)) {
            this.execute();
        }
    }

    final void saveState(final Bundle bundle) {
        if (bundle != null && bundle.getBoolean("DeviceDisconnectedNoRefleshKey", false)) {
            this.activity.presenter.getBundle().putBoolean("DeviceDisconnectedNoRefleshKey", true);
        }
    }

    private boolean readContentsFlag(final  Bundle bundle) {
        if (bundle != null) {
            final boolean boolean1 = bundle.getBoolean("ContentsUpdateKey", false);
            return boolean1;
        }
        return false;
    }
}
