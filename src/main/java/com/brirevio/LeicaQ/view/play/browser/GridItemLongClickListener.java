/*
 * Consumes every long press on a grid item without acting on it; returning true marks it handled,
 * so no item click follows.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.view.View;
import android.widget.AdapterView;

class GridItemLongClickListener
  implements AdapterView.OnItemLongClickListener
{
  final BrowserViewController controller;
  
  GridItemLongClickListener(BrowserViewController controller)
  {
    this.controller = controller;
  }
  
  public boolean onItemLongClick(AdapterView parent, View view, int position, long id)
  {
    return true;
  }
}
