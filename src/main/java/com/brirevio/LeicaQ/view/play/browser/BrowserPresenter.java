/*
 * Presents the media browser grid: it builds a mode selector and a selection list, mirrors camera
 * and selection state into observable values that views bind to, and opens preview screens when
 * items are tapped. Construction runs initialize, and then init must supply the context, handler,
 * grid listener and view callback before updateView, updateCheckState or handleEvent can reach the
 * callback. Camera events arrive through handleEvent, which posts index and loading updates and
 * tracks the connection flag. updateView rebuilds the header and state and then loads the folder.
 * release and disposeAll detach every observer and free both parts.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.brirevio.LeicaQ.R;
import com.brirevio.LeicaQ.base.ObservableValue;
import com.brirevio.LeicaQ.model.CameraState;
import com.brirevio.LeicaQ.model.ModelManager;
import com.brirevio.LeicaQ.model.MediaItem;
import com.brirevio.LeicaQ.model.data.CamEvent;
import com.brirevio.LeicaQ.model.service.DeviceService;
import com.brirevio.LeicaQ.model.service.ServiceFactory;
import com.brirevio.LeicaQ.model.service.ThumbnailLoader;
import com.brirevio.LeicaQ.view.control.ViewState;
import com.brirevio.LeicaQ.view.parts.BrowserListener;
import com.brirevio.LeicaQ.view.parts.ModeItem;
import com.brirevio.LeicaQ.view.parts.ModeSelectorPart;
import com.brirevio.LeicaQ.view.parts.SelectionListController;
import com.brirevio.LeicaQ.view.parts.ThumbnailItem;

import java.io.Serializable;

public class BrowserPresenter extends ViewState {

    /**
     * View callback set by init; it is null until then, and updateCheckState and ContentRefresher
     * call it without a null check.
     */
    BrowserCallback callback;
    /**
     * Folder key passed to loadItems in updateView and to the single-item preview; it stays "0"
     * until setFolder changes it.
     */
    private String folder = "0";
    private String pendingFolder = "";
    private boolean backupMode = false;
    private String pendingName = "";

    /**
     * Observable values the view binds to; disposeAll removes the listener from each of them.
     */
    public ObservableValue shareSelected = new ObservableValue(false);
    public ObservableValue stringState = new ObservableValue("");
    public ObservableValue powerOffState = new ObservableValue(false);
    public ObservableValue powerOffEnabled = new ObservableValue(true);
    public ObservableValue cameraFunctionState = new ObservableValue(false);
    /**
     * SelectionUpdater writes each event's loading code here and the event index into indexState.
     */
    public ObservableValue loadingState = new ObservableValue(6);
    public ObservableValue indexState = new ObservableValue(0);
    public ObservableValue folderState = new ObservableValue("");
    public ObservableValue dialogState = new ObservableValue(false);
    public ObservableValue visibleState = new ObservableValue(true);
    public ObservableValue photoLabel = new ObservableValue(null);
    public ObservableValue videoLabel = new ObservableValue(null);


    /**
     * Listener given to the mode selector; on a mode change it resets the grid, clears
     * selectedPosition and calls updateView.
     */
    private SelectionResetListener gridListenerImpl;
    /**
     * Share panel controller; it may be null, so every use checks for it.
     */
    private ShareMenuController browserListener;

    private ModeSelectorPart actionBar;
    SelectionListController contentGrid;
    private BrowserListener gridListener;
    /**
     * Remote loader captured at construction and handed back to ServiceFactory by release, so the
     * factory holds it again after the browser is released.
     */
    private ThumbnailLoader mediaRepository;

    private boolean selectable;
    /**
     * Index of the item last opened or selected; -1 means none, and getCurrentPosition then falls
     * back to the last item.
     */
    int selectedPosition;
    /**
     * Index last opened from onItemClicked; a repeat tap on the same unlocked item is ignored
     * until resetLastPosition sets it back to -1.
     */
    private int lastPosition;

    public BrowserPresenter(Context context, Handler handler) {
        super(context, handler);
        initialize();
    }


    /**
     * Builds both parts before init runs, so the grid first gets gridListener while it is still
     * null and receives the real one through rebind in init. Caps selection at 30 items, clears
     * both positions and seeds connected from the device service's last event when there is one.
     */
    private void initialize() {

        gridListenerImpl = new SelectionResetListener(this);
        actionBar = new ModeSelectorPart(context, handler, gridListenerImpl);
        contentGrid = new SelectionListController(context, handler, gridListener);
        contentGrid.setMaxSelection(30);
        selectedPosition = -1;
        lastPosition = -1;

        mediaRepository = ServiceFactory.getRemoteLoader();

        DeviceService service = ServiceFactory.getDeviceService(context, true);
        if (service != null) {
            CamEvent event = service.getLastEvent();
            if (event != null) connected = event.isConnected();
        }
    }

    /**
     * Switches the header by select mode: in select mode the grid is shown and camera functions
     * are off; otherwise the grid is hidden and camera functions follow the action bar's switch.
     * Without either part it only turns camera functions off. Requires callback to have been set
     * by init.
     */
    private void updateCheckState() {

        if (contentGrid == null || actionBar == null) {
            cameraFunctionState.setValue(false);
            return;
        }
        if ((Boolean) this.contentGrid.selectMode.getValue()) {
            this.callback.showGrid();
            this.cameraFunctionState.setValue(false);
        } else {
            this.callback.hideGrid();
            this.cameraFunctionState.setValue((Boolean) actionBar.showSwitchValue.getValue());
        }

        // Share panels follow select mode, passing true for the flag that refreshGrid names
        // clearSelection.
        if (browserListener != null) {
            browserListener.setPanelsVisible(((Boolean) this.contentGrid.selectMode.getValue()).booleanValue(), true);
        }
    }

    @Override
    public void release() {
        // Observers are detached before the parts they read are released, and the base release
        // runs last.
        disposeAll();

        contentGrid.release();
        actionBar.release();
        ServiceFactory.setRemoteLoader(mediaRepository);
        if (browserListener != null) {
            browserListener.release();
        }
        browserListener = null;
        super.release();
    }

    public void setSelectedPosition(int pos) {
        selectedPosition = pos;
    }

    /**
     * Replaces the context and handler taken at construction and rebinds both parts to them; it
     * must run before any path that reaches callback.
     */
    public void init(Context context, Handler handler, BrowserListener gridViewListener, BrowserCallback gridViewCallback) {
        this.context = context;
        this.handler = handler;
        this.gridListener = gridViewListener;

        // 뷰 콜백 지정.
        this.callback = gridViewCallback;

        actionBar.attach(this.context, this.handler, this.gridListenerImpl);
        contentGrid.rebind(this.context, this.handler, this.gridListener);
    }


    @Override
    public void handleEvent(CamEvent event) {

        // Each event's index and loading code are posted to the observables through
        // SelectionUpdater using the inherited post.
        final int loading = event.getLoadingCode();
        final int index = event.getIndex();

        post(new SelectionUpdater(this, index, loading));

        // When the stored flag is false and the event reports a different state, only
        // ContentRefresher is posted to call onReady; the flag stays false and ViewState does not
        // see the event. In every other case the flag takes the event's value and ViewState
        // handles the event.
        if (connected != event.isConnected()) {
            if (!connected) {
                if (handler != null) handler.post(new ContentRefresher(this));
            } else {
                connected = event.isConnected();
                super.handleEvent(event);
            }
        } else {
            connected = event.isConnected();
            super.handleEvent(event);
        }
    }


    public void setBrowserListener(ShareMenuController browserListener) {
        this.browserListener = browserListener;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public boolean isBackupMode() {
        return backupMode;
    }

    /**
     * Removes the listener from every observable field, then resets the grid's bindings, the
     * action bar's values and the share controller's views; release calls this first.
     */
    public void disposeAll() {

        if (shareSelected != null) shareSelected.removeListener();
        if (stringState != null) stringState.removeListener();

        if (powerOffState != null) powerOffState.removeListener();
        if (powerOffEnabled != null) powerOffEnabled.removeListener();
        if (cameraFunctionState != null) cameraFunctionState.removeListener();
        if (loadingState != null) loadingState.removeListener();
        if (indexState != null) indexState.removeListener();
        if (folderState != null) folderState.removeListener();
        if (dialogState != null) dialogState.removeListener();
        if (visibleState != null) visibleState.removeListener();
        if (photoLabel != null) photoLabel.removeListener();
        if (videoLabel != null) videoLabel.removeListener();

        this.contentGrid.refreshBindings();
        this.actionBar.releaseValues();

        if (browserListener != null) browserListener.clearViews();
    }


    public void selectPosition(int position) {
        setSelectedPosition(position);
        if (contentGrid != null) contentGrid.selectIndex(position);
    }

    public void setBackupMode(boolean backupMode) {
        this.backupMode = backupMode;
    }

    /**
     * The result of toggleItem picks the path. Not enabled and locked opens GroupBrowserActivity
     * for the item's path with request code 17. Not enabled and unlocked opens
     * OneContentPreviewActivity with request code 2, passing the power-off and camera-function
     * states. Enabled refreshes the share buttons. Casting context requires it to be an Activity.
     */
    public void onItemClicked(int index) {
        if (contentGrid == null) return;

        boolean enabled = contentGrid.toggleItem(index);
        boolean locked = contentGrid.isItemLocked(index);
        if (!enabled && locked) {
            Intent intent = new Intent(context, GroupBrowserActivity.class);
            if (intent != null) {
                this.selectedPosition = index;
                this.lastPosition = index;
                ThumbnailItem item = (ThumbnailItem) contentGrid.getItems().get(index);
                intent.putExtra("OneContentPreviewFolder_Key", ((MediaItem) item.getItem()).path);
                ((Activity) context).startActivityForResult(intent, 17);
            }
        } else if (!enabled) {
            // Ignores a second tap on the item just opened: for example, lastPosition 4 and index
            // 4 return here until resetLastPosition runs.
            if (lastPosition == index) return;
            this.selectedPosition = index;
            this.lastPosition = index;
            Intent intent = new Intent(context, OneContentPreviewActivity.class);
            if (intent != null) {
                intent.putExtra("StartOneContentPreview_Key", true);
                intent.putExtra("OneContentPreviewPosition_Key", index);
                // Here the preview folder comes from the action bar subtitle, whereas
                // openOneContentPreview passes folder.
                intent.putExtra("OneContentPreviewFolder_Key", (String) actionBar.subtitleValue.getValue());

                intent.putExtra("OneContentPreviewCameraPowerOff_Key", (Serializable) powerOffState.getValue());
                intent.putExtra("OneContentPreviewCameraPowerOffEnable_Key", (Serializable) powerOffEnabled.getValue());
                intent.putExtra("OneContentPreviewCameraFunction_Key", (Serializable) cameraFunctionState.getValue());
                ((Activity) context).startActivityForResult(intent, 2);
            }
        } else if (enabled) {
            if (browserListener != null) browserListener.updateButtons(isVideoMode(), contentGrid);
        }
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public boolean isSelectable() {
        return selectable;
    }


    /**
     * With nothing selected it returns the last item's index, so 10 items give 9 and an empty grid
     * gives -1.
     */
    public int getCurrentPosition() {
        if (selectedPosition == -1) {
            return contentGrid.getItems().size() - 1;
        } else {
            return selectedPosition;
        }
    }

    public void refreshGrid(boolean clearSelection) {
        if (this.browserListener != null) {
            this.browserListener.setPanelsVisible(((Boolean) contentGrid.selectMode.getValue()).booleanValue(), clearSelection);
            this.browserListener.updateButtons(isVideoMode(), contentGrid);
        }
    }

    public int getContentCount() {
        // Returns the grid's focused index, or -1 when there is no grid.
        return contentGrid != null ? contentGrid.getFocusedIndex() : -1;
    }


    public void resetLastPosition() {
        this.lastPosition = -1;
    }

    public SelectionListController getContentGrid() {
        return contentGrid;
    }

    public ModeSelectorPart getActionBar() {
        return actionBar;
    }

    public boolean isVideoMode() {
        // True when the current mode item's id is 1 or 9; this relies on the action bar having a
        // current item.
        ModeItem item = actionBar.getCurrentItem();
        return item.getId() == 1 || item.getId() == 9;
    }

    public ShareMenuController getBrowserListener() {
        return browserListener;
    }


    /**
     * Hides the share panels, then shows the top selector in video mode, or otherwise the gallery
     * button labelled for backup or normal mode. It then refreshes check and share state and
     * clears the dialog flag. Descending is enabled only when selectable, while ascending is
     * always enabled. The folder load runs last, after the state is in place.
     */
    public void updateView() {

        if (browserListener != null) browserListener.setPanelsVisible(false, false);

        if (isVideoMode()) {
            ((LinearLayout) ((Activity) context).findViewById(R.id.top_selector)).setVisibility(View.VISIBLE);
            ((Button) ((Activity) context).findViewById(R.id.c063003t_top_gallery)).setVisibility(View.GONE);

            // The labels are stored as observables so that bound views pick them up.
            photoLabel.setValue(this.context.getResources().getString(R.string.btn_lv_photo));
            videoLabel.setValue(this.context.getResources().getString(R.string.btn_lv_video));
        } else {
            ((LinearLayout) ((Activity) context).findViewById(R.id.top_selector)).setVisibility(View.GONE);
            Button changeModeButton = ((Button) ((Activity) context).findViewById(R.id.c063003t_top_gallery));
            changeModeButton.setVisibility(View.VISIBLE);
            if (isBackupMode()) {
                changeModeButton.setText(((Activity) context).getResources().getString(R.string.cmn_screen_backupmode));
            } else {
                changeModeButton.setText(((Activity) context).getResources().getString(R.string.app_name_leica_q));
            }
        }

        updateCheckState();
        updateShareState();
        this.dialogState.setValue(false);
        if (isSelectable()) {
            this.contentGrid.enableDescending();
        }
        this.contentGrid.enableAscending();

        this.contentGrid.loadItems(1, folder);
    }

    public void openOneContentPreview() {
        Intent intent = new Intent(context, OneContentPreviewActivity.class);
        if (intent != null) {
            intent.putExtra("StartOneContentPreview_Key", true);
            intent.putExtra("OneContentPreviewFolder_Key", folder);
            intent.putExtra("OneContentPreviewCameraPowerOff_Key", (Serializable) powerOffState.getValue());
            intent.putExtra("OneContentPreviewCameraPowerOffEnable_Key", (Serializable) powerOffEnabled.getValue());
            intent.putExtra("OneContentPreviewCameraFunction_Key", (Serializable) cameraFunctionState.getValue());
            ((Activity) context).startActivityForResult(intent, 17);
        }
    }

    /**
     * Connection flag from the latest event handled, seeded in initialize; isMediaReady returns
     * it.
     */
    private boolean connected;


    /**
     * Flips select mode first, then refreshes the header and share state that depend on it.
     */
    public void reloadContents() {
        getContentGrid().toggleSelectMode();
        updateCheckState();
        updateShareState();
    }

    /**
     * Status 65539 or 65538 turns power-off on and enabled and turns camera functions off. Any
     * other status, or no camera state, only clears power-off and leaves the other two values as
     * they were.
     */
    public void updateShareState() {
        CameraState cameraState = ModelManager.getDeviceHolder().getCameraState();
        if (cameraState != null &&
                (cameraState.status == 65539
                        || cameraState.status == 65538)
                && cameraState.status != 65537) {
            powerOffEnabled.setValue(true);
            powerOffState.setValue(true);
            cameraFunctionState.setValue(false);
        } else {
            powerOffState.setValue(false);
        }
    }

    public boolean isMediaReady() {
        return connected;
    }
}
