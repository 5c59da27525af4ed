/*
 * Runs a content copy on a background thread behind progress dialog 50010, then shows the dialog
 * whose id the copy returned. onPreExecute removes and shows 50010 again so the activity builds it
 * anew. doInBackground calls ContentCopier.copy with the folder, the keep-original flag and the
 * app context. onPostExecute runs on the UI thread, removes 50010 and shows the result dialog.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.app.Activity;
import android.os.AsyncTask;

import com.brirevio.LeicaQ.view.common.ContentCopier;

/**
 * 백그라운드 작업 후 결과 다이얼로그를 표시한다.
 */
class UploadTask extends AsyncTask {
    final MainBrowserActivity browser;
    private final Activity activity;
    private final String folderPath;
    private final boolean keepOriginal;

    UploadTask(MainBrowserActivity browser, Activity activity, String folderPath, boolean keepOriginal) {
        this.browser = browser;
        this.activity = activity;
        this.folderPath = folderPath;
        this.keepOriginal = keepOriginal;
    }

    protected Integer exportInBackground(Void... params) {
        // The Integer the copier returns is later used directly as a dialog id.
        return new ContentCopier(browser).copy(folderPath, keepOriginal, browser.appContext);
    }

    protected void showResultDialog(Integer result) {
        activity.removeDialog(50010);
        browser.showDialog(result);
    }

    @Override
    protected Object doInBackground(Object... arg0) {
        return exportInBackground((Void[]) arg0);
    }

    @Override
    protected void onPostExecute(Object result) {
        showResultDialog((Integer) result);
    }

    @Override
    protected void onPreExecute() {
        activity.removeDialog(50010);
        activity.showDialog(50010);
    }
}
