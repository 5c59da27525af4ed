/*
 * Plays the item at the extra "Player_CurrnetIndex_Key" of the remote loader's list through a
 * PreviewSurface from ServiceFactory. If no item or surface is found, onCreate reports an error
 * and leaves player null, and every later step checks for that. The surface calls back onReady,
 * onComplete, onFailure and onStopped. onReady starts playback and a 500 ms position timer. The
 * device listener and the "active" preference are set in onResume and undone in onPause. Stopping
 * sets a flag, and resetPlayerState then finishes the screen.
 */
package com.brirevio.LeicaQ.view.smartoperation;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brirevio.LeicaQ.R;
import com.brirevio.LeicaQ.core.dlna.DlnaChangeSet;
import com.brirevio.LeicaQ.model.BaseItem;
import com.brirevio.LeicaQ.model.data.CamEvent;
import com.brirevio.LeicaQ.model.service.DeviceListener;
import com.brirevio.LeicaQ.model.service.DeviceService;
import com.brirevio.LeicaQ.model.service.PreviewListener;
import com.brirevio.LeicaQ.model.service.PreviewSurface;
import com.brirevio.LeicaQ.model.service.ServiceFactory;
import com.brirevio.LeicaQ.model.service.ThumbnailLoader;
import com.brirevio.LeicaQ.view.dialog.DialogFactory;
import com.brirevio.LeicaQ.view.parts.DisplayBaseView;

/**
 * Plays one video of the browser's list (extra "Player_CurrnetIndex_Key") through the
 * PreviewSurface that ServiceFactory picks for it. Player and camera events reach the screen
 * through one PlayerCallback (ContentPlayerEventListener).
 */
public class ContentPlayerActivity extends Activity implements PreviewListener, DeviceListener, SurfaceHolder.Callback {
    /**
     * Shared preference key for the in-front flag.
     */
    private static final String ACTIVE_KEY = "ContentPlayerActive";

    Handler callback;
    PreviewSurface player;
    Context context;
    private PlayerCallback listener;
    private DeviceService deviceService;
    private SeekBar seekBar;
    private TextView timeView;
    private Button playButton;
    private boolean stopping;
    /**
     * Reposts itself every 500 ms on callback until stopProgressTimer removes it; it reports
     * position 0 when the player is gone.
     */
    private final Runnable progressTimer = new Runnable() {
        @Override
        public void run() {
            listener.onPositionChanged(player != null ? player.getPosition() : 0);
            callback.postDelayed(this, 500L);
        }
    };

    /**
     * Records whether the player screen is in front, for the launcher and the browser.
     */
    public static void setActive(Context context, boolean active) {
        // commit writes synchronously, so the flag is stored before this returns.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(ACTIVE_KEY, active).commit();
    }

    /**
     * Drops what the player stored; with now set, it is written before returning (the process may
     * end right after).
     */
    public static void clearPlaybackData(Context context, boolean now) {
        // commit when now is set; otherwise apply, which writes in the background.
        if (now) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().remove(ACTIVE_KEY).commit();
        } else {
            PreferenceManager.getDefaultSharedPreferences(context).edit().remove(ACTIVE_KEY).apply();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_player);
        // Created on the main thread, so everything posted to it runs there.
        callback = new Handler();
        context = this;
        listener = new ContentPlayerEventListener(this);
        seekBar = (SeekBar) findViewById(R.id.player_seekbar);
        timeView = (TextView) findViewById(R.id.player_time);
        playButton = (Button) findViewById(R.id.player_play_button);
        ((DisplayBaseView) findViewById(R.id.player_display)).setSizeChangeListener(new ContentPlayerProgressListener(this));
        ((SurfaceView) findViewById(R.id.player_surface)).getHolder().addCallback(this);

        ThumbnailLoader loader = ServiceFactory.getRemoteLoader();
        int index = getIntent().getIntExtra("Player_CurrnetIndex_Key", 0);
        // The item is null when there is no loader or the index is not below the count. For
        // example, with a count of 5 and an index of 5 there is no item and no player.
        BaseItem item = loader != null && index < loader.getCount() ? loader.getItem(index) : null;
        player = item != null ? ServiceFactory.createPreviewSurface(this, item) : null;
        if (player == null) {
            // Returns before setCallback, so a failed screen receives no player events.
            listener.onPlaybackError(0, 0);
            return;
        }
        player.setCallback(this);
        player.setSource(item, 2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setActive(this, true);
        // Fetched again on each resume; the listener is removed in onPause, so events arrive only
        // while the screen is in front.
        deviceService = ServiceFactory.getDeviceService(this, false);
        if (deviceService != null) {
            deviceService.addDeviceListener(this);
        }
    }

