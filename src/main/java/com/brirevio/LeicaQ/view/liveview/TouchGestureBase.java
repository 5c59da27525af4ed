package com.brirevio.LeicaQ.view.liveview;

import com.brirevio.LeicaQ.core.camera.ControlAction;
import com.brirevio.LeicaQ.util.AppLog;

/**
 * Abstract base class for touch gesture listeners.
 */
public abstract class TouchGestureBase implements TouchEventListener {
    final LiveViewCaymanBaseViewModel viewModel;

    protected TouchGestureBase(LiveViewCaymanBaseViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Sends a drag command under captureLock; on success optionally posts a notification.
     */
    protected void sendDrag(ControlAction action, int x, int y, boolean notifyView) {
        // Shares captureLock with the single-capture command, so a drag and a capture never run at
        // once.
        synchronized (viewModel.captureLock) {
            if (viewModel.eventChannel.drag(action, x, y).isSucceeded()) {
                // The posted task is empty, and a failed drag is only logged.
                if (notifyView && viewModel.handler != null) {
                    viewModel.handler.post(new GestureBaseNoOpTask(this));
                }
            } else {
                AppLog.error("LiveViewCaymanBaseViewModel", "dragCommon error.");
            }
        }
    }

    /**
     * All callbacks are empty, so subclasses override only the gestures they handle.
     */
    @Override
    public void onTouchDown(int x, int y) {
    }

    @Override
    public void onTouchUp(int x, int y) {
    }

    @Override
    public void onDoubleTap(int x, int y) {
    }

    @Override
    public void onMoveStart(int x, int y) {
    }

    @Override
    public void onMove(int x, int y) {
    }

    @Override
    public void onMoveEnd(int x, int y) {
    }

    @Override
    public void onPinchStart(int x1, int y1, int x2, int y2) {
    }

    @Override
    public void onPinch(int x1, int y1, int x2, int y2) {
    }

    @Override
    public void onPinchEnd(int x1, int y1, int x2, int y2) {
    }
}
