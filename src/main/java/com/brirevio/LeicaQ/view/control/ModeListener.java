/*
 * Receives the result of a mode switch: the selected mode number, or a cancellation.
 */
package com.brirevio.LeicaQ.view.control;

public interface ModeListener {
    void onModeSelected(int mode);
    void onModeCancelled();
}
