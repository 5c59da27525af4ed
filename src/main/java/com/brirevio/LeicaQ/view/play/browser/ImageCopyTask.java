/*
 * Copies one source path in the background through ContentCopier. Dialog 50010 is reset and shown
 * before the copy, the copy runs off the UI thread, and its integer result then serves as the id
 * of the dialog to show once 50010 is removed.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.app.Activity;
import android.os.AsyncTask;

import com.brirevio.LeicaQ.view.common.ContentCopier;

class ImageCopyTask extends AsyncTask {
    private final String sourcePath;
    private final boolean overwrite;
    private final Activity hostActivity;

    final OneContentPreviewActivity activity;

    ImageCopyTask(final OneContentPreviewActivity owner, final Activity hostActivity, final String sourcePath, final boolean overwrite) {
        this.activity = owner;
        this.hostActivity = hostActivity;
        this.sourcePath = sourcePath;
        this.overwrite = overwrite;
    }

    protected Integer copyImages(final Void... array) {
        return new ContentCopier(this.activity).copy(this.sourcePath, this.overwrite, this.activity.callback);
    }

    protected void showResultDialog(final Integer n) {
        this.hostActivity.removeDialog(50010);
        // The copier's return value is used as a dialog id, so it must be one the activity can
        // create.
        this.activity.showDialog((int)n);
    }

    @Override
    protected Object doInBackground(final Object... array) {
        return this.copyImages((Void[])array);
    }

    @Override
    protected void onPostExecute(final Object o) {
        this.showResultDialog((Integer)o);
    }

    @Override
    protected void onPreExecute() {
        this.hostActivity.removeDialog(50010);
        this.hostActivity.showDialog(50010);
    }
}
