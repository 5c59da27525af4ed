/*
 * Posted by SettingEventListener after a connection-state change. When it runs, it finishes the
 * helper's bound activity if the new state is noconnect or error, ignoring case.
 */
package com.brirevio.LeicaQ.view.setting;

class FinishOnErrorTask implements Runnable {

	private final String errorCode;

	final SettingEventListener owner;

	FinishOnErrorTask(SettingEventListener owner, String errorCode) {
        this.owner = owner;
        this.errorCode = errorCode;
    }

	@Override
    public void run() {
        if (this.errorCode.equalsIgnoreCase("noconnect") || this.errorCode.equalsIgnoreCase("error")) {
            this.owner.owner.activity.finish();
        }
    }
}
