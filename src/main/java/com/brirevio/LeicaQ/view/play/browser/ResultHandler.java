/*
 * Applies result bundles returned to MainBrowserActivity. Each entry point reads boolean flags
 * from the Bundle and picks follow-ups such as opening live view, showing dialog 50011, reloading
 * the content list or restoring the browse position. reloadContents and reloadSorted clear the
 * connection watcher's changed flag at once and post the reload to the context handler, while
 * handleDeviceState reloads inline. The private has* helpers treat a null bundle as all flags
 * false. onGroupFolderResult and onOneContentPreviewResult read data directly and need it
 * non-null.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.os.Bundle;
import android.preference.PreferenceManager;

import com.brirevio.LeicaQ.model.CameraState;
import com.brirevio.LeicaQ.model.ModelManager;
import com.brirevio.LeicaQ.util.AppUtils;

public class ResultHandler {
    final MainBrowserActivity activity;

    public ResultHandler(MainBrowserActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs only for a gallery update from the preview, and skips when the view model or its mode
     * manager is null.
     */
    private void refreshPlayback() {
        if (this.activity.viewModel != null && this.activity.viewModel.getModeManager() != null) {
            this.activity.viewModel.getModeManager().refresh();
        }
    }

    /**
     * Returns true only when a camera state exists, the warn-lens preference (default true) is on,
     * the lens is out and the caller's flag is set. Example: flag true with the lens in gives
     * false, so callers open live view instead of dialog 50011.
     */
    private boolean isLensWarningNeeded(boolean onlyIfExplicit) {
        CameraState cameraState = ModelManager.getDeviceHolder().getCameraState();
        if (cameraState == null) {
            return false;
        }
        boolean prefWarnLens = PreferenceManager.getDefaultSharedPreferences(this.activity.appContext).getBoolean("menu_item_id_warn_lens_out",true);
        boolean lensOut = cameraState.isLensOut();
        if (!prefWarnLens || !lensOut || !onlyIfExplicit) {
            return false;
        }
        return true;
    }

    /**
     * If the view model has a pending update, only runPendingUpdate runs. Otherwise the changed
     * flag is cleared; when both the view model and the selection controller exist, the list
     * reloads with true, the selection shows loading, and the buttons follow the current service
     * connection. A null view model still clears the flag.
     */
    final void handleDeviceState() {
        if (this.activity.viewModel == null || !this.activity.viewModel.hasPendingUpdate()) {
            this.activity.connectionWatcher.setChanged(false);
            if (this.activity.viewModel != null && this.activity.selectionController != null) {
                this.activity.viewModel.getContentList().reload(true);
                this.activity.selectionController.setLoading(true);
                if (this.activity.transferManager != null) {
                    this.activity.transferManager.updateButtons(AppUtils.isServiceConnected(), this.activity.viewModel.getContentList());
                    return;
                }
                return;
            }
            return;
        }
        this.activity.viewModel.runPendingUpdate();
    }

    /**
     * The two flags are checked independently, so one bundle can both post a content reload and
     * refresh the mode manager.
     */
    final void onMenuSettingResult(Bundle data) {
        if (hasContentsAllDelete(data)) {
            reloadContents();
        }
        if (hasNewFileFinish(data)) {
            finishNewFileBrowser();
        }
    }

    private void reloadContents() {
        this.activity.connectionWatcher.setChanged(false);
        this.activity.contextHandler.post(new ReloadContentsRunnable(this));
    }

    final void onAllDeleteResult(Bundle data) {
        if (hasContentsAllDelete(data)) {
            reloadContents();
        }
    }

    private void finishNewFileBrowser() {
        // Unlike refreshPlayback, this does not check getModeManager for null.
        if (this.activity.viewModel != null) {
            this.activity.viewModel.getModeManager().refresh();
        }
    }

    final void onGroupFolderResult(Bundle data) {
        // Priority: a live view finish wins, then the lens warning, then a lens-check live view
        // open. The content-update and multi-select flags apply only when none of these is taken.
        if (data.getBoolean("ControlLiveview_Finish")) {
            this.activity.openLiveView(true);
            return;
        }
        boolean needsLensCheck = data.getBoolean("LensCheck", false);
        if (isLensWarningNeeded(needsLensCheck)) {
            this.activity.showDialog(50011);
        } else if (needsLensCheck) {
            this.activity.openLiveView(false);
        } else {
            if (hasContentsUpdate(data)) {
                handleDeviceState();
            }
            if (this.activity.viewModel != null) {
                this.activity.viewModel.resume();
            }
            if (this.activity.viewModel != null && this.activity.viewModel.getContentList() != null) {
                boolean isMultiSelect = data.getBoolean("MultiSelectCheck", false);
                // MultiSelectCheck defaults to false, so a bundle without it passes false to
                // onSelectModeChanged.
                this.activity.viewModel.getContentList().onSelectModeChanged(isMultiSelect);
                this.activity.viewModel.updateSelection(false);
            }
        }
    }

    private void reloadSorted() {
        this.activity.connectionWatcher.setChanged(false);
        this.activity.contextHandler.post(new ReloadSortedRunnable(this));
    }

    private boolean hasGalleryUpdate(Bundle data) {
        if (data != null) {
            return data.getBoolean("GalleryUpdateKey", false);
        }
        return false;
    }

    private boolean hasContentsUpdate(Bundle data) {
        if (data != null) {
            return data.getBoolean("ContentsUpdateKey", false);
        }
        return false;
    }

    private boolean hasContentsAllDelete(Bundle data) {
        if (data != null) {
            return data.getBoolean("ContentsAllDeleteKey", false);
        }
        return false;
    }

    private void restoreBrowsePosition(Bundle data) {
        if (data != null) {
            // getInt returns 0 when the key is absent, so a missing key moves to position 0; only
            // -1 skips.
            int destIndex = data.getInt("BrowsePositionKey");
            if (destIndex != -1 && this.activity.viewModel != null) {
                this.activity.viewModel.setPosition(destIndex);
                if (this.activity.selectionController != null) {
                    // The selection follows getCurrentPosition after setPosition, so it matches
                    // the position the model actually kept.
                    this.activity.selectionController.select(this.activity.viewModel.getCurrentPosition());
                }
            }
        }
    }

    private boolean hasNewFileFinish(Bundle data) {
        if (data != null) {
            return data.getBoolean("DmsNewFileBrowser_Finish", false);
        }
        return false;
    }

    final void onPlaySortChange(Bundle data) {
        if (hasPlaySortChange(data)) {
            reloadSorted();
        }
    }

    private boolean hasPlaySortChange(Bundle data) {
        if (data != null) {
            return data.getBoolean("PlaySortChange", false);
        }
        return false;
    }

    public void onOneContentPreviewResult(Bundle data) {
        // The view model resumes before any flag is read. In onGroupFolderResult, resume runs only
        // on the plain path.
        if (this.activity.viewModel != null) {
            this.activity.viewModel.resume();
        }
        // A live view finish and a gallery update each exclude everything after them.
        if (data.getBoolean("ControlLiveview_Finish")) {
            this.activity.openLiveView(true);
        } else if (hasGalleryUpdate(data)) {
            refreshPlayback();
        } else {
            // The content reload is posted and device state handled before the lens check, so
            // dialog 50011 can appear after a reload has started.
            if (hasContentsAllDelete(data)) {
                reloadContents();
            }
            if (hasContentsUpdate(data)) {
                handleDeviceState();
            }
            boolean needsLensCheck = data.getBoolean("LensCheck", false);
            if (isLensWarningNeeded(needsLensCheck)) {
                this.activity.showDialog(50011);
            } else if (needsLensCheck) {
                this.activity.openLiveView(false);
            } else {
                restoreBrowsePosition(data);
                // This flag is read only when neither lens branch was taken, and then
                // deleteCameraDevice is called.
                if (data.getBoolean("DeviceDisconnectedNoRefleshKey", false) && this.activity.viewModel != null) {
                    this.activity.viewModel.deleteCameraDevice();
                }
            }
        }
    }
}
