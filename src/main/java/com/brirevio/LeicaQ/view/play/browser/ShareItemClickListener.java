/*
 * Handles a tap in the share options list of a dialog. Row 0 shares, but only while Wi-Fi is
 * connected; other rows either show a toast or set a wallpaper, chosen by activity.shareOptions.
 * Both actions enlarge a row, dismiss the dialog and record the mode on the activity. When
 * thumbnails come from a CameraThumbnailLoader the image is first copied into the TEMP folder;
 * otherwise the first grid item is used at once.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.brirevio.LeicaQ.model.service.ServiceFactory;
import com.brirevio.LeicaQ.model.service.thumbnail.CameraThumbnailLoader;
import com.brirevio.LeicaQ.view.common.ActionType;
import com.brirevio.LeicaQ.view.common.ShareItem;
import com.brirevio.LeicaQ.view.common.StorageFolder;
import com.brirevio.LeicaQ.view.parts.ThumbnailItem;

import java.util.ArrayList;

class ShareItemClickListener implements AdapterView.OnItemClickListener {
    private final Dialog dialog;
    final GroupBrowserActivity activity;
    private final View anchorView;
    private final ListView listView;

    ShareItemClickListener(final GroupBrowserActivity activity, final ListView listView, final Dialog dialog, final View anchorView) {
        super();
        this.activity = activity;
        this.listView = listView;
        this.dialog = dialog;
        this.anchorView = anchorView;
    }

    @Override
    public void onItemClick(final AdapterView parent, final View view, final int index, final long id) {
        // Checked once per tap; it picks the copy path or the direct path in both branches.
        boolean isDeviceSource = ServiceFactory.getRemoteLoader() instanceof CameraThumbnailLoader;
        if(index == 0) {
            // With no Wi-Fi connection a tap on row 0 does nothing further.
            if(this.activity.checkWifiConnected()) {
                this.listView.getChildAt(0).setScaleX(1.5f);
                this.listView.getChildAt(0).setScaleY(1.5f);
                this.dialog.dismiss();
                if(isDeviceSource) {
                    this.activity.shareMode = ActionType.SHARE;
                    this.activity.pendingView = this.anchorView;
                    // Cleared before the copy so the retained list starts empty for this transfer.
                    this.activity.transferController.clearRetainedList();
                    this.activity.transferController.startCopy(this.anchorView, this.activity.viewModel.getContentGrid(), StorageFolder.TEMP, this.activity.shareMode);
                }
                else {
                    this.activity.shareMode = ActionType.SHARE;
                    ArrayList selectedItemsForSharing = new ArrayList();
                    // Only the first grid item is shared, so the grid must hold at least one
                    // ThumbnailItem; its label is used as the file path.
                    ThumbnailItem selectedItem = (ThumbnailItem)this.activity.viewModel.getContentGrid().getItems().get(0);
                    String imagePath = selectedItem.getItem().getLabel();
                    selectedItemsForSharing.add(new ShareItem(selectedItem, imagePath));
                    this.activity.transferController.shareFiles(this.anchorView, selectedItemsForSharing);
                }
            }
        }
        else {
            // Row mapping by shareOptions: 1 makes every row past 0 a toast; 3 gives row 1 the
            // toast and row 2 the wallpaper; 2 makes every row past 0 the wallpaper. For example,
            // shareOptions 3 with index 2 fails the first test and passes the second. Any other
            // value does nothing.
            if(this.activity.shareOptions == 1 || (this.activity.shareOptions == 3 && index == 1)) {
                Toast.makeText(this.activity.context, "Uploading to Fotopark", 1).show();
            }
            else if(this.activity.shareOptions == 2 || (this.activity.shareOptions == 3 && index == 2)) {
                this.listView.getChildAt(1).setScaleX(1.5f);
                this.listView.getChildAt(1).setScaleY(1.5f);
                this.dialog.dismiss();
                if(isDeviceSource) {
                    this.activity.shareMode = ActionType.WALLPAPER;
                    this.activity.transferController.clearRetainedList();
                    this.activity.transferController.startCopy(this.anchorView, this.activity.viewModel.getContentGrid(), StorageFolder.TEMP, this.activity.shareMode);
                }
                else {
                    this.activity.shareMode = ActionType.WALLPAPER;
                    ThumbnailItem selectedItem = (ThumbnailItem)this.activity.viewModel.getContentGrid().getItems().get(0);
                    // The first item's category flag is passed to executeTask along with its
                    // label.
                    boolean moveFlag = selectedItem.getItem().isCategoryTwo();
                    this.activity.executeTask(selectedItem.getItem().getLabel(), moveFlag);
                }
            }
        }
    }
}
