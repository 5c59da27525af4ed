/*
 * Runs the browser screen for camera content. It builds a view model, or reuses the one kept in
 * ViewStore, and connects it to the share dialog, the selection helper, the options menu, the mode
 * navigator and the transfer controller, which together drive list display, sharing, copying and
 * deleting. Button taps, menu command ids and child-activity results are routed to these helpers.
 * Moving to another screen stops or resets the view model's session, finishes this activity and
 * then starts the next one. Shared state that outlives a rotation (the view model and its transfer
 * controller) is kept in ViewStore. A rotation only marks the model paused, while a real destroy
 * resets the transfer controller.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;

import com.brirevio.LeicaQ.R;
import com.brirevio.LeicaQ.application.LastActivityPrefs;
import com.brirevio.LeicaQ.core.dlna.DlnaWrapper;
import com.brirevio.LeicaQ.model.ModelManager;
import com.brirevio.LeicaQ.model.service.ServiceFactory;
import com.brirevio.LeicaQ.model.service.wifi.ConnectivityChecker;
import com.brirevio.LeicaQ.model.service.thumbnail.CameraThumbnailLoader;
import com.brirevio.LeicaQ.util.AppLog;
import com.brirevio.LeicaQ.util.FontUtils;
import com.brirevio.LeicaQ.view.control.ExitConfirmActivity;
import com.brirevio.LeicaQ.view.control.MenuActionListener;
import com.brirevio.LeicaQ.view.control.MenuController;
import com.brirevio.LeicaQ.view.control.ModeListenerAdapter;
import com.brirevio.LeicaQ.view.control.ViewState;
import com.brirevio.LeicaQ.view.control.ViewStore;
import com.brirevio.LeicaQ.view.cameraconnect.CameraConnectActivity;
import com.brirevio.LeicaQ.view.common.ActionType;
import com.brirevio.LeicaQ.view.common.ShareDialog;
import com.brirevio.LeicaQ.view.common.ShareItem;
import com.brirevio.LeicaQ.view.common.TouchShareCopyActivity;
import com.brirevio.LeicaQ.view.liveview.LiveViewCaymanActivity;
import com.brirevio.LeicaQ.view.parts.ThumbnailItem;
import com.brirevio.LeicaQ.view.smartoperation.ContentPlayerActivity;

import java.util.ArrayList;

/**
 * Commands, dialog ids and activity results that this class does not handle fall through to
 * ExitConfirmActivity, which also supplies contextHandler.
 */
public class MainBrowserActivity extends ExitConfirmActivity implements MenuActionListener {

	/** The view model. */
	protected MainBrowserViewModel viewModel;

	/** The application context. */
	protected Context appContext;

	/**
	 * Created in onCreate on the main thread and passed to the view model, share dialog, menu
	 * controller and transfer controller, so their posted work runs on the UI thread.
	 */
	protected Handler uiHandler;

	/** The session callback. */
	protected com.brirevio.LeicaQ.view.parts.BrowserListener sessionCallback;

	/** For handle activity results. */
	protected ResultHandler resultHandler = new ResultHandler(this);

	/** The share dialog. */
	private ShareDialog shareDialog;

	/** For changing connection or device. */
	ApReconnectTask reconnectTask = null;

	/** Connection watcher. */
	protected MediaChangeWatcher connectionWatcher;

	/** OptionsMenu helper. */
	private MenuController optionsMenuHelper;

	/** Smart Operation mode helper. */
	private ModeListenerAdapter operationNavigator;
	/**
	 * Both are created in onCreate. modelListener is attached to the view model and tvListener is
	 * registered on operationNavigator.
	 */
	private ModelEventListener modelListener;
	private TvEventListener tvListener;

	/** Share dialog listener. */
	private com.brirevio.LeicaQ.view.common.ConnectViewCallback dialogListener;

	/** For execute file transfer. */
	ShareMenuController transferManager;

	/** The select helper. */
	ThumbnailBrowser selectionController;

	/** Listener for the share menu controller. */
	private MainBrowserUiCallback transferListener;

	private boolean transitionPending = false;
	/**
	 * Read only through isOperationLocked. The download, trash and multi-item share actions run
	 * only while it is false.
	 */
	private boolean operationLocked = false;

	/**
	 * Set from the launch extras only when a fresh view model is built and is not paused. onResume
	 * reads it once to show the share dialog in remote mode, then clears it.
	 */
	private boolean remoteShare = false;

	/**
	 * Touch input is blocked by TouchBlocker. Its maximum is set to the trash selection count, so
	 * it serves as a display rather than a control.
	 */
	SeekBar thinSeekBar = null;
	private int trashTotal = 0;
	/**
	 * Passed as the LiveViewStartMode extra: 0 for LiveView, 1 for LiveViewPhoto, 2 for
	 * LiveViewVideo. The menu commands that open live view reuse whatever value was last set.
	 */
	int liveViewMode = 0;

