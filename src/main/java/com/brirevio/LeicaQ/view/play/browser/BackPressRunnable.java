/*
 * Posted by BrowserStateRestorer to run the browser's back-press handling and then finish it.
 */
package com.brirevio.LeicaQ.view.play.browser;

class BackPressRunnable
  implements Runnable
{
  final BrowserStateRestorer owner;
  
  BackPressRunnable(BrowserStateRestorer owner)
  {
    this.owner = owner;
  }
  
  public void run()
  {
    owner.browser.onBackPressed();
    owner.browser.finish();
  }
}
