/*
 * Callback through which the browser presenter reports status strings and refresh requests.
 */
package com.brirevio.LeicaQ.view.play.browser;

public interface BrowserCallback2 {
	void onStatusChanged(String status);

	void onRefreshRequested();
}
