/*
 * Shows dialog 60021 on the helper's activity when a camera event reports high temperature.
 */
package com.brirevio.LeicaQ.view.setting;

class ShowHighTempDialogTask implements Runnable {

	final SettingEventListener owner;

	ShowHighTempDialogTask(SettingEventListener owner) {
        this.owner = owner;
    }

	public void run() {
        this.owner.owner.activity.showDialog(60021);
    }
}
