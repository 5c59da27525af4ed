/*
 * Callback that MessageDialog calls with its message resource when the user presses OK or the back
 * key.
 */
package com.brirevio.LeicaQ.view.parts;

public interface DialogCallback {
    public abstract void onConfirmed(int messageRes);
}
