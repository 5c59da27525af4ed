/*
 * Callback pair through which searchCamera reports whether any devices were found.
 */
package com.brirevio.LeicaQ.application;

public interface CameraSearchListener {
    void onFound();

    void onNone();
}
