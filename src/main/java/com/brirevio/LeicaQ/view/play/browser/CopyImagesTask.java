/*
 * Runs a ContentCopier copy of sourcePath on a background thread while dialog 50010 is shown on
 * dialogActivity. When the copy returns, the bottom buttons are refreshed, that dialog is closed,
 * and the copier's integer result is used as the id of the dialog shown on the browser.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.app.Activity;
import android.os.AsyncTask;

import com.brirevio.LeicaQ.view.common.ContentCopier;

class CopyImagesTask
  extends AsyncTask<Void, Void, Integer>
{
  private final String sourcePath;
  private final boolean overwrite;
  private final Activity dialogActivity;
  final GroupBrowserActivity activity;
  
  CopyImagesTask(GroupBrowserActivity activity, Activity dialogActivity, String sourcePath, boolean overwrite) {
    this.activity = activity;
    this.dialogActivity = dialogActivity;
    this.sourcePath = sourcePath;
    this.overwrite = overwrite;
  }
  

  protected Integer doInBackground(Void... params)
  {
    ContentCopier copier = new ContentCopier(activity);
    // Runs on the AsyncTask worker thread; the UI is touched only in the pre and post hooks.
    return copier.copy(sourcePath, overwrite, activity.context);
  }

  protected void onPostExecute(Integer integer)
  {
    activity.updateBottomButtons();
    dialogActivity.removeDialog(50010);
    activity.showDialog(integer.intValue());
  }

  protected void onPreExecute()
  {
    // Removing first discards any earlier instance of dialog 50010, so showDialog builds it anew.
    dialogActivity.removeDialog(50010);
    dialogActivity.showDialog(50010);
  }
}
