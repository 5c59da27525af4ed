/*
 * Shows the browser item at the presenter's position and wires the bottom buttons to a
 * ShareMenuController. The presenter is kept in ViewStore under "OneContentPreviewViewModel", so a
 * recreated screen reuses it. The intent's position is read only when no stored presenter exists.
 * The share menu controller is kept inside the presenter and re-initialized for each new instance.
 * releaseViewModel drops both, so the next opening starts fresh.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.brirevio.LeicaQ.R;
import com.brirevio.LeicaQ.view.common.ActionType;
import com.brirevio.LeicaQ.view.common.StorageFolder;
import com.brirevio.LeicaQ.view.control.ControlActivity;
import com.brirevio.LeicaQ.view.control.ViewState;
import com.brirevio.LeicaQ.view.control.ViewStore;
import com.brirevio.LeicaQ.view.parts.ThumbnailItem;
import com.brirevio.LeicaQ.view.play.dialog.PlayDialogFactory;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Shows one content of the browser full screen; a swipe moves to the next one. The bottom buttons
 * download, share (or set as wallpaper) and delete the content on screen. The position and the
 * "contents updated" flag go back to the browser in the result bundle.
 */
public class OneContentPreviewActivity extends ControlActivity {
    Handler handler;
    Context callback;
    ContentBrowserPresenter presenter;
    OneContentPreviewController controller;
    ShareMenuController shareMenu;
    BottomMenuState bottomState = BottomMenuState.BTN_ON;
    int menuMode = 2;
    boolean tempCopy;
    ActionType actionType = ActionType.COPY_ONLY;
    View sourceView;
    ProgressBar progressBar;
    ActivityStateHelper pendingVideoStart;
    ApReconnectTask progressDialog;
    AtomicBoolean serviceReady = new AtomicBoolean(true);
    /**
     * While true, onBackPressed ignores the back key; it changes only through setCopying.
     */
    private boolean copying;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_content_preview);
        handler = new Handler();
        callback = this;
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        // A stored presenter keeps its own position. For example, after recreation at item 4, the
        // intent extra (say 0) is ignored; only the first creation reads it.
        presenter = (ContentBrowserPresenter) ViewStore.get("OneContentPreviewViewModel");
        if (presenter == null) {
            presenter = new ContentBrowserPresenter(this, handler);
            presenter.setPosition(getIntent().getIntExtra("OneContentPreviewPosition_Key", 0));
            ViewStore.put("OneContentPreviewViewModel", presenter);
        }
        // Runs on both paths, so a reused presenter is handed this instance and its new handler.
        presenter.attach(this, handler, new PreviewOperationCallback(this));
        tempCopy = presenter.isDeviceService();

        shareMenu = presenter.getController();
        // A reused controller gets init with this instance's CopyProgressHandler instead of being
        // rebuilt; a new one is stored in the presenter for the next recreation.
        if (shareMenu == null) {
            shareMenu = new ShareMenuController(this, new CopyProgressHandler(this), handler);
            presenter.setController(shareMenu);
        } else {
            shareMenu.init(this, new CopyProgressHandler(this), handler);
        }
        pendingVideoStart = new ActivityStateHelper(this);

        // Built fresh each time; bindBottomButtons needs shareMenu, so it must come after the
        // block above.
        controller = new OneContentPreviewController();
        controller.attach(this, presenter);
        controller.bindBottomButtons(shareMenu);
        findViewById(R.id.operation_invalid_view).setOnTouchListener(new ConsumeTouchListener(this));

        initCameraActivity(true, 10001, 10002, 50026);
        // Selects the item at the current position, so a reused presenter redisplays the item
        // shown before recreation.
        presenter.selectItem(presenter.getPosition());
        controller.scheduleMenuHide();
    }

    /**
     * The position must be a valid index into the presenter's item list, or get fails.
     */
    private ThumbnailItem currentItem() {
        return (ThumbnailItem) presenter.getItems().get(presenter.getPosition());
    }

    public void onClickBottomOperationDown(View view) {
        // Each download resets the action to COPY_ONLY and clears the retained list, so the copy
        // targets only the item on screen, into DCIM.
        actionType = ActionType.COPY_ONLY;
        shareMenu.clearRetainedList();
        shareMenu.copyToTemp(view, currentItem(), StorageFolder.DCIM, actionType);
    }

    public void onClickBottomOperationUp(View view) {
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_one_content_share, null);
        Dialog dialog = new Dialog(this, R.style.Theme_CustomDialog1);
        dialog.setContentView(v);
        dialog.setOnKeyListener(new BackSearchKeyListener(this));
        dialog.setOnCancelListener(new DialogCancelListener2(this));
        ListView list = (ListView) v.findViewById(R.id.lv_share);
        // Row 0 is share and row 1 is wallpaper; ContentActionClickListener gets the list, the
        // dialog and the pressed button to act on the chosen row.
        list.setAdapter(new ArrayAdapter<String>(this, R.layout.dialog_one_content_share_tv, new String[] {
                getString(R.string.cmn_share), getString(R.string.msg_use_pic_for_wall) }));
        list.setOnItemClickListener(new ContentActionClickListener(this, list, dialog, view));
        Button cancel = (Button) v.findViewById(R.id.btn_cancel);
        // The cancel button is handed to its listener along with the dialog.
        cancel.setOnClickListener(new TextSizeDismissListener(this, cancel, dialog));
        dialog.show();
    }

    public void onClickBottomOperationTrash(View view) {
        // Delete works on the single item on screen, not on a selection.
        shareMenu.showSingleMenu(view, currentItem());
    }

    public void onClickCancel(View view) {
        onBackPressed();
    }

    void setCopying(boolean copying) {
        this.copying = copying;
    }

    void setWallpaper(String path, boolean isVideo) {
        // Copies the content at path for use as wallpaper; the flag tells the task whether it is a
        // video.
        new ImageCopyTask(this, this, path, isVideo).execute(new Void[0]);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while a copy runs or the flipper is zoomed. For example, copying=false
        // with zoom on does nothing, so a later back press is needed once zoom ends.
        if (!copying && !controller.isFlipperZoomed()) {
            finish();
        }
    }

    /**
     * The player and the group browser report a disconnect or changed contents in their result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A canceled result may have no Intent; null extras are passed on as they are, saved first
        // and then restored.
        Bundle extras = data != null ? data.getExtras() : null;
        pendingVideoStart.saveState(extras);
        pendingVideoStart.onRestore(extras);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected ViewState createViewState() {
        // The presenter doubles as the view state, so what the base class saves comes from it.
        return presenter;
    }

    @Override
    protected void releaseViewModel() {
        super.releaseViewModel();
        // Removing the stored presenter makes the next opening build a new one and read the
        // intent's position.
        ViewStore.remove("OneContentPreviewViewModel");
        controller.detach();
        presenter.release();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Lookup order is the base class, then PlayDialogFactory, then the ids below; an id
        // reaches the switch only when both return null.
        Dialog dialog = super.onCreateDialog(id);
        if (dialog == null) {
            dialog = PlayDialogFactory.createDialog(id, this);
        }
        if (dialog != null) {
            return dialog;
        }
        switch (id) {
        case 50029:
            return BrowserDialogs.createDeleteDialog(this, shareMenu, null, 1);
        case 50030:
            return BrowserDialogs.createCopyDialog(this, shareMenu);
        case 50031:
            return BrowserDialogs.createCancelableCopyDialog(this, shareMenu);
        case 50032:
            return BrowserDialogs.createCancelableWaitDialog(this, shareMenu);
        case 50047:
            return BrowserDialogs.createCopyConfirmDialog(this, shareMenu, 50047);
        case 50048:
            return BrowserDialogs.createExcludeCopyDialog(this, shareMenu, 50047);
        case 50049:
            return BrowserDialogs.createExcludeCopyDialog(this, shareMenu, 50049);
        case 50050:
            return BrowserDialogs.createExcludeConfirmDialog(this, shareMenu, 50050);
        case 50051:
            return BrowserDialogs.createNetworkChoiceDialog(this, shareMenu, 50051);
        case 50052:
            return BrowserDialogs.createPlainProgressDialog(this, shareMenu, 50052);
        case 50053:
            return BrowserDialogs.createWifiListDialog(this, shareMenu, 50053);
        case 50061:
            return BrowserDialogs.createSilentCopyDialog(this, shareMenu);
        case 50062:
            return BrowserDialogs.createCancelTopRightDialog(this, shareMenu);
        case 50063:
            return BrowserDialogs.createProhibitedDialog(this, shareMenu, 50063);
        case 50066:
            return BrowserDialogs.createReconnectDialog(this, shareMenu, 50066);
        case 90301:
        case 90303:
            // Both password ids share one builder, which gets the id to tell them apart.
            return BrowserDialogs.createPasswordDialog(this, shareMenu, id);
        default:
            // Unknown ids yield no dialog.
            return null;
        }
    }
}
