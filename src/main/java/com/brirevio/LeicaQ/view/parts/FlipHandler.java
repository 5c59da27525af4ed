/*
 * Handler on a given Looper that, for each message it handles, passes its own fixed payload and
 * what-code to ImageFlipper.onMessage and ignores the message's contents.
 */
package com.brirevio.LeicaQ.view.parts;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class FlipHandler extends Handler {
    final ImageFlipper flipper;
    private final Object payload;
    private final int what;

    FlipHandler(ImageFlipper flipper, Looper looper, Object payload, int what) {
        super(looper);
        this.flipper = flipper;
        this.payload = payload;
        this.what = what;
    }

    @Override
    public void handleMessage(Message msg) {
        this.flipper.onMessage(this.payload, this.what);
    }
}
