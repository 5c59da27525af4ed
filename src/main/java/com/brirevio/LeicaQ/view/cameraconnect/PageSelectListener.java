/*
 * Receives the index of a page the user selected.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

public interface PageSelectListener {
    void onPageSelected(int page);
}
