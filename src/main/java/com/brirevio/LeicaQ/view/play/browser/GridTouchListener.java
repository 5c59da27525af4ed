/*
 * Grid touch listener that does nothing and returns false, leaving every touch to the GridView's
 * own scrolling and click handling.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.view.MotionEvent;
import android.view.View;

class GridTouchListener
  implements View.OnTouchListener
{
  final BrowserViewController controller;
  
  GridTouchListener(BrowserViewController controller)
  {
    this.controller = controller;
  }
  
  public boolean onTouch(View view, MotionEvent event)
  {
    return false;
  }
}
