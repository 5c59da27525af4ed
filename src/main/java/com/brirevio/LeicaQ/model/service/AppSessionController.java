package com.brirevio.LeicaQ.model.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

/**
 * ServiceFactory.createAppSession returns a new AppSessionControllerImpl on each call. Besides
 * lifecycle methods, it takes setup keys and enables, disables and handles intent dispatch for an
 * activity.
 */
public interface AppSessionController {
	void open();
	void reset();	
	void close();	
	void enable();
	void resume();
	void setEnabled(boolean enabled);
	void setActive(boolean enabled);
	void cancel();

	void disable();
	void shutdown();
	void pause();

	void setEstablishing(boolean bEstablishing);
	void schedule(long delayMs);
	void setKey(String key);

	public void setup(String wpsKey, String setupId, String setupToken);
	public void enableDispatch(Activity activity, Context context, Handler handler, NfcCallback nfcCallback, byte direction);
	public void disableDispatch(Activity activity, Context context, Handler handler, NfcCallback nfcCallback, byte direction);	
	public void handleIntent(Intent intent);
}
