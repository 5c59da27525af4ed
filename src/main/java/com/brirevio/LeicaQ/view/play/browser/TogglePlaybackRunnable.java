/*
 * Runs after loading completes. If the view model reports itself selectable, it opens the
 * one-content preview. Otherwise it refreshes the grid through the selection manager, with the
 * empty-grid message enabled, and then refreshes the view model's grid.
 */
package com.brirevio.LeicaQ.view.play.browser;

class TogglePlaybackRunnable
  implements Runnable
{
  final PlaybackPanelCallback owner;
  
  TogglePlaybackRunnable(PlaybackPanelCallback owner)
  {
    this.owner = owner;
  }
  
  public void run()
  {
    if (owner.browser.viewModel != null)
    {
      if (owner.browser.viewModel.isSelectable()) {
        owner.browser.viewModel.openOneContentPreview();
      } else {
        owner.browser.selectionManager.refreshGrid(true);
        if (owner.browser.viewModel != null) {
          owner.browser.viewModel.refreshGrid(false);
        }
      }
    }
  }
}
