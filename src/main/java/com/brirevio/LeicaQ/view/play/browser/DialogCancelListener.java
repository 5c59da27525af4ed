/*
 * When a managed dialog is cancelled, removes that dialog by id so the activity recreates it on
 * the next showDialog, then has the ShareMenuController release its tasks.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.app.Activity;
import android.content.DialogInterface;

class DialogCancelListener
  implements android.content.DialogInterface.OnCancelListener
{
  private final int dialogId;
  private final Activity activity;
  private final ShareMenuController dialogHost;
  
  DialogCancelListener(Activity activity, int dialogId, ShareMenuController dialogHost)
  {
    this.activity = activity;
    this.dialogId = dialogId;
    this.dialogHost = dialogHost;
  }
  
  public void onCancel(DialogInterface dialog)
  {
    activity.removeDialog(dialogId);
    dialogHost.releaseTasks();
  }
}
