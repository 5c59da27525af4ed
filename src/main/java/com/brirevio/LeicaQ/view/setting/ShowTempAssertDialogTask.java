/*
 * Shows dialog 60043 on the helper's activity the first time a temperature assert arrives.
 */
package com.brirevio.LeicaQ.view.setting;

class ShowTempAssertDialogTask implements Runnable {

	final SettingEventListener owner;

	ShowTempAssertDialogTask(SettingEventListener owner) {
        this.owner = owner;
    }

	public void run() {
        this.owner.owner.activity.showDialog(60043);
    }
}
