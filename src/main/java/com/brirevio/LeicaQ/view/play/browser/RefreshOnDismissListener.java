/*
 * Dismiss listener that refreshes the browser's bottom buttons, exactly as HideOnDismissListener
 * does; the dialog argument is unused.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.content.DialogInterface;

class RefreshOnDismissListener
  implements android.content.DialogInterface.OnDismissListener
{
  final GroupBrowserActivity browser;
  
  RefreshOnDismissListener(GroupBrowserActivity browser) { this.browser = browser; }
  

  public void onDismiss(DialogInterface dialog)
  {
    browser.updateBottomButtons();
  }
}
