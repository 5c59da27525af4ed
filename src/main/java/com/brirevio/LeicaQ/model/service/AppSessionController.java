package com.brirevio.LeicaQ.model.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

/**
 * ServiceFactory.getNfcService returns the one NfcService. Besides
 * lifecycle methods, it takes setup keys and enables, disables and handles intent dispatch for an
 * activity.
 */
public interface AppSessionController {
	void begin();
	void reset();	
	void finish();	
	void checkAvailability();
	void startWatch();
	void setEnabled(boolean enabled);
	void setActive(boolean enabled);
	void cancel();

	void stopNfc();
	void shutdown();
	void stopWatch();

	void setProcessing(boolean bEstablishing);
	void setWaitStartTime(long startTime);
	void setDeviceFilter(String key);

	public void setCredentials(String wpsKey, String setupId, String setupToken);
	public void initialize(Activity activity, Context context, Handler handler, NfcCallback nfcCallback, byte direction);
	public void restart(Activity activity, Context context, Handler handler, NfcCallback nfcCallback, byte direction);	
	public void handleIntent(Intent intent);
}
