/*
 * Runnable posted by ServiceStatusListener that finishes the listener's activity when the captured
 * state is "noconnect" or "error". The comparison ignores case, so "ERROR" also finishes; the
 * state must be non-null.
 */
package com.brirevio.LeicaQ.view.setting;

class ConnectionErrorFinisher implements Runnable {
	final ServiceStatusListener parent;
	private final String status;
	
	ConnectionErrorFinisher(ServiceStatusListener p, String onConnError) {
		parent = p;
		status = onConnError;
	}

	@Override
	public void run() {
		String state = status;
		if(state.equalsIgnoreCase("noconnect") 
				|| state.equalsIgnoreCase("error")) parent.activity.finish();
	}
}
