/*
 * After its dialog is dismissed, refreshes the bottom buttons and restores the content grid's
 * select-label title, the same end state that OperationProgressListener's ending branches produce.
 * browser.viewModel must be set when this runs.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.content.DialogInterface;

import com.brirevio.LeicaQ.R;

class SelectStatusOnDismissListener
  implements android.content.DialogInterface.OnDismissListener
{
  final GroupBrowserActivity browser;
  
  SelectStatusOnDismissListener(GroupBrowserActivity browser)
  {
    this.browser = browser;
  }
  

  public void onDismiss(DialogInterface dialog)
  {
    browser.updateBottomButtons();
    browser.viewModel.getContentGrid().setTitle(browser.context.getString(R.string.ply_btn_select));
  }
}
