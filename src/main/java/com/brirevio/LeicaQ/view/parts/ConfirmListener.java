package com.brirevio.LeicaQ.view.parts;

/**
 * Told when the user ends a CopyProgressDialog with its cancel button.
 */
public interface ConfirmListener {
    void onConfirmed();
}
