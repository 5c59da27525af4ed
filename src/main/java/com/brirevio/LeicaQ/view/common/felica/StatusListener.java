package com.brirevio.LeicaQ.view.common.felica;

import java.util.EventListener;

/**
 * このユーティリティで全域的に発生した各種イベントのリスナ.
 */
public interface StatusListener extends EventListener {
	/**
	 * Receives integer codes, such as PollingTask's 0 and 24 or battery statuses.
	 */
	void onStatusChanged(int status);
}
