/*
 * One-method callback that receives the choice from checkForResults as an integer code.
 */
package com.brirevio.LeicaQ.view.play.browser;

public abstract interface ResultCallback {
    void onChoice(final int which);
}