    @Override
    protected void onPause() {
        if (deviceService != null) {
            deviceService.removeDeviceListener(this);
        }
        setActive(this, false);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The timer stops before the player is released, so no further tick is posted afterwards.
        stopProgressTimer();
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // While a player exists, back asks through dialog 50027; otherwise the screen closes at
        // once.
        if (player != null) {
            showDialog(50027);
        } else {
            listener.onClose();
        }
    }

    public void onClickPlay(View view) {
        if (player == null) {
            return;
        }
        // Selected means playing, since showState selects the button only for state 1; so a press
        // pauses and reports 2, or starts and reports 1.
        if (playButton.isSelected()) {
            player.pause();
            listener.onStateChanged(2);
        } else {
            player.start();
            listener.onStateChanged(1);
        }
    }

    void stopProgressTimer() {
        callback.removeCallbacks(progressTimer);
    }

    void updateProgress() {
        if (player == null) {
            return;
        }
        int duration = player.getDuration();
        int position = player.getPosition();
        // Negative values are clamped to 0 for the seek bar.
        seekBar.setMax(Math.max(duration, 0));
        seekBar.setProgress(Math.max(position, 0));
        // Minutes and seconds from milliseconds. For example, position 75500 gives 75500/60000 = 1
        // and 75500/1000%60 = 15, and duration 200000 gives 3 and 20, shown as "1:15 / 3:20".
        timeView.setText(String.format("%d:%02d / %d:%02d", position / 60000, position / 1000 % 60,
                duration / 60000, duration / 1000 % 60));
    }

    /**
     * state 1 is playing, anything else paused.
     */
    void showState(int state) {
        playButton.setSelected(state == 1);
        playButton.setText(state == 1 ? R.string.player_btn_pause : R.string.player_btn_play);
    }

    void resetPlayerState() {
        // Finishes only when stopPlayback ran first; otherwise the screen stays with a reset seek
        // bar and the play label.
        player = null;
        seekBar.setProgress(0);
        showState(0);
        if (stopping) {
            finish();
        }
    }

    void stopPlayback() {
        // Marks the stop as intended, so the following resetPlayerState closes the screen.
        stopping = true;
        stopProgressTimer();
    }

    /**
     * The camera's contents changed under the player: the item may be gone, so the screen closes.
     */
    void handleDlnaStatus(DlnaChangeSet changeSet) {
        // A null or empty change set leaves the player open.
        if (changeSet != null && changeSet.getCount() > 0) {
            listener.onClose();
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
        case 50027:
            return new AlertDialog.Builder(this).setMessage(R.string.player_msg_stop_playing)
                    .setPositiveButton(R.string.cmn_btn_ok, new StopClickListener(this))
                    .setNegativeButton(R.string.cmn_btn_cancel, null).create();
        case 50028:
            // Not cancelable, so only OK, handled by ExitClickListener, dismisses it.
            return new AlertDialog.Builder(this).setMessage(R.string.player_msg_play_error).setCancelable(false)
                    .setPositiveButton(R.string.cmn_btn_ok, new ExitClickListener(this)).create();
        case 90043:
            // Id 90043 is served by DialogFactory's 60043 dialog.
            return DialogFactory.create(60043, this, this);
        default:
            return DialogFactory.create(id, this, this);
        }
    }

    @Override
    public void onReady() {
        player.start();
        listener.onStateChanged(1);
        // The first progress tick runs after onReady returns, on the main thread.
        callback.post(progressTimer);
    }

    @Override
    public void onComplete() {
        // At the end, the end is reported first and then the paused state 2, so the button returns
        // to play.
        listener.onPlaybackEnd();
        listener.onStateChanged(2);
    }

    @Override
    public void onFailure(int what, int extra) {
        listener.onPlaybackError(what, extra);
    }

    @Override
    public void onStopped() {
        // Posted so the listener runs on callback's thread whatever thread reported the stop.
        callback.post(new Runnable() {
            @Override
            public void run() {
                listener.onPlaybackStopped(0, 0);
            }
        });
    }

    @Override
    public void onVideoSize(int width, int height) {
    }

    @Override
    public void onCameraEvent(CamEvent event) {
        // Forwarded only when the event carries a temperature.
        if (event.getTemperature() != null) {
            listener.onQualityChanged(event.getTemperature());
        }
    }

    @Override
    public void onDlnaChanged(DlnaChangeSet changes) {
        listener.onDlnaStatus(changes);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Attaches the display only if onCreate produced a player.
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
