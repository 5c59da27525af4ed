/*
 * Checks how MenuTermsActivity answers the receive check without a camera. Calling onEvent(2)
 * directly brings up the receive-check dialog. OK finishes the screen towards the browser, and
 * cancel keeps the terms open.
 */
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

import com.brirevio.LeicaQ.R;
import com.brirevio.LeicaQ.model.ModelManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuTermsActivityTest {

	@Before
	public void init() {
		// ModelManager is set up and SettingStore flushed before each test, so both tests start
		// from the same state.
		ModelManager.init(RuntimeEnvironment.getApplication());
		SettingStore.flush();
	}

	/** Uploaded pictures: the receive check; OK leaves for the browser. */
	@Test
	public void uploadDoneAsksToShowThePicturesAndOkReturnsToTheBrowser() {
		MenuTermsActivity activity = Robolectric.buildActivity(MenuTermsActivity.class).setup().get();
		// The event is delivered on the test thread; the idle runs what it posts, so the dialog is
		// showing before it is read.
		activity.onEvent(2);
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog check = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(check.isShowing());
		assertEquals(activity.getString(R.string.cmn_msg_check_receive_image), shadowOf(check).getMessage().toString());
		check.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// OK finishes the terms page with MoveToOtherKey = Browser in its result.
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
		// The screen is finished here only so that its result intent can be read; cancel must not
		// have put MoveToOtherKey into it.
		activity.finish();
		assertNull(shadowOf(activity).getResultIntent().getStringExtra("MoveToOtherKey"));
	}
}
