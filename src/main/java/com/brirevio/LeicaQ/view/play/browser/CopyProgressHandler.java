/*
 * Receives copy progress and status events for the preview activity and turns them into UI
 * changes: progress bar updates, message text, dialogs shown or removed by id, and the follow-up
 * share or wallpaper action. Each of the three event methods switches on an event code and ignores
 * unknown codes. Start codes put the presenter into forced-refresh mode with its invalid view
 * shown, and the later codes take it out again. After a finished copy, the next step depends on
 * the actionType, sourceView and share items stored on the activity before the copy began.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.app.Activity;

import com.brirevio.LeicaQ.R;
import com.brirevio.LeicaQ.view.common.ActionType;
import com.brirevio.LeicaQ.view.common.ShareItem;
import com.brirevio.LeicaQ.view.parts.ThumbnailItem;

class CopyProgressHandler implements BrowserUiCallback {

    final OneContentPreviewActivity activity;

    CopyProgressHandler(final OneContentPreviewActivity owner) {
        this.activity = owner;
    }

    /**
     * Left empty. Only onProgress, onMessage and notifyCopyState act on events.
     */
    @Override
    public void onFinish() {

    }

    @Override
    public void setBusy(final boolean b) {

    }

    @Override
    public void onProgress(final int what, int currentCount, int progressPercent) {
        // The message is built from a string resource with currentCount on every event, but only
        // code 1 displays it.
        final String format = String.format(this.activity.getResources().getString(R.string.stt_copying_images_a, currentCount, 1));
        switch (what) {
            default: {
                break;
            }
            // Copy started: the activity is marked as copying, and the bar's maximum is set to 100
            // so progressPercent maps directly onto it.
            case 1: {
                this.activity.presenter.setForceRefresh(true);
                this.activity.presenter.setInvalidViewVisible(true);
                this.activity.setCopying(true);
                this.activity.progressBar.setMax(100);
                this.activity.progressBar.setProgress(progressPercent);
                this.activity.presenter.showMessage(format, true);
                break;
            }
            // Only the bar moves here; for example, progressPercent 40 fills it to 40 of 100.
            case 2: {
                this.activity.progressBar.setProgress(progressPercent);
                break;
            }
            // Copy finished: the start locks are released, the pending video start runs, and
            // dialog 50010 is removed before the follow-up action is chosen.
            case 4: {
                this.activity.presenter.setForceRefresh(false);
                this.activity.presenter.setInvalidViewVisible(false);
                this.activity.setCopying(false);
                this.activity.pendingVideoStart.execute();
                this.activity.removeDialog(50010);
                this.activity.progressBar.setProgress(0);
                // A share with at least one copied item opens the share with the stored
                // sourceView. A null or empty list shows dialog 50039 instead.
                if (this.activity.actionType == ActionType.SHARE) {
                    if (this.activity.shareMenu.getShareItems() != null && this.activity.shareMenu.getShareItems().size() > 0) {
                        this.activity.shareMenu.shareFiles(this.activity.sourceView, this.activity.shareMenu.getShareItems());
                    } else {
                        this.activity.showDialog(50039);
                    }
                } else if (this.activity.actionType == ActionType.WALLPAPER) {
                    if (this.activity.shareMenu.getShareItems() != null && this.activity.shareMenu.getShareItems().size() > 0) {
                        // The wallpaper uses the first copied file's path, but the category flag
                        // comes from the item at the presenter's current position.
                        final ThumbnailItem thumbnailItem = (ThumbnailItem) this.activity.presenter.getItems().get(this.activity.presenter.getPosition());
                        final boolean m = thumbnailItem.getItem().isCategoryTwo();
                        this.activity.setWallpaper(((ShareItem) this.activity.shareMenu.getShareItems().get(0)).path, m);
                    } else {
                        this.activity.showDialog(50039);
                    }
                } else {
                    this.activity.showDialog(50033);
                }
                break;
            }
            // Code 5 also releases the locks and clears the message, then replaces dialog 50010
            // with 50036 before resuming the pending video start.
            case 5: {
                this.activity.presenter.setForceRefresh(false);
                this.activity.presenter.setInvalidViewVisible(false);
                this.activity.setCopying(false);
                this.activity.progressBar.setProgress(0);
                this.activity.presenter.showMessage("", false);
                this.activity.removeDialog(50010);
                this.activity.showDialog(50036);
                this.activity.pendingVideoStart.execute();
                break;
            }
            case 6: {
                this.activity.presenter.setForceRefresh(false);
                this.activity.presenter.setInvalidViewVisible(false);
                this.activity.setCopying(false);
                this.activity.progressBar.setProgress(0);
                this.activity.presenter.showMessage("", false);
                // Code 6 shows a dialog only when currentCount is 0; any nonzero count ends
                // without one.
                if (currentCount == 0) {
                    this.activity.showDialog(50039);
                }
                break;
            }
        }
    }

    @Override
    public void onReset() {

    }

    @Override
    public void onMessage(final int n, final int n2, final int n3) {
        // These codes manage dialog 50063: code 1 shows it, and codes 3 to 6 remove it, some with
        // extra steps.
        switch (n) {
            default: {
                break;
            }
            case 1: {
                this.activity.showDialog(50063);
                break;
            }
            case 3: {
                this.activity.removeDialog(50063);
                break;
            }
            case 4: {
                this.activity.removeDialog(50063);
                // A pending path left in shareMenu creates an ApReconnectTask with the target
                // path. The pending path is then cleared, so a repeated code 4 creates no second
                // task.
                if (this.activity.shareMenu != null && this.activity.shareMenu.getPendingPath() != null) {
                    final ApReconnectTask progressDialog = new ApReconnectTask((Activity) this.activity.callback, this.activity.shareMenu.getPendingPath(), this.activity.shareMenu.getTargetPath(), true);
                    this.activity.progressDialog = progressDialog;
                    this.activity.shareMenu.setPendingPath((String)null);
                }
                break;
            }
            case 5: {
                this.activity.removeDialog(50063);
                this.activity.showDialog(50037);
                this.activity.pendingVideoStart.execute();
                break;
            }
            case 6: {
                this.activity.removeDialog(50063);
                // As in onProgress, code 6 reports only when the count n2 is 0.
                if (n2 == 0) {
                    this.activity.showDialog(50040);
                }
                break;
            }
        }
    }

    @Override
    public void notifyCopyState(final int n, final int i, final int j) {
        // Code 1 replaces dialog 50029 with 50032 and locks the presenter, and codes 4 to 7
        // release that lock again.
        switch (n) {
            default: {
                break;
            }
            case 1: {
                this.activity.presenter.setForceRefresh(true);
                this.activity.presenter.setInvalidViewVisible(true);
                this.activity.removeDialog(50029);
                this.activity.showDialog(50032);
                break;
            }
            case 4: {
                this.activity.presenter.setForceRefresh(false);
                this.activity.presenter.setInvalidViewVisible(false);
                this.activity.removeDialog(50032);
                this.activity.pendingVideoStart.execute();
                break;
            }
            case 5: {
                this.activity.presenter.setForceRefresh(false);
                this.activity.presenter.setInvalidViewVisible(false);
                this.activity.pendingVideoStart.execute();
                this.activity.removeDialog(50010);
                this.activity.showDialog(50038);
                break;
            }
            case 6: {
                this.activity.presenter.setForceRefresh(false);
                this.activity.presenter.setInvalidViewVisible(false);
                this.activity.removeDialog(50032);
                // Dialog 50041 appears only when the count i is 0.
                if (i == 0) {
                    this.activity.showDialog(50041);
                }
                break;
            }
            case 7: {
                this.activity.presenter.setForceRefresh(false);
                this.activity.presenter.setInvalidViewVisible(false);
                this.activity.removeDialog(50010);
                break;
            }
        }
    }
}
