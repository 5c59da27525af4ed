/*
 * Callbacks the controller uses to report to its screen; in the shown code onProgress gets what
 * codes 2, 3 and 4, and onMessage gets 5 or 6.
 */
package com.brirevio.LeicaQ.view.play.browser;

public abstract interface BrowserUiCallback {
    abstract void onFinish();
    
    abstract void onMessage(final int what, final int arg1, final int arg2);

    abstract void setBusy(final boolean busy);

    abstract void onProgress(final int what, final int arg1, final int arg2);

    abstract void onReset();

    abstract void notifyCopyState(final int what, final int arg1, final int arg2);
}
