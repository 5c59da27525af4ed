/*
 * Forwards a tapped grid position to the browser's view model and, while select mode is on,
 * redraws the grid so the selection state repaints.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
   final ThumbnailBrowser browser;

   ItemClickListener(ThumbnailBrowser browser) {
      this.browser = browser;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      this.browser.viewModel.onItemClicked(position);
      if ((Boolean) this.browser.viewModel.getContentList().selectMode.getValue()) {
         this.browser.gridView.invalidate();
      }
   }
}
