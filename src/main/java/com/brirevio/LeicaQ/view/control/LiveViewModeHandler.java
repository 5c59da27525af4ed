/*
 * Mode controller that leaves the control screen for another view. It writes a target name into
 * the view state's bundle under MoveToOtherKey and finishes the activity, which returns that
 * bundle as the result. Mode 1 or 2 names the photo or video live view, and any other mode names
 * the plain one.
 */
package com.brirevio.LeicaQ.view.control;

public class LiveViewModeHandler extends CamModeController {

    @Override
    public void onSelected(ControlActivity activity, ViewState viewState, CameraActivity cameraActivity) {
        String target = "LiveView";
        if (mode == 1) {
            target = "LiveViewPhoto";
        } else if (mode == 2) {
            target = "LiveViewVideo";
        }
        if (viewState != null && viewState.getBundle() != null) {
            viewState.getBundle().putString("MoveToOtherKey", target);
        }
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onCancelled(ControlActivity activity, ViewState viewState, CameraActivity cameraActivity) {
        if (viewState != null && viewState.getBundle() != null) {
            // Cancelling names the browser as the target.
            viewState.getBundle().putString("MoveToOtherKey", "Browser");
        }
        if (activity != null) {
            activity.finish();
        }
    }
}
