package com.brirevio.LeicaQ.view.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.brirevio.LeicaQ.R;
import com.brirevio.LeicaQ.model.ModelManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class MenuTermsActivityTest {

	@Before
	public void init() {
		ModelManager.init(RuntimeEnvironment.getApplication());
		SettingStore.flush();
	}

	@Test
	public void termsPageShowsTheTermsAssetUnderItsTitle() throws Exception {
		MenuTermsActivity activity = Robolectric.buildActivity(MenuTermsActivity.class).setup().get();
		assertEquals(activity.getString(R.string.setup_terms),
				((TextView) activity.findViewById(R.id.WebViewTitle)).getText().toString());
		WebView web = activity.findViewById(R.id.WebViewSetting);
		String url = shadowOf(web).getLastLoadedUrl();
		assertEquals("file:///android_asset/" + activity.getString(R.string.cmn_imageshuttle_license_html_android) + ".html", url);
		InputStream page = activity.getAssets().open(url.substring("file:///android_asset/".length()));
		assertTrue(new Scanner(page).useDelimiter("\\A").next().contains("<html"));
	}

	/** Uploaded pictures: the receive check; OK leaves for the browser. */
	@Test
	public void uploadDoneAsksToShowThePicturesAndOkReturnsToTheBrowser() {
		MenuTermsActivity activity = Robolectric.buildActivity(MenuTermsActivity.class).setup().get();
		activity.onEvent(2);
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog check = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(check.isShowing());
		assertEquals(activity.getString(R.string.cmn_msg_check_receive_image), shadowOf(check).getMessage().toString());
		check.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		Intent result = shadowOf(activity).getResultIntent();
		assertEquals("Browser", result.getStringExtra("MoveToOtherKey"));
	}

	@Test
	public void cancelOnTheReceiveCheckStaysOnTheTerms() {
		MenuTermsActivity activity = Robolectric.buildActivity(MenuTermsActivity.class).setup().get();
		activity.onEvent(2);
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isFinishing());
		activity.finish();
		assertNull(shadowOf(activity).getResultIntent().getStringExtra("MoveToOtherKey"));
	}
}
