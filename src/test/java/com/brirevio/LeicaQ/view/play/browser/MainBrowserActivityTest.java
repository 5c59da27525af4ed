/*
 * Exercises MainBrowserActivity and the screens it starts (one-content preview, group browser,
 * content player, live view) under Robolectric, against the StandInCamera that
 * BrowserScreenTest.setUp connects. openBrowser and openPreview build each activity, record its
 * controller in opened, and idle the looper so the content list can load. tearDown destroys those
 * activities before the camera stops, then waits for the picture receiver to close its port. Album
 * and backup tests install PhoneMediaStore under MediaStore's authority so rows keep their file
 * paths, and keep it in media so it can be shut down. Waits combine looper idling with real sleeps
 * because camera traffic and the receiver run on other threads.
 */
package com.brirevio.LeicaQ.view.play.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.brirevio.LeicaQ.R;
import com.brirevio.LeicaQ.model.MediaFile;
import com.brirevio.LeicaQ.model.ModelManager;
import com.brirevio.LeicaQ.model.data.CamEvent;
import com.brirevio.LeicaQ.model.service.DeviceService;
import com.brirevio.LeicaQ.model.service.ServiceFactory;
import com.brirevio.LeicaQ.model.service.ZoomController;
import com.brirevio.LeicaQ.view.parts.ThumbnailItem;
import com.brirevio.LeicaQ.view.smartoperation.ContentPlayerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The camera browser ("camera play" of the connect screen) against the stand-in camera, which
 * holds two pictures, one video and a group of two pictures.
 */
@RunWith(RobolectricTestRunner.class)
public class MainBrowserActivityTest extends BrowserScreenTest {
    /**
     * Set only by the tests that install PhoneMediaStore; it stays null otherwise, which tearDown
     * checks.
     */
    private PhoneMediaStore media;
    /**
     * Holds every controller built by this test, in creation order, so tearDown can take each one
     * down.
     */
    private final java.util.List<org.robolectric.android.controller.ActivityController<?>> opened =
            new java.util.ArrayList<org.robolectric.android.controller.ActivityController<?>>();

    @After
    public void tearDown() throws Exception {
        // Destroyed before the camera stops, so no screen of this test hears its disconnect.
        for (org.robolectric.android.controller.ActivityController<?> c : opened) {
            // Drives each activity through pause, stop and destroy, in lifecycle order.
            c.pause().stop().destroy();
        }
        // Undoes the property that BrowserScreenTest.setUp set, so the next test starts with its
        // own camera's address.
        System.clearProperty("camera.address");
        camera.stop();
        if (media != null) {
            media.shutdown();
        }
        // Fetched before ModelManager.reset() so the loop below can watch the receiver this test
        // used. It may be null, which the loop allows.
        ZoomController receiver = ServiceFactory.getZoomController(RuntimeEnvironment.getApplication(), false);
        ModelManager.reset();
        // The picture receiver closes its port within one poll; the next set-up takes that port.
        while (receiver != null && receiver.isRunning()) {
            Thread.sleep(50);
        }
    }

    /**
     * setup() runs the activity through create, start and resume. idle(1500) then runs 15 rounds
     * of 100 ms looper time, each followed by a 20 ms real sleep, which gives the camera listing
     * time to arrive.
     */
    private MainBrowserActivity openBrowser(Intent intent) throws Exception {
        org.robolectric.android.controller.ActivityController<MainBrowserActivity> controller =
                Robolectric.buildActivity(MainBrowserActivity.class, intent).setup();
        opened.add(controller);
        MainBrowserActivity activity = controller.get();
        idle(1500);
        return activity;
    }

    @Test
    public void showsCameraContentsAndSelects() throws Exception {
        MainBrowserActivity activity = openBrowser(null);
        // The group counts as one cell, so the grid holds as many entries as the camera reports.
        assertEquals(camera.contentCount(), grid(activity).getAdapter().getCount());

        selectFirst(activity);
        assertTrue((Boolean) activity.viewModel.getContentList().selectMode.getValue());
        assertEquals(1, activity.viewModel.getContentList().getSelectedCount());
        // A second menu action toggles select mode off again.
        activity.viewModel.onMenuAction();
        assertFalse((Boolean) activity.viewModel.getContentList().selectMode.getValue());
    }