	/**
	 * Bit 0x0001 adds the Fotopark row and bit 0x0002 adds the wallpaper row to the share list, so
	 * row positions shift. For example, one selected item with the first bit clear gives the rows
	 * "share", then "wallpaper".
	 */
	int shareOptionFlags = 0;

	/**
	 * Created only in backup mode.
	 */
	private DlnaWrapper dlnaWrapper = null;

	/**
	 * Becomes true only when a camera-mode switch left this activity finishing. It then makes
	 * later selector taps log and return.
	 */
	private boolean selectorBusy = false;

	/**
	 * Sleep milli seconds.
	 * 
	 * @param seconds
	 *            The milli seconds.
	 */
	private void sleepMillis(final Long seconds) {
		// An interrupt ends the sleep early and is only printed, so callers may wait less than
		// requested.
		try {
			Thread.sleep(seconds);
		} catch (final InterruptedException e) {
			e.printStackTrace();
		}
	}

	private void handleModeSwitch(final String mode) {
		// Mode names are compared ignoring case. liveViewMode is set before openLiveView because
		// openLiveView copies it into the intent. Unknown names and "Browser" change nothing.
		if (mode.equalsIgnoreCase("LiveView")) {
			liveViewMode = 0;
			openLiveView(false);
		} else if (mode.equalsIgnoreCase("LiveViewPhoto")) {
			liveViewMode = 1;
			openLiveView(false);
		} else if (mode.equalsIgnoreCase("LiveViewVideo")) {
			liveViewMode = 2;
			openLiveView(false);
		} else if (mode.equalsIgnoreCase("Browser")) {
			// Already in the browser.
		} else if (mode.equalsIgnoreCase("TouchShare")) {
			openTouchShare();
		}
	}

	/**
	 * Execute upload task.
	 * 
	 * @param path
	 *            The upload target path.
	 * @param uOnly
	 *            The flag passed to the task.
	 */
	final void executeLoadTask(final String path, final boolean uOnly) {
		// appContext is this activity, assigned in onCreate, so the cast holds once onCreate has
		// run.
		final Activity activity = (Activity) appContext;
		new UploadTask(this, activity, path, uOnly).execute(new Void[0]);
	}

	private boolean isFotoparkAvailable() {
		// Returning false means the Fotopark share row is never added.
		return false;
	}

	private boolean isOperationLocked() {
		return operationLocked;
	}

	/**
	 * Handle system back key.
	 */
	@Override
	public void onBackPressed() {
		// The back key is ignored while the operation-invalid overlay shows or while the activity
		// is already finishing. With no view model, finishOrReconnect is called but does nothing.
		if ((viewModel == null) || (!viewModel.isOperationInvalidVisible() && !isFinishing())) {
			finishOrReconnect();
		}
	}

	/**
	 * Finish or reconnect.
	 */
	final void finishOrReconnect() {
		if (viewModel != null) {
			// In remote share the dialog state is saved so the next instance can restore it
			// through restoreShareDialog.
			if (viewModel.isRemoteShare() && (shareDialog != null)) {
				com.brirevio.LeicaQ.view.common.CommonViewHelper.saveShareDialog(shareDialog);
			}

			// Backup mode stops the zoom controller and only finishes, returning to the previous
			// screen. Otherwise the camera-connect screen is started, carrying the RemoteShare
			// flag.
			if (viewModel.isBackupMode()) {
				final com.brirevio.LeicaQ.model.service.ZoomController zoomHelper = ServiceFactory
						.getZoomController(appContext, true);
				if (zoomHelper != null) {
					zoomHelper.stop();
				}
				finish();
			} else {
				final Intent intent = new Intent(appContext, CameraConnectActivity.class);
				if (viewModel != null) {
					intent.putExtra("RemoteShare", viewModel.isRemoteShare());
				}
				// finish() may block for up to four seconds while the reconnect task winds down,
				// so the next screen starts after that wait.
				finish();
				startActivity(intent);
			}
		}
	}

	@Override
	public void finish() {
		// Tells the reconnect task to stop, then polls every 100 ms for at most 4000 ms, about
		// forty polls. The reference is dropped whether or not the task stopped.
		if (reconnectTask != null) {
			reconnectTask.setActive(false);
			final long startTime = System.currentTimeMillis();
			final long waitingTime = 4000L;
			while (reconnectTask.isActive() && (System.currentTimeMillis() - startTime < waitingTime)) {
				sleepMillis(100L);
			}
		}
		reconnectTask = null;

		super.finish();
	}

	private void refreshSession() {
		// A connected model gets its session reset and restarted. A disconnected one has its
		// camera device deleted instead.
		if (isFinishing() || (viewModel == null)) { return; }

		if (!viewModel.isDisconnected()) {
			viewModel.resetSession();
			viewModel.startSession();
		} else {
			viewModel.deleteCameraDevice();
		}
	}

