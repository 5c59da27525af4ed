package com.brirevio.LeicaQ.view.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.brirevio.LeicaQ.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebBrowserActivityTest {

	@Test
	public void webPageScreenLoadsTheBrowsingUrl() {
		Intent intent = new Intent().putExtra("browsing_url", "https://news.example.com/q");
		WebBrowserActivity activity = Robolectric.buildActivity(WebBrowserActivity.class, intent).setup().get();
		WebView view = (WebView) activity.findViewById(R.id.WebViewSetting);
		assertEquals("https://news.example.com/q", shadowOf(view).getLastLoadedUrl());

		WebBrowserActivity empty = Robolectric.buildActivity(WebBrowserActivity.class).setup().get();
		assertTrue(empty.isFinishing());
	}
}
