/*
 * Turns live view surface touches into camera actions. With touch shutter enabled, a touch down
 * starts a burst recording, a bulb exposure or a single touch capture, and the following tap ends
 * it. Otherwise touches, drags and pinches become GestureType values passed to handleGesture,
 * unless an overlay, dialog or busy state blocks them. Camera calls run on new threads through
 * small runnables that reach back into viewModel, and zoom gestures step focus up or down.
 */
package com.brirevio.LeicaQ.view.liveview;

import android.graphics.Point;

import com.brirevio.LeicaQ.model.CameraState;
import com.brirevio.LeicaQ.model.ModelManager;
import com.brirevio.LeicaQ.model.data.ChangeMode;
import com.brirevio.LeicaQ.util.AppLog;
import com.brirevio.LeicaQ.view.parts.LiveViewCallbacks;

class SurfaceTouchHandler implements LiveViewCallbacks {
    final LiveViewCaymanBaseViewModel viewModel;

    SurfaceTouchHandler(LiveViewCaymanBaseViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onScaleReset() {
        // Only a simulated device reacts to a scale reset, by waking the event channel.
        if (viewModel.isSimulatedDevice()) {
            new Thread(new SurfaceClickRunnable(this)).start();
        }
    }

    @Override
    public void onTouchDown(int x, int y) {
        AppLog.info("LiveViewCaymanBaseViewModel", "OnSurfaceTouchDownEvent[0]");
        // A touch down does nothing until the service is ready.
        if (viewModel.serviceReady) {
            // A simulated device only gets a wake-up; none of the capture or gesture logic runs
            // for it.
            if (viewModel.isSimulatedDevice()) {
                new Thread(new SurfaceClickAltRunnable(this)).start();
            } else {
                viewModel.onUserInteraction();
                if (viewModel.isTouchShutterEnabled()) {
                    // captureAllowed is unboxed as Boolean, so it must hold a value; a null would
                    // throw. The touch is also skipped while a capture is in progress.
                    if ((Boolean) viewModel.captureAllowed.getValue() && !viewModel.isCapturing()) {
                        AppLog.info("LiveViewCaymanBaseViewModel", "OnSurfaceTouchDownEvent[1]");
                        if (viewModel.isBurstMode()) {
                            AppLog.info("LiveViewCaymanBaseViewModel", "OnSurfaceTouchDownEvent[3]burst");
                            // burstPressed marks the held press so the following tap can end the
                            // burst. Recording starts only if it is not already running.
                            viewModel.burstPressed = true;
                            if(!viewModel.isMovieRecording()) {
                                // updateCaptureLocks(false) runs before each of the three capture
                                // paths starts.
                                viewModel.updateCaptureLocks(false);
                                viewModel.startMovieRecording(true, x, y);
                            }
                        } else if (viewModel.isBulb() && !viewModel.isBulbActive()) {
                            viewModel.updateCaptureLocks(false);
                            // true makes the bulb exposure a touch capture at x,y, which
                            // BulbShutterStartRunnable records as exposure state 2.
                            viewModel.onCaptureTouch(true, x, y);
                        } else {
                            AppLog.info("LiveViewCaymanBaseViewModel", "OnSurfaceTouchDownEvent[3]");
                            // The capturing flag is set before the thread starts, so a second
                            // touch down sees isCapturing and is ignored. TouchCaptureRunnable
                            // clears the flag again if the request fails.
                            viewModel.setUserCapturing(true);
                            viewModel.setWaiting(false);
                            viewModel.updateCaptureLocks(false);
                            new Thread(new TouchCaptureRunnable(this, x, y)).start();
                        }
                    }
                } else {
                    if (!viewModel.isOverlayShown() && !viewModel.isDialogShown() && !viewModel.isBusy()) {
                        // Single-point gestures pass 0,0 as the unused second point.
                        viewModel.handleGesture(GestureType.TOUCH_DOWN, x, y, 0, 0, false);
                    }
                }
            }
        }
    }

    @Override
    public void onPointsStart(Point point1, Point point2) {
        if (!viewModel.isTouchShutterEnabled()) {
            if (!viewModel.isOverlayShown() && !viewModel.isDialogShown() && !viewModel.isBusy()) {
                // Pinch gestures pass both points; every gesture path shares the same overlay,
                // dialog and busy guard.
                viewModel.handleGesture(GestureType.PINCH_START, point1.x, point1.y, point2.x, point2.y, false);
            }
        }
    }

    @Override
    public void onZoomIn() {
        if (viewModel.serviceReady) {
            CameraState model = ModelManager.getDeviceHolder().getCameraState();
            // A focus step needs an unlocked zoom and a camera state; zoomLocked is unboxed, so it
            // must not be null.
            if (!(Boolean) viewModel.zoomLocked.getValue() && model != null) {
                ChangeMode mode = model.changeMode;
                // && binds tighter than ||, so focus mode 1 always qualifies, while mode 4 also
                // needs ChangeUpDown. For example, mode 4 with any other change mode does nothing.
                if (viewModel.focusMode == 1 || viewModel.focusMode == 4 && mode == ChangeMode.ChangeUpDown) {
                    new Thread(new FocusUpRunnable(this)).start();
                }
            }
        }
    }

    @Override
    public void onSingleTap(int x, int y) {
        // This tap handler ends what onTouchDown began when touch shutter is enabled.
        AppLog.info("LiveViewCaymanBaseViewModel", "OnSurfaceTouchUpEvent[0]");
        if (viewModel.serviceReady) {
            if (viewModel.isTouchShutterEnabled()) {
                // Unlike touch down, isCapturing is not checked here, because this path ends a
                // capture.
                if ((Boolean) viewModel.captureAllowed.getValue()) {
                    AppLog.info("LiveViewCaymanBaseViewModel", "OnSurfaceTouchUpEvent[1]");
                    if (viewModel.isBurstMode()) {
                        AppLog.info("LiveViewCaymanBaseViewModel", "OnSurfaceTouchUpEvent[2]");
                        viewModel.burstPressed = false;
                        // A non-zero continuous shooting type also disables captureAllowed before
                        // the shutter is released, which blocks the next touch down until the
                        // value is set again.
                        if (viewModel.continuousShootingType != 0) {
                            viewModel.captureAllowed.setValue(false);
                        }
                        viewModel.releaseShutter();
                    } else {
                        // A bulb exposure that is not already stopping is ended. Otherwise a touch
                        // capture cancel is sent on a new thread and its response is logged.
                        if (viewModel.isBulb() && !viewModel.isBulbStopping()) {
                            viewModel.onBulbShutterEnd();
                        } else {
                            new Thread(new CaptureResultLogRunnable(this)).start();
                        }
                    }
                }
            } else {
                if (!viewModel.isOverlayShown() && !viewModel.isDialogShown() && !viewModel.isBusy()) {
                    viewModel.handleGesture(GestureType.TOUCH_UP, x, y, 0, 0, false);
                }
            }
        }
    }

    @Override
    public void onPointsEnd(Point point1, Point point2) {
        if (!viewModel.isTouchShutterEnabled()) {
            if (!viewModel.isOverlayShown() && !viewModel.isDialogShown() && !viewModel.isBusy()) {
                viewModel.handleGesture(GestureType.PINCH_END, point1.x, point1.y, point2.x, point2.y, false);
            }
        }
    }

    @Override
    public void onZoomOut() {
        if (viewModel.serviceReady) {
            CameraState model = ModelManager.getDeviceHolder().getCameraState();
            if (!(Boolean) viewModel.zoomLocked.getValue() && model != null) {
                ChangeMode mode = model.changeMode;
                // Same rule as onZoomIn, stepping focus down instead.
                if (viewModel.focusMode == 1 || viewModel.focusMode == 4 && mode == ChangeMode.ChangeUpDown) {
                    new Thread(new FocusDownRunnable(this)).start();
                }
            }
        }
    }

    @Override
    public void onDoubleTap(int x, int y) {
        if (!viewModel.isTouchShutterEnabled()) {
            if (!viewModel.isOverlayShown() && !viewModel.isDialogShown() && !viewModel.isBusy()) {
                // A double tap is ignored while a capture is running.
                if (!viewModel.isCapturing()) {
                    viewModel.handleGesture(GestureType.DOUBLE_TAP, x, y, 0, 0, false);
                }
            }
        }
    }

    @Override
    public void onPointsUpdate(Point point1, Point point2) {
        if (!viewModel.isTouchShutterEnabled()) {
            if (!viewModel.isOverlayShown() && !viewModel.isDialogShown() && !viewModel.isBusy()) {
                viewModel.handleGesture(GestureType.PINCH, point1.x, point1.y, point2.x, point2.y, false);
            }
        }
    }

    @Override
    public void onDragMove(int x, int y) {
        if (!viewModel.isTouchShutterEnabled()) {
            if (!viewModel.isOverlayShown() && !viewModel.isDialogShown() && !viewModel.isBusy()) {
                // A drag move is passed on as MOVE_START.
                viewModel.handleGesture(GestureType.MOVE_START, x, y, 0, 0, false);
            }
        }
    }

    @Override
    public void onScaleAnchor(int x, int y) {
        if (!viewModel.isTouchShutterEnabled()) {
            if (!viewModel.isOverlayShown() && !viewModel.isDialogShown() && !viewModel.isBusy()) {
                // A scale anchor is passed on as MOVE_END.
                viewModel.handleGesture(GestureType.MOVE_END, x, y, 0, 0, false);
            }
        }
    }

    @Override
    public void onDragEnd(int x, int y) {
        if (!viewModel.isTouchShutterEnabled()) {
            if (!viewModel.isOverlayShown() && !viewModel.isDialogShown() && !viewModel.isBusy()) {
                // A drag end is passed on as MOVE, not MOVE_END.
                viewModel.handleGesture(GestureType.MOVE, x, y, 0, 0, false);
            }
        }
    }
}
