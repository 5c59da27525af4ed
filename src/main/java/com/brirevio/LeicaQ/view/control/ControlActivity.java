/*
 * Base activity for the control screens. It opens the launcher model on creation, keeps the screen
 * on, and links an optional CameraActivity to a ViewState that a subclass supplies. finish returns
 * the view state's bundle as the activity result and releases the CameraActivity before the
 * platform finish runs. Dialogs are asked of the CameraActivity first, then of DialogFactory, then
 * of the platform default.
 */
package com.brirevio.LeicaQ.view.control;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.brirevio.LeicaQ.model.ModelManager;
import com.brirevio.LeicaQ.view.dialog.DialogFactory;

public class ControlActivity extends Activity {

    /**
     * Reports every command as unhandled.
     */
    public boolean handleCommand(int itemId) {
        return false;
    }

    public CameraActivity contextHandler;

    /**
     * Returning null, as here, means initCameraActivity creates no CameraActivity and finish sets
     * no result.
     */
    protected ViewState createViewState(){
        return null;
    }
    /**
     * A CameraActivity is created only when a view state exists, and it gets the dialog range and
     * menu id right after attach.
     */
    protected void initCameraActivity(boolean active, int dialogFlag, int dialogId, int MenuId){
        ViewState viewState = createViewState();
        if(viewState != null) {
            contextHandler = new CameraActivity();
            contextHandler.attach(this, viewState,  active);
            contextHandler.setRange(dialogFlag, dialogId);
            contextHandler.setMode(MenuId);
        }
    }
    protected void finishWithResult(){

        // The result bundle comes from a second createViewState call, not from the state attached
        // to contextHandler.
        if(createViewState() != null){
            Intent intent = new Intent();
            intent.putExtras(createViewState().getBundle());
            setResult(Activity.RESULT_OK, intent);
        }
        // contextHandler is not cleared here, so release can run again in onDestroy.
        if(contextHandler != null){
            contextHandler.release();
        }
        releaseViewModel();
    }

    protected void releaseViewModel() {
    }

    @Override
    public void finish() {
        finishWithResult();
        super.finish();
    }
    @Override
    protected void onCreate(Bundle bundle) {
        // The launcher is opened before super.onCreate.
        ModelManager.openLauncher(this);
        super.onCreate(bundle);
        // A window feature has to be requested before content is set, so this call stays in
        // onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    @Override
    protected Dialog onCreateDialog(int id) {

        // The first non-null dialog wins, in the order CameraActivity, DialogFactory, Activity
        // default.
        Dialog dlg = contextHandler != null ? contextHandler.createDialog(id) : null;
        if(dlg == null) {
            dlg = DialogFactory.create(id, this, this);
            if (dlg == null) {
                dlg = super.onCreateDialog(id);
            }
        }

        return dlg;
    }

    @Override
    protected void onDestroy(){
        if(contextHandler != null){
            contextHandler.release();
        }
        super.onDestroy();
    }
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The handler is restored and refreshed before super.onResume runs.
        if(contextHandler != null){
            contextHandler.restore();
            contextHandler.refresh();
        }
        super.onResume();

    }
}
