/*
 * List row view that shows one WifiAccessPoint. setAccessPoint stores it and redraws the SSID
 * text, a signal-strength icon and a lock icon from child views looked up by id. Those child views
 * must already exist in the layout when setAccessPoint is called.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirevio.LeicaQ.R;

public class WifiAccessPointItemView extends RelativeLayout {

	private void updateViews() {
		TextView ssid = (TextView) findViewById(R.id.wifiSsid);
		ssid.setText(accessPoint.getSsid());
		// Selected rows get bold opaque yellow text with a grey shadow; unselected rows get plain
		// white text, where a shadow radius of 0 removes the shadow again.
		if (accessPoint.isSelected()) {
			ssid.setTypeface(Typeface.DEFAULT_BOLD);
			ssid.setTextColor(0xff_ffff_00);
			ssid.setShadowLayer(1.0F, 3.0F, 2.0F, Color.GRAY);
		} else {
			ssid.setTypeface(Typeface.DEFAULT);
			ssid.setTextColor(0xff_ffff_ff);
			ssid.setShadowLayer(0.0F, 0, 0, Color.GRAY);
		}

		ImageView wifiLevel = (ImageView) findViewById(R.id.wifiLevel);
		// Levels are in dBm: -55 gives level_3, -65 gives level_2, -75 gives level_1, and -80 or
		// lower gives level_0. A missing scan result reports 0 and so shows level_3.
		if (accessPoint.getLevel() > -60) {
			wifiLevel.setImageResource(R.drawable.wifi_level_3);
		} else if (accessPoint.getLevel() > -70) {
			wifiLevel.setImageResource(R.drawable.wifi_level_2);
		} else if (accessPoint.getLevel() > -80) {
			wifiLevel.setImageResource(R.drawable.wifi_level_1);
		} else {
			wifiLevel.setImageResource(R.drawable.wifi_level_0);
		}

		ImageView wifiPassLock = (ImageView) findViewById(R.id.wifiPassLock);
		if (accessPoint.isSecured()) {
			wifiPassLock.setImageResource(android.R.drawable.ic_lock_idle_lock);
		} else {
			wifiPassLock.setImageBitmap(null);
		}
	}

	public WifiAccessPointItemView(Context context) {
		super(context);
	}

	public WifiAccessPointItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WifiAccessPointItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setAccessPoint(WifiAccessPoint accessPoint) {
		this.accessPoint = accessPoint;
		updateViews();
	}

	private WifiAccessPoint accessPoint;
}
