package com.brirevio.LeicaQ.view.play.browser;

// Selects the cancel button of the progress dialog
public enum DialogType {
    /**
     * NONE adds a Cancel button that only closes the dialog, PROHIBITED adds none, and RECONNECT
     * adds one handled by ConfirmClickListener2.
     */
    NONE,
    PROHIBITED,
    RECONNECT
}
