/*
 * Builds a dialog from a numeric code. The code is split into a group and a message part: the
 * message part picks a string, and the group picks one of three builders. Dismiss and finish
 * dialogs are non-cancelable alerts with one OK button, while progress dialogs are spinners.
 */
package com.brirevio.LeicaQ.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.brirevio.LeicaQ.R;

public class DialogFactory {

	// The digits above the last four pick the dialog kind, the last four pick the message.
	public static Dialog create(int code, Context context, Activity activity) {
		Dialog result = null;
		String message = null;
		// For code 30004, groupCode is 30000 and messageCode is 4, giving the just-a-moment text
		// in an activity-finish dialog.
		int groupCode = (code / 10000) * 10000;
		int messageCode = code % 10000;
		// The temperature dialogs 60021 and 60043 are matched on their whole code.
		switch (groupCode == 60000 ? code : messageCode) {
		// In group 60000 these small cases never match, since the switch sees the whole code;
		// 60001 yields no message.
		case 1:
			message = context.getText(R.string.cmn_msg_disconnected).toString();
			break;
		case 2:
			message = context.getText(R.string.msg_high_temperature_warning).toString();
			break;
		case 3:
			message = context.getText(R.string.msg_camera_no_battery).toString();
			break;
		case 4:
			message = context.getText(R.string.cmn_msg_just_a_moment).toString();
			break;
		case 60021:
			message = context.getText(R.string.msg_high_temperature_warning).toString();
			break;
		case 60043:
			message = context.getText(R.string.msg_assert_temperature_warning).toString();
			break;
		default:
			break;
		}
		// An unknown message code, or any group other than 20000, 30000, 40000 or 60000, returns null, so
		// callers must handle getting no dialog.
		if (message != null) {
			if (groupCode == 20000 || groupCode == 60000) {
				result = createDismissDialog(context, message);
			} else if (groupCode == 30000) {
				result = createActivityFinishDialog(context, activity, message);
			} else if (groupCode == 40000) {
				result = createProgressDialog(context, message);
			}
		}
		return result;
	}

	public static Dialog createActivityFinishDialog(Context context, Activity activity, String message) {
		// The OK button dismisses the dialog and then finishes the given activity.
		return new AlertDialog.Builder(context)
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton(R.string.cmn_btn_ok, new FinishActivityListener(activity))
				.create();
	}

	public static Dialog createDismissDialog(Context context, String message) {
		return new AlertDialog.Builder(context)
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton(R.string.cmn_btn_ok, new DismissClickListener())
				.create();
	}

	public static Dialog createProgressDialog(Context context, String message) {
		// Not cancelable, and not closed by outside touches or by back or search keys, so only
		// code can close it.
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setMessage(message);
		dialog.setCancelable(false);
		dialog.setOnKeyListener(new BackKeyListener());
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}
}
