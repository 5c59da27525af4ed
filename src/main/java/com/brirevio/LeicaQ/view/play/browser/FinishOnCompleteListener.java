/*
 * BrowserCallback that ignores grid show and hide and finishes the browser activity once onReady
 * is called.
 */
package com.brirevio.LeicaQ.view.play.browser;

class FinishOnCompleteListener
  implements BrowserCallback
{
  final GroupBrowserActivity browser;
  
  FinishOnCompleteListener(GroupBrowserActivity browser)
  {
    this.browser = browser;
  }
  
  public void showGrid() {}
  
  public void hideGrid() {}
  
  public void onReady()
  {
    browser.finish();
  }
}
