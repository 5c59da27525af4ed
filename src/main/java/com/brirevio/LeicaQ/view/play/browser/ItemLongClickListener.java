/*
 * Claims long presses on grid items and does nothing with them; returning true reports each one as
 * handled.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.view.View;
import android.widget.AdapterView;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
   final ThumbnailBrowser browser;

   ItemLongClickListener(ThumbnailBrowser browser) {
      this.browser = browser;
   }

   @Override
   public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
      return true;
   }
}
