/*
 * Runs the browser's operation action as soon as the top-right button is pressed down, and returns
 * false so the button still gets its normal touch handling.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.view.MotionEvent;
import android.view.View;

class OperationTouchListener implements View.OnTouchListener {
   final ThumbnailBrowser browser;

   OperationTouchListener(ThumbnailBrowser browser) {
      this.browser = browser;
   }

   @Override
   public boolean onTouch(View view, MotionEvent event) {
      // 0 == MotionEvent.ACTION_DOWN
      if (event.getAction() == 0) {
         this.browser.handleClick(view);
      }

      return false;
   }
}
