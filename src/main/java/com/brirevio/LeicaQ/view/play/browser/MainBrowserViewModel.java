/*
 * Holds the state behind the main media browser screen: the item grid (SelectionListController),
 * the mode selector, the share menu controller and the observable values the views bind to. Camera
 * events arrive through handleEvent(), which posts runnables that raise temperature alerts, write
 * the index and count, and reload the folder when availability changes. startSession() connects on
 * a background thread through BrowserConnectTask, and loadFolder() turns the current mode and
 * option into a load request for the list. updateTopMenu() rebuilds the top bar from photo mode,
 * backup mode, remote share and busy state. attach() must run again after each recreation so the
 * parts get the new context, handler and listeners, and release() tears everything down.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.brirevio.LeicaQ.R;
import com.brirevio.LeicaQ.base.ObservableValue;
import com.brirevio.LeicaQ.model.CameraState;
import com.brirevio.LeicaQ.model.MediaItem;
import com.brirevio.LeicaQ.model.ModelManager;
import com.brirevio.LeicaQ.model.data.CamEvent;
import com.brirevio.LeicaQ.model.data.DeviceRecord;
import com.brirevio.LeicaQ.model.data.ModeSetting;
import com.brirevio.LeicaQ.model.service.DeviceService;
import com.brirevio.LeicaQ.model.service.ServiceFactory;
import com.brirevio.LeicaQ.util.AppLog;
import com.brirevio.LeicaQ.util.AppUtils;
import com.brirevio.LeicaQ.view.cameraconnect.CameraConnectActivity;
import com.brirevio.LeicaQ.view.common.ActionType;
import com.brirevio.LeicaQ.view.control.ViewState;
import com.brirevio.LeicaQ.view.parts.BrowserListener;
import com.brirevio.LeicaQ.view.parts.ListBuildListener;
import com.brirevio.LeicaQ.view.parts.ModeItem;
import com.brirevio.LeicaQ.view.parts.ModeSelectorPart;
import com.brirevio.LeicaQ.view.parts.SelectionListController;
import com.brirevio.LeicaQ.view.parts.ThumbnailItem;

import java.io.Serializable;

public class MainBrowserViewModel extends ViewState {
    /**
     * Package-visible so ReconnectRunnable can read it; also sent to the preview and group screens
     * as the "RemoteShare" extra.
     */
    boolean remoteShare;
    private boolean backupMode;
    /**
     * -1 means no position; getCurrentPosition() then falls back to the last item.
     * PartsResetCallback and ResetSelectionRunnable reset it directly.
     */
    int selectedPosition;
    /**
     * Position last sent to the preview; clicking it again opens nothing until resume() puts it
     * back to -1.
     */
    private int lastOpenedPosition;
    private boolean selectionEnabled;
    private PartsResetCallback partsCallback;
    private ShareMenuController actionHandler;
    /**
     * Availability from the last event seen; handleEvent() compares each new event against it to
     * detect a change.
     */
    private boolean cameraAvailable;
    /**
     * Set when startSession() starts a connect thread and cleared only by stopSession();
     * isInitialized() reports it.
     */
    private boolean connecting;
    private Thread connectThread;
    /**
     * Set when there is no camera state or when BrowserConnectCallback reports a failure; only
     * initComponents() sets it false here.
     */
    boolean disconnected;
    /**
     * 0 means nothing pending; any other value makes hasPendingUpdate() true until
     * runPendingUpdate() clears it.
     */
    private int downloadState = 0;
    private ActionType transferMode = ActionType.COPY_ONLY;
    /**
     * One of the three conditions isBusy() ORs together, alongside copy and export running in the
     * share controller.
     */
    private boolean operationInProgress = false;

    /**
     * cameraPowerOff, cameraPowerOffEnable and cameraFunction are also handed to the preview
     * screen as intent extras.
     */
    public ObservableValue cameraPowerOff = new ObservableValue(false);
    public ObservableValue cameraPowerOffEnable = new ObservableValue(true);
    public ObservableValue cameraFunction = new ObservableValue(false);
    /**
     * Starts at 6, and resetSession() puts it back to 6; camera events overwrite it through
     * UpdateCountersRunnable.
     */
    public ObservableValue totalCount = new ObservableValue(6);
    public ObservableValue currentIndex = new ObservableValue(0);
    public ObservableValue title = new ObservableValue("");
    public ObservableValue loading = new ObservableValue(false);
    public ObservableValue visibleToggle = new ObservableValue(true);
    public ObservableValue leftTabLabel = new ObservableValue(null);
    public ObservableValue rightTabLabel = new ObservableValue(null);
    private BrowserListener parts;
    /**
     * Package-visible so the posted runnables can call it; null until attach(), and every caller
     * outside onMenuAction() and updateMenuState() checks for that.
     */
    MainBrowserListener listener;
    SelectionListController itemList;
    /**
     * itemList and folderSelector are package-visible for the runnables and callbacks in this
     * package.
     */
    ModeSelectorPart folderSelector;

    public MainBrowserViewModel(Context ctx, Handler h) {
        super(ctx, h);
        initComponents();
    }

    /**
     * Removes the listeners through clearState() before releasing the list, selector and share
     * controller. The share controller reference is then dropped, so later null checks skip it.
     */
    @Override
    public void release() {
        onStart();
        clearState();
        itemList.release();
        folderSelector.release();
        if (actionHandler != null) {
            actionHandler.release();
        }
        actionHandler = null;
        super.release();
    }

    private void initComponents() {
        partsCallback = new PartsResetCallback(this);
        folderSelector = new ModeSelectorPart(context, handler, partsCallback);
        // parts is still null at construction; attach() rebinds the list to the real
        // BrowserListener.
        itemList = new SelectionListController(context, handler, parts);
        // Selection is capped at 30 items.
        itemList.setMaxSelection(30);
        selectedPosition = -1;
        lastOpenedPosition = -1;
        disconnected = false;
        connecting = false;
        connectThread = null;
        operationInProgress = false;
        // The last known event seeds cameraAvailable, so the first handleEvent() reports a change
        // only if availability really differs. With no service or no event, it stays false.
        DeviceService ds = ServiceFactory.getDeviceService(context, true);
        if (ds != null) {
            CamEvent event = ds.getLastEvent();
            if (event != null) {
                cameraAvailable = event.isAvailable();
            }
        }
    }

    public void setSelectedPosition(int pos) {
        selectedPosition = pos;
    }

    /**
     * Replaces context, handler, parts and listener, then rebinds the selector and list, which
     * still hold the objects they were built or last attached with.
     */
    public void attach(Context c, Handler h, BrowserListener p, MainBrowserListener mbl) {
        super.attach(c, h);
        parts = p;
        listener = mbl;
        folderSelector.attach(context, handler, partsCallback);
        itemList.rebind(context, handler, parts);
    }

    /**
     * Starts the camera connect screen with the optional extras and finishes the current activity;
     * context must be an Activity for the casts.
     */
    public void navigateToCameraConnect(Bundle bundle) {
        if (context != null) {
            Intent intent = new Intent(context, CameraConnectActivity.class);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            ((Activity) context).startActivity(intent);
            ((Activity) context).finish();
        }
    }

    /**
     * UI work is handed to runnables rather than done here. The order is temperature alerts, then
     * counters, then the availability reset, then the base class handling.
     */
    @Override
    public void handleEvent(CamEvent event) {
        String degree = event.getTemperature();
        // A "high" reading posts an alert for every event that carries it.
        if (degree.equalsIgnoreCase("high")) {
            if (handler != null) {
                handler.post(new HighTemperatureRunnable(this));
            }
        }
        // The "assert" alert is shown only once; the flag is kept in the preferences.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // The flag is committed before the alert is posted, so a later "assert" event reads true
        // and posts nothing.
        boolean temperatureAlert = pref.getBoolean("HighTemperature", false);
        if (!temperatureAlert) {
            if (degree.equalsIgnoreCase("assert")) {
                SharedPreferences.Editor editor = pref.edit();
                editor.putBoolean("HighTemperature", true);
                editor.commit();
                if (handler != null) {
                    handler.post(new AssertTemperatureRunnable(this));
                }
            }
        }
        // The values are copied now and written into currentIndex and totalCount later, when
        // UpdateCountersRunnable runs.
        int count = event.getCount();
        int index = event.getIndex();
        post(new UpdateCountersRunnable(this, index, count));
        boolean change = false;
        // Example: the last event was available and this one is not, so change is true,
        // cameraAvailable becomes false, and the list is reset and reloaded. Two events with the
        // same availability post nothing.
        if (cameraAvailable != event.isAvailable()) {
            change = true;
        }
        cameraAvailable = event.isAvailable();
        if (change) {
            post(new ResetSelectionRunnable(this));
        }
        super.handleEvent(event);
    }

    /**
     * Looks up the top bar views in the activity and picks one of four layouts: photo mode, backup
     * mode, remote share while the operation-invalid overlay is shown, or the default. Only the
     * backup and remote-share layouts depend on isBusy().
     */
    public void updateTopMenu() {
        if (context != null) {
            LinearLayout leftMenu = (LinearLayout) ((Activity) context).findViewById(R.id.top_menu);
            LinearLayout operationGroup = (LinearLayout) ((Activity) context).findViewById(R.id.backup_top_selector);
            View leftBLine = ((Activity) context).findViewById(R.id.top_menu_frame);
            LinearLayout photoGroup = (LinearLayout) ((Activity) context).findViewById(R.id.top_selector);
            Button top_gallery = (Button) ((Activity) context).findViewById(R.id.c063003t_top_gallery);
            // The top menu frame is visible only in portrait orientation.
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                leftBLine.setVisibility(View.VISIBLE);
            } else {
                leftBLine.setVisibility(View.GONE);
            }
            // Photo mode labels both tabs, shows the photo selector, colours the right button as
            // selected and titles the list with the album name.
            if (isPhotoMode()) {
                leftTabLabel.setValue(context.getResources().getString(R.string.btn_lv_photo));
                rightTabLabel.setValue(context.getResources().getString(R.string.btn_lv_video));
                leftMenu.setVisibility(View.VISIBLE);
                operationGroup.setVisibility(View.INVISIBLE);
                photoGroup.setVisibility(View.VISIBLE);
                top_gallery.setVisibility(View.INVISIBLE);
                Button right = (Button) ((Activity) context).findViewById(R.id.c063003t_top_selector_right_button);
                right.setBackgroundColor(context.getResources().getColor(R.color.common_top_selector_selected));
                getContentList().setTitle(getContentList().getAlbumName());
                return;
            } else {
                ProgressBar progressMenu = (ProgressBar) ((Activity) context).findViewById(R.id.progressBar);
                Button canceltop = (Button) ((Activity) context).findViewById(R.id.corporates_light_cancel_button);
                // Backup mode always hides the left menu and shows the operation group. Busy
                // switches the label to downloading and shows progress and cancel.
                if (isBackupMode()) {
                    if (isBusy()) {
                        leftMenu.setVisibility(View.INVISIBLE);
                        operationGroup.setVisibility(View.VISIBLE);
                        progressMenu.setVisibility(View.VISIBLE);
                        canceltop.setVisibility(View.VISIBLE);
                        photoGroup.setVisibility(View.INVISIBLE);
                        top_gallery.setVisibility(View.VISIBLE);
                        top_gallery.setText(context.getResources().getString(R.string.msg_downloading_image));
                    } else {
                        leftMenu.setVisibility(View.INVISIBLE);
                        operationGroup.setVisibility(View.VISIBLE);
                        progressMenu.setVisibility(View.INVISIBLE);
                        canceltop.setVisibility(View.INVISIBLE);
                        photoGroup.setVisibility(View.INVISIBLE);
                        top_gallery.setVisibility(View.VISIBLE);
                        top_gallery.setText(context.getResources().getString(R.string.cmn_screen_backupmode));
                    }
                    return;
                } else if (isRemoteShare() && isOperationInvalidVisible()) {
                    if (isBusy()) {
                        leftMenu.setVisibility(View.INVISIBLE);
                        operationGroup.setVisibility(View.VISIBLE);
                        progressMenu.setVisibility(View.VISIBLE);
                        canceltop.setVisibility(View.VISIBLE);
                        photoGroup.setVisibility(View.INVISIBLE);
                        top_gallery.setVisibility(View.VISIBLE);
                        top_gallery.setText(context.getResources().getString(R.string.msg_downloading_image));
                    } else {
                        leftMenu.setVisibility(View.VISIBLE);
                        operationGroup.setVisibility(View.INVISIBLE);
                        progressMenu.setVisibility(View.INVISIBLE);
                        canceltop.setVisibility(View.INVISIBLE);
                        photoGroup.setVisibility(View.INVISIBLE);
                        top_gallery.setVisibility(View.INVISIBLE);
                        // With no album name, the title is the app's own label formatted into the
                        // my-album string.
                        if (getContentList().getAlbumName() == null) {
                            String name = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
                            String tabTitle = context.getResources().getString(R.string.btn_my_album, name);
                            getContentList().setTitle(tabTitle);
                        } else {
                            getContentList().setTitle(getContentList().getAlbumName());
                        }
                    }
                    return;
                } else {
                    // The default layout shows only the left menu and titles the list the same way
                    // as the idle remote-share case.
                    leftMenu.setVisibility(View.VISIBLE);
                    operationGroup.setVisibility(View.INVISIBLE);
                    progressMenu.setVisibility(View.INVISIBLE);
                    canceltop.setVisibility(View.INVISIBLE);
                    photoGroup.setVisibility(View.INVISIBLE);
                    top_gallery.setVisibility(View.INVISIBLE);
                    if (getContentList().getAlbumName() == null) {
                        String name = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
                        String tabTitle = context.getResources().getString(R.string.btn_my_album, name);
                        getContentList().setTitle(tabTitle);
                    } else {
                        getContentList().setTitle(getContentList().getAlbumName());
                    }
                }
            }
        }
    }

    public boolean isRemoteShare() {
        return remoteShare;
    }

    public void setRemoteShare(boolean remote) {
        this.remoteShare = remote;
    }

    public boolean isBackupMode() {
        return backupMode;
    }

    public void setBackupMode(boolean t) {
        this.backupMode = t;
    }

    /**
     * Removes the listener from each of the ten observable values, then runs the teardown hooks of
     * the list, selector and share controller. release() calls it before releasing those parts.
     */
    public void clearState() {
        if (cameraPowerOff != null) {
            cameraPowerOff.removeListener();
        }
        if (cameraPowerOffEnable != null) {
            cameraPowerOffEnable.removeListener();
        }
        if (cameraFunction != null) {
            cameraFunction.removeListener();
        }
        if (totalCount != null) {
            totalCount.removeListener();
        }
        if (currentIndex != null) {
            currentIndex.removeListener();
        }
        if (title != null) {
            title.removeListener();
        }
        if (loading != null) {
            loading.removeListener();
        }
        if (visibleToggle != null) {
            visibleToggle.removeListener();
        }
        if (leftTabLabel != null) {
            leftTabLabel.removeListener();
        }
        if (rightTabLabel != null) {
            rightTabLabel.removeListener();
        }
        itemList.refreshBindings();
        folderSelector.releaseValues();
        if (actionHandler != null) {
            actionHandler.clearViews();
        }
    }

    /**
     * Toggles first, then decides from the result. A locked item opens the group browser when
     * nothing is selected and is reported blocked otherwise. An item toggleItem() did not toggle
     * opens the single preview, and a toggled one refreshes the share buttons.
     */
    public void onItemClicked(int position) {
        if (itemList != null) {
            boolean toggled = itemList.toggleItem(position);
            boolean isGroup = itemList.isItemLocked(position);
            if (isGroup && itemList.getSelectedCount() == 0) {
                selectedPosition = position;
                openGroupBrowser(position);
            } else if (isGroup && itemList.getSelectedCount() != 0) {
                selectedPosition = position;
                if (listener != null) {
                    listener.onItemBlocked();
                }
            } else if (!toggled) {
                // Clicking the same position again opens nothing until resume() clears
                // lastOpenedPosition, so one preview is started per position.
                if (lastOpenedPosition != position) {
                    selectedPosition = position;
                    lastOpenedPosition = position;
                    Intent intent = new Intent(context, OneContentPreviewActivity.class);
                    if (intent != null) {
                        // The preview receives the position, the folder subtitle, the three camera
                        // flags and remote share; its result returns with request code 2.
                        intent.putExtra("OneContentPreviewPosition_Key", position);
                        intent.putExtra("OneContentPreviewFolder_Key", (String) folderSelector.subtitleValue.getValue());
                        intent.putExtra("OneContentPreviewCameraPowerOff_Key", (Serializable) cameraPowerOff.getValue());
                        intent.putExtra("OneContentPreviewCameraPowerOffEnable_Key", (Serializable) cameraPowerOffEnable.getValue());
                        intent.putExtra("OneContentPreviewCameraFunction_Key", (Serializable) cameraFunction.getValue());
                        intent.putExtra("RemoteShare", remoteShare);
                        ((Activity) context).startActivityForResult(intent, 2);
                    }
                }
            } else if (toggled) {
                if (actionHandler != null) {
                    actionHandler.updateButtons(isPhotoMode(), itemList);
                }
            }
        }
    }

    /**
     * Clears the selection, then starts the group browser for the item's media path with request
     * code 17. The item at position must be a ThumbnailItem wrapping a MediaItem, or the casts
     * throw.
     */
    public void openGroupBrowser(int position) {
        itemList.clearSelection();
        Intent intent = new Intent(context, GroupBrowserActivity.class);
        if (intent != null) {
            selectedPosition = position;
            lastOpenedPosition = position;
            intent.putExtra("OneContentPreviewFolder_Key", ((MediaItem)
                    ((ThumbnailItem) itemList.getItems().get(position)).getItem()).path);
            // The current select mode value travels along with the backup and remote-share flags.
            intent.putExtra("MultiSelectCheck", (Serializable) itemList.selectMode.getValue());
            intent.putExtra("BackupMode", isBackupMode());
            intent.putExtra("RemoteShare", remoteShare);
            ((Activity) context).startActivityForResult(intent, 17);
        }
    }

    public void setOperationInProgress(boolean flag) {
        operationInProgress = flag;
    }

    /**
     * Stores the flag and mirrors it to the share controller when one is set.
     */
    public void setSelectionEnabled(boolean enabled) {
        selectionEnabled = enabled;
        if (actionHandler != null) {
            actionHandler.setSharing(enabled);
        }
    }

    // Returns false while a connect thread has just been started; a second call waits for it.
    public boolean startSession() {
        // Returns true when there is no state (after marking disconnected) or after waiting.
        // Example: the first call starts the thread and returns false; the second blocks until the
        // connect ends and returns true.
        boolean exists = true;
        if (ModelManager.getDeviceHolder().getCameraState() == null) {
            disconnected = true;
        } else if (connecting) {
            if (connectThread != null) {
                try {
                    // join() blocks the caller until BrowserConnectTask finishes. On interrupt,
                    // the trace is printed and the thread reference is still dropped.
                    connectThread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // connecting stays true, so later calls return true at once until stopSession()
                // clears it.
                connectThread = null;
            }
        } else {
            connecting = true;
            connectThread = new Thread(new BrowserConnectTask(this));
            connectThread.start();
            exists = false;
        }
        return exists;
    }

    /**
     * Reports that a connect was started, not that it succeeded.
     */
    public boolean isInitialized() {
        return connecting;
    }

    /**
     * Drops the connect thread, so the next startSession() connects again.
     */
    public void stopSession() {
        connecting = false;
        connectThread = null;
    }

    public void reload() {
        onLoaded();
    }

    public ActionType getActionType() {
        return transferMode;
    }

    public void setTransferMode(ActionType type) {
        transferMode = type;
    }

    /**
     * Loads the current folder into the grid; runs on every resume through reload().
     */
    public void onLoaded() {
        loadFolder(false);
    }

    public SelectionListController getContentList() {
        return itemList;
    }

    public ModeSelectorPart getModeManager() {
        return folderSelector;
    }

    public ShareMenuController getShareMenuController() {
        return actionHandler;
    }

    public void setShareMenuController(ShareMenuController handler) {
        actionHandler = handler;
    }

    public void onStart() {

    }

    /**
     * Mode ids 1 and 9 count as photo mode; the selector must have a current item.
     */
    public boolean isPhotoMode() {
        ModeItem mode = folderSelector.getCurrentItem();
        return mode.getId() == 1 || mode.getId() == 9;
    }

    /**
     * Loads with a cleared list; runPendingUpdate(), PartsResetCallback and ResetSelectionRunnable
     * go through here.
     */
    public void reloadCurrent() {
        loadFolder(true);
    }

    /**
     * Only modes 2 and 4 reset and reload the list on back; the top menu is refreshed for every
     * mode.
     */
    public void onBack() {
        int id = folderSelector.getCurrentItem().getId();
        if (id == 2 || id == 4) {
            if (itemList != null) {
                itemList.reset();
            }
            loadFolder(false);
        }
        updateTopMenu();
    }

    /**
     * A camera state with status 0 is removed from the device holder. Then the selector refreshes,
     * and the count, both positions and the list focus return to their defaults.
     */
    public void resetSession() {
        CameraState state = ModelManager.getDeviceHolder().getCameraState();
        if (state != null && state.status == 0) {
            ModelManager.getDeviceHolder().setCameraState(null);
        }
        folderSelector.refresh();
        totalCount.setValue(6);
        selectedPosition = -1;
        lastOpenedPosition = -1;
        clearSelection();
    }

    /**
     * On the main thread it removes the selector's local items directly; from any other thread it
     * defers the same work to DeleteDeviceRunnable.
     */
    public void deleteCameraDevice() {
        AppLog.warn("MainBrowserViewModel", "DeleteCameraDevice()");
        if (AppUtils.isOnMainThread(context)) {
            if (folderSelector != null) {
                folderSelector.removeLocalItems();
            }
        } else {
            post(new DeleteDeviceRunnable(this));
        }
    }

    /**
     * Passes the current select mode and flag to setPanelsVisible, then refreshes the share
     * buttons for the current mode.
     */
    public void updateSelection(boolean flag) {
        if (actionHandler != null) {
            actionHandler.setPanelsVisible((Boolean) itemList.selectMode.getValue(), flag);
            actionHandler.updateButtons(isPhotoMode(), itemList);
        }
    }

    /**
     * While busy, the menu button asks the listener to cancel. Otherwise it flips select mode and
     * refreshes the menu and power values, and the listener must be attached.
     */
    public void onMenuAction() {
        if (isBusy()) {
            listener.onCancelRequested();
        } else {
            getContentList().toggleSelectMode();
            updateMenuState();
            updatePowerState();
        }
    }

    /**
     * In select mode cameraFunction is forced false; outside it, cameraFunction copies the
     * selector's switch value. Without a list or selector, it is false.
     */
    private void updateMenuState() {
        if (itemList != null && folderSelector != null) {
            if ((Boolean) itemList.selectMode.getValue()) {
                listener.showProgress();
                cameraFunction.setValue(false);
            } else {
                listener.hideProgress();
                cameraFunction.setValue((Boolean) folderSelector.showSwitchValue.getValue());
            }
            if (actionHandler != null) {
                actionHandler.setPanelsVisible((Boolean) itemList.selectMode.getValue(), false);
            }
        } else {
            cameraFunction.setValue(false);
        }
    }

    /**
     * Status 65538 or 65539 sets both power-off values true and clears cameraFunction. Any other
     * status, or no state, only clears cameraPowerOff and leaves the enable value as it was.
     */
    public void updatePowerState() {
        CameraState state = ModelManager.getDeviceHolder().getCameraState();
        if (state != null &&
                (state.status == 65539 || state.status == 65538) &&
                state.status != 65537) {
            cameraPowerOffEnable.setValue(true);
            cameraPowerOff.setValue(true);
            cameraFunction.setValue(false);
        } else {
            cameraPowerOff.setValue(false);
        }
    }

    public boolean isDisconnected() {
        return disconnected;
    }

    /**
     * Hides the action panels, works out the option index and asks the list to load. If an SD
     * record's last event reports the camera unavailable, it asks the listener to connect and
     * loads nothing.
     */
    public void loadFolder(boolean clear) {
        ModeItem mode = folderSelector.getCurrentItem();
        if (actionHandler != null) {
            actionHandler.setPanelsVisible(false, false);
        }
        // Modes without a settings record load with option index "0".
        String index = "0";
        DeviceRecord deviceRecord = mode.getSettings();
        if (deviceRecord != null) {
            // The selected option picks a ModeSetting from the record's tags, and its id becomes
            // the string index for loadItems(); for example, id 3 becomes "3".
            ModeSetting modeSetting = (ModeSetting) deviceRecord.tags.get(folderSelector.getSelectedOption());
            index = String.valueOf(modeSetting.id);
            // updateMenuState() below always sets cameraFunction again, so this true value remains
            // only when the SD check returns early.
            cameraFunction.setValue(true);
            if (deviceRecord.type.equalsIgnoreCase("sd")) {
                DeviceService ds = ServiceFactory.getDeviceService(context, true);
                CamEvent event = ds.getLastEvent();
                if (event != null) {
                    // With no last event, the load goes ahead.
                    if (!event.isAvailable()) {
                        if (listener != null) {
                            listener.onConnectRequired();
                        }
                        return;
                    }
                }
            }
        }
        updateMenuState();
        updatePowerState();
        loading.setValue(false);
        // A cleared list reads the source again (same page and query would only report loaded).
        if (clear) {
            itemList.reset();
        }
        itemList.loadItems(mode.getId(), index);
    }

    /**
     * Without a selected position, it returns the last item's index; an empty list then gives -1.
     */
    public int getCurrentPosition() {
        return selectedPosition == -1 ? itemList.getItems().size() - 1 : selectedPosition;
    }

    public void clearSelection() {
        if (itemList != null) {
            itemList.clearFocus();
        }
    }

    public int getSelectedIndex() {
        // Returns -1 when there is no list.
        return itemList != null ? itemList.getFocusedIndex() : -1;
    }

    /**
     * Stores the position and moves the list's selection to it.
     */
    public void setPosition(int position) {
        setSelectedPosition(position);
        if (itemList != null) {
            itemList.selectIndex(position);
        }
    }

    public void resume() {
        // Clears lastOpenedPosition so the item just previewed can be opened again.
        lastOpenedPosition = -1;
    }

    public boolean isCameraAvailable() {
        return cameraAvailable;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int state) {
        downloadState = state;
    }

    public boolean hasPendingUpdate() {
        return downloadState != 0;
    }

    /**
     * Clears the pending download state and reloads the current folder.
     */
    public void runPendingUpdate() {
        downloadState = 0;
        reloadCurrent();
    }

    /**
     * Only mode 2 restarts loading, with option "0" and the given build listener; the top menu is
     * refreshed for every mode.
     */
    public void requestRefresh(ListBuildListener listBuildListener) {
        ModeItem mode = folderSelector.getCurrentItem();
        if (mode.getId() == 2) {
            loading.setValue(false);
            itemList.startLoad(mode.getId(), "0", listBuildListener);
        }
        updateTopMenu();
    }

    /**
     * Shows the operation-invalid overlay, or sets it to GONE, and does the same to the top-menu
     * progress bar when isPorgressBar is true. isOperationInvalidVisible() reads the overlay back
     * for updateTopMenu().
     */
    public void setBusyState(boolean visible, boolean isPorgressBar) {
        if (context != null) {
            View operation_invalid_view = ((Activity) context).findViewById(R.id.operation_invalid_view);
            int visible_value;
            if (visible) {
                visible_value = View.VISIBLE;
            } else {
                visible_value = View.GONE;
            }
            if (operation_invalid_view != null) {
                operation_invalid_view.setVisibility(visible_value);
            }
            if (isPorgressBar) {
                ((Activity) context).findViewById(R.id.top_menu_progress).setVisibility(visible_value);
            }
        }
    }

    public boolean isOperationInvalidVisible() {
        boolean visible = false;
        if (context != null) {
            View operation_invalid_view = ((Activity) context).findViewById(R.id.operation_invalid_view);
            if (operation_invalid_view != null) {
                visible = operation_invalid_view.getVisibility() == View.VISIBLE;
            }
        }
        return visible;
    }

    /**
     * True while the share controller copies or exports, or while an operation is flagged; a share
     * controller must be set.
     */
    public boolean isBusy() {
        return actionHandler.isCopyRunning() || actionHandler.isExportRunning() || operationInProgress;
    }

    /**
     * Schedules ReconnectRunnable 100 ms later, then returns the base class result.
     */
    @Override
    public boolean filterFlag(boolean visible) {
        this.postDelayed(new ReconnectRunnable(this), 100L);
        return super.filterFlag(visible);
    }
}
