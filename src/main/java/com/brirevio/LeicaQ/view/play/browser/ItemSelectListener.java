/*
 * Handles a tap in a network list: it takes the tapped SSID from the adapter, closes dialog 50053,
 * stores the current Wi-Fi SSID as the controller's pending path, starts an asynchronous
 * connection to the chosen SSID with an empty second argument and shows dialog 50066.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.brirevio.LeicaQ.util.AppUtils;

class ItemSelectListener implements AdapterView.OnItemClickListener {
	private final ArrayAdapter adapter;
	private final Activity activity;
	private final ShareMenuController controller;

	ItemSelectListener(ArrayAdapter adapter, Activity activity,
			ShareMenuController controller) {
		this.adapter = adapter;
		this.activity = activity;
		this.controller = controller;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		String ssid = (String) adapter.getItem(position);

		activity.dismissDialog(50053);
		// Read before connectWifiAsync is called, so it reflects the connection in place before
		// the switch starts.
		controller.setPendingPath(AppUtils.getWifiSsid(activity.getApplicationContext()));
		controller.connectWifiAsync(ssid, "");
		activity.showDialog(50066);
	}
}
