/*
 * Mode controller that passes a selection or a cancellation to a ModeListener instead of acting on
 * it; with no listener set, both are ignored.
 */
package com.brirevio.LeicaQ.view.control;

public class ModeListenerAdapter extends CamModeController {
    private ModeListener listener;
    public void setListener(ModeListener listener){
        this.listener = listener;
    }
    @Override
    public void onSelected(ControlActivity activity, ViewState viewState, CameraActivity cameraActivity) {
        if(listener != null){
            // mode holds the value stored by the last startMode.
            listener.onModeSelected(mode);
        }
    }

    @Override
    public void onCancelled(ControlActivity activity, ViewState viewState, CameraActivity cameraActivity) {
        if(listener != null){
            listener.onModeCancelled();
        }
    }
}
