package com.brirevio.LeicaQ.model.service.player;

import android.content.Context;
import android.net.Uri;

import com.brirevio.LeicaQ.model.BaseItem;
import com.brirevio.LeicaQ.model.MediaItem;

/**
 * A PreviewSurface for the contents the camera streams (handler types "liveview",
 * "liveview_av_mix" and "hls"): a MediaPlayer on the item's URL on the camera, beside the camera's
 * side of the playback (playbackSession). A SafetyLoadWatchdog watches each load; a
 * PlaybackProgressThread runs while playing. The player's own calls are LocalPlayerService's; the
 * player exists only between setCallback and release.
 */
public class DlnaPlayerService extends LocalPlayerService {

    final PlaybackSession playbackSession = new PlaybackSession();
    BaseItem sourceItem;
    int playMode;
    boolean playAfterPrepare;
    boolean safetyLoadActive;
    private PlaybackProgressThread progressThread;

    public DlnaPlayerService(Context context) {
        super(context);
    }

    /**
     * playMode 2 reports onReady when the item is first prepared (see PlayerEventListener).
     */
    @Override
    public void setSource(BaseItem item, int playMode) {
        this.playMode = playMode;
        loadSource(item);
    }

    /**
     * Opens the camera's side, then prepares the MediaPlayer on the item's URL; until onPrepared or
     * onError arrives, the watchdog may release the load and report a failure.
     */
    void loadSource(BaseItem item) {
        sourceItem = item;
        safetyLoadActive = true;
        new Thread(new SafetyLoadWatchdog(this, 5000)).start();
        try {
            String url = ((MediaItem) item).primaryResource.url;
            playbackSession.open(url);
            mediaPlayer.setDataSource(context, Uri.parse(url));
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** setCallback routes the player's events to a PlayerEventListener. */
    @Override
    PlayerListener newListener() {
        return new PlayerEventListener(this);
    }

    /**
     * Until the first prepare has been reported (playMode 2), this only has playback started once
     * prepared.
     */
    @Override
    public void start() {
        if (playMode == 2) {
            playAfterPrepare = true;
        } else {
            startPlayback();
        }
    }

    /**
     * Loads the same item again, see SafetyLoadTask.
     */
    @Override
    public void reset() {
        new Thread(new SafetyLoadTask(this)).start();
    }

    /**
     * Stops the progress thread and the watchdog before the player goes.
     */
    @Override
    public void release() {
        safetyLoadActive = false;
        if (progressThread != null) {
            progressThread.stopAndWait();
        }
        playbackSession.release();
        super.release();
    }

    /**
     * Starts the MediaPlayer, and the progress thread unless it is still running.
     */
    void startPlayback() {
        if (mediaPlayer != null) {
            super.start();
            if (progressThread == null || !progressThread.isAlive()) {
                progressThread = new PlaybackProgressThread(this);
                progressThread.start();
            }
        }
    }

    void pausePlayback() {
        pause();
    }

    void waitMs(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

}
