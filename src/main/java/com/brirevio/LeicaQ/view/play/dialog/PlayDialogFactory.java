/*
 * Maps numeric dialog IDs to ready-made dialogs. Most IDs show a string resource through
 * DialogFactory.createDismissDialog, two show a progress dialog with a wait message, and any other
 * ID yields null. GroupBrowserActivity calls this factory after its base class and before its own
 * IDs, so a null here hands the ID on to the activity's own switch.
 */
package com.brirevio.LeicaQ.view.play.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.brirevio.LeicaQ.R;
import com.brirevio.LeicaQ.view.dialog.DialogFactory;

public class PlayDialogFactory {
	/**
	 * Create a dialog.
	 *
	 * @param id
	 *            the ID of the dialog
	 * @param activity
	 *            the activity
	 * @return the dialog, or null if the ID is not handled here
	 */
	public static Dialog createDialog(int id, Activity activity) {
		// Stays null for IDs not listed, which tells GroupBrowserActivity to try its own switch.
		Dialog dialog = null;
		// Create a dialog based on the specified ID
		switch (id) {
		case 1:
			dialog = DialogFactory.createDismissDialog(activity, activity.getText(R.string.ply_msg_err_confirmation_sd).toString());
			break;
		case 50005:
			// 50005 and 50010 build the same progress dialog with the wait message.
			dialog = DialogFactory.createProgressDialog(activity, activity.getText(R.string.cmn_msg_just_a_moment).toString());
			break;
		case 50011:
			dialog = DialogFactory.createDismissDialog(activity, activity.getText(R.string.msg_warn_lens_out).toString());
			break;
		case 50042:
			dialog = DialogFactory.createDismissDialog(activity, activity.getText(R.string.ply_msg_err_copy_file).toString());
			break;
		case 50044:
			dialog = DialogFactory.createDismissDialog(activity, activity.getText(R.string.ply_msg_err_delete_file).toString());
			break;
		case 50160:
			dialog = DialogFactory.createDismissDialog(activity, activity.getText(R.string.msg_group_not_selectable).toString());
			break;
		case 2:
			dialog = DialogFactory.createDismissDialog(activity, activity.getText(R.string.msg_high_temperature_warning).toString());
			break;
		case 50010:
			dialog = DialogFactory.createProgressDialog(activity, activity.getText(R.string.cmn_msg_just_a_moment).toString());
			break;
		case 50013:
			// 50013 and 50014 show the same no-contents message.
			dialog = DialogFactory.createDismissDialog(activity, activity.getText(R.string.msg_no_contents_found).toString());
			break;
		case 50014:
			dialog = DialogFactory.createDismissDialog(activity, activity.getText(R.string.msg_no_contents_found).toString());
			break;
		// Download completed
		case 50033:
			dialog = DialogFactory.createDismissDialog(activity, activity.getText(R.string.msg_downloading_done).toString());
			break;
		// When the operation has been canceled
		case 50036:
		case 50037:
		case 50038:
			// All three cancel IDs fall through to this one dialog.
			dialog = DialogFactory.createDismissDialog(activity, activity.getText(R.string.msg_operation_canceled).toString());
			break;
		case 50039:
		case 50040:
			// The same copy error text also serves 50042 above.
			dialog = DialogFactory.createDismissDialog(activity, activity.getText(R.string.ply_msg_err_copy_file).toString());
			break;
		case 50041:
			dialog = DialogFactory.createDismissDialog(activity, activity.getText(R.string.ply_msg_err_delete_file).toString());
			break;
		case 50045:
		case 50046:
			dialog = DialogFactory.createDismissDialog(activity, activity.getText(R.string.ply_msg_err_confirmation_sd).toString());
			break;
		case 50055:
			dialog = DialogFactory.createDismissDialog(activity, activity.getText(R.string.msg_warning_limit_contents).toString());
			break;
		case 50059:
			dialog = DialogFactory.createDismissDialog(activity, activity.getText(R.string.msg_wallpaper_setting_completed).toString());
			break;
		case 50060:
			dialog = DialogFactory.createDismissDialog(activity, activity.getText(R.string.msg_wallpaper_setting_failed).toString());
			break;
		case 50064:
			// Shown by GroupBrowserActivity when the share controller is not in Wi-Fi AP mode.
			dialog = DialogFactory.createDismissDialog(activity, activity.getText(R.string.msg_wifi_disabled).toString());
			break;
		case 60043:
			dialog = DialogFactory.createDismissDialog(activity, activity.getText(R.string.msg_assert_temperature_warning).toString());
			break;
		default:
			break;
		}

		return dialog;
	}
}
