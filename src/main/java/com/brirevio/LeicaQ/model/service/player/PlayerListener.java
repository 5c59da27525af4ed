/*
 * Passes the MediaPlayer events of a LocalPlayerService on to the service's callback field, which
 * is read again at each event, so a callback set or cleared later takes effect at once. Prepared
 * reports the video size before ready, while completion and errors pass straight through; seek,
 * info and buffering events are dropped.
 */
package com.brirevio.LeicaQ.model.service.player;

import android.media.MediaPlayer;

/**
 * The MediaPlayer events of a LocalPlayerService, passed on to its PreviewListener.
 */
class PlayerListener implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnInfoListener,
		MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnErrorListener {

	final LocalPlayerService service;

	PlayerListener(LocalPlayerService service) {
		this.service = service;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// With no callback set, the event goes nowhere.
		if (service.callback != null) {
			service.callback.onVideoSize(mp.getVideoWidth(), mp.getVideoHeight());
			service.callback.onReady();
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (service.callback != null) {
			service.callback.onComplete();
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		if (service.callback != null) {
			service.callback.onFailure(what, extra);
		}
		// Returning true marks the error as handled, so MediaPlayer does not also call
		// onCompletion after it.
		return true;
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		// False leaves info events unhandled.
		return false;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
	}
}
