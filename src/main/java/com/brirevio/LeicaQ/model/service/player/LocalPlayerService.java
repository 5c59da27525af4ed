/*
 * Plays a local file or URI through an Android MediaPlayer behind the PreviewSurface interface.
 * setCallback creates the player and attaches a PlayerListener for all of its events, so it must
 * run before setSource. setSource then prepares the player asynchronously, and the listener
 * receives the outcome. The playback controls forward to the player and do nothing while no player
 * exists.
 */
package com.brirevio.LeicaQ.model.service.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;

import com.brirevio.LeicaQ.model.BaseItem;
import com.brirevio.LeicaQ.model.MediaItem;
import com.brirevio.LeicaQ.model.MediaFile;
import com.brirevio.LeicaQ.model.service.PreviewListener;
import com.brirevio.LeicaQ.model.service.PreviewSurface;

public class LocalPlayerService implements PreviewSurface {

    private final String tag = "PlayerServiceLocal"; //ログ出力のタグ
    MediaPlayer mediaPlayer;
    Context context;
    PreviewListener callback;
    private PlayerListener listener;

    public LocalPlayerService(Context context) {
        this.context = context;
    }

    @Override
    public void seekTo(long millis) {
        if (mediaPlayer != null) {
            // The long is narrowed to int, so positions past Integer.MAX_VALUE milliseconds wrap.
            mediaPlayer.seekTo((int) millis);
        }
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(surfaceHolder);
        }
    }

    @Override
    public void setSource(BaseItem item, int playMode) {
        try {
            // A MediaFile plays from its dataPath and a MediaItem from its primary resource URL
            // parsed as a Uri. Any other item returns without preparing.
            if (item instanceof MediaFile) {
                MediaFile mediaFile = (MediaFile) item;
                mediaPlayer.setDataSource(mediaFile.dataPath);
            } else if (item instanceof MediaItem) {
                MediaItem mediaItem = (MediaItem) item;
                Uri u = Uri.parse(mediaItem.primaryResource.url);
                mediaPlayer.setDataSource(context, u);
            } else {
                //対応していない
                return;
            }
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // A failure to set the source or start preparing is reported to the listener as
            // MEDIA_ERROR_UNKNOWN with extra 0.
            if (listener != null) {
                listener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    @Override
    public void setCallback(PreviewListener callback) {
        this.callback = callback;
        // The player and listener are created together, so listener is non-null whenever a player
        // has been built here.
        mediaPlayer = new MediaPlayer();
        listener = newListener();
        mediaPlayer.setOnPreparedListener(listener);
        mediaPlayer.setOnCompletionListener(listener);
        mediaPlayer.setOnSeekCompleteListener(listener);
        mediaPlayer.setOnInfoListener(listener);
        mediaPlayer.setOnBufferingUpdateListener(listener);
        mediaPlayer.setOnErrorListener(listener);
    }

    /** The listener setCallback routes the player's events to. */
    PlayerListener newListener() {
        return new PlayerListener(this);
    }

    @Override
    public void applyLayout(boolean isPortrait, int orientation) {
        //do nothing
    }

    @Override
    public boolean isSeeking() {
        return false;
    }

    @Override
    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void reset() {

    }

    @Override
    public boolean stop() {
        // stop leaves the player untouched: it only reports onStopped and returns true.
        if (callback != null) {
            callback.onStopped();
        }
        return true;
    }

    @Override
    public int getDuration() {
        // With no player, the duration and position read 0.
        return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public int getPosition() {
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Clearing the field makes seekTo, setDisplay, start, pause and the getters no-ops
            // until setCallback builds a new player.
            mediaPlayer = null;
        }
    }

}
