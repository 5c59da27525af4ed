/*
 * When its dialog is dismissed, refreshes the browser's bottom buttons through
 * updateBottomButtons; the dialog argument is not read.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.content.DialogInterface;

class HideOnDismissListener
  implements android.content.DialogInterface.OnDismissListener
{
  final GroupBrowserActivity browser;
  
  HideOnDismissListener(GroupBrowserActivity browser)
  {
    this.browser = browser;
  }
  


  public void onDismiss(DialogInterface dialog)
  {
    browser.updateBottomButtons();
  }
}
