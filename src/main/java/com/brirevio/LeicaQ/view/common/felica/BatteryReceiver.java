/*
 * Receives broadcasts and logs each action; for a battery-changed intent it reads the status
 * extra, defaulting to 0 when absent, and passes it to the controller's batteryListener.
 */
package com.brirevio.LeicaQ.view.common.felica;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/* module private */class BatteryReceiver extends BroadcastReceiver {
	/* module private */ BatteryReceiver(final FelicaController pFelicaController) {
		this.controller = pFelicaController;
	}

	final FelicaController controller;

	/**
	 * バッテリーの状態をチェック.
	 *
	 * {@inheritDoc}
	 */
	@Override
	public void onReceive(final Context context, final Intent intent) {
		FelicaController.log("onReceive() : " + intent.getAction());
		if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
			// バッテリー状態の取得.
			final int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
			FelicaController.log("Battery status: " + status);
			// The controller's batteryListener must already be set when a battery broadcast
			// arrives, because it is used here without a check.
			controller.batteryListener.onStatusChanged(status);
		}
	}
}
