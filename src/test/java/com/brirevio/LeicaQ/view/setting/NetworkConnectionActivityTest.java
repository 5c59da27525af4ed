/*
 * Exercises WebBrowserActivity, opened with a browsing_url extra, as the network connection page.
 * A connecting progress dialog shows while the page loads. The tests call the WebViewClient
 * callbacks by hand to check what an error and a finished load each do to the dialog and the
 * screen. Cancelling the progress, or opening without an address, leaves the page. showsText
 * searches a dialog's view tree for an exact text.
 */
package com.brirevio.LeicaQ.view.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.brirevio.LeicaQ.R;
import com.brirevio.LeicaQ.model.ModelManager;
import com.brirevio.LeicaQ.view.common.WebBrowserActivity;
import com.brirevio.LeicaQ.view.parts.ConnectingProgressDialog;
import com.brirevio.LeicaQ.view.parts.MessageDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The network page (WebBrowserActivity is the app's network connection screen).
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkConnectionActivityTest {

	@Before
	public void init() {
		ModelManager.init(RuntimeEnvironment.getApplication());
	}

	/**
	 * The address is passed in browsing_url; setup runs the full start-up, so a null address has
	 * already finished the screen when this returns.
	 */
	private static WebBrowserActivity open(String url) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebBrowserActivity.class);
		intent.putExtra("browsing_url", url);
		return Robolectric.buildActivity(WebBrowserActivity.class, intent).setup().get();
	}

	/**
	 * Depth-first: true at the first TextView whose whole text equals the given one; any other
	 * view that is not a ViewGroup gives false.
	 */
	private static boolean showsText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (showsText(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void offlinePageReplacesTheProgressWithTheNoInternetMessage() {
		WebBrowserActivity activity = open("http://127.0.0.1:1/");
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ConnectingProgressDialog && progress.isShowing());
		WebView web = activity.findViewById(R.id.WebViewSetting);
		// JavaScript must be turned on for the page.
		assertTrue(web.getSettings().getJavaScriptEnabled());

		// The error callback is called directly with the page's own address, so no real load has
		// to fail.
		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "offline", "http://127.0.0.1:1/");
		Dialog message = ShadowDialog.getLatestDialog();
		assertTrue(message instanceof MessageDialog && message.isShowing());
		assertFalse(progress.isShowing());
		// The error closes the progress, shows a MessageDialog containing the not-internet
		// message, and leaves the screen open.
		assertTrue(showsText(message.getWindow().getDecorView(), activity.getString(R.string.cmn_msg_error_not_internet)));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void loadedPageOnlyClosesTheProgress() {
		WebBrowserActivity activity = open("http://127.0.0.1:1/");
		Dialog progress = ShadowDialog.getLatestDialog();
		WebView web = activity.findViewById(R.id.WebViewSetting);
		assertEquals("http://127.0.0.1:1/", shadowOf(web).getLastLoadedUrl());
		// A finished load closes the progress and does nothing else: no message and no finish.
		shadowOf(web).getWebViewClient().onPageFinished(web, "http://127.0.0.1:1/");
		assertFalse(progress.isShowing());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void cancellingTheProgressLeavesThePage() {
		WebBrowserActivity activity = open("http://127.0.0.1:1/");
		// Cancelling the progress finishes the screen once the looper runs.
		ShadowDialog.getLatestDialog().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void noAddressLeavesAtOnce() {
		assertTrue(open(null).isFinishing());
	}
}
