package com.brirevio.LeicaQ.view.setting;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import com.brirevio.LeicaQ.R;
import com.brirevio.LeicaQ.model.data.CamEvent;
import com.brirevio.LeicaQ.view.dialog.DialogFactory;

import java.util.List;

/**
 * One level of the camera's settings menu. The rows come from the repository's current setting
 * node; a submenu row opens the next level in a new instance of this screen.
 */
public class RecursiveSettingActivity extends DmsWatchPreferenceActivity {

	Handler menuRoot;

	Bundle resultExtras;

	Context currentActivity;

	int selectedPosition = 0;

	Dialog loadingDialog;

	private SettingMenuViewModel viewModel;

	private final SettingDialogHelper dialogHelper = new SettingDialogHelper();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.menuRoot = this.handler;
		this.currentActivity = this;
		this.resultExtras = new Bundle();
		this.viewModel = new SettingMenuViewModel(this, this.handler, new SettingViewCallback(this));
	}

	/**
	 * Request code 2 registers the camera event relay; the receive-check dialogs are 10001/10002.
	 */
	@Override
	protected void initSettings() {
		setDialogIds(10001, 10002);
		setPendingDialog(2, -1);
	}

	@Override
	protected Object loadState(int stateId) {
		return this.dialogHelper.createDialog(this, stateId);
	}

	/**
	 * On/off rows become check boxes, select rows lists of the option labels, every other row a
	 * plain row that opens its submenu when it is one.
	 */
	PreferenceScreen createPreferenceScreen() {
		PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(this);
		List items = this.viewModel.buildMenuItems();
		if (items == null) {
			return screen;
		}
		for (int i = 0; i < items.size(); i++) {
			SettingItem item = (SettingItem) items.get(i);
			Preference preference;
			if (item instanceof ToggleSettingItem) {
				CheckBoxPreference check = new CheckBoxPreference(this);
				check.setChecked(((ToggleSettingItem) item).checked);
				check.setOnPreferenceChangeListener(new SettingChangeListener(this, item));
				preference = check;
			} else if (item instanceof ListSettingItem) {
				ListSettingItem select = (ListSettingItem) item;
				ListPreference list = new ListPreference(this);
				list.setEntries(select.labels);
				list.setEntryValues(select.labels);
				list.setDialogTitle(item.label);
				if (select.labels.length > 0) {
					list.setValueIndex(select.selectedIndex);
					list.setSummary(select.labels[select.selectedIndex]);
				}
				list.setOnPreferenceChangeListener(new SettingChangeListener(this, item));
				preference = list;
			} else {
				preference = new Preference(this);
				if (item instanceof SubmenuItem) {
					preference.setOnPreferenceClickListener(new PreferenceClickListener(this, (SubmenuItem) item));
				}
			}
			preference.setPersistent(false);
			preference.setKey(item.value);
			preference.setTitle(item.label);
			preference.setOrder(i);
			screen.addPreference(preference);
		}
		return screen;
	}

	/**
	 * A lost camera shows its dialog or returns home; a connected one finishes on a connection
	 * error and warns about its temperature (the overheat warning once).
	 */
	@Override
	public void onCameraStateChanged(CamEvent event, boolean connected, int value) {
		if (!connected) {
			this.handler.post(new DialogActionRunnable(this, CamEvent.getErrorCode(event)));
			return;
		}
		this.handler.post(new FinishOnErrorRunnable(this, event.getConnectionState()));
		String temperature = event.getTemperature();
		if (temperature.equalsIgnoreCase("high")) {
			this.handler.post(new ShowDialog60021Runnable(this));
		} else if (temperature.equalsIgnoreCase("assert")) {
			// Shown once: the flag stays set, as on the other screens that read "HighTemperature".
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
			if (!preferences.getBoolean("HighTemperature", false)) {
				preferences.edit().putBoolean("HighTemperature", true).commit();
				this.handler.post(new ShowDialog60043Runnable(this));
			}
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 60004:
			this.loadingDialog = DialogFactory.createProgressDialog(this, getString(R.string.cmn_msg_just_a_moment));
			return this.loadingDialog;
		case 60022:
			return DialogFactory.createActivityFinishDialog(this, this, getString(R.string.msg_camera_no_battery));
		default:
			break;
		}
		Dialog dialog = super.onCreateDialog(id);
		if (dialog == null) {
			dialog = DialogFactory.create(id, this, this);
		}
		return dialog;
	}

	@Override
	public void onResume() {
		super.onResume();
		setPreferenceScreen(createPreferenceScreen());
	}

	@Override
	protected void onPause() {
		super.onPause();
		SettingStore.flush();
	}

	/**
	 * A deeper level (request code 7) that asks to move to another screen closes this level too,
	 * handing its result on to the screen that opened the menu.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 7 && data != null && data.getStringExtra("MoveToOtherKey") != null) {
			this.resultExtras.putAll(data.getExtras());
			finish();
		}
	}

	@Override
	public void finish() {
		SettingStore.writeTo(this.resultExtras);
		Intent intent = new Intent();
		intent.putExtras(this.resultExtras);
		setResult(RESULT_OK, intent);
		super.finish();
	}

	@Override
	protected void onDestroy() {
		this.viewModel.release();
		super.onDestroy();
	}
}
