/*
 * Runs on the handler thread to show a message in messageText and set the cancel button's
 * visibility; a null or empty message shows the last stored status message again.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.app.Activity;
import android.widget.Button;

import com.brirevio.LeicaQ.R;

class ShowMessageRunnable implements Runnable {
	final ContentBrowserPresenter b;
	private final String message;
	private final boolean visible;

	ShowMessageRunnable(ContentBrowserPresenter b, String message,
			boolean visible) {
		this.b = b;
		this.message = message;
		this.visible = visible;
	}

	@Override
	public void run() {
		Activity activity = (Activity) b.context;
		Button cancel = (Button) activity
				.findViewById(R.id.corporates_light_cancel_button);
		if (message != null && !message.equalsIgnoreCase(""))
			b.messageText.setValue(message);
		else {
			b.messageText.setValue(b.statusMessage);
		}
		// The shown text is kept as statusMessage, so the next empty message repeats it.
		b.statusMessage = (String) b.messageText.getValue();
		if (visible) {
			cancel.setVisibility(Button.VISIBLE);
		} else {
			// INVISIBLE, not GONE, so the button keeps its layout space.
			cancel.setVisibility(Button.INVISIBLE);
		}
	}
}