    /** The camera loses the two selected items, and the grid shows what it has left, none selected. */
    @Test
    public void deletesSelectionOnCamera() throws Exception {
        final MainBrowserActivity activity = openBrowser(null);
        int before = camera.contentCount();
        selectFirst(activity);
        // Select mode is already on from selectFirst, so a tap at position 1 adds a second item to
        // the selection.
        grid(activity).performItemClick(null, 1, 1);
        activity.onClickBottomOperationTrash(activity.findViewById(R.id.bottom_operation_trash));
        // The deletion only starts once the confirmation dialog's button is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.bottom_confirmation_button).performClick();
        idle(3000);
        assertEquals(before - 2, camera.contentCount());
        // The grid refreshes asynchronously after the deletion, so the test waits until its cell
        // count matches the camera's new count.
        waitFor(() -> grid(activity).getChildCount() == camera.contentCount());
        assertEquals(0, activity.viewModel.getContentList().getSelectedCount());
    }

    @Test
    public void downloadsSelectionToDcim() throws Exception {
        MainBrowserActivity activity = openBrowser(null);
        selectFirst(activity);
        activity.onClickBottomOperationDown(activity.findViewById(R.id.bottom_operation_down));
        idle(3000);
        File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM/LeicaQ");
        String[] files = dcim.list();
        // One item was selected, so exactly one file should land in the folder.
        assertEquals(1, files.length);
        assertTrue(files[0].endsWith(".jpg"));
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(activity.getContentResolver()).getInsertStatements();
        // The first MediaStore insert records the path of the file just written, under the _data
        // column.
        assertEquals(new File(dcim, files[0]).getPath(), inserts.get(0).getContentValues().getAsString(MediaStore.MediaColumns.DATA));
        assertEquals(Integer.valueOf(50033), shadowOf(activity).getLastShownDialogId());
    }

    /** A camera video asks before the copy; Cancel copies nothing, and the question is not kept for the next copy. */
    @Test
    public void videoDownloadCancelledCopiesNothing() throws Exception {
        final MainBrowserActivity activity = openBrowser(null);
        activity.viewModel.onMenuAction();
        // Select mode is turned on first, so the tap below selects the item rather than opening
        // it.
        int video = 0;
        // Advances to the first item whose getItem().isCategoryTwo() is true; that is the one
        // tapped below.
        while (!((ThumbnailItem) activity.viewModel.getContentList().getItems().get(video)).getItem().isCategoryTwo()) {
            video++;
        }
        grid(activity).performItemClick(null, video, video);
        activity.onClickBottomOperationDown(activity.findViewById(R.id.bottom_operation_down));
        waitFor(() -> shadowOf(activity).getDialogById(50047) != null && shadowOf(activity).getDialogById(50047).isShowing());
        ((AlertDialog) shadowOf(activity).getDialogById(50047)).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(1000);
        // Cancel removes the dialog from the activity's dialog table entirely, so the lookup
        // returns null rather than a hidden dialog.
        assertNull(shadowOf(activity).getDialogById(50047));
        // File.list() returns null when the directory does not exist, so nothing was copied.
        assertNull(new File(Environment.getExternalStorageDirectory(), "DCIM/LeicaQ").list());
    }

