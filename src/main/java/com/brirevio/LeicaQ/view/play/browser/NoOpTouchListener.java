/*
 * A touch listener for the thumbnail grid that ignores every event; returning false leaves
 * scrolling and item clicks to the GridView's own handling.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.view.MotionEvent;
import android.view.View;

class NoOpTouchListener implements View.OnTouchListener {
   final ThumbnailBrowser browser;

   NoOpTouchListener(ThumbnailBrowser browser) {
      this.browser = browser;
   }

   @Override
   public boolean onTouch(View view, MotionEvent event) {
      return false;
   }
}
