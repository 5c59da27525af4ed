/*
 * Turns operation callbacks into UI changes on GroupBrowserActivity: it shows and removes numbered
 * dialogs, moves the seek bar, toggles operation_invalid_view and rewrites the content grid's
 * title. Each method switches on an integer type code, and codes not listed do nothing. onProgress
 * titles the grid with the copying-images string, and notifyCopyState titles it with the
 * deleting-images string. Most ending branches refresh the bottom buttons, zero the seek bar and
 * restore the select label, and some also reset browser.resultHandler. The copy-end branch of
 * onProgress then continues into sharing or a wallpaper task depending on browser.shareMode.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.app.Activity;

import com.brirevio.LeicaQ.R;
import com.brirevio.LeicaQ.view.common.ActionType;
import com.brirevio.LeicaQ.view.common.ShareItem;
import com.brirevio.LeicaQ.view.parts.ThumbnailItem;

class OperationProgressListener
  implements BrowserUiCallback
{
  final GroupBrowserActivity browser;
  
  OperationProgressListener(GroupBrowserActivity browser)
  {
    this.browser = browser;
  }
  
  public void onReset() {}
  
  /**
   * Unlike the ending branches of onProgress, leaves the seek bar and operation_invalid_view as
   * they are.
   */
  public void onFinish()
  {
    browser.updateBottomButtons();
    browser.viewModel.getContentGrid().setTitle(browser.context.getString(R.string.ply_btn_select));
  }
  
  /**
   * status is read only for type 6, and messageId is not read.
   */
  public void onMessage(int type, int status, int messageId)
  {
    switch (type) {
    case 1: 
      browser.showDialog(50063);
      break;
    case 3: 
      browser.updateBottomButtons();
      browser.removeDialog(50063);
      // With a pending path and a view model, type 3 stores the path under ReconnectWiFiAP in the
      // view model's bundle and finishes the browser; otherwise the browser stays open.
      if ((browser.transferController != null) && (browser.transferController.getPendingPath() != null) && (browser.viewModel != null)) {
        browser.viewModel.getBundle().putString("ReconnectWiFiAP", browser.transferController.getPendingPath());
        browser.finish();
      }
      break;
    case 4: 
      browser.updateBottomButtons();
      browser.removeDialog(50063);
      if ((browser.transferController != null) && (browser.transferController.getPendingPath() != null))
      {
        // The pending path is cleared right after the task is built, so a repeated type 4 message
        // finds no path and builds no second task.
        browser.reconnectTask = new ApReconnectTask((Activity)browser.context, browser.transferController.getPendingPath(), browser.transferController.getTargetPath(), true);
        
        browser.transferController.setPendingPath((String) null);
      }
      break;
    
    case 5: 
      browser.updateBottomButtons();
      browser.removeDialog(50063);
      browser.showDialog(50037);
      browser.resultHandler.reset();
      break;
    case 6: 
      browser.updateBottomButtons();
      browser.removeDialog(50063);
      // Dialog 50040 appears only when status is 0.
      if (status == 0) {
        browser.showDialog(50040);
      }
      break;
    
    }
    
  }
  

  public void onProgress(int type, int current, int total)
  {
    // Both transferController and viewModel are dereferenced before the switch, so they must be
    // set for every type. The title counts against the selection size rather than total; for
    // example, current 3 with 10 selected items formats the copying string with 3 and 10.
    int totalContents = browser.transferController.getSelectionCount(browser.viewModel.getContentGrid());
    String message = String.format(
      browser.getResources().getString(R.string.stt_copying_images_a, new Object[] { Integer.valueOf(current), Integer.valueOf(totalContents) }));
    

    switch (type) {
    case 1: 
      // 0 is View.VISIBLE. While this view shows, BrowserViewController.onOperationClicked
      // backgrounds a running copy instead of reloading.
      browser.findViewById(R.id.operation_invalid_view).setVisibility(0);
      // With max fixed at 100, the total argument is read on a 0 to 100 scale.
      browser.seekBar.setMax(100);
      browser.seekBar.setProgress(total);
      browser.viewModel.getContentGrid().setTitle(message);
      break;
    
    case 2: 
      browser.seekBar.setProgress(total);
      browser.viewModel.getContentGrid().setTitle(message);
      break;
    case 4: 
      browser.updateBottomButtons();
      browser.resultHandler.reset();
      browser.removeDialog(50010);
      // 8 is View.GONE, which hides the view again so a right-menu touch reloads contents.
      browser.findViewById(R.id.operation_invalid_view).setVisibility(8);
      browser.seekBar.setProgress(0);
      browser.viewModel.getContentGrid().setTitle(browser.context.getString(R.string.ply_btn_select));
      
      // After a copy ends, SHARE passes the share items to shareFiles, WALLPAPER runs executeTask
      // on the first item, and any other mode shows dialog 50033; a null or empty share list shows
      // 50039 for either of the first two.
      if (browser.shareMode == ActionType.SHARE)
      {
        if ((browser.transferController.getShareItems() != null) && (browser.transferController.getShareItems().size() > 0))
        {
          browser.transferController.shareFiles(browser.pendingView, browser.transferController.getShareItems()); } else {
          browser.updateBottomButtons();
          browser.showDialog(50039);
        }
      } else if (browser.shareMode == ActionType.WALLPAPER)
      {
        if ((browser.transferController.getShareItems() != null) && (browser.transferController.getShareItems().size() > 0))
        {
          // Index 0 of both lists is read: the selected items supply isCategoryTwo and the share
          // items supply the path.
          boolean isVideo = ((ThumbnailItem)browser.transferController.getSelectedItems().get(0)).getItem().isCategoryTwo();
          browser.executeTask(((ShareItem)browser.transferController.getShareItems().get(0)).path, isVideo);
        } else {
          browser.updateBottomButtons();
          browser.showDialog(50039);
        }
        
      } else {
        browser.updateBottomButtons();
        browser.showDialog(50033);
      }
      
      break;
    case 6: 
      browser.updateBottomButtons();
      browser.findViewById(R.id.operation_invalid_view).setVisibility(8);
      browser.seekBar.setProgress(0);
      browser.viewModel.getContentGrid().setTitle(browser.context.getString(R.string.ply_btn_select));
      // Dialog 50039 appears only when current is 0.
      if (current == 0) {
        browser.showDialog(50039);
      }
      break;
    
    
    case 5: 
      browser.updateBottomButtons();
      browser.findViewById(R.id.operation_invalid_view).setVisibility(8);
      browser.seekBar.setProgress(0);
      browser.viewModel.getContentGrid().setTitle(browser.context.getString(R.string.ply_btn_select));
      
      // 50010 is the same dialog id that CopyImagesTask and onOperationClicked show.
      browser.removeDialog(50010);
      browser.showDialog(50036);
      browser.resultHandler.reset();
    }
  }
  
  public void setBusy(boolean isBusy)
  {
    // visibleState is bound to the right menu button's visibility by BrowserViewController, so
    // this makes that button visible whatever the argument.
    if (browser.viewModel != null) {
      browser.viewModel.visibleState.setValue(Boolean.valueOf(true));
    }
  }
  
  public void notifyCopyState(int type, int value, int total)
  {
    switch (type) {
    case 1: 
      // Types 1 and 2 title the grid with value against browser.trashCount; for example, value 2
      // with trashCount 5 formats the deleting string with 2 and 5. Type 1 also replaces dialog
      // 50029 with 50032.
      browser.removeDialog(50029);
      browser.showDialog(50032);
      browser.seekBar.setProgress(value);
      browser.viewModel.getContentGrid().setTitle(String.format(
        browser.getResources().getString(R.string.stt_deleting_images_a, new Object[] {
        Integer.valueOf(value), Integer.valueOf(browser.trashCount) })));
      
      break;
    case 2: 
      browser.seekBar.setProgress(value);
      browser.viewModel.getContentGrid().setTitle(String.format(
        browser.getResources().getString(R.string.stt_deleting_images_a, new Object[] {
        Integer.valueOf(value), Integer.valueOf(browser.trashCount) })));
      
      break;
    case 4: 
      browser.updateBottomButtons();
      browser.removeDialog(50032);
      browser.resultHandler.reset();
      browser.seekBar.setProgress(0);
      browser.viewModel.getContentGrid().setTitle(browser.context.getString(R.string.ply_btn_select));
      
      break;
    case 6: 
      browser.updateBottomButtons();
      browser.removeDialog(50032);
      // Dialog 50041 appears only when value is 0.
      if (value == 0) {
        browser.showDialog(50041);
      }
      browser.seekBar.setProgress(0);
      browser.viewModel.getContentGrid().setTitle(browser.context.getString(R.string.ply_btn_select));
      
      break;
    case 5: 
      browser.updateBottomButtons();
      browser.resultHandler.reset();
      browser.removeDialog(50010);
      browser.showDialog(50038);
      browser.seekBar.setProgress(0);
      browser.viewModel.getContentGrid().setTitle(browser.context.getString(R.string.ply_btn_select));
    }
  }
}
