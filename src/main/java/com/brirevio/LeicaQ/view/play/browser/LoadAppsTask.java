/*
 * Builds the share menu items off the UI thread while dialog 50063 is shown, then removes the
 * dialog and sets up the share view's mode and layout.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.app.Activity;
import android.os.AsyncTask;

import com.brirevio.LeicaQ.util.AppUtils;

class LoadAppsTask extends AsyncTask {
    final ShareMenuController browser;
    private final Activity activity;

    LoadAppsTask(final ShareMenuController browser, final Activity activity) {
        super();
        this.browser = browser;
        this.activity = activity;
    }

    /**
     * Always returns null.
     */
    protected Boolean loadApps(Void[] params) {
        this.browser.buildMenuItems();
        return null;
    }

    protected void showResult(final Boolean b) {
        this.activity.removeDialog(50063);
        this.browser.shareView.setMode(6);
        // The layout argument is 1 when AppUtils.isOnMainThread reports true for the activity,
        // otherwise 0; the screen density is passed along.
        this.browser.shareView.setLayout((AppUtils.isOnMainThread(this.activity) ? 1 : 0), this.activity.getResources().getDisplayMetrics().density);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return this.loadApps(((Void[])params));
    }

    @Override
    protected void onPostExecute(final Object result) {
        this.showResult((Boolean)result);
    }

    @Override
    protected void onPreExecute() {
        // Removing first makes showDialog build a new dialog instead of reusing a managed one.
        this.activity.removeDialog(50063);
        this.activity.showDialog(50063);
    }
}
