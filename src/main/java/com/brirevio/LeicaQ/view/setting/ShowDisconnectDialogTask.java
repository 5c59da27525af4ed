/*
 * Runs on the handler for an invalid camera event. It passes the event's error code and the
 * helper's current activity, extras and disconnected flag to showDisconnectDialog.
 */
package com.brirevio.LeicaQ.view.setting;

import com.brirevio.LeicaQ.model.data.CamEvent;

class ShowDisconnectDialogTask implements Runnable {

	private final CamEvent status;

	final SettingEventListener owner;

	ShowDisconnectDialogTask(SettingEventListener owner, CamEvent status) {
        this.owner = owner;
        this.status = status;
    }

	public void run() {
        SettingDialogHelper.showDisconnectDialog(CamEvent.getErrorCode(this.status),
        		this.owner.owner.activity, this.owner.owner.extras, this.owner.owner.disconnected);
    }
}
