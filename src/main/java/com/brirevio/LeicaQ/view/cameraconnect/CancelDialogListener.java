/*
 * Turns a dialog cancel into a call to the activity's handleCode with 1, so cancelling follows the
 * same path as that code.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

import android.content.DialogInterface;

/**
 * ダイアログキャンセル リスナ クラス.<br>
 *
 */
class CancelDialogListener implements DialogInterface.OnCancelListener {

    /**
     * 親クラスへの参照.<br>
     */
    final CameraConnectActivity activity;

    /**
     * コンストラクタ.<br>
     *
     * @param activity 呼び出し元アクティビティ参照
     */
    CancelDialogListener(CameraConnectActivity activity) {
        this.activity = activity;
    }

    /**
     * The dialog argument is not used; only the activity reference matters.
     */
    @Override
public void onCancel(DialogInterface dialog){
	//ダイアログを非表示
        activity.handleCode(1);
    }
}
