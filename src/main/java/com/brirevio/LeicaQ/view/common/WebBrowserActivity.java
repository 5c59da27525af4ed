package com.brirevio.LeicaQ.view.common;

import android.os.Bundle;
import android.webkit.WebView;

import com.brirevio.LeicaQ.R;
import com.brirevio.LeicaQ.view.setting.NetworkConnectionActivity;

/**
 * Web page screen: shows the page of the String extra "browsing_url"; without one it closes.
 */
public class WebBrowserActivity extends NetworkConnectionActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		Bundle extras = getIntent().getExtras();
		loadWebPage((WebView) findViewById(R.id.WebViewSetting), extras != null ? extras.getString("browsing_url") : null);
	}

	@Override
	protected Object resolveState(int state) {
		return null;
	}
}
