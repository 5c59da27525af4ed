/*
 * Forwards grid item taps to the presenter by position, then redraws the grid only while the
 * content grid's selectMode is true.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.view.View;
import android.widget.AdapterView;

class GridItemClickListener
  implements AdapterView.OnItemClickListener
{
  final BrowserViewController controller;
  
  GridItemClickListener(BrowserViewController controller)
  {
    this.controller = controller;
  }
  
  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
    controller.host.onItemClicked(position);
    // selectMode is read after onItemClicked, so a tap that switches the mode is already reflected
    // in this check.
    if (((Boolean)controller.host.getContentGrid().selectMode.getValue()).booleanValue())
    {
      controller.gridView.invalidate();
    }
  }
}
