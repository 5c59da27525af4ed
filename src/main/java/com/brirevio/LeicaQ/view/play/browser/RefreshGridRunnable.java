/*
 * Refreshes the browser grid with callContentsLoadListener false, so an empty grid hides the
 * overlay message.
 */
package com.brirevio.LeicaQ.view.play.browser;

class RefreshGridRunnable
  implements Runnable
{
  final PlaybackPanelCallback owner;
  
  RefreshGridRunnable(PlaybackPanelCallback owner)
  {
    this.owner = owner;
  }
  
  public void run()
  {
    owner.browser.selectionManager.refreshGrid(false);
  }
}
