/*
 * Touch listener on the top right menu button that calls the controller's onOperationClicked at
 * the start of each touch.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.view.MotionEvent;
import android.view.View;

class SelectorTouchListener
  implements View.OnTouchListener
{
  final BrowserViewController controller;
  
  SelectorTouchListener(BrowserViewController controller)
  {
    this.controller = controller;
  }
  
  public boolean onTouch(View view, MotionEvent motionEvent)
  {
    // Action 0 is MotionEvent.ACTION_DOWN; returning false still lets the button handle the touch
    // itself.
    if (motionEvent.getAction() == 0) {
      controller.onOperationClicked(view);
    }
    return false;
  }
}
