/*
 * Handles a tap in the action list dialog for the item at the presenter's current position. Row 0
 * always shares, and the meaning of the other rows depends on the activity's menuMode: either a
 * toast notice or setting the wallpaper. When the activity's tempCopy flag is set, the item is
 * first copied to temporary storage through shareMenu, and the copy-progress callback finishes the
 * share or wallpaper step later from the actionType and sourceView stored here. Otherwise the
 * item's label is used directly.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.brirevio.LeicaQ.view.common.ActionType;
import com.brirevio.LeicaQ.view.common.ShareItem;
import com.brirevio.LeicaQ.view.common.StorageFolder;
import com.brirevio.LeicaQ.view.parts.ThumbnailItem;

import java.util.ArrayList;

class ContentActionClickListener implements AdapterView.OnItemClickListener {
    private final ListView listView;
    private final Dialog dialog;
    private final View sourceView;

    final OneContentPreviewActivity activity;

    ContentActionClickListener(final OneContentPreviewActivity owner, final ListView listView,
            final Dialog dialog, final View sourceView) {
        this.activity = owner;
        this.listView = listView;
        this.dialog = dialog;
        this.sourceView = sourceView;
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int i, final long l) {
        if (i == 0) {
            // The tapped row is scaled up by half as visible feedback before the dialog closes.
            listView.getChildAt(0).setScaleX(1.5f);
            listView.getChildAt(0).setScaleY(1.5f);
            this.dialog.dismiss();
            if (this.activity.tempCopy) {
                // actionType and sourceView must be set before copyToTemp, because the
                // copy-finished callback reads them to decide on and run the share.
                this.activity.actionType = ActionType.SHARE;
                this.activity.sourceView = this.sourceView;
                this.activity.shareMenu.clearRetainedList();
                this.activity.shareMenu.copyToTemp(this.sourceView, (ThumbnailItem) this.activity.presenter.getItems().get(this.activity.presenter.getPosition()), StorageFolder.TEMP, this.activity.actionType);
            } else {
                this.activity.actionType = ActionType.SHARE;
                final ArrayList<ShareItem> list = new ArrayList<ShareItem>();
                final ThumbnailItem thumbnailItem = (ThumbnailItem) this.activity.presenter.getItems().get(this.activity.presenter.getPosition());
                final String string = thumbnailItem.getItem().getLabel();
                list.add(new ShareItem(thumbnailItem, string));
                this.activity.shareMenu.shareFiles(this.sourceView, list);
            }
        } else if (this.activity.menuMode == 1 || (this.activity.menuMode == 3 && i == 1)) {
            Toast.makeText(this.activity.callback, "Uploading to Fotopark", Toast.LENGTH_LONG).show();
        } else if (this.activity.menuMode == 2 || (this.activity.menuMode == 3 && i == 2)) {
            listView.getChildAt(1).setScaleX(1.5f);
            listView.getChildAt(1).setScaleY(1.5f);
            this.dialog.dismiss();
            if (this.activity.tempCopy) {
                this.activity.actionType = ActionType.WALLPAPER;
                this.activity.shareMenu.clearRetainedList();
                this.activity.shareMenu.copyToTemp(this.sourceView, (ThumbnailItem) this.activity.presenter.getItems().get(this.activity.presenter.getPosition()), StorageFolder.TEMP, this.activity.actionType);
            } else {
                this.activity.actionType = ActionType.WALLPAPER;
                final ThumbnailItem thumbnailItem2 = (ThumbnailItem) this.activity.presenter.getItems().get(this.activity.presenter.getPosition());
                // setWallpaper receives the item's label together with its isCategoryTwo flag.
                final boolean m = thumbnailItem2.getItem().isCategoryTwo();
                this.activity.setWallpaper(thumbnailItem2.getItem().getLabel(), m);
            }
        }
    }
}
