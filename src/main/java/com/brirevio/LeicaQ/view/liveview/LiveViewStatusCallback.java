/*
 * Receives live view events from the view model and turns them into dialogs and status text on the
 * owning activity, using the dialog ids that the activity's onCreateDialog builds. Most handlers
 * post their dialog calls to the activity's handler. onError, onNoShotsLeft and setRecordingMode
 * call showDialog directly on the calling thread. The activity reference is held for the
 * callback's whole life.
 */
package com.brirevio.LeicaQ.view.liveview;

import android.app.Activity;

import com.brirevio.LeicaQ.R;

public class LiveViewStatusCallback implements
        LiveViewEventListener {
	
	final LiveViewCaymanBaseActivity activity;

	protected LiveViewStatusCallback(LiveViewCaymanBaseActivity activity) {
		this.activity = activity;
	}

    @Override
	public void startAutoFocus() {
        activity.handler.post(new Runnable() {
			public void run() {
                activity.showDialog(60004);
			}
		});
	}
    @Override
	public void onError(int reason) {
		// Reason codes other than 1, 4, 5 and 6 show nothing.
		if (reason == 1) {
            activity.showDialog(60002);
        } else if (reason == 4) {
            activity.showDialog(60037);
        } else if (reason == 5) {
            activity.showDialog(60058);
        } else if (reason == 6) {
            activity.showDialog(60048);
        }
	}

	/**
	 * 状態に応じたメッセージをビューモデルに設定します。
	 * @param zoomEvent
	 * @param lensExtendEvent
	 */
    @Override
	public void onScaleChanged(int zoomEvent, int lensExtendEvent) {
		String statusText = null;
		// zoomEvent is checked first. For example, zoom 3 with lens 2 shows the lock text. When
		// nothing matches, statusText stays null and is passed on, replacing any earlier message.
		if (zoomEvent == 3) {
			statusText = activity.getText(R.string.rec_msg_sd_lock).toString();
		} else if (zoomEvent == 2) {
			statusText = activity.getText(R.string.cmn_msg_sd_unset).toString();
		} else if (lensExtendEvent == 2) {
			statusText = activity.getText(R.string.rec_msg_need_to_extend_lens).toString();
		}
		if (activity.viewModel != null) {
			activity.viewModel.setStatusMessage(statusText);
		}
	}
    @Override
	public void stopAutoFocus() {
        activity.handler.post(new Runnable() {
			public void run() {
				activity.dismissDialog(60004);
			}
		});
	}
    @Override
	public void onNoShotsLeft(int reason) {
		if (reason == 1) {
            activity.showDialog(60002);
		}
	}
    @Override
	public void onServiceConnected() {
        activity.handler.post(new Runnable() {
			public void run() {
				activity.removeDialog(20001);
			}
		});
	}
    @Override
	public void onServiceDisconnected() {
		postShowDialog(20001);
	}
    @Override
	public void onServiceFailed() {
		postShowDialog(20001);
	}
    @Override
	public void onServiceTimedOut() {
		postShowDialog(20001);
	}
    @Override
	public void onAfAreaInvalid() {
		postShowDialog(60017);
	}

	/** Shows dialog id on the activity's handler thread. */
	private void postShowDialog(final int id) {
        activity.handler.post(new Runnable() {
			public void run() {
				activity.showDialog(id);
			}
		});
	}
    @Override
	public void startRecording() {
        activity.handler.post(new Runnable() {
			public void run() {
				// The wait spinner is closed before the connection dialog opens.
				activity.dismissDialog(60004);
                activity.showDialog(20001);
			}
		});
	}
    @Override
	public void setRecordingMode(int reason) {
		final int errorCode;
		// Example: reason 2 gives 60021, reason 3 gives 60022, and any other reason, 0 included,
		// falls back to the connection dialog 20001.
		switch (reason) {
		case 2: 
			errorCode = 60021;
			break;
		case 3:
			errorCode = 60022;
			break;
		default:
			errorCode = 20001;
			break;
		}
        this.activity.showDialog(errorCode);
        // context is the activity itself, set in its onCreate, so the options menu of that same
        // screen is closed.
        android.app.Activity activity =  (Activity)this.activity.context;
		activity.closeOptionsMenu();
	}
    @Override
	public void onShutterPressed() {
        activity.handler.post(new Runnable() {
			public void run() {
                activity.showDialog(60017);
			}
		});
	}
    @Override
	public void onShutterReleased() {
		if (activity.viewModel != null) {
			activity.viewModel.setBusy(false);
		}
	}
}
