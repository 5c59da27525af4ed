/*
 * Shows dialog id 1 on the browser; PlaybackPanelCallback posts it from onItemMissing.
 */
package com.brirevio.LeicaQ.view.play.browser;

class ShowErrorDialogRunnable2
  implements Runnable
{
  final PlaybackPanelCallback owner;
  
  ShowErrorDialogRunnable2(PlaybackPanelCallback owner)
  {
    this.owner = owner;
  }
  
  public void run()
  {
    owner.browser.showDialog(1);
  }
}
