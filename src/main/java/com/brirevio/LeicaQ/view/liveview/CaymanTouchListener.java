/*
 * Each gesture callback checks the model's state and then either sends a drag through the
 * inherited sendDrag or hands the point to the model's settings; any other state ignores the
 * gesture. Start, Continue and Stop make up one drag, and only the Stop calls pass true as the
 * last argument. The tap callbacks read the state while holding model.captureLock.
 */
package com.brirevio.LeicaQ.view.liveview;

import com.brirevio.LeicaQ.core.camera.ControlAction;

/**
 * Sends the gestures as drag commands of the AF area, gated on the model's numeric state: in touch
 * AF a tap puts the area at the point, in 1-area AF a drag moves it.
 */
class CaymanTouchListener extends TouchGestureBase {
    final CaymanLiveViewModel model;

    CaymanTouchListener(CaymanLiveViewModel model, LiveViewCaymanBaseViewModel parent) {
        super(parent);
        this.model = model;
    }

    @Override
    public void onTouchDown(int x, int y) {
        synchronized (this.model.captureLock) {
            if (this.model.getState() == 11) {
                sendDrag(ControlAction.Start, x, y, false);
            }
        }
    }

    @Override
    public void onTouchUp(int x, int y) {
        synchronized (this.model.captureLock) {
            // In state 12 the lift, not the press, goes to settings.onTouchDown; in state 11 the
            // lift ends with Stop the drag that onTouchDown started.
            if (this.model.getState() == 12) {
                this.model.settings.onTouchDown(x, y);
            } else if (this.model.getState() == 11) {
                sendDrag(ControlAction.Stop, x, y, true);
            }
        }
    }

    @Override
    public void onDoubleTap(int x, int y) {
        synchronized (this.model.captureLock) {
            // A double tap acts in states 4 and 2, but the move callbacks act only in state 4.
            if (this.model.getState() == 4 || this.model.getState() == 2) {
                this.model.settings.onMoveStart(x, y);
            }
        }
    }

    @Override
    public void onMoveStart(int x, int y) {
        if (this.model.getState() == 4) {
            sendDrag(ControlAction.Start, x, y, false);
        }
    }

    @Override
    public void onMoveEnd(int x, int y) {
        if (this.model.getState() == 4) {
            sendDrag(ControlAction.Stop, x, y, true);
        }
    }

    @Override
    public void onMove(int x, int y) {
        if (this.model.getState() == 4) {
            sendDrag(ControlAction.Continue, x, y, false);
        }
    }
}
