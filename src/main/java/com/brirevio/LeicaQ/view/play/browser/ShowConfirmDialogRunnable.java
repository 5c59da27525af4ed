/*
 * Shows dialog 50005 on the browser; PlaybackPanelCallback posts it when the range changes.
 */
package com.brirevio.LeicaQ.view.play.browser;

class ShowConfirmDialogRunnable
  implements Runnable
{
  final PlaybackPanelCallback owner;
  
  ShowConfirmDialogRunnable(PlaybackPanelCallback owner)
  {
    this.owner = owner;
  }
  
  public void run()
  {
    owner.browser.showDialog(50005);
  }
}