	private void openTouchShare() {
		// Skipped while finishing or while contextHandler reports busy, so a repeated trigger does
		// not launch the screen twice.
		if (isFinishing() || contextHandler.isBusy()) { return; }

		if (viewModel != null) {
			viewModel.stopSession();
		}

		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
		final String targetSsid = prefs.getString("TouchShare_SSID", null);
		final String targetPassword = prefs.getString("TouchShare_PASSWORD", null);
		// The stored credentials are removed right after reading, so each pair is handed over only
		// once. commit writes synchronously before the screen changes.
		prefs.edit().remove("TouchShare_SSID").commit();
		prefs.edit().remove("TouchShare_PASSWORD").commit();

		final Intent intent = new Intent(appContext, TouchShareCopyActivity.class);
		// The extras are added only when both values were stored. A lone SSID or password is
		// dropped.
		if ((targetSsid != null) && (targetPassword != null)) {
			intent.putExtra("SSID", targetSsid);
			intent.putExtra("Password", targetPassword);
		}
		finish();
		startActivity(intent);
	}

	/**
	 * Open the live view.
	 * 
	 * @param subscribe
	 *            Whether the live view is opened for the subscription.
	 */
	public void openLiveView(final boolean subscribe) {
		if (viewModel != null) {
			// The session is stopped before leaving so live view can use the camera connection.
			viewModel.stopSession();
		}

		final Intent intent = new Intent(this, LiveViewCaymanActivity.class);
		if (intent != null) {
			if (viewModel != null) {
				final com.brirevio.LeicaQ.view.parts.ModeItem deviceMode = viewModel.getModeManager()
						.getCurrentItem();
				if (deviceMode != null) {
					// The current mode's id tells live view which device mode to start in.
					intent.putExtra("SmartOperationDeviceMode_Key", deviceMode.getId());
				}
				final String playFormat = viewModel.getModeManager().getSelectedLabel();
				if (playFormat != null) {
					final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(appContext)
							.edit();
					editor.putString("current_play_format", playFormat);
					editor.commit();
				}
				final int playFolder = viewModel.getModeManager().getCurrentItem().getId();
				// A folder id of 0 is not written, so any earlier stored value stays in place.
				if (playFolder != 0) {
					final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(appContext)
							.edit();
					editor.putInt("current_play_folder", playFolder);
					editor.commit();
				}
			}
			// True only from menu command 12.
			if (subscribe) {
				intent.putExtra("LiveviewReasonLeicaSubscribeKey", true);
			}
			intent.putExtra("LiveViewStartMode", liveViewMode);
			finish();
			startActivity(intent);
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// A disconnect result is checked first, then a mode change, and only otherwise the normal
		// result handling. A local model that is already disconnected is refreshed, which deletes
		// its camera device. In every other case the user is sent to camera connect with
		// CausedByDisconnected set.
		if (contextHandler.isDisconnected(data)) {
			if (viewModel.isDisconnected() && !viewModel.isRemoteShare()) {
				refreshSession();
			} else {
				final Bundle args = new Bundle();
				args.putBoolean("CausedByDisconnected", true);
				viewModel.navigateToCameraConnect(args);
			}
		} else if (contextHandler.isModeChange(data)) {
			final String mode = contextHandler.getMode(data);
			handleModeSwitch(mode);
		} else {
			if (data != null) {
				final Bundle bundle = data.getExtras();
				if (bundle == null) { return; }
				// A requested access-point reconnect starts an ApReconnectTask toward the transfer
				// target path. finish() later waits on it.
				if (bundle.containsKey("ReconnectWiFiAP")) {
					reconnectTask = new ApReconnectTask(this,
							bundle.getString("ReconnectWiFiAP"), transferManager.getTargetPath(), true);
				}
				// A sort change is handled whatever the request code was.
				if (bundle.getBoolean("PlaySortChange")) {
					resultHandler.onPlaySortChange(bundle);
				}

				// Codes 2, 7, 15 and 17 reach their handlers only with RESULT_OK and non-empty
				// extras.
				if ((requestCode == 2) && (resultCode == Activity.RESULT_OK)) {
					AppLog.debug("MainBrowserActivity", "onActivityResult() => OnOneContentPreviewResult()");
					resultHandler.onOneContentPreviewResult(bundle);
				} else if ((requestCode == 7) && (resultCode == Activity.RESULT_OK)) {
					AppLog.debug("MainBrowserActivity", "onActivityResult() => OnMenuSettingResult()");
					resultHandler.onMenuSettingResult(bundle);
				} else if ((requestCode == 15) && (resultCode == Activity.RESULT_OK)) {
					AppLog.debug("MainBrowserActivity", "onActivityResult() => OnAllDeleteResult()");
					resultHandler.onAllDeleteResult(bundle);
				} else if ((requestCode == 17) && (resultCode == Activity.RESULT_OK)) {
					AppLog.debug("MainBrowserActivity", "onActivityResult() => OnGroupFolderResult()");
					resultHandler.onGroupFolderResult(bundle);
				}
			}

			// These codes are reached when data is null or carries extras. Data without extras has
			// already returned above and also skips super.
			if (requestCode == 100) {
				AppLog.debug("MainBrowserActivity", "onActivityResult() => IntentUpload");
				if (transferManager != null) {
					transferManager.updateSelection(viewModel.getContentList());
					transferManager.setPanelsVisible(false, false);
				}
			} else if (requestCode == 11) {
				final Bundle bundle = data.getExtras();
				if ((bundle != null) && bundle.getBoolean("PMSendErr", false)) {
					// The send failed; nothing to do.
				} else if ((resultCode == Activity.RESULT_OK) && (transferManager != null)) {
					transferManager.reset();
				}
			} else if (requestCode == 19) {
				final Bundle bundle = data.getExtras();
				if (bundle != null) {
					bundle.getBoolean("PMSendErr");
				}
				if (transferManager != null) {
					transferManager.updateSelection(viewModel.getContentList());
					transferManager.setPanelsVisible(false, false);
				}
			}
			// Only normal results reach the superclass. Disconnect and mode-change results stop
			// earlier.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * OnCLick share button.
	 * 
	 * @param view
	 *            the view
	 */
	public void onClickBottomOperationUp(final View view) {
		// Builds a title-less, cancelable dialog anchored at the bottom centre and raised 100
		// pixels by the window's y offset.
		final View v = LayoutInflater.from(this).inflate(R.layout.dialog_one_content_share, null);
		final Dialog d = new Dialog(this, R.style.Theme_CustomDialog1);
		d.setCancelable(true);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		d.setContentView(v);

		final WindowManager.LayoutParams wmlp = d.getWindow().getAttributes();
		wmlp.gravity = android.view.Gravity.CENTER_HORIZONTAL | android.view.Gravity.BOTTOM;
		wmlp.y = 100;
		d.getWindow().setAttributes(wmlp);

		// Reset on each opening so the rows match the current selection.
		shareOptionFlags = 0;

		if (isFotoparkAvailable()) {
			shareOptionFlags |= 0x0001;
		}

		if (viewModel.getContentList().getSelectedCount() == 1) {
			shareOptionFlags |= 0x0002;
		}

		final ArrayAdapter<String> adp = new ArrayAdapter<String>(MainBrowserActivity.this,
				R.layout.dialog_one_content_share_tv);

		// The array order matches the flag bits: index 1 goes with 0x0001 and index 2 with 0x0002.
		final int[] resourceIds = { R.string.cmn_share, R.string.msg_upload_to_fotopark, R.string.msg_use_pic_for_wall };

		adp.add(new String(this.getResources().getString(resourceIds[0])));
		if ((shareOptionFlags & 0x0001) != 0) {
			adp.add(new String(this.getResources().getString(resourceIds[1])));
		}
		if ((shareOptionFlags & 0x0002) != 0) {
			adp.add(new String(this.getResources().getString(resourceIds[2])));
		}

		final ListView lv = (ListView) d.findViewById(R.id.lv_share);
		lv.setAdapter(adp);
		final Button b = (Button) v.findViewById(R.id.btn_cancel);
		// The row listener gets the list, the dialog and the tapped view. The cancel listener gets
		// the button and the dialog.
		lv.setOnItemClickListener(new ShareItemClickListener2(this, lv, d, view));
		b.setOnClickListener(new TextSizeClickListener2(this, b, d));

		d.show();
	}

	public void onClickBottomOperationUp_OLD(final View view) {
		// One selected item opens the share list dialog. More than one shares through the transfer
		// controller. None does nothing.
		if (viewModel.getContentList().getSelectedCount() == 1) {
			onClickBottomOperationUp(view);
		} else if (viewModel.getContentList().getSelectedCount() > 1) {
			if (!isOperationLocked()) {
				if (viewModel != null) {
					viewModel.setSelectedPosition(selectionController.getSelectedPosition());
				}

				if (transferManager != null) {
					// When the remote loader is a CameraThumbnailLoader, files are first copied to
					// the TEMP folder and shared from there. Otherwise share items are built from
					// the selection, using each item's label as the path.
					final boolean isLan = (ServiceFactory.getRemoteLoader() instanceof CameraThumbnailLoader);
					viewModel.setTransferMode(ActionType.SHARE);
					if (isLan) {
						transferManager.hideMenu();
						transferManager.startCopy(view, viewModel.getContentList(),
								com.brirevio.LeicaQ.view.common.StorageFolder.TEMP, viewModel.getActionType());
					} else {
						final ArrayList<ShareItem> items = new ArrayList<ShareItem>();
						int n = viewModel.getContentList().getSelectedCount();
						for (int i = 0; i < n; ++i) {
							final ThumbnailItem member = (ThumbnailItem) viewModel.getContentList()
									.getSelectedItems().get(i);
							final String path = member.getItem().getLabel();
							items.add(new ShareItem(member, path));
						}

						transferManager.shareFiles(view, items);
					}
				}
			}
		}
	}

	/**
	 * On click download button.
	 * 
	 * @param view
	 *            View.
	 */
	public void onClickBottomOperationDown(final View view) {
		// The selected position is stored before copying so the list can return to it. The
		// selection is then copied into DCIM as copy-only.
		if (!isOperationLocked()) {
			if (viewModel != null) {
				viewModel.setSelectedPosition(selectionController.getSelectedPosition());
			}

			if (transferManager != null) {
				viewModel.setTransferMode(ActionType.COPY_ONLY);
				transferManager.startCopy(view, viewModel.getContentList(),
						com.brirevio.LeicaQ.view.common.StorageFolder.DCIM, viewModel.getActionType());
			}
		}
	}

	/**
	 * On click star button.
	 * 
	 * @param view
	 *            View.
	 */
	public void onClickBottomOperationStar(final View view) {
		if (isOperationLocked()) {

		}
	}

	/**
	 * On click trash button.
	 * 
	 * @param view
	 *            View.
	 */
	public void onClickBottomOperationTrash(final View view) {
		if (!isOperationLocked()) {
			if (viewModel != null) {
				viewModel.setSelectedPosition(selectionController.getSelectedPosition());
			}

			if (transferManager != null) {
				// For example, three selected items set the download state and the seek bar
				// maximum to 3 before the selection menu opens.
				trashTotal = transferManager.getSelectionCount(viewModel.getContentList());
				viewModel.setDownloadState(trashTotal);
				thinSeekBar.setMax(trashTotal);
				transferManager.showSelectionMenu(view, viewModel.getContentList());
			}
		}
	}

	public void onClickTopSelectorLeft(View view) {
		// Taps are ignored while a switch is pending, while the model is busy, or while it is
		// disconnected. Only a connected model with a navigator passes mode 1.
		if(selectorBusy) {
			AppLog.info("PhotoButton", "Running......");
			return ;
		}
		if(viewModel.isBusy()) {
			return ;
		}
		if(!viewModel.isDisconnected() && operationNavigator != null) {
			operationNavigator.switchCameraMode(MainBrowserActivity.this, viewModel, contextHandler, 1);
			// Still here (the camera screen was busy): the next tap may try again.
			selectorBusy = isFinishing();
		}
	}

	public void onClickTopSelectorCenter(View view) {
		// Same guards as the left selector, but it passes mode 2.
		if(selectorBusy) {
			AppLog.info("VideoButton", "Running......");
			return ;
		}
		if(viewModel.isBusy()) {
			return ;
		}
		if(!viewModel.isDisconnected() && operationNavigator != null) {
			operationNavigator.switchCameraMode(MainBrowserActivity.this, viewModel, contextHandler, 2);
			selectorBusy = isFinishing();
		}
	}

	public void onClickTopSelectorRight(View view) {

	}

	/**
	 * OnClick Button
	 */
	public void OnClickLiveView(final View v) {
		// Each bottom-bar tap is ignored until onCreate has created the navigator.
		if (operationNavigator != null) {
			operationNavigator.showLiveView(this, viewModel, contextHandler);
		}
	}

	public void OnClickBrowser(final View v) {
		if (operationNavigator != null) {
			operationNavigator.showBrowser(this, viewModel, contextHandler);
		}
	}

	public void OnClickSetup(final View v) {
		if (operationNavigator != null) {
			operationNavigator.showSetup(this);
		}
	}

	/**
	 * No operation.
	 */
	@Override
	public void onMenuAction() {

	}

	/**
	 * Call on create.
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		// Order matters here: the layout and seek bar come first, and the listeners are created
		// before the view model, because attach needs them.
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_smart_operation);
		FontUtils.setContext(this);
		FontUtils.applyFonts(getWindow().getDecorView().findViewById(android.R.id.content));
		thinSeekBar = (SeekBar) findViewById(R.id.seekbar_thin);
		this.thinSeekBar.setOnTouchListener(new TouchBlocker(this));

		LastActivityPrefs.saveLastBrowser(this);

		appContext = this;
		uiHandler = new Handler();

		sessionCallback = new BrowserViewListener(this);
		modelListener = new ModelEventListener(this);

		dialogListener = new ShareDialogListener(this);

		// A model found in ViewStore, for example after a rotation, is only reattached. Only a new
		// model reads the launch extras and sets the list title.
		viewModel = (MainBrowserViewModel) ViewStore.get("MainBrowserViewModel");
		if (viewModel == null) {
			viewModel = new MainBrowserViewModel(appContext, uiHandler);
			viewModel.attach(appContext, uiHandler, sessionCallback, modelListener);

			ViewStore.put("MainBrowserViewModel", viewModel);
			final Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				final boolean fromWiFiMenu = bundle.getBoolean("StartWithCameraSetting", false);
				final String liveviewStartStr = bundle.getString("StartFromLiveView");
				final int syncDeviceMode = bundle.getInt("SmartOperationDeviceMode_Key", 0);
				final boolean isStartFromDmsNewFileFinish = bundle
						.getBoolean("StartFromDmsNewFileFinish", false);

				if (!viewModel.isPaused()) {
					remoteShare = bundle.getBoolean("RemoteShare", false);
					viewModel.setRemoteShare(remoteShare);
				}
				viewModel.setBackupMode(bundle.getBoolean("BackupMode", false));

				if (viewModel.isBackupMode()) {
					final com.brirevio.LeicaQ.model.service.ZoomController zoomHelper = ServiceFactory.getZoomController(
							appContext, true);
					if (zoomHelper != null) {
						zoomHelper.start();
					}
				}

				// Precedence: a DMS new-file finish or remote share picks the Leica item, then the
				// Wi-Fi menu picks playback, then a live-view name applies only when no
				// device-mode id was given. For example, a name with id 3 gives selectItemById(3).
				if (isStartFromDmsNewFileFinish || remoteShare) {
					viewModel.getModeManager().selectLeicaItem();
				} else if (fromWiFiMenu) {
					viewModel.getModeManager().selectPlaybackIfNeeded();
				} else if ((liveviewStartStr != null) && (syncDeviceMode == 0)) {
					viewModel.getModeManager().selectByName(liveviewStartStr);
				} else if (syncDeviceMode != 0) {
					viewModel.getModeManager().selectItemById(syncDeviceMode);
				}
			}

			// A remote share under the invalid overlay, or a disconnected model outside backup
			// mode, gets the "my album" title with the app name. Otherwise the title is left
			// empty.
			if ((viewModel.isRemoteShare() && viewModel.isOperationInvalidVisible())
					|| (viewModel.isDisconnected() && !viewModel.isBackupMode())) {
				if (viewModel.getContentList() != null) {
					final String appName = appContext.getApplicationInfo()
							.loadLabel(appContext.getPackageManager()).toString();
					viewModel.getContentList().setTitle(getResources().getString(R.string.btn_my_album, appName));
				}
			} else if (viewModel.getContentList() != null) {
				viewModel.getContentList().setTitle("");
			}
		} else {
			viewModel.attach(appContext, uiHandler, sessionCallback, modelListener);
		}

		// A dialog saved by finishOrReconnect or onSaveInstanceState is restored first, and a new
		// one is built only when none was saved.
		shareDialog = com.brirevio.LeicaQ.view.common.CommonViewHelper.restoreShareDialog(this, uiHandler,
				dialogListener);
		if (shareDialog == null) {
			shareDialog = new ShareDialog(this, uiHandler, dialogListener);
		}

		optionsMenuHelper = new MenuController();
		optionsMenuHelper.init(this, uiHandler, this);

		operationNavigator = new ModeListenerAdapter();
		tvListener = new TvEventListener(this);

		operationNavigator.init(2, this);
		operationNavigator.setListener(tvListener);

		connectionWatcher = new MediaChangeWatcher();
		connectionWatcher.register(this);

		initCameraActivity(false, 10001, 10002, 50026);

		selectionController = new ThumbnailBrowser();
		selectionController.init(this, viewModel, shareDialog);

		transferListener = new MainBrowserUiCallback(this);
		// The controller kept in the view model is reused so a running transfer survives
		// recreation. init rebinds it to this activity and listener.
		transferManager = viewModel.getShareMenuController();
		if (transferManager == null) {
			transferManager = new ShareMenuController(this, transferListener, uiHandler);
		} else {
			transferManager.init(this, transferListener, uiHandler);
		}
		selectionController.setShareMenuController(transferManager);
		viewModel.setShareMenuController(transferManager);

		if (viewModel.isBackupMode()) {
			dlnaWrapper = new DlnaWrapper();
		}

		if(transferManager != null) {
			ConnectivityChecker checker = new ConnectivityChecker();
			// The current connectivity is checked once at creation and stored on the transfer
			// controller.
			transferManager.setConnectivity(checker.check(this));
		}

	}

	/**
	 * No operation.
	 */
	@Override
	public void onUserLeaveHint() {

	}

	/**
	 * Create dialog.
	 * 
	 * @param id
	 *            The dialog id.
	 * @return The dialog.
	 */
	@Override
	protected Dialog onCreateDialog(final int id) {
		// The superclass tries first, then PlayDialogFactory, then the ids below. An unknown id
		// returns null.
		Dialog dialog = super.onCreateDialog(id);
		if (dialog == null) {
			dialog = com.brirevio.LeicaQ.view.play.dialog.PlayDialogFactory.createDialog(id, this);
			if (dialog == null) {
				switch (id) {
				case 50029:
					// The delete dialog is built only when a transfer controller exists, and it
					// receives the current selected count.
					if (transferManager != null) {
						dialog = BrowserDialogs.createDeleteDialog(this, transferManager, viewModel.getContentList(),
								viewModel.getContentList().getSelectedCount());
					}
					break;

				case 50030:
					dialog = BrowserDialogs.createCopyDialog(this, transferManager);
					break;

				case 50031:
					dialog = BrowserDialogs.createCancelableCopyDialog(this, transferManager);
					break;

				case 50032:
					dialog = BrowserDialogs.createCancelableWaitDialog(this, transferManager);
					break;

				case 50047:
					dialog = BrowserDialogs.createCopyConfirmDialog(this, transferManager, 50047);
					break;
				case 50048:
					dialog = BrowserDialogs.createExcludeCopyDialog(this, transferManager, 50047);
					break;
				case 50049:
					dialog = BrowserDialogs.createExcludeCopyDialog(this, transferManager, 50049);
					break;

				case 50050:
					dialog = BrowserDialogs.createExcludeConfirmDialog(this, transferManager, 50050);
					break;

				case 50051:
					dialog = BrowserDialogs.createNetworkChoiceDialog(this, transferManager, 50051);
					break;

				case 50052:
					dialog = BrowserDialogs.createPlainProgressDialog(this, transferManager, 50052);
					break;

				case 50053:
					dialog = BrowserDialogs.createWifiListDialog(this, transferManager, 50053);
					break;

				case 50061:
					dialog = BrowserDialogs.createSilentCopyDialog(this, transferManager);
					break;

				case 50062:
					dialog = BrowserDialogs.createCancelTopRightDialog(this, transferManager);
					break;

				case 50063:
					dialog = BrowserDialogs.createProhibitedDialog(this, transferManager, 50063);
					break;

				case 50066:
					dialog = BrowserDialogs.createReconnectDialog(this, transferManager, 50066);
					break;

				case 90301:
				// Both password ids share one builder, which receives the id to tell them apart.
				case 90303:
					dialog = BrowserDialogs.createPasswordDialog(this, transferManager, id);
					break;

				default:
					break;
				}
			}
		}
		return dialog;
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (viewModel != null) {
			// An uninitialized model shows dialog 50010. Otherwise DialogDismisser is posted after
			// 2000 ms. The session starts in both cases.
			if (!viewModel.isInitialized()) {
				showDialog(50010);
			} else {
				contextHandler.postDelayed(new DialogDismisser(this),
						2000L);
			}
			viewModel.startSession();
		}
	}

	@Override
	protected ViewState createViewState() {
		return viewModel;
	}

	@Override
	protected void releaseViewModel() {
		// Removing the model from ViewStore makes the next onCreate build a fresh model and read
		// the launch extras again.
		super.releaseViewModel();
		ViewStore.remove("MainBrowserViewModel");

		if (viewModel != null) {
			viewModel.release();
			viewModel = null;
		}
	}

	/**
	 * Process menu item.
	 * 
	 * @param itemId
	 *            The selected menu action id.
	 */
	@Override
	public boolean handleCommand(final int itemId) {
		// Commands handled here return false. Only ids passed to the superclass return its result.
		boolean result = false;
		switch (itemId) {
		case 1:
			if (viewModel != null) {
				viewModel.setBusyState(true, false);
				viewModel.setOperationInProgress(true);
				viewModel.setSelectionEnabled(true);
				viewModel.updateTopMenu();
			}
			break;

		case 2:
			if (viewModel != null) {
				viewModel.setBusyState(false, false);
				// Commands 2 and 5 request a refresh only when the current mode item's id is 2.
				if (viewModel.getModeManager().getCurrentItem().getId() == 2) {
					viewModel.requestRefresh(new MainRefreshListener(this));
				}
			}
			break;

		case 3:
			if (viewModel != null) {
				viewModel.setOperationInProgress(false);
				viewModel.setSelectionEnabled(false);
				viewModel.updateTopMenu();
			}
			break;

		case 4:
			if (viewModel != null) {
				viewModel.setOperationInProgress(false);
				viewModel.setSelectionEnabled(false);
				viewModel.updateTopMenu();
			}
			break;

		case 5:
			if (viewModel != null) {
				viewModel.setBusyState(true, false);
				if (viewModel.getModeManager().getCurrentItem().getId() == 2) {
					viewModel.requestRefresh(new MainRefreshListener(this));
				}
			}
			break;

		case 6:
			if (viewModel != null) {
				viewModel.setOperationInProgress(false);
				viewModel.setSelectionEnabled(false);
				viewModel.updateTopMenu();
				viewModel.setBusyState(false, false);
			}
			break;

		case 7:
			if (viewModel != null) {
				viewModel.setOperationInProgress(false);
				viewModel.setSelectionEnabled(false);
				viewModel.updateTopMenu();
				viewModel.setBusyState(false, false);
			}
			break;

		case 10:
			break;

		case 11:
			// Command 11 ends the whole application, 12 opens live view for a subscription, and 13
			// opens it plainly.
			contextHandler.finishApplication();
			break;

		case 12:
			openLiveView(true);
			break;

		case 13:
			openLiveView(false);
			break;

		default:
			result = super.handleCommand(itemId);
			break;
		}

		return result;
	}

	public void onClickCancel(final View view) {
		// "Continue" only dismisses the dialog and "discard" confirms the cancel. The dialog is
		// handed to the transfer controller so it can close it.
		final Dialog d = new AlertDialog.Builder(this).setMessage(R.string.msg_confirm_cancel_backup)
				.setPositiveButton(R.string.cmn_btn_continue, new DismissClickListener(this))
				.setNegativeButton(R.string.cmn_btn_discard, new ConfirmClickListener(this)).create();

		d.show();
		transferManager.setDialog(d);
	}

	@Override
	public boolean dispatchTouchEvent(final MotionEvent event) {
		return super.dispatchTouchEvent(event);
	}

	/**
	 * Process menu and option menu click.
	 */
	@Override
	public boolean onMenuItemSelected(final int featureId, final MenuItem item) {
		// All item handling is delegated to the menu controller, and its result decides whether
		// the event counts as consumed.
		return optionsMenuHelper.onMenuItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Restart activity.
	 */
	@Override
	protected void onRestart() {
		// A pending path starts an ApReconnectTask toward the transfer target path.
		super.onRestart();

		// A pending path starts an ApReconnectTask once and is cleared, so the next restart does
		// not repeat it.
		if ((transferManager != null) && (transferManager.getPendingPath() != null)) {
			reconnectTask = new ApReconnectTask((Activity) appContext, transferManager.getPendingPath(),
					transferManager.getTargetPath(), true);
			transferManager.setPendingPath((String) null);
		}
	}

	/**
	 * On resume.
	 */
	@Override
	protected void onResume() {
		if (viewModel != null) {
			// A media change seen by the watcher first reloads the current item, then the flag is
			// cleared so the reload happens once. A full reload follows every time.
			if (connectionWatcher.isChanged()) {
				connectionWatcher.setChanged(false);
				viewModel.reloadCurrent();
			}
			viewModel.reload();
			// The busy state is reapplied so busy indicators reappear after the screen returns.
			if (viewModel.isBusy()) {
				viewModel.setBusyState(true, false);
			}
			viewModel.updateTopMenu();
			if (viewModel.isPaused()) {
				viewModel.setPaused(false);
			}
		}

		ContentPlayerActivity.setActive(this, false);

		// Consumed once: the share dialog is switched to remote mode and shown if it is hidden.
		if (remoteShare) {
			remoteShare = false;
			if (shareDialog != null) {
				final boolean visible = shareDialog.isVisible();
				shareDialog.setRemoteMode(true);
				if (!visible) {
					shareDialog.show();
				}
			}
		}

		// The superclass resume runs after the model and dialog are restored.
		super.onResume();
	}

	@Override
	public boolean onPrepareOptionsMenu(final Menu menu) {
		// No menu is offered while finishing, while either handler reports busy, or when the
		// controller rejects the menu.
		if ((isFinishing() || contextHandler.isBusy())
				|| ((viewModel != null) && viewModel.isBusy())
				|| !optionsMenuHelper.prepareMenu(menu)) { return false; }
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Save instance.
	 */
	@Override
	protected void onSaveInstanceState(final Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		if (viewModel != null) {
			// The selected position and the share dialog state are saved so a recreated activity
			// can restore them.
			viewModel.setSelectedPosition(selectionController.getSelectedPosition());
		}
		if (shareDialog != null) {
			com.brirevio.LeicaQ.view.common.CommonViewHelper.saveShareDialog(shareDialog);
		}
	}

	/**
	 * Call on destroy.
	 */
	@Override
	protected void onDestroy() {
		// Helpers tied to this activity are released and unregistered before the superclass tears
		// it down.
		selectionController.release();

		if (optionsMenuHelper != null) {
			optionsMenuHelper.init(null, null, null);
			optionsMenuHelper = null;
		}
		if (connectionWatcher != null) {
			connectionWatcher.unregister(this);
			connectionWatcher = null;
		}

		super.onDestroy();

		// A rotation only marks the model paused, keeping its transfer controller for the next
		// instance. Any other destroy resets the controller and drops it.
		if ((getChangingConfigurations() & ActivityInfo.CONFIG_ORIENTATION) == ActivityInfo.CONFIG_ORIENTATION) {
			if (viewModel != null) {
				viewModel.setPaused(true);
			}
		} else {
			if (transferManager != null) {
				transferManager.reset();
			}
			transferManager = null;
		}
	}

}
