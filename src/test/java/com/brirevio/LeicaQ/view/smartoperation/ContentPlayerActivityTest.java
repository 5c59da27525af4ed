package com.brirevio.LeicaQ.view.smartoperation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;

import com.brirevio.LeicaQ.R;
import com.brirevio.LeicaQ.model.CameraState;
import com.brirevio.LeicaQ.model.MediaItem;
import com.brirevio.LeicaQ.model.ModelManager;
import com.brirevio.LeicaQ.model.service.ServiceFactory;
import com.brirevio.LeicaQ.model.service.ThumbnailLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;

import standin.StandInCamera;

/**
 * The player screen over the stand-in camera's list (two pictures, then one video at index 2).
 * Under the stand-in's kind 131074 that video is "liveview", streamed through DlnaPlayerService.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentPlayerActivityTest {
    private StandInCamera camera;

    @Before
    public void setUp() throws Exception {
        camera = StandInCamera.start(0);
        ModelManager.init(RuntimeEnvironment.getApplication());
        CameraState state = new CameraState(camera.address());
        state.status = 131074;
        ModelManager.getDeviceHolder().setCameraState(state);
        ThumbnailLoader loader = ServiceFactory.getThumbnailLoader(RuntimeEnvironment.getApplication(), state);
        // The next lines read item 2 at once, so the list must already be loaded when refresh
        // returns.
        loader.refresh();
        ServiceFactory.setRemoteLoader(loader);
        MediaItem video = (MediaItem) loader.getItem(2);
        // MediaInfo(4000, 0) describes a 4000 ms clip whose preparation completes with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse(video.primaryResource.url)), new ShadowMediaPlayer.MediaInfo(4000, 0));
    }

    @After
    public void tearDown() {
        camera.stop();
    }

    private static void idle() {
        // Advances the paused main looper by 600 ms of virtual time, running every task that falls
        // due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private ContentPlayerActivity open(int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentPlayerActivity.class);
        intent.putExtra("Player_CurrnetIndex_Key", index);
        ContentPlayerActivity activity = Robolectric.buildActivity(ContentPlayerActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    @Test
    public void playsVideoAndStopsOnBack() throws Exception {
        ContentPlayerActivity activity = open(2);
        // The position, not the button: Robolectric's clock stands still between idles, so on a slow
        // run the stall rule (PlaybackProgressThread) may already have reported the end.
        assertTrue(activity.player.getPosition() > 0);

        activity.onBackPressed();
        AlertDialog stop = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.player_msg_stop_playing), shadowOf(stop).getMessage().toString());
        stop.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The stop may finish off the main thread, so each pass sleeps real time and then idles,
        // for up to 20 passes (about 1 s), until the activity is finishing.
        for (int i = 0; i < 20 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(activity.isFinishing());
    }

    /** Under a camera kind whose videos are "standard" (not streamed), the local player plays them. */
    @Test
    public void playsStandardVideo() {
        // Changed after setUp, so only the activity opened next sees kind 131075; a button reading
        // pause means playback started.
        ModelManager.getDeviceHolder().getCameraState().status = 131075;
        ContentPlayerActivity activity = open(2);
        assertEquals(activity.getString(R.string.player_btn_pause),
                ((Button) activity.findViewById(R.id.player_play_button)).getText().toString());
    }

    /** A standard video the local player cannot open is reported, not waited for. */
    @Test
    public void standardVideoThatCannotBeOpenedShowsError() {
        ModelManager.getDeviceHolder().getCameraState().status = 131075;
        MediaItem video = (MediaItem) ServiceFactory.getRemoteLoader().getItem(2);
        final DataSource source = DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse(video.primaryResource.url));
        // Makes setting this source as data source throw the IOException.
        ShadowMediaPlayer.addException(source, new IOException("unreadable"));
        // Robolectric's player answers getDuration (asked by the progress display) only with media info.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.doSetDataSource(source));
        ContentPlayerActivity activity = open(2);
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.player_msg_play_error), shadowOf(error).getMessage().toString());
    }

    /** The camera serves the stream but the player never gets it ready: the load watchdog reports it. */
    @Test
    public void streamNeverReadyShowsError() throws Exception {
        MediaItem video = (MediaItem) ServiceFactory.getRemoteLoader().getItem(2);
        // A preparation delay of -1 tells the shadow player never to finish preparing; it replaces
        // the info setUp registered for the same source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse(video.primaryResource.url)), new ShadowMediaPlayer.MediaInfo(4000, -1));
        ContentPlayerActivity activity = open(2);
        AlertDialog error = null;
        // Up to 600 × 50 ms = 30 s of real time; idle runs only tasks already due and does not
        // move the looper's clock, unlike the helper's idleFor.
        for (int i = 0; i < 600 && error == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            error = ShadowAlertDialog.getLatestAlertDialog();
        }
        assertEquals(activity.getString(R.string.player_msg_play_error), shadowOf(error).getMessage().toString());
    }

    @Test
    public void unknownItemShowsErrorAndCloses() {
        // Index 7 has no entry in the loaded list; clicking the error dialog's positive button and
        // running the looper leaves the activity finishing.
        ContentPlayerActivity activity = open(7);
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.player_msg_play_error), shadowOf(error).getMessage().toString());
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }
}
