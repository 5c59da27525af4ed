/*
 * A WebView client for NetworkConnectionActivity. It ends the host's loading dialog when a page
 * finishes and calls the host's startImageWatch when loading fails.
 */
package com.brirevio.LeicaQ.view.setting;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class TermsWebViewClient extends WebViewClient {

	final NetworkConnectionActivity dialogHost;

	TermsWebViewClient(NetworkConnectionActivity dialogHost) {
        this.dialogHost = dialogHost;
    }

	@Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (this.dialogHost.progressDialog != null) {
            this.dialogHost.progressDialog.dismiss();
            // Clearing the reference keeps a later page finish from dismissing the same dialog a
            // second time.
            this.dialogHost.progressDialog = null;
        }
    }

	@Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        this.dialogHost.startImageWatch();
    }
}
