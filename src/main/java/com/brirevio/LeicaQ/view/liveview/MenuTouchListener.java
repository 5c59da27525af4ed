/*
 * On a touch down while live view is active, either starts the content repository path or opens
 * the menu directly. The repository path shows dialog 60004 and registers a ServiceEventListener
 * built on this listener. ConnectedUiRunnable and DisconnectedUiRunnable, which hold such a
 * listener, close that dialog through listener.owner.activity. The direct path opens
 * MenuSettingActivity for result 7 only when markSetupRecording() returns true.
 */
package com.brirevio.LeicaQ.view.liveview;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.brirevio.LeicaQ.model.CameraState;
import com.brirevio.LeicaQ.model.ModelManager;
import com.brirevio.LeicaQ.model.service.ContentRepository;
import com.brirevio.LeicaQ.model.service.ServiceFactory;
import com.brirevio.LeicaQ.view.setting.MenuSettingActivity;

/**
 * Touch listener that opens the content repository or the menu settings on touch down.
 */
class MenuTouchListener implements View.OnTouchListener {
    final LiveViewCaymanActivity activity;

    MenuTouchListener(LiveViewCaymanActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (activity.viewModel != null && activity.viewModel.isLiveViewActive()) {
                if (activity.viewModel.needsContentRepository()) {
                    CameraState cameraState = ModelManager.getDeviceHolder().getCameraState();
                    // Without a camera state this touch does nothing: no dialog is shown and no
                    // menu opens.
                    if (cameraState != null) {
                        ContentRepository contentRepo = ServiceFactory.getContentRepository(activity.context, cameraState);
                        activity.showDialog(60004);
                        contentRepo.setListener(new ServiceEventListener(this));
                    }
                } else if (activity.settingsManager.markSetupRecording()) {
                    Intent intent = new Intent(activity.context, MenuSettingActivity.class);
                    activity.startActivityForResult(intent, 7);
                    activity.overridePendingTransition(0, 0);
                }
            }
        }

        // Returning false leaves the touch unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
