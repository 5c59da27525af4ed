/*
 * Handles a tap in the share menu list. It enlarges the tapped row, closes the dialog and sets the
 * transfer mode, then either copies the selection off the camera or acts on the first selected
 * item locally. Content counts as on the camera when the remote loader is a CameraThumbnailLoader;
 * then the retained list is cleared and startCopy copies the selection to the temporary folder.
 * shareOptionFlags decides whether a position after 0 means wallpaper or upload.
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

/**
 * 공유메뉴 클릭리스너
 */
class ShareItemClickListener2 implements AdapterView.OnItemClickListener {
    final MainBrowserActivity browser;
    private final ListView list;
    private final Dialog dialog;
    private final View anchorView;

    ShareItemClickListener2(MainBrowserActivity browser, ListView list, Dialog dialog, View anchorView) {
        this.browser = browser;
        this.list = list;
        this.dialog = dialog;
        this.anchorView = anchorView;
    }

    @Override
    public void onItemClick(AdapterView adapter, View view, int position, long id) {

        // The loader is checked on each tap, so the branch follows whichever loader is current at
        // that moment.
        boolean isDevice = (ServiceFactory.getRemoteLoader() instanceof CameraThumbnailLoader);

        // Position 0 always shares, whatever value shareOptionFlags holds.
        if (position == 0) {
            list.getChildAt(0).setScaleX(1.5f);
            list.getChildAt(0).setScaleY(1.5f);

            dialog.dismiss();

            browser.viewModel.setTransferMode(ActionType.SHARE);
            if (isDevice) {
                browser.transferManager.clearRetainedList();
                browser.transferManager.startCopy(anchorView, browser.viewModel.getContentList(),
                        StorageFolder.TEMP, browser.viewModel.getActionType());
            } else {
                // The local path shares only the first selected item under its label, so at least
                // one item must be selected; this local list hides the ListView field inside this
                // block.
                ArrayList<ShareItem> list = new ArrayList<ShareItem>();
                ThumbnailItem item = (ThumbnailItem) browser.viewModel.getContentList().getSelectedItems().get(0);
                String name = item.getItem().getLabel();
                list.add(new ShareItem(item, name));
                browser.transferManager.shareFiles(anchorView, list);
            }
        } else if (browser.shareOptionFlags == 2
                || (browser.shareOptionFlags == 3 && position == 2)) {
            list.getChildAt(1).setScaleX(1.5f);
            list.getChildAt(1).setScaleY(1.5f);

            dialog.dismiss();

            browser.viewModel.setTransferMode(ActionType.WALLPAPER);

            if (isDevice) {
                browser.transferManager.clearRetainedList();
                browser.transferManager.startCopy(anchorView, browser.viewModel.getContentList(),
                        StorageFolder.TEMP, browser.viewModel.getActionType());
            } else {
                ThumbnailItem item = (ThumbnailItem) browser.viewModel.getContentList().getSelectedItems().get(0);
                // The item's isCategoryTwo result is passed to executeLoadTask as its
                // shooting-image flag, together with the label.
                boolean isShootingImage = item.getItem().isCategoryTwo();
                browser.executeLoadTask(item.getItem().getLabel(), isShootingImage);
            }
        } else if (browser.shareOptionFlags == 1
                || (browser.shareOptionFlags == 3 && position == 1)) {
            Toast.makeText(browser.appContext, "Uploading to Fotopark", Toast.LENGTH_LONG).show();
        }
    }
}
