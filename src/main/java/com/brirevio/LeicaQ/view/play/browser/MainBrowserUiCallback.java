/*
 * Turns delete, copy and message callbacks into changes on MainBrowserActivity: dialogs by id, the
 * thin seek bar, the content list title and the view model's busy state. Each method switches on
 * an operation code. Codes 1 and 2 start and advance a job, higher codes close it, and unlisted
 * codes change nothing. In notifyCopyState and onProgress, each closing case resets the seek bar
 * to 0 and the title to the select label. Delete success and cancel are posted as runnables to
 * uiHandler; every other case acts directly on the calling thread.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.app.Activity;
import android.widget.ImageButton;

import com.brirevio.LeicaQ.R;
import com.brirevio.LeicaQ.view.common.ActionType;
import com.brirevio.LeicaQ.view.common.ShareItem;
import com.brirevio.LeicaQ.view.parts.ThumbnailItem;

class MainBrowserUiCallback implements BrowserUiCallback {
    /**
     * The owning activity holds all the state this callback changes, and the posted runnables
     * reach it through this field.
     */
    final MainBrowserActivity activity;

    MainBrowserUiCallback(MainBrowserActivity activity) {
        this.activity = activity;
    }

    /**
     * Reports delete progress. subType is both the seek bar progress and the first number in the
     * deleting title, and the content list's selected count is the second; the count argument is
     * not read.
     */
    @Override
    public void notifyCopyState(int operation, int subType, int count) {
        switch (operation) {
            case 1:
                // At the start dialog 50029 is replaced by 50032, and cases 4 and 6 remove 50032
                // again. Example: subType 3 with 10 items selected sets progress 3 and formats the
                // title with 3 and 10.
                this.activity.removeDialog(50029);
                this.activity.showDialog(50032);
                this.activity.thinSeekBar.setProgress(subType);
                this.activity.viewModel.getContentList().setTitle(String.format(this.activity.getResources().getString(R.string.stt_deleting_images_a, new Object[]{Integer
                        .valueOf(subType), Integer.valueOf(this.activity.viewModel.getContentList().getSelectedCount())})));
                this.activity.viewModel.setBusyState(true, false);
                return;
            case 2:
                this.activity.thinSeekBar.setProgress(subType);
                this.activity.viewModel.getContentList().setTitle(String.format(this.activity.getResources().getString(R.string.stt_deleting_images_a, new Object[]{Integer
                        .valueOf(subType), Integer.valueOf(this.activity.viewModel.getContentList().getSelectedCount())})));
                return;
            case 4:
                this.activity.removeDialog(50032);
                this.activity.thinSeekBar.setProgress(0);
                this.activity.resultHandler.handleDeviceState();
                this.activity.viewModel.getContentList().setTitle(this.activity.appContext.getString(R.string.ply_btn_select));
                this.activity.viewModel.setBusyState(false, false);
                return;
            case 5:
                // Success is posted instead of run inline. When uiHandler is null it is dropped
                // and nothing on screen changes.
                if (this.activity.uiHandler != null) {
                    this.activity.uiHandler.post(new DeleteSuccessRunnable(this));
                    return;
                }
                return;
            case 6:
                this.activity.removeDialog(50032);
                // Only subType 0 shows dialog 50041; any other value closes without a dialog.
                if (subType == 0) {
                    this.activity.showDialog(50041);
                }
                this.activity.thinSeekBar.setProgress(0);
                this.activity.viewModel.getContentList().setTitle(this.activity.appContext.getString(R.string.ply_btn_select));
                this.activity.viewModel.setBusyState(false, false);
                return;
            case 7:
                // Like case 5, the cancel is posted to uiHandler and dropped when that handler is
                // null.
                if (this.activity.uiHandler != null) {
                    this.activity.uiHandler.post(new DeleteCancelRunnable(this));
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Reports copy progress. address is the first number in the copying title, and value is the
     * seek bar progress against a max of 100 set in case 1. Example: address 2, five selected and
     * value 40 give a title with 2 and 5 and the bar at 40.
     */
    @Override
    public void onProgress(int operation, int address, int value) {
        // The total and message are recomputed on every call, even for cases that never show the
        // message.
        int total = this.activity.transferManager.getSelectionCount(this.activity.viewModel.getContentList());
        String message = String.format(this.activity.getResources().getString(R.string.stt_copying_images_a, new Object[]{Integer
                .valueOf(address), Integer.valueOf(total)}));

        switch (operation) {
            case 1:
                this.activity.viewModel.setBusyState(true, false);
                this.activity.thinSeekBar.setMax(100);
                this.activity.thinSeekBar.setProgress(value);
                this.activity.viewModel.getContentList().setTitle(message);
                return;
            case 2:
                this.activity.thinSeekBar.setProgress(value);
                this.activity.viewModel.getContentList().setTitle(message);
                return;
            case 4:
                this.activity.viewModel.setBusyState(false, false);
                this.activity.resultHandler.handleDeviceState();
                this.activity.removeDialog(50010);
                this.activity.thinSeekBar.setProgress(0);
                this.activity.viewModel.getContentList().setTitle(this.activity.appContext.getString(R.string.ply_btn_select));
                // After a copy ends, the action type picks the follow-up. SHARE passes the share
                // items to shareFiles, anchored on the bottom_operation_up button; WALLPAPER loads
                // the first item; any other type shows dialog 50033. For both SHARE and WALLPAPER,
                // a null or empty share list shows dialog 50039.
                if (this.activity.viewModel.getActionType() == ActionType.SHARE) {
                    if (this.activity.transferManager.getShareItems() != null && this.activity.transferManager
                            .getShareItems().size() > 0) {
                        ImageButton imageButton = (ImageButton) this.activity.findViewById(R.id.bottom_operation_up);
                        this.activity.transferManager.shareFiles(imageButton, this.activity.transferManager.getShareItems());
                        return;
                    }
                    this.activity.showDialog(50039);
                    return;
                } else if (this.activity.viewModel.getActionType() == ActionType.WALLPAPER) {
                    if (this.activity.transferManager.getShareItems() != null && this.activity.transferManager
                            .getShareItems().size() > 0) {
                        // The video flag comes from the first selected thumbnail, and the path
                        // comes from the first share item, so the first entries of the two lists
                        // are paired.
                        boolean isVideo = ((ThumbnailItem) this.activity.transferManager
                                .getSelectedItems().get(0)).getItem().isCategoryTwo();
                        this.activity.executeLoadTask(((ShareItem) this.activity.transferManager.getShareItems().get(0))
                                .path, isVideo);
                        return;
                    }
                    this.activity.showDialog(50039);
                    return;
                } else {
                    this.activity.showDialog(50033);
                    return;
                }
            case 5:
                this.activity.viewModel.setBusyState(false, false);
                this.activity.thinSeekBar.setProgress(0);
                this.activity.viewModel.getContentList().setTitle(this.activity.appContext.getString(R.string.ply_btn_select));
                this.activity.removeDialog(50010);
                // Case 5 clears dialog 50010, shows 50036 and handles device state last.
                this.activity.showDialog(50036);
                this.activity.resultHandler.handleDeviceState();
                return;
            case 6:
                this.activity.viewModel.setBusyState(false, false);
                this.activity.thinSeekBar.setProgress(0);
                this.activity.viewModel.getContentList().setTitle(this.activity.appContext.getString(R.string.ply_btn_select));
                // As in notifyCopyState, only address 0 shows a dialog, here 50039.
                if (address == 0) {
                    this.activity.showDialog(50039);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Drives dialog 50063 for message events: 1 shows it, and 3 to 6 remove it. Code 2 and any
     * unlisted code change nothing.
     */
    @Override
    public void onMessage(int operation, int address, int value) {
        switch (operation) {
            case 1:
                this.activity.showDialog(50063);
                return;
            case 3:
                this.activity.removeDialog(50063);
                return;
            case 4:
                this.activity.removeDialog(50063);
                // A pending target is replayed once in a new ApReconnectTask, then cleared so a
                // later message cannot start it again.
                if (this.activity.transferManager != null && this.activity.transferManager
                        .getPendingPath() != null) {
                    // The task's activity is appContext cast to Activity, so appContext must be an
                    // Activity here or a ClassCastException is thrown.
                    this.activity.reconnectTask = new ApReconnectTask((Activity) this.activity.appContext, this.activity.transferManager
                            .getPendingPath(), this.activity.transferManager.getTargetPath(), true);
                    this.activity.transferManager.setPendingPath((String) null);
                    return;
                }
                return;
            case 5:
                this.activity.removeDialog(50063);
                // Case 5 swaps to dialog 50037 and refreshes device state; case 6 shows 50040 only
                // when address is 0.
                this.activity.showDialog(50037);
                this.activity.resultHandler.handleDeviceState();
                return;
            case 6:
                this.activity.removeDialog(50063);
                if (address == 0) {
                    this.activity.showDialog(50040);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onReset() {
        this.activity.finishOrReconnect();
    }

    /**
     * The isBusy argument is not read. Each call with a view model sets visibleToggle to true, and
     * without a view model nothing happens.
     */
    @Override
    public void setBusy(boolean isBusy) {
        if (this.activity.viewModel != null) {
            this.activity.viewModel.visibleToggle.setValue(Boolean.valueOf(true));
        }
    }

    @Override
    public void onFinish() {
        // Only the title is reset; the busy state and seek bar stay as they are.
        this.activity.viewModel.getContentList().setTitle(this.activity.appContext.getString(R.string.ply_btn_select));
    }
}
