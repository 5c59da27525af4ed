/*
 * Device listener that passes DLNA changes to the activity and records the connection state of
 * each valid camera event. When the previously stored state was neither "noconnect" nor "error",
 * it posts a ConnectionErrorFinisher. Every event, valid or not, is then forwarded to onFileEvent.
 */
package com.brirevio.LeicaQ.view.setting;

import com.brirevio.LeicaQ.core.dlna.DlnaChangeSet;
import com.brirevio.LeicaQ.model.data.CamEvent;
import com.brirevio.LeicaQ.model.service.DeviceListener;

class ServiceStatusListener implements DeviceListener {
	final ImageReceiveActivity activity;
	
	ServiceStatusListener(ImageReceiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDlnaChanged(DlnaChangeSet changeset) {
		((ImageReceiveActivity) activity).onDlnaStatus(changeset);
	}

	@Override
	public void onCameraEvent(CamEvent evt) {
		boolean req = true;
		int errolevel = -1;
		
		// A valid event sends req false with errolevel -1, and an invalid one sends req true with
		// the event's error code.
		if (CamEvent.isValid(evt)) {
			// With a null or "error" previous message no finisher is posted, so only a change away
			// from another stored state can finish the activity.
			String s = evt.getConnectionState();
			/* 以前の状態が正常な場合のみ、新しい状態を確認して終了させる */
			if (null != ((ImageReceiveActivity) activity).message)
				if(!((ImageReceiveActivity) activity).message.equalsIgnoreCase("noconnect")
					&& !((ImageReceiveActivity) activity).message.equalsIgnoreCase("error"))
				activity.handler.post(new ConnectionErrorFinisher(this, s));
			
			((ImageReceiveActivity) activity).message = s;
			req = false;
		} else {
			errolevel = CamEvent.getErrorCode(evt);
		}
		
		((ImageReceiveActivity) activity).onFileEvent(evt, req, errolevel);
	}
}
