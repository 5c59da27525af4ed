/*
 * Hosts the photo browser screen. It keeps a BrowserPresenter in ViewStore under one key, so a
 * recreated activity reuses it. It wires a BrowserViewController for the visible grid and a
 * ShareMenuController for copy, delete and share work. Button clicks, activity results and
 * numbered dialogs are routed to these objects. onCreate must run before any other callback,
 * because it fills context, handler, the presenter and the controllers that those callbacks use. A
 * pending Wi-Fi reconnect becomes an ApReconnectTask on restart or on a returned result, and
 * finish waits for that task to stop.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;

import com.brirevio.LeicaQ.R;
import com.brirevio.LeicaQ.model.CameraState;
import com.brirevio.LeicaQ.model.ModelManager;
import com.brirevio.LeicaQ.model.service.ServiceFactory;
import com.brirevio.LeicaQ.model.service.wifi.ConnectivityChecker;
import com.brirevio.LeicaQ.model.service.thumbnail.CameraThumbnailLoader;
import com.brirevio.LeicaQ.util.AppLog;
import com.brirevio.LeicaQ.util.FontUtils;
import com.brirevio.LeicaQ.view.common.ActionType;
import com.brirevio.LeicaQ.view.common.ShareItem;
import com.brirevio.LeicaQ.view.common.StorageFolder;
import com.brirevio.LeicaQ.view.control.LiveViewModeHandler;
import com.brirevio.LeicaQ.view.control.MenuController;
import com.brirevio.LeicaQ.view.control.ViewState;
import com.brirevio.LeicaQ.view.control.ViewStore;
import com.brirevio.LeicaQ.view.parts.ThumbnailItem;
import com.brirevio.LeicaQ.view.play.dialog.BrowserBaseActivity;
import com.brirevio.LeicaQ.view.play.dialog.PlayDialogFactory;

import java.util.ArrayList;

public class GroupBrowserActivity extends BrowserBaseActivity {
	private FinishOnCompleteListener pageListener;
	private PlaybackPanelCallback browserCallback;
	private OperationProgressListener transferListener;
	BrowserPresenter viewModel;
	ShareMenuController transferController;
	/**
	 * Built at field initialisation with this activity, so it exists before onCreate. It applies
	 * the results returned by the preview, jump and menu setting screens.
	 */
	BrowserStateRestorer resultHandler = new BrowserStateRestorer(this);
	BrowserViewController selectionManager;
	/**
	 * Set when a returned result or onRestart asks to reconnect to a camera access point. finish
	 * asks it to stop, waits for it, then drops it.
	 */
	ApReconnectTask reconnectTask = null;
	/**
	 * Only updateBottomButtons writes this, and only to false. While it is true, the download,
	 * trash and older share clicks do nothing.
	 */
	private boolean operationInProgress = false;
	SeekBar seekBar = null;
	Handler handler;
	Context context;
	/**
	 * Number of selected items at the last trash click. It also becomes the seek bar maximum.
	 */
	int trashCount = 0;
	private boolean backupMode = false;
	/**
	 * Click view kept when a share must first copy camera files to the temporary folder.
	 */
	View pendingView = null;
	/**
	 * Bit set for the share dialog: 0x01 adds the upload entry and 0x02 adds the wallpaper entry.
	 */
	int shareOptions = 0;
	/**
	 * Current transfer kind. Download resets it to COPY_ONLY and the older share path sets SHARE.
	 */
	ActionType shareMode = ActionType.COPY_ONLY;

	/**
	 * Relies on context being set in onCreate. The copy itself runs through CopyImagesTask's
	 * execute.
	 */
	final void executeTask(String folder, boolean isSelectMode) {

		Activity activity = (Activity) context;
		CopyImagesTask task = new CopyImagesTask(this, activity, folder, isSelectMode);
		task.execute();
	}

	/**
	 * Called from onResume. In video mode the selector bar shows with the right button
	 * highlighted, and the backup text is removed from the layout. Otherwise the selector is gone
	 * and the backup text shows only in backup mode; outside it the text is INVISIBLE and still
	 * takes its space.
	 */
	private void updateTopSelector() {
		if (viewModel.isVideoMode()) {
			// Show Video selector
			LinearLayout top_selector = (LinearLayout) ((Activity) context).findViewById(R.id.top_selector);
			top_selector.setVisibility(View.VISIBLE);
			// Video is selected
			Button rightButton = (Button) findViewById(R.id.c063003t_top_selector_right_button);
			rightButton.setBackgroundColor(getResources().getColor(R.color.common_top_selector_selected));

			// Video is selected, hide Backup mode message
			Button backupmode_text = (Button) ((Activity) context).findViewById(R.id.c063003t_top_gallery);
			backupmode_text.setVisibility(View.GONE);
		} else {
			// Hide Video selector
			LinearLayout top_selector = (LinearLayout) ((Activity) context).findViewById(R.id.top_selector);
			top_selector.setVisibility(View.GONE);

			// Show Backup mode text
			Button backupmode_text = (Button) ((Activity) context).findViewById(R.id.c063003t_top_gallery);
			backupmode_text.setVisibility(View.VISIBLE);

			if (viewModel.isBackupMode()) {
				backupmode_text.setText(getResources().getString(R.string.cmn_screen_backupmode));
			} else {
				backupmode_text.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Because this returns false, bit 0x01 is never set and the upload entry never appears in the
	 * share dialog.
	 */
	private boolean isUploadAvailable() {
		return false;
	}

	/**
	 * When the share controller is not in Wi-Fi AP mode, dialog 50064 is shown. PlayDialogFactory
	 * builds that ID as the Wi-Fi disabled message.
	 */
	final boolean checkWifiConnected() {
		boolean connected = transferController.isWifiApMode();
		if (!connected) {
			showDialog(50064);
		}

		return connected;
	}

	/**
	 * Clears the busy flag and re-enables share and delete. Download is enabled only when the
	 * remote loader is a CameraThumbnailLoader.
	 */
	final void updateBottomButtons() {
		operationInProgress = false;

		ImageButton shareButton = (ImageButton) findViewById(R.id.bottom_operation_up);
		ImageButton downloadButton = (ImageButton) findViewById(R.id.bottom_operation_down);
		ImageButton deleteButton = (ImageButton) findViewById(R.id.bottom_operation_trash);

		shareButton.setEnabled(true);
		deleteButton.setEnabled(true);
		if (ServiceFactory.getRemoteLoader() instanceof CameraThumbnailLoader) {
			downloadButton.setEnabled(true);
		} else {
			downloadButton.setEnabled(false);
		}
	}

	private boolean isOperationInProgress() {
		return operationInProgress;
	}

	@Override
	public void OnClickLiveView(View view) {
		CameraState state = ModelManager.getDeviceHolder().getCameraState();
		// For status 65539 the LensCheck flag goes into the presenter bundle and the screen closes
		// instead of taking the default live view handling.
		if (state != null && state.status == 65539) {
			viewModel.getBundle().putBoolean("LensCheck", true);
			finish();
		} else {
			super.OnClickLiveView(view);
		}
	}

	@Override
	protected ViewState createViewState() {
		return viewModel;
	}

	@Override
	protected void releaseViewModel() {
		super.releaseViewModel();
		// Removing the store entry makes the next onCreate build a fresh presenter rather than
		// reuse this one.
		ViewStore.remove("GroupBrowserViewModel");
		if (viewModel != null) {
			viewModel.release();
			viewModel = null;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		return super.dispatchTouchEvent(event);
	}

	@Override
	public void finish() {
		// Asks the reconnect task to stop, then polls every 100 ms for at most 4000 ms. An
		// exception from the sleep ends the wait early. The wait runs on the calling thread before
		// super.finish.
		if (reconnectTask != null) {
			reconnectTask.setActive(false);
			long time = System.currentTimeMillis();
			// Wait up to 4 seconds for the reconnect task to stop
			while (reconnectTask.isActive() && System.currentTimeMillis() - time < 4000) {
				try {
					Thread.sleep(100);
				} catch (Exception e) {
					e.printStackTrace();
					break;
				}
			}
		}
		reconnectTask = null;

		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A disconnected result skips everything, including the super call.
		if (contextHandler.isDisconnected(data)) {
			// Ignore
			return;
		}

		if (data != null) {
			Bundle extras = data.getExtras();
			// With data but no extras the method returns here, so the request 100 handling and
			// super.onActivityResult are skipped too. A null data still reaches both of them.
			if (extras == null) {
				return;
			}
			if (extras.containsKey("ReconnectWiFiAP")) {
				// Created before the request code is checked, so any result carrying
				// ReconnectWiFiAP starts a reconnect.
				reconnectTask = new ApReconnectTask(this, extras.getString("ReconnectWiFiAP"), transferController.getTargetPath(), true);
			}

			// For request 2, a LensCheck extra closes the screen the same way OnClickLiveView
			// does. Otherwise the preview result is applied.
			if (requestCode == 2 && resultCode == RESULT_OK) {
				if (extras != null && extras.getBoolean("LensCheck", false)) {
					viewModel.getBundle().putBoolean("LensCheck", true);
					finish();
					return;
				}
				AppLog.debug("GroupBrowserActivity", "onActivityResult() => OnOneContentPreviewResult()");
				resultHandler.onOneContentPreviewResult(extras);
			} else if (requestCode == 3 && resultCode == RESULT_OK) {
				AppLog.debug("GroupBrowserActivity", "onActivityResult() => OnPictureJumpResult()");
				resultHandler.onPictureJumpResult(extras);

				// After a jump, browse mode reloads the grid, while select mode only resets the
				// result handler.
				if (!(Boolean) viewModel.getContentGrid().selectMode.getValue()) {
					// In browsing mode
					viewModel.getContentGrid().reload(false);
				} else {
					// In selection mode
					resultHandler.reset();
				}
			} else if (requestCode == 7 && resultCode == RESULT_OK) {
				AppLog.debug("GroupBrowserActivity", "onActivityResult() => OnMenuSettingResult()");
				resultHandler.onMenuSettingResult(extras);
			}
		}

		// Runs for any result code and even when data is null. It refreshes the selection and
		// hides both panels.
		if (requestCode == 100) {
			AppLog.debug("GroupBrowserActivity", "onActivityResult() => IntentUpload");
			if (transferController != null) {
				transferController.updateSelection(viewModel.getContentGrid());
				transferController.setPanelsVisible(false, false);
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// Back is ignored while the activity is finishing or while the operation blocking view is
		// not GONE.
		if (isFinishing() || findViewById(R.id.operation_invalid_view).getVisibility() != View.GONE) {
			return;
		}

		if ((Boolean) viewModel.getContentGrid().selectMode.getValue()) {
			viewModel.getContentGrid().clearSelection();
		}
		// Flags returned through the presenter bundle: multi-select is off, and contents-updated
		// is set when nothing stays selected. After the clear above, that is always the case when
		// select mode was on.
		viewModel.getBundle().putBoolean("MultiSelectCheck", false);
		if (viewModel.getContentGrid().getSelectedItems().size() < 1) {
			viewModel.getBundle().putBoolean("ContentsUpdateKey", true);
		}

		super.onBackPressed();
	}

	public void onClickBottomCancel(View view) {

	}

	public void onClickBottomConfirmation(View view) {

	}

	public void onClickBottomOperationDown(View view) {
		if (!isOperationInProgress()) {
			if (viewModel != null) {
				// Saves the grid position so it survives the view refresh that follows the copy.
				viewModel.setSelectedPosition(selectionManager.getCurrentPosition());
			}
			if (transferController != null) {
				shareMode = ActionType.COPY_ONLY;
				// Downloads always copy into the DCIM folder.
				transferController.startCopy(view, viewModel.getContentGrid(), StorageFolder.DCIM, shareMode);
			}
		}
	}

	public void onClickBottomOperationStar(View view) {
		if (isOperationInProgress()) {

		}
	}

	public void onClickBottomOperationTrash(View view) {
		if (!isOperationInProgress()) {
			if (viewModel != null) {
				viewModel.setSelectedPosition(selectionManager.getCurrentPosition());
			}
			if (transferController != null) {
				trashCount = transferController.getSelectionCount(viewModel.getContentGrid());
				// Needs the thin seek bar found in onCreate. Its maximum sizes the delete progress
				// to the selection count.
				seekBar.setMax(trashCount);
				transferController.showSelectionMenu(view, viewModel.getContentGrid());
			}
		}
	}

	@SuppressLint("InflateParams")
	public void onClickBottomOperationUp(View view) {
		View layout = LayoutInflater.from(this).inflate(R.layout.dialog_one_content_share, null);
		Dialog shareDialog = new Dialog(this, R.style.Theme_CustomDialog1);

		shareDialog.setCancelable(true);
		shareDialog.setContentView(layout);
		Window dialogWindow = shareDialog.getWindow();
		WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // Anchors the dialog at the bottom left, lifted 100 pixels from the bottom edge.
        params.gravity = Gravity.BOTTOM | Gravity.LEFT;
        params.x = 0;
        params.y = 100;
        dialogWindow.setAttributes(params);

        // Example: with one item in the grid and upload unavailable, shareOptions becomes 0x02.
        // The list then shows the share entry followed by the wallpaper entry.
        shareOptions = 0x00;
        if (isUploadAvailable()) {
        	shareOptions |= 0x01;
        }
        if (viewModel.getContentGrid().getCount() == 1) {
        	shareOptions |= 0x02;
        }

		ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(this, R.layout.dialog_one_content_share_tv);
		int indexList[] = {R.string.cmn_share, R.string.msg_upload_to_fotopark, R.string.msg_use_pic_for_wall};
		// The share entry is always first, and optional entries follow in bit order. List
		// positions therefore shift with the options.
		listAdapter.add(new String(this.getResources().getString(indexList[0])));
		if ((shareOptions & 0x01) != 0) {
			listAdapter.add(new String(this.getResources().getString(indexList[1])));
		}
		if ((shareOptions & 0x02) != 0) {
			listAdapter.add(new String(this.getResources().getString(indexList[2])));
		}

		ListView listView = (ListView) shareDialog.findViewById(R.id.lv_share);
		listView.setAdapter(listAdapter);
		Button btn_cancel = (Button) layout.findViewById(R.id.btn_cancel);
		// The listener receives the list, the dialog and the originally clicked view.
		listView.setOnItemClickListener(new ShareItemClickListener(this, listView, shareDialog, view));
		btn_cancel.setOnClickListener(new TextSizeClickListener(this, btn_cancel, shareDialog));

		shareDialog.show();
	}

	public void onClickBottomOperationUp_OLD(View view) {
		// A single item goes to the share dialog. More than one item needs no running operation
		// and Wi-Fi AP mode before sharing, and an empty grid does nothing.
		if (viewModel.getContentGrid().getCount() == 1) {
			onClickBottomOperationUp(view);
		} else if (viewModel.getContentGrid().getCount() > 1) {
			if (!isOperationInProgress()) {
				if (checkWifiConnected()) {
					if (viewModel != null) {
						viewModel.setSelectedPosition(selectionManager.getCurrentPosition());
					}
					if (transferController != null) {
						// When files are not read from the camera, every grid item is wrapped as a
						// ShareItem named by its title and shared at once.
						if (!(ServiceFactory.getRemoteLoader() instanceof CameraThumbnailLoader)) {
							shareMode = ActionType.SHARE;

							//Prepare sharing a list of files
							ArrayList<ShareItem> selectedFiles=new ArrayList<ShareItem>();
							final int count = viewModel.getContentGrid().getCount();
							for (int i=0;i < count; i++) {
								ThumbnailItem thumb = (ThumbnailItem) viewModel.getContentGrid().getItems().get(i);
								String name = thumb.getItem().getTitle();
								selectedFiles.add(new ShareItem(thumb,name));
							}
							transferController.shareFiles(view, selectedFiles);
						} else {
							// Camera files are first copied to the temporary folder. The view is
							// kept in pendingView and the retained list is cleared before the copy
							// starts.
							shareMode = ActionType.SHARE;
							pendingView = view;
							transferController.clearRetainedList();
							transferController.startCopy(view, viewModel.getContentGrid(), StorageFolder.TEMP, shareMode);
						}
					}
				}
			}
		}
	}

	public void onClickTopSelectorCenter(View view) {
		// Switches camera mode only in video mode: 2 for the center button, 1 for the left.
		if (viewModel.isVideoMode() && liveViewModeHandler != null) {
			liveViewModeHandler.switchCameraMode(this, viewModel, contextHandler, 2);
		}
	}

	public void onClickTopSelectorLeft(View view) {
		if (viewModel.isVideoMode() && liveViewModeHandler != null) {
			liveViewModeHandler.switchCameraMode(this, viewModel, contextHandler, 1);
		}
	}

	public void onClickTopSelectorRight(View view) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_smart_operation);
		FontUtils.setContext(this);
		FontUtils.applyFonts(getWindow().getDecorView().findViewById(android.R.id.content));

		seekBar = (SeekBar) findViewById(R.id.seekbar_thin);

		context = this;
		handler = new Handler();

		browserCallback = new PlaybackPanelCallback(this);
		pageListener = new FinishOnCompleteListener(this);

		// Load or create the view model and ensure the new callback is set
		viewModel = (BrowserPresenter) ViewStore.get("GroupBrowserViewModel");
		if (viewModel == null) {
			// Create new view model
			viewModel = new BrowserPresenter(context, handler);
			viewModel.init(context, handler, browserCallback, pageListener);
			ViewStore.put("GroupBrowserViewModel", viewModel);

			// Set up the variables not used while the same view model is used
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				boolean cameraSetting = extras.getBoolean("StartWithCameraSetting", false);
				String fromLiveView = extras.getString("StartFromLiveView");
				int deviceMode = extras.getInt("SmartOperationDeviceMode_Key", 0);
				boolean selectable = extras.getBoolean("StartOneContentPreview_Key", false);
				String folder = extras.getString("OneContentPreviewFolder_Key");

				backupMode = extras.getBoolean("BackupMode", false);
				viewModel.setBackupMode(backupMode);
				// Action bar choice priority: camera setting first, then the live view name, then
				// a non-zero device mode.
				if (cameraSetting == true) {
					viewModel.getActionBar().selectPlaybackIfNeeded();
				} else if (fromLiveView != null) {
					viewModel.getActionBar().selectByName(fromLiveView);
				} else if (deviceMode != 0) {
					viewModel.getActionBar().selectItemById(deviceMode);
				}

				viewModel.setSelectable(selectable);
				viewModel.setFolder(folder);

				boolean multiSelectCheck = extras.getBoolean("MultiSelectCheck", false);
				viewModel.getContentGrid().onSelectModeChanged(multiSelectCheck);
			}

			// Outside video and backup modes the title is the album string built with the
			// application label. In those two modes the title is empty.
			if (!viewModel.isVideoMode() && !viewModel.isBackupMode()) {
				if (viewModel.getContentGrid() != null) {
					String appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
					viewModel.getContentGrid().setTitle(getResources().getString(R.string.btn_my_album, appName));
				}
			} else {
				if (viewModel.getContentGrid() != null) {
					viewModel.getContentGrid().setTitle("");
				}
			}
		} else {
			// From saved
			viewModel.init(context, handler, browserCallback, pageListener);
		}

		// Create menu controller
		menuController = new MenuController();
		menuController.init(this, handler, this);

		liveViewModeHandler = new LiveViewModeHandler();
		liveViewModeHandler.init(2, this);

		initCameraActivity(true, 10001, 10002, 50026);

		selectionManager = new BrowserViewController();
		selectionManager.attach(this, viewModel);

		transferListener = new OperationProgressListener(this);

		// A ShareMenuController already held by the reused presenter keeps its transfer state and
		// only receives the new listener and handler.
		transferController = viewModel.getBrowserListener();
		if (transferController == null) {
			//Create a new ShareMenuController instance
			transferController = new ShareMenuController(this, transferListener, handler);
		} else {
			//From saved. Reattach to the new listeners
			transferController.init(this, transferListener, handler);
		}
		selectionManager.bindBottomMenu(transferController);

		// Stored on the presenter so the next instance can pick it up in onCreate.
		viewModel.setBrowserListener(transferController);
        if(transferController!=null) {
            ConnectivityChecker wifiChecker = new ConnectivityChecker();
            transferController.connectWifi(wifiChecker.createRequest(this));
        }

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Dialogs come from three sources tried in order: the base class, PlayDialogFactory, then
		// the switch below. Each source gets its own dismiss listener.
		Dialog dialog = super.onCreateDialog(id);
		if (dialog != null) {
			dialog.setOnDismissListener(new RefreshOnDismissListener(this));
		}
		else {
			dialog = PlayDialogFactory.createDialog(id, this);
			if (dialog != null) {
				dialog.setOnDismissListener(new HideOnDismissListener(this));
			}
			else {
				switch(id) {
					case 50029:
						if (transferController != null) {
							// The delete dialog is built only when a transfer controller exists.
							// It receives the current grid count.
							dialog = BrowserDialogs.createDeleteDialog(this, transferController, viewModel.getContentGrid(), viewModel.getContentGrid().getCount());
						}
						break;
					case 50030:
						dialog = BrowserDialogs.createCopyDialog(this, transferController);
						break;
					case 50031:
						dialog = BrowserDialogs.createCancelableCopyDialog(this, transferController);
						break;
					case 50032:
						dialog = BrowserDialogs.createCancelableWaitDialog(this, transferController);
						break;
					case 50047:
						dialog = BrowserDialogs.createCopyConfirmDialog(this, transferController, 50047);
						break;
					case 50048:
						dialog = BrowserDialogs.createExcludeCopyDialog(this, transferController, 50047);
						break;
					case 50049:
						dialog = BrowserDialogs.createExcludeCopyDialog(this, transferController, 50049);
						break;
					case 50050:
						dialog = BrowserDialogs.createExcludeConfirmDialog(this, transferController, 50050);
						break;
					case 50051:
						dialog = BrowserDialogs.createNetworkChoiceDialog(this, transferController, 50051);
						break;
					case 50052:
						dialog = BrowserDialogs.createPlainProgressDialog(this, transferController, 50052);
						break;
					case 50053:
						dialog = BrowserDialogs.createWifiListDialog(this, transferController, 50053);
						break;
					case 50054:
						dialog = BrowserDialogs.createPasswordDialog(this, transferController, 50054);
						break;
					case 50062:
						dialog = BrowserDialogs.createCancelTopRightDialog(this, transferController);
						break;
					case 50063:
						dialog = BrowserDialogs.createProhibitedDialog(this, transferController, 50063);
						break;
					default:
						break;
				}
				if (dialog != null) {
					dialog.setOnDismissListener(new SelectStatusOnDismissListener(this));
				}
			}
		}
		return dialog;
	}

	@Override
	protected void onDestroy() {
		selectionManager.release();

		super.onDestroy();

		// When bit 0x80 is among the changing configurations, the presenter is kept and paused for
		// the next instance. Otherwise the transfer controller is reset and dropped.
		if ((getChangingConfigurations() & 0x80) == 0x80) {
			// Configuration changed, retain data
			if (viewModel != null) {
				viewModel.setPaused(true);

			}
		} else {
			if (transferController != null) {
				transferController.reset();
			}
			transferController = null;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if(transferController!=null){
            // A pending access point path becomes a reconnect task once. Clearing the path stops a
            // second task from starting on the next restart.
            if (transferController.getPendingPath() != null) {
                reconnectTask = new ApReconnectTask((Activity) context, transferController.getPendingPath(), transferController.getTargetPath(), true);
                transferController.setPendingPath(null);
            }
        }
	}

	@Override
	protected void onResume() {
		if (viewModel != null) {
			// Runs before super.onResume. Unpausing undoes the pause set by onDestroy during a
			// configuration change.
			updateTopSelector();
			if (viewModel.isPaused()) {
				viewModel.setPaused(false);
			}
		}
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (viewModel != null) {
			// Keeps the grid position in the presenter, which survives recreation through
			// ViewStore.
			viewModel.setSelectedPosition(selectionManager.getCurrentPosition());
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (viewModel != null) {
			// Refreshes the presenter's view each time the screen starts.
			viewModel.updateView();
		}
	}
}
