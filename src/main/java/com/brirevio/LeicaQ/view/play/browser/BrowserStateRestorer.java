/*
 * Applies the result bundles that come back to GroupBrowserActivity from the preview, picture-jump
 * and menu-setting screens. Boolean flags in each bundle choose the work. A gallery update only
 * refreshes the action bar. A contents update reloads the grid and selection view through reset. A
 * preview result can also restore the browse position. Every flag reader treats a null bundle as
 * all flags false, so a null result does nothing beyond the steps that need no flag.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.os.Bundle;

import com.brirevio.LeicaQ.util.AppUtils;

class BrowserStateRestorer
{
  final GroupBrowserActivity browser;
  
  BrowserStateRestorer(GroupBrowserActivity browser)
  {
    this.browser = browser;
  }
  
  /**
   * The last position is cleared first, so any position restored afterwards comes only from the
   * bundle. A gallery update short-circuits: neither reset nor the position restore runs.
   */
  final void onOneContentPreviewResult(Bundle bundle) {
    if (browser.viewModel != null) {
      browser.viewModel.resetLastPosition();
    }
    
    if (isGalleryUpdate(bundle)) {
      refreshActionBar();
    } else {
      if (isContentsUpdate(bundle)) {
        reset();
      }
      restoreBrowsePosition(bundle);
    }
  }
  
  final void onPictureJumpResult(Bundle bundle)
  {
    if (isGalleryUpdate(bundle)) {
      refreshActionBar();
    } else if (isContentsUpdate(bundle)) {
      reset();
    }
  }
  
  final void onMenuSettingResult(Bundle bundle) {
    if (isDmsFinish(bundle)) {
      refreshActionBarOnFinish();
    }
  }
  
  /**
   * The reload needs both viewModel and selectionManager. The emptiness check below runs either
   * way, so an empty grid still triggers the delayed exit even when no reload happened.
   */
  final void reset() {
    if ((browser.viewModel != null) && (browser.selectionManager != null)) {
      browser.viewModel.getContentGrid().reload(true);
      browser.selectionManager.refreshGrid(true);
      
      if (browser.transferController != null) {
        browser.transferController.updateButtons(AppUtils.isServiceConnected(), browser.viewModel.getContentGrid());
      }
    }
    
    // Nothing left to show: leave the browser shortly after
    if ((browser.viewModel != null) && (browser.viewModel.getContentGrid().getItems().size() < 1)) {
      // Posting defers the back-press and finish by 100 ms instead of running them inside the
      // current result callback.
      browser.handler.postDelayed(new BackPressRunnable(this), 100L);
    }
  }
  

  private void refreshActionBar()
  {
    if ((browser.viewModel != null) && (browser.viewModel.getActionBar() != null)) {
      browser.viewModel.getActionBar().refresh();
    }
  }
  
  private void refreshActionBarOnFinish() {
    if (browser.viewModel != null) {
      browser.viewModel.getActionBar().refresh();
    }
  }
  
  private boolean isGalleryUpdate(Bundle bundle)
  {
    return bundle != null ? bundle.getBoolean("GalleryUpdateKey", false) : false;
  }
  
  private boolean isContentsUpdate(Bundle bundle) {
    return bundle != null ? bundle.getBoolean("ContentsUpdateKey", false) : false;
  }
  
  private void restoreBrowsePosition(Bundle bundle)
  {
    if (bundle != null) {
      // Bundle.getInt yields 0 when the key is absent, so a bundle without BrowsePositionKey
      // selects position 0; only an explicit -1 skips the restore.
      int position = bundle.getInt("BrowsePositionKey");
      if ((position != -1) && (browser.viewModel != null)) {
        browser.viewModel.selectPosition(position);
        if (browser.selectionManager != null) {
          // The selection manager gets the view model's current position after selectPosition, not
          // the raw bundle value, so both views end on the position the view model settled on.
          browser.selectionManager.selectPosition(browser.viewModel.getCurrentPosition());
        }
      }
    }
  }
  
  private boolean isDmsFinish(Bundle bundle)
  {
    return bundle != null ? bundle.getBoolean("DmsNewFileBrowser_Finish", false) : false;
  }
}
