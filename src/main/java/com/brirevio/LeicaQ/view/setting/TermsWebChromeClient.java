/*
 * A WebView chrome client tied to a NetworkConnectionActivity; closing a window only runs the
 * default WebChromeClient behaviour.
 */
package com.brirevio.LeicaQ.view.setting;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class TermsWebChromeClient extends WebChromeClient {

	final NetworkConnectionActivity host;

    TermsWebChromeClient(NetworkConnectionActivity host) {
        this.host = host;
    }

    @Override
    public void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
    }
}
