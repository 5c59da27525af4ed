package com.brirevio.LeicaQ.view.common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.brirevio.LeicaQ.view.cameraconnect.CameraConnectController;
import com.brirevio.LeicaQ.view.cameraconnect.CameraConnectView;

/**
 * Keeps the connect screen's controller and the share dialog while one screen hands over to the
 * next (recreation, or the connect screen opening the browser for a remote share).
 */
public class CommonViewHelper {
	private static CameraConnectController savedController = null;
	private static ShareDialog savedShareDialog = null;

	public static void reset() {
		savedController = null;
		savedShareDialog = null;
	}

	public static void saveController(CameraConnectController controller) {
		savedController = controller;
	}

	/**
	 * Returns the saved controller attached to the new screen, or null when none was saved.
	 */
	public static CameraConnectController restoreController(Context context, Handler handler, CameraConnectView view) {
		CameraConnectController controller = savedController;
		savedController = null;
		if (controller != null) {
			controller.attach(context, handler, view);
		}
		return controller;
	}

	public static void saveShareDialog(ShareDialog dialog) {
		savedShareDialog = dialog;
	}

	public static ShareDialog restoreShareDialog(Activity activity, Handler handler, ConnectViewCallback callback) {
		ShareDialog dialog = savedShareDialog;
		savedShareDialog = null;
		if (dialog != null) {
			dialog.attach(activity, handler, callback);
		}
		return dialog;
	}
}
