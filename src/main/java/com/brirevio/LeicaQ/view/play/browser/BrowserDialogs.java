/*
 * Builds the dialogs for the browser screen's copy, delete, network choice, wait and Wi-Fi
 * connection steps. Each one is a static factory that takes the Activity and a ShareMenuController
 * and, in some cases, a dialog id. Button and cancel listeners are built with that controller and
 * id, so user actions call back into the controller. Copy-progress dialogs are stored on the
 * controller with setItemMenu and wait dialogs with setProgressDialog. The stored object is what
 * gets returned, so the caller and the controller work on one instance. Thin wrappers only choose
 * a cancelable flag or a DialogType, and selectedNetworkIndex is static state shared by every
 * network chooser.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.ScanResult;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brirevio.LeicaQ.R;
import com.brirevio.LeicaQ.view.parts.CopyProgressDialog;
import com.brirevio.LeicaQ.view.parts.SelectionListController;

import java.util.List;

public class BrowserDialogs {
    /**
     * Starts at -1 from the static initializer, and createNetworkChoiceDialog sets it back to 0
     * each time it builds a chooser. Because it is static, a value left by one chooser is visible
     * to the next until that reset.
     */
    static int selectedNetworkIndex;

    static {
        // No network choice selected yet
        BrowserDialogs.selectedNetworkIndex = -1;
    }

    // ==========================================================================
    // Private Static Methods
    // ==========================================================================
    /**
     * Creates base dialog object.
     *
     * @param activity Activity object
     * @return Created dialog object
     */
    private static Dialog createBaseDialog(final Activity activity) {
        // Create base dialog object
        final Dialog dialog = new Dialog(activity);
        // With setCancelable(false), Back does not close the dialog, so only the buttons in the
        // content can end it.
        dialog.setCancelable(false);

        // The window is set up before any content is added, because Window.requestFeature must be
        // called before setContentView. Callers call setContentView afterwards, as
        // createDeleteDialog does.
        final Window window = dialog.getWindow();
        window.requestFeature(1); // Feature - No Title
        window.setBackgroundDrawable(new ColorDrawable(0x00000000)); // Affects outside other than dialog area

        // setFlags with value 0 and mask 0x00000002 clears only that flag bit and leaves every
        // other window flag as it was.
        window.setFlags(0, 0x00000002);

        final WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Anchors the dialog to the bottom of the screen. createCancelTopRightDialog repeats the
        // same window setup inline but anchors to the top right.
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);

        return dialog;
    }

    // ==========================================================================
    // Public Static Methods
    // ==========================================================================
    // Creates a cancelable copy-in-progress dialog object
    public static Dialog createCopyDialog(final Activity activity, final ShareMenuController browser) {
        // Passes cancelable true. createCopyProgressDialog hands that flag only to the
        // CopyProgressDialog constructor and still makes the dialog itself not cancelable by Back.
        return createCopyProgressDialog(activity, browser, true);
    }

    // Creates a dialog object for confirming copy play
    public static Dialog createCopyConfirmDialog(final Activity activity, final ShareMenuController browser,
            final int id) {

        // The same id goes to all three listeners so each can remove this dialog. OK runs
        // JumpMessageOkListener (executeShare), Cancel runs CopyCancelListener (releaseTasks), and
        // Back runs DialogCancelListener.
        return new AlertDialog.Builder(activity).setMessage(R.string.msg_pre_copy_content_to_local)
                .setPositiveButton(R.string.cmn_btn_ok, new JumpMessageOkListener(activity, id, browser))
                .setNegativeButton(R.string.cmn_btn_cancel, new CopyCancelListener(activity, id, browser))
                .setOnCancelListener(new DialogCancelListener(activity, id, browser)).create();
    }

    // Creates a dialog object for the progress specified by type
    public static Dialog createProgressDialog(final Activity activity, final ShareMenuController browser,
            final int id, final DialogType type) {

        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(activity.getText(R.string.cmn_msg_just_a_moment).toString());
        // Unlike the dialogs from createBaseDialog, this progress dialog can be closed with Back,
        // whatever the type.
        progressDialog.setCancelable(true);

        DialogInterface.OnClickListener onClickListener = null;
        // NONE gets a Cancel button wired to NoOpClickListener and RECONNECT gets
        // ConfirmClickListener2. PROHIBITED and any other value leave the listener null, so the
        // check below adds no button.
        switch (type) {
        case NONE:
            onClickListener = new NoOpClickListener();
            break;
        case RECONNECT:
            onClickListener = new ConfirmClickListener2(browser, activity);
            break;
        case PROHIBITED:
            break;
        default:
            break;
        }

        if (onClickListener != null) {
            progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, activity.getString(R.string.cmn_btn_cancel),
                    onClickListener);
        }

        return progressDialog;
    }

    // Creates a dialog object for confirming deletion
    public static Dialog createDeleteDialog(final Activity activity, final ShareMenuController browser,
            final SelectionListController item, final int count) {
        final LayoutInflater layoutInflater = LayoutInflater.from(activity);
        final View alertView = layoutInflater.inflate(R.layout.dialog_common_action_cancel, null);

        // Create base dialog object
        final Dialog dialog = createBaseDialog(activity);
        dialog.setContentView(alertView);

        // The layout's confirmation button becomes the top button that shows the delete question,
        // and its cancel button becomes the bottom Cancel.
        final Button bt_top = (Button) alertView.findViewById(R.id.bottom_confirmation_button);
        final Button bt_bottom = (Button) alertView.findViewById(R.id.bottom_cancel_button);

        // The count fills the placeholder of the format string. For example, count 3 puts 3 into
        // the delete question.
        bt_top.setText(String.format(activity.getResources().getString(R.string.msg_ask_delte_image), count));

        bt_bottom.setText(activity.getResources().getString(R.string.cmn_btn_cancel));

        // When the controller reports local media, both buttons get dismiss-type listeners.
        // Otherwise the delete listeners are wired after the selection is prepared.
        if (browser.hasLocalMedia()) {
            bt_top.setOnClickListener(new DismissDialogClickListener(dialog, activity));
            bt_bottom.setOnClickListener(new DismissDialogWithRemoveListener(dialog, activity));
        } else {
            // A selection the controller already holds is kept, and only a null selection is
            // copied from the list controller. DeleteCancelListener sets it back to null so that
            // the next call takes it afresh.
            if (browser.getSelectedItems() == null) {
                browser.setSelectedItems(item.getSelectedItems());
            }
            browser.hasPlayable(browser.getSelectedItems());
            // Confirm dismisses the dialog and starts the export on a new thread through
            // DeleteConfirmListener. Cancel dismisses it and clears the selection through
            // DeleteCancelListener.
            bt_top.setOnClickListener(new DeleteConfirmListener(dialog, activity, browser, item));
            bt_bottom.setOnClickListener(new DeleteCancelListener(dialog, activity, browser, item));
        }

        return dialog;
    }

    // Creates a copy-in-progress dialog object
    public static Dialog createCopyProgressDialog(final Activity activity, final ShareMenuController button,
            final boolean cancelable) {

        // getSelectedItems must not be null here, since its size is read directly. For example, 5
        // selected items pass 5 to the CopyProgressDialog constructor, together with the
        // horizontal style and the cancelable flag.
        button.setItemMenu(
                new CopyProgressDialog(activity, ProgressDialog.STYLE_HORIZONTAL, button.getSelectedItems().size(),
                        cancelable));

        button.getItemMenu().setMessage(activity.getText(R.string.touchshare_copying).toString());
        // Back is turned off whatever the cancelable argument is, because that argument only
        // reaches the CopyProgressDialog constructor.
        button.getItemMenu().setCancelable(false);
        button.getItemMenu().setCopyListener(new DialogDismissListener(activity, button));

        // Returns the instance held by the controller, so later calls to getItemMenu reach this
        // same dialog.
        return button.getItemMenu();
    }

    // Creates a non-cancelable copy-in-progress dialog object
    public static Dialog createSilentCopyDialog(final Activity activity, final ShareMenuController browser) {
        return createCopyProgressDialog(activity, browser, false);
    }

    // Creates a dialog object for confirming the copy of excluded content
    public static Dialog createExcludeCopyDialog(final Activity activity, final ShareMenuController browser,
            final int id) {
        // Shows the same message as createExcludeConfirmDialog but with other listeners:
        // DialogActionListener for OK, ConfirmDeleteListener for Cancel and
        // RemoveDialogCancelListener for Back. Each gets the id and the controller.
        return new AlertDialog.Builder(activity).setMessage(R.string.msg_pre_copy_exclude_content)
                .setPositiveButton(R.string.cmn_btn_ok, new DialogActionListener(activity, id, browser))
                .setNegativeButton(R.string.cmn_btn_cancel, new ConfirmDeleteListener(activity, id, browser))
                .setOnCancelListener(new RemoveDialogCancelListener(activity, id, browser)).create();
    }

    // Create a wait dialog object
    private static Dialog createWaitDialog(final Activity activity, final ShareMenuController browser,
            final boolean cancelable) {

        final ProgressDialog progressDialog = new ProgressDialog(activity);

        Window window = progressDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0x00000000)); // Affects outside other than dialog area

        // Clears the same flag bit as createBaseDialog. The ProgressDialog keeps its default
        // window features and gravity.
        window.setFlags(0, 0x00000002);

        // The dialog is stored on the controller first, and every setting below goes through
        // getProgressDialog. The controller therefore holds the configured instance that is
        // returned.
        browser.setProgressDialog(progressDialog);

        browser.getProgressDialog().setMessage(activity.getText(R.string.cmn_msg_just_a_moment).toString());
        // Back cannot close it, so when cancelable is true the negative button added below is the
        // user's only way out.
        browser.getProgressDialog().setCancelable(false);
        browser.getProgressDialog().setIndeterminate(false);
        browser.getProgressDialog().setProgressStyle(ProgressDialog.STYLE_SPINNER);

        // With cancelable false (createSilentWaitDialog) no button is added, and the dialog closes
        // only when code dismisses it.
        if (cancelable) {
            browser.getProgressDialog().setButton(ProgressDialog.BUTTON_NEGATIVE,
                    activity.getString(R.string.cmn_btn_cancel), new ConfirmDialogClickListener(activity, browser));
        }

        return browser.getProgressDialog();
    }

    // Creates a cancelable dialog object for copying
    public static Dialog createCancelableCopyDialog(final Activity activity, final ShareMenuController browser) {

        // Builds the same kind of copy dialog as createCopyProgressDialog with cancelable true.
        // The only difference is the copy listener, which is DialogDismissedCallback here.
        // getSelectedItems must again not be null.
        browser.setItemMenu(new CopyProgressDialog(activity, ProgressDialog.STYLE_HORIZONTAL,
                browser.getSelectedItems().size(), true));

        browser.getItemMenu().setMessage(activity.getText(R.string.touchshare_copying).toString());
        browser.getItemMenu().setCancelable(false);

        browser.getItemMenu().setCopyListener(new DialogDismissedCallback(activity, browser));

        return browser.getItemMenu();
    }

    // Creates a confirmation dialog object for excluded content
    public static Dialog createExcludeConfirmDialog(final Activity activity, final ShareMenuController button,
            final int id) {

        return new AlertDialog.Builder(activity).setMessage(R.string.msg_pre_copy_exclude_content)
                .setPositiveButton(R.string.cmn_btn_ok, new DialogPositiveListener(activity, id, button))
                .setNegativeButton(R.string.cmn_btn_cancel, new DialogDismissListener2(activity, id, button))
                .setOnCancelListener(new DialogCancelListener3(activity, id, button)).create();
    }

    // Create a cancelable wait dialog object
    public static Dialog createCancelableWaitDialog(final Activity activity, final ShareMenuController button) {
        return createWaitDialog(activity, button, true);
    }

    // Creates a network choice dialog
    public static Dialog createNetworkChoiceDialog(final Activity activity, final ShareMenuController button,
            final int id) {

        final CharSequence items[];
        // With Wi-Fi enabled, two entries are offered and index 1 is the second one. Otherwise
        // only the Wi-Fi entry is listed, so index 0 means Wi-Fi in both arrays.
        if (button.isWifiEnabled()) {
            items = new CharSequence[] {
                    activity.getResources().getString(R.string.pm_msg_network_wifi),
                    activity.getResources().getString(R.string.pm_msg_network_3g) };
        } else {
            items = new CharSequence[] {activity.getResources().getString(R.string.pm_msg_network_wifi) };
        }

        // Reset for every new chooser, so a value from an earlier dialog does not carry over.
        selectedNetworkIndex = 0;

        // Passing -1 as the checked item shows no row checked at first. The OK listener receives
        // the same items array, and Cancel goes to DismissAndStopListener with the controller.
        return new AlertDialog.Builder(activity).setCustomTitle(null)
                .setSingleChoiceItems(items, -1, new ChoiceSelectListener())
                .setPositiveButton(R.string.cmn_btn_ok, new NetworkChoiceListener(activity, items, button))
                .setNegativeButton(R.string.cmn_btn_cancel, new DismissAndStopListener(button)).create();
    }

    // Create a non-cancelable wait dialog object
    public static Dialog createSilentWaitDialog(final Activity activity, final ShareMenuController button) {
        return createWaitDialog(activity, button, false);
    }

    // Creates a progress dialog object with a cancel button
    public static Dialog createPlainProgressDialog(final Activity activity, final ShareMenuController browser,
            final int id) {

        // NONE gives this dialog a Cancel button wired to NoOpClickListener, and Back can still
        // close it.
        return createProgressDialog(activity, browser, id, DialogType.NONE);
    }

    // Create a dialog with only a cancel button at the top right
    public static Dialog createCancelTopRightDialog(final Activity activity, final ShareMenuController browser) {

        final LayoutInflater li = LayoutInflater.from(activity);
        final View alertView = li.inflate(R.layout.dialog_cancel_only_top_right, null);

        // Create base dialog object
        final Dialog dialog = new Dialog(activity);
        dialog.setCancelable(false);

        final Window window = dialog.getWindow();
        window.requestFeature(1); // Feature - No Title
        window.setBackgroundDrawable(new ColorDrawable(0x00000000)); // Affects outside other than dialog area

        window.setFlags(0, 0x00000002);

        final WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Anchored top-right with zero x and y offsets, so the dialog sits in that corner of the
        // screen. The rest of the window setup matches createBaseDialog.
        layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        layoutParams.x = 0;
        layoutParams.y = 0;
        window.setAttributes(layoutParams);

        dialog.setContentView(alertView);
        // Cancel button
        final Button bottomConfirmationButton = (Button) alertView.findViewById(R.id.cancel_button_top_right);
        // The listener receives the dialog itself, the controller and the activity.
        bottomConfirmationButton.setOnClickListener(new ConfirmReconnectClickListener(dialog, browser, activity));

        return dialog;
    }

    // Creates a reconnect progress dialog object
    public static Dialog createReconnectDialog(final Activity activity, final ShareMenuController browser,
            final int id) {
        return createProgressDialog(activity, browser, id, DialogType.RECONNECT);
    }

    // Creates a progress dialog object without a cancel button
    public static Dialog createProhibitedDialog(final Activity activity, final ShareMenuController browser,
            final int id) {
        // PROHIBITED adds no Cancel button, but Back can still close the dialog because
        // createProgressDialog made it cancelable.
        return createProgressDialog(activity, browser, id, DialogType.PROHIBITED);
    }

    // WiFi connection destination list
    public static Dialog createWifiListDialog(final Activity activity, final ShareMenuController browser,
            final int id) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        /**
         * List of SSIDs
         */
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, R.layout.dialog_list);

        final List<ScanResult> resultList = browser.getWifiResults();

        // No search result or no available SSID
        if (resultList == null || resultList.size() == 0) {
            // Callers get null instead of a dialog when the scan list is null or empty, so they
            // must check for it. A list whose SSIDs are all filtered out below still produces a
            // dialog with no rows.
            return null;
        }

        for (final ScanResult result : resultList) {
            // Entries whose SSID is null or has no characters are skipped. Duplicates are not
            // filtered, so two scan results with the same SSID give two rows.
            if (result.SSID != null && !result.SSID.equalsIgnoreCase("")) {
                adapter.add(result.SSID);
            }
        }
        final LayoutInflater inflater = LayoutInflater.from(activity);
        final View convertView = inflater.inflate(R.layout.dialog_connect_listv2, null);

        final LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.linearLayout);
        layout.setBackgroundColor(0xFF000000);

        final TextView explain = (TextView) convertView.findViewById(R.id.explainTextView);
        explain.setText(activity.getText(R.string.cmn_msg_wifi_multi).toString());

        final Button qrButton = (Button) convertView.findViewById(R.id.connectListQrStartbutton);
        // This connect-list layout also holds a QR button and an NFC image that this dialog does
        // not use. GONE removes them from the layout entirely, not just from view.
        qrButton.setVisibility(View.GONE);

        final ImageView nfc = (ImageView) convertView.findViewById(R.id.nfcImageView);
        nfc.setVisibility(View.GONE);

        builder.setView(convertView);

        final Dialog dialog = builder.create();

        // Touching outside does not close the list, but Back still can, since AlertDialog stays
        // cancelable by default.
        dialog.setCanceledOnTouchOutside(false);

        /**
         * Destination list Settings
         */
        final ListView list = (ListView) convertView.findViewById(R.id.ListView1);
        list.setAdapter(adapter);
        /**
         * Destination Settings
         */
        list.setOnItemClickListener(new ItemSelectListener(adapter, activity, browser));

        // Cancel button
        final Button cancelButton = (Button) convertView.findViewById(R.id.listCancelbutton);
        cancelButton.setOnClickListener(new CloseDialogClickListener(activity));

        // Update button
        final Button updateButton = (Button) convertView.findViewById(R.id.listUpdatebutton);
        // The update button gets the controller and the activity, and the cancel button only the
        // activity.
        updateButton.setOnClickListener(new StartConnectClickListener(browser, activity));

        return dialog;
    }

    // WiFi Settings password input dialog
    public static Dialog createPasswordDialog(final Activity activity, final ShareMenuController browser,
            final int id) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        // The id chooses the layout: 90301 uses dialog_connect_password and every other id uses
        // dialog_connect_password2. Both layouts must contain the wifiPassword,
        // passwordDisplayCheckBox and both button ids, or the lookups below return null.
        final int layoutId = (id == 90301) ? R.layout.dialog_connect_password
                : R.layout.dialog_connect_password2;
        final LayoutInflater inflater = LayoutInflater.from(activity);
        final View convertView = inflater.inflate(layoutId, null);

        // WiFi Password EditText
        final EditText password = (EditText) convertView.findViewById(R.id.wifiPassword);
        // Password display CheckBox
        final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.passwordDisplayCheckBox);

        builder.setView(convertView);

        // Initialization
        password.setText("");
        // Each call inflates new views, so every dialog starts with the field cleared and the
        // display box unchecked.
        checkBox.setChecked(false);

        // OK Button
        convertView.findViewById(R.id.passwordOkButton).setOnClickListener(
                new SubmitTextClickListener(password, browser, activity, id));

        // Cancel Button
        convertView.findViewById(R.id.passwordCancelButton).setOnClickListener(
                new ClearInputClickListener(password, checkBox, activity, id));

        // The OK and Cancel controls are the layout's own views with View.OnClickListener, not
        // AlertDialog buttons, so pressing them does not dismiss the dialog automatically. Both
        // listeners receive the activity and the id.
        final Dialog dialog = builder.create();

        // Password display CheckBox
        checkBox.setOnCheckedChangeListener(new PasswordVisibilityListener(password));

        return dialog;
    }
}