    /**
     * Sends DOWN, a single MOVE at 50 ms and UP at 100 ms, all at y = 100. When fromX equals toX
     * this acts as a tap. The events go through dispatchTouchEvent so the view's own listeners
     * handle them.
     */
    private static void swipe(View view, float fromX, float toX) {
        long t = System.currentTimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, toX, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    /** A tap on a thumbnail outside select mode opens the one-content preview on it. */
    private OneContentPreviewActivity openPreview(MainBrowserActivity browser, int position) throws Exception {
        grid(browser).performItemClick(null, position, position);
        // The preview is started for a result, and the position it receives must be the cell that
        // was tapped.
        Intent preview = shadowOf(browser).getNextStartedActivityForResult().intent;
        assertEquals(position, preview.getIntExtra("OneContentPreviewPosition_Key", -1));
        org.robolectric.android.controller.ActivityController<OneContentPreviewActivity> controller =
                Robolectric.buildActivity(OneContentPreviewActivity.class, preview).setup();
        opened.add(controller);
        OneContentPreviewActivity activity = controller.get();
        idle(300);
        return activity;
    }

    @Test
    public void previewSwipesAndReturnsPosition() throws Exception {
        OneContentPreviewActivity preview = openPreview(openBrowser(null), 0);
        TextView position = (TextView) preview.findViewById(R.id.corporates_light_one_content_file_pos);
        // Positions are shown 1-based out of the camera's four entries.
        assertEquals("1 / 4", position.getText().toString());

        // A 250 px swipe to the left, from 300 to 50, moves the preview to the next entry.
        swipe(preview.findViewById(R.id.one_content_preview_flipper), 300, 50);
        idle(300);
        assertEquals("2 / 4", position.getText().toString());
        preview.finish();
        // finish() returns the 0-based position, so entry 2 of 4 comes back as 1.
        assertEquals(1, shadowOf(preview).getResultIntent().getIntExtra("BrowsePositionKey", -1));
    }

    @Test
    public void tapOnVideoOpensPlayer() throws Exception {
        OneContentPreviewActivity preview = openPreview(openBrowser(null), 2);
        View flipper = preview.findViewById(R.id.one_content_preview_flipper);
        // A swipe with no movement counts as a tap on the shown entry.
        swipe(flipper, 100, 100);
        Intent player = shadowOf(preview).getNextStartedActivityForResult().intent;
        assertEquals(ContentPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The extra key is read as spelled, and it carries the preview's index 2.
        assertEquals(2, player.getIntExtra("Player_CurrnetIndex_Key", -1));
    }

    @Test
    public void photoSelectorSwitchesCameraAndOpensLiveView() throws Exception {
        MainBrowserActivity activity = openBrowser(null);
        activity.onClickTopSelectorLeft(activity.findViewById(R.id.c063003t_top_selector_left_button));
        Intent liveView = null;
        // Polls up to 30 times with idle(100), one 100 ms looper round each, because the camera
        // switch completes before the live view is started.
        for (int i = 0; i < 30 && liveView == null; i++) {
            idle(100);
            liveView = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(com.brirevio.LeicaQ.view.liveview.LiveViewCaymanActivity.class.getName(), liveView.getComponent().getClassName());
        assertEquals(1, liveView.getIntExtra("LiveViewStartMode", -1));
        // The browser finishes itself once it has started the live view.
        assertTrue(activity.isFinishing());
    }

    /** A tap on the photo selector while the camera's receive dialog is up does nothing; once it is closed, the next tap opens the live view. */
    @Test
    public void photoSelectorWorksAgainAfterTheCameraDialogCloses() throws Exception {
        MainBrowserActivity activity = openBrowser(null);
        View photo = activity.findViewById(R.id.c063003t_top_selector_left_button);
        // Simulates the camera sending a file, which puts dialog 10001 on screen.
        activity.contextHandler.onFileUploaded();
        assertTrue(shadowOf(activity).getDialogById(10001).isShowing());
        activity.onClickTopSelectorLeft(photo);
        // While that dialog is up, the tap neither starts the live view nor finishes the browser.
        assertFalse(activity.isFinishing());
        activity.dismissDialog(10001);

        activity.onClickTopSelectorLeft(photo);
        Intent liveView = null;
        for (int i = 0; i < 30 && liveView == null; i++) {
            idle(100);
            liveView = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(com.brirevio.LeicaQ.view.liveview.LiveViewCaymanActivity.class.getName(), liveView.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** The right tab names this browser, and the bar keeps Select (Cancel once pressed) and the title on a 320-px-wide screen. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w320dp-mdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void topBarNamesThePlayTabAndFitsItsButtons() throws Exception {
        MainBrowserActivity activity = openBrowser(null);
        assertEquals(activity.getString(R.string.btn_lv_play),
                ((TextView) activity.findViewById(R.id.c063003t_top_selector_right_button)).getText().toString());
        TextView select = (TextView) activity.findViewById(R.id.corporates_light_top_menu_right_button);
        long t = System.currentTimeMillis();
        // Only a DOWN is sent; the assertion below shows that this alone flips the label to
        // Cancel.
        select.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        idle(300);
        assertEquals(activity.getString(R.string.cmn_btn_cancel), select.getText().toString());
        // The button's right edge stays within its parent, so it is not pushed off the bar.
        assertTrue(select.getRight() <= ((View) select.getParent()).getWidth());
        assertEquals(1, select.getLineCount());
        TextView title = (TextView) activity.findViewById(R.id.corporates_light_top_menu_center_button);
        assertEquals(activity.getString(R.string.ply_btn_select), title.getText().toString());
        assertEquals(1, title.getLineCount());
        // The title's first line is no wider than the view, so the text is not clipped.
        assertTrue(title.getLayout().getLineWidth(0) <= title.getWidth());
    }

    @Test
    public void backupModeReceivesThePicturesTheCameraPushes() throws Exception {
        // Backup mode is opened by the connect screen (or a touch share) before any camera is connected.
        ModelManager.getDeviceHolder().setCameraState(null);
        media = Robolectric.setupContentProvider(PhoneMediaStore.class, MediaStore.AUTHORITY);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainBrowserActivity.class);
        intent.putExtra("BackupMode", true);
        final MainBrowserActivity activity = openBrowser(intent);
        // Refreshes the top menu explicitly before the gallery label is read.
        activity.viewModel.updateTopMenu();
        assertEquals(activity.getString(R.string.cmn_screen_backupmode),
                ((TextView) activity.findViewById(R.id.c063003t_top_gallery)).getText().toString());

        // The browser runs the phone's picture receiver; the camera pushes a picture to it.
        assertEquals(1, camera.pushUploads(receiverPort, 1));
        assertEquals(1, new File(Environment.getExternalStorageDirectory(), "DCIM/LeicaQ").list().length);
        // This view covers the screen while a transfer is running.
        final View blocked = activity.findViewById(R.id.operation_invalid_view);
        waitFor(() -> blocked.getVisibility() == View.VISIBLE);
        activity.onBackPressed();
        // Back is ignored while the transfer blocks the screen.
        assertFalse(activity.isFinishing());
        // The upload ends after 5 s without a new picture: the browser takes operations again,
        // and its album (the phone's MediaStore) now lists the received picture.
        waitFor(() -> blocked.getVisibility() == View.GONE);
        waitFor(() -> activity.viewModel.getContentList().getItems().size() == 1);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "DCIM/LeicaQ/P0004.JPG").getPath(),
                ((MediaFile) ((ThumbnailItem) activity.viewModel.getContentList().getItems().get(0)).getItem()).dataPath);
        activity.onBackPressed();
        // Once the transfer is over, Back closes the browser and, as the next assertion checks,
        // starts no other screen.
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        final ZoomController receiver = ServiceFactory.getZoomController(RuntimeEnvironment.getApplication(), false);
        // Leaving the browser stops the picture receiver, which tearDown also waits for.
        waitFor(() -> !receiver.isRunning());
    }

    /**
     * The phone's MediaStore as the app writes to it: rows keep their file path (_data), which
     * Robolectric's fake media provider refuses.
     */
    public static class PhoneMediaStore extends ContentProvider {
        /**
         * An in-memory database, so each provider instance starts empty and nothing is shared
         * between tests.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            for (String table : new String[] {"images", "video"}) {
                // Table names match the second path segment of the MediaStore URIs:
                // external/images/media gives "images" and external/video/media gives "video".
                // date_added defaults to the current epoch seconds.
                db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY, _data TEXT, mime_type TEXT, title TEXT,"
                        + " date_added INTEGER DEFAULT (strftime('%s','now')), width INTEGER, height INTEGER)");
            }
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The new row id is appended to the URI. SQLiteDatabase.insert returns -1 on failure,
            // and that value would be appended too.
            return ContentUris.withAppendedId(uri, db.insert(uri.getPathSegments().get(1), null, values));
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // Uses the same table lookup as insert; the selection, its arguments and the sort
            // order are passed to SQLite unchanged.
            return db.query(uri.getPathSegments().get(1), columns, selection, args, null, null, order);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return db.delete(uri.getPathSegments().get(1), selection, args);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Updates change nothing and report 0 rows.
            return 0;
        }

        @Override
        public void shutdown() {
            // Called from tearDown through the media field.
            db.close();
        }
    }

    /** The connect screen's "my album": the browser opens on the app's entry, the phone's pictures. */
    @Test
    public void myAlbumShowsThePhonesPictures() throws Exception {
        media = Robolectric.setupContentProvider(PhoneMediaStore.class, MediaStore.AUTHORITY);
        File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM/LeicaQ");
        dcim.mkdirs();
        List<String> paths = new java.util.ArrayList<String>();
        // Writes two real 64 x 48 JPEGs and registers a MediaStore row for each one, so the album
        // has both files and rows to list.
        for (String name : new String[] {"P0101.jpg", "P0102.jpg"}) {
            File picture = new File(dcim, name);
            FileOutputStream out = new FileOutputStream(picture);
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.MediaColumns.TITLE, name);
            values.put(MediaStore.MediaColumns.DATA, picture.getPath());
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            paths.add(picture.getPath());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainBrowserActivity.class);
        // This extra opens the browser on the phone's album instead of the camera.
        intent.putExtra("StartFromDmsNewFileFinish", true);
        MainBrowserActivity activity = openBrowser(intent);

        assertEquals(2, grid(activity).getAdapter().getCount());
        for (Object o : activity.viewModel.getContentList().getItems()) {
            final ThumbnailItem thumbnail = (ThumbnailItem) o;
            // remove returns true only if the path is still in the list, so each thumbnail must
            // match a distinct written file and a duplicate fails.
            assertTrue(paths.remove(((MediaFile) thumbnail.getItem()).dataPath));
            // A non-null thumbnail shows that the JPEG on disk was actually decoded.
            waitFor(() -> thumbnail.loadThumbnail() != null);
        }
    }

    /** With the phone's player chosen in the settings, a tap on an album video hands that file to the player. */
    @Test
    public void albumVideoOpensInThePhonesPlayer() throws Exception {
        media = Robolectric.setupContentProvider(PhoneMediaStore.class, MediaStore.AUTHORITY);
        File video = new File(Environment.getExternalStorageDirectory(), "DCIM/LeicaQ/P0201.MP4");
        video.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(video);
        // The bytes themselves are never decoded; the shadow metadata below answers for this path.
        out.write(new byte[64]);
        out.close();
        // A first frame that decodes, so the preview's wait for it ends.
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "48");
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "0");
        ShadowMediaMetadataRetriever.addFrame(video.getAbsolutePath(), 0, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
        values.put(MediaStore.MediaColumns.DATA, video.getPath());
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        // commit() writes the preference synchronously, so it is in place before the browser reads
        // it.
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("LocalMoviePlayerSelection", true).commit();
        // Registers an activity with an ACTION_VIEW filter for file: URIs of type video/mp4, so
        // the view intent has somewhere to resolve.
        android.content.ComponentName player = new android.content.ComponentName("org.example.player", "org.example.player.Play");
        org.robolectric.shadows.ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(player);
        android.content.IntentFilter filter = new android.content.IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("file");
        filter.addDataType("video/mp4");
        packages.addIntentFilterForActivity(player, filter);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainBrowserActivity.class);
        intent.putExtra("StartFromDmsNewFileFinish", true);

        OneContentPreviewActivity preview = openPreview(openBrowser(intent), 0);
        // Clears anything started while the preview was set up, so the next started activity read
        // is the one produced by the tap.
        shadowOf(preview).clearNextStartedActivities();
        swipe(preview.findViewById(R.id.one_content_preview_flipper), 100, 100);
        Intent view = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("file://" + video.getPath(), view.getData().toString());
    }

    @Test
    public void hotCameraWarnsAndOverheatWarnsOnce() throws Exception {
        final MainBrowserActivity activity = openBrowser(null);
        // The camera's next reported temperature raises dialog 60021.
        camera.setTemperature("high");
        waitFor(() -> shadowOf(activity).getDialogById(60021) != null && shadowOf(activity).getDialogById(60021).isShowing());
        activity.dismissDialog(60021);
        camera.setTemperature("warning");
        waitFor(() -> shadowOf(activity).getDialogById(60043) != null && shadowOf(activity).getDialogById(60043).isShowing());
        activity.dismissDialog(60043);
        final DeviceService service = ServiceFactory.getDeviceService(RuntimeEnvironment.getApplication(), false);
        // Waits for two new events, compared by identity, from the service's polling. If the
        // warning were re-raised it would happen within these events.
        for (int polls = 0; polls < 2; polls++) {
            final CamEvent seen = service.getLastEvent();
            waitFor(() -> service.getLastEvent() != seen);
        }
        // Runs any dialog show that the events posted to the main looper before the check below.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shadowOf(activity).getDialogById(60043).isShowing());
    }

    /** Robolectric's own WallpaperManager shadow needs an SDK 36 class. */
    @Test
    @org.robolectric.annotation.Config(shadows = com.brirevio.LeicaQ.view.common.ContentCopierTest.WallpaperRecorder.class)
    public void setsSelectedPictureAsWallpaper() throws Exception {
        final MainBrowserActivity activity = openBrowser(null);
        selectFirst(activity);
        activity.onClickBottomOperationUp(activity.findViewById(R.id.bottom_operation_up));
        // Row 1 of the share list is the wallpaper entry, as the next assertion checks by its
        // text.
        android.widget.ListView rows = (android.widget.ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_share);
        idle(200);
        assertEquals(activity.getString(R.string.msg_use_pic_for_wall), rows.getAdapter().getItem(1));
        shadowOf(rows).performItemClick(1);
        // Setting the wallpaper finishes on another thread, so the test waits for dialog 50059 to
        // be the last one shown.
        waitFor(() -> Integer.valueOf(50059).equals(shadowOf(activity).getLastShownDialogId()));
    }

    @Test
    @org.robolectric.annotation.Config(shadows = com.brirevio.LeicaQ.view.common.ContentCopierTest.WallpaperRecorder.class)
    public void previewSetsItsPictureAsWallpaper() throws Exception {
        final OneContentPreviewActivity preview = openPreview(openBrowser(null), 0);
        preview.onClickBottomOperationUp(preview.findViewById(R.id.bottom_operation_up));
        android.widget.ListView rows = (android.widget.ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_share);
        idle(200);
        shadowOf(rows).performItemClick(1);
        waitFor(() -> Integer.valueOf(50059).equals(shadowOf(preview).getLastShownDialogId()));
    }

    /** A tap on the group (the camera's fourth entry) opens the group screen on its pictures, all drawn. */
    @Test
    public void tapOnGroupOpensItsPictures() throws Exception {
        MainBrowserActivity browser = openBrowser(null);
        // Position 3 is the group, which starts the group browser for a result.
        grid(browser).performItemClick(null, 3, 3);
        Intent intent = shadowOf(browser).getNextStartedActivityForResult().intent;
        org.robolectric.android.controller.ActivityController<GroupBrowserActivity> controller =
                Robolectric.buildActivity(GroupBrowserActivity.class, intent).setup();
        opened.add(controller);
        idle(1500);
        final GridView grid = (GridView) controller.get().findViewById(R.id.smart_operation_gridView);
        assertEquals(2, grid.getAdapter().getCount());
        // The group shows its two pictures, and each cell needs a drawable before the wait ends.
        waitFor(() -> grid.getChildCount() == 2 && drawn(grid, 0) && drawn(grid, 1));
        // The group's own cell in the main browser must also be drawn.
        waitFor(() -> drawn(grid(browser), 3));
    }

    /**
     * getChildAt indexes visible children, which equal adapter positions only while the grid is
     * scrolled to its top.
     */
    private static boolean drawn(GridView grid, int position) {
        View cell = grid.getChildAt(position);
        return cell != null && ((android.widget.ImageView) cell.findViewById(R.id.thumbnail_image)).getDrawable() != null;
    }
}
