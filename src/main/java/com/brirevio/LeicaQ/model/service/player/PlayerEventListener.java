/*
 * Receives DlnaPlayerService's MediaPlayer events, logs each one and forwards completion, errors,
 * readiness and video size to the service callback. Both onPrepared and onError clear
 * safetyLoadActive, the flag SafetyLoadWatchdog polls to decide whether a load stalled.
 */
package com.brirevio.LeicaQ.model.service.player;

import android.media.MediaPlayer;

import com.brirevio.LeicaQ.util.AppLog;

class PlayerEventListener extends PlayerListener
        implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener {
    final DlnaPlayerService service;

    PlayerEventListener(DlnaPlayerService service) {
        super(service);
        this.service = service;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        AppLog.info("PlayerServiceDLNA", String.format("onBufferingUpdate(): percent = %d", percent));
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        AppLog.info("PlayerServiceDLNA", String.format("onCompletion()"));
        if (service.callback != null) {
            service.callback.onComplete();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        AppLog.info("PlayerServiceDLNA", String.format("onError(): what = %d, extra = %d", what, extra));
        if (service.safetyLoadActive == true) {
            service.safetyLoadActive = false;
        }
        if (service.callback != null) {
            service.callback.onFailure(what, extra);
        }
        // Returning false tells MediaPlayer the error was not handled, so the platform goes on to
        // invoke the completion listener if one is registered.
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        AppLog.info("PlayerServiceDLNA", String.format("onInfo(): what = %d, extra = %d", what, extra));

        // Returning true marks every info event as handled.
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        AppLog.info("PlayerServiceDLNA", String.format("onPrepared()"));
        if (service.safetyLoadActive == true) {
            service.safetyLoadActive = false;
        }

        // In play mode 2 the preparation is reported as ready and the mode is reset to 0, so a
        // later prepare takes the size branch. When playAfterPrepare is false, playback starts,
        // runs for 30 ms, then pauses.
        if (service.playMode == 2) {
            if (service.callback != null) {
                service.callback.onReady();
            }
            service.playMode = 0;

            if (service.playAfterPrepare == true) {
                service.startPlayback();
            } else {
                service.startPlayback();
                service.waitMs(30L);
                service.pausePlayback();
            }
        } else {
            int w = mp.getVideoWidth();
            int h = mp.getVideoHeight();
            AppLog.info("PlayerServiceDLNA", String.format("onPrepared(): width = %d, height = %d", w, h));

            // A zero width or height falls back to 640 by 360 before the size is reported.
            if ((w == 0) || (h == 0)) {
                w = 640;
                h = 360;
            }

            if (service.callback != null) {
                service.callback.onVideoSize(w, h);
            }
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        AppLog.info("PlayerServiceDLNA", String.format("onSeekComplete()"));
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        AppLog.info("PlayerServiceDLNA", String.format("onVideoSizeChanged(): width = %d, height = %d", width, height));
    }
}
