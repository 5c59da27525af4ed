/*
 * BrowserListener for GroupBrowserActivity. onLoaded, onRangeChanged, onStopped and onItemMissing
 * each post one runnable that acts on the browser, and the other events are ignored.
 * getVisibleRange asks the selection manager for the grid's visible range.
 */
package com.brirevio.LeicaQ.view.play.browser;

import com.brirevio.LeicaQ.view.parts.BrowserListener;
import com.brirevio.LeicaQ.view.parts.PageRange;

/**
 * Forwards browser events to the UI thread by posting runnables on browser.handler.
 */
class PlaybackPanelCallback
  implements BrowserListener
{
  final GroupBrowserActivity browser;
  
  PlaybackPanelCallback(GroupBrowserActivity browser)
  {
    this.browser = browser;
  }
  

  public void onStatusChanged(int statusCode) {}
  

  public void onLoaded()
  {
    // Only this method checks handler for null; the other three posting methods dereference it
    // directly, so they require it to be set.
    if (browser.handler != null) {
      browser.handler.post(new TogglePlaybackRunnable(this));
    }
  }
  
  public void onPositionChanged(int position) {}
  
  public void onRangeChanged(int type, int count) {
    browser.handler.post(new ShowConfirmDialogRunnable(this));
  }
  
  public void onStopped()
  {
    browser.handler.post(new RefreshGridRunnable(this));
  }
  
  public void onItemMissing()
  {
    browser.handler.post(new ShowErrorDialogRunnable2(this));
  }
  


  public PageRange getVisibleRange()
  {
    // null while no selection manager is set.
    return browser.selectionManager != null ? browser.selectionManager.getVisibleSelection() : null;
  }
}
