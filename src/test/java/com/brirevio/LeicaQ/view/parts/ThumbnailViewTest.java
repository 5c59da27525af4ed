package com.brirevio.LeicaQ.view.parts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirevio.LeicaQ.R;
import com.brirevio.LeicaQ.model.CameraState;
import com.brirevio.LeicaQ.model.ModelManager;
import com.brirevio.LeicaQ.model.service.ServiceFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInCamera;

@RunWith(RobolectricTestRunner.class)
public class ThumbnailViewTest {

    private StandInCamera cam;
    private Activity activity;
    private SelectionListController list;

    /** The grid as the browser shows it: the first two cells are on screen. */
    private class Grid implements BrowserListener {
        public void onLoaded() { }
        public void onPositionChanged(int position) { }
        public void onRangeChanged(int first, int last) { }
        public void onStopped() { }
        public void onStatusChanged(int status) { }
        public void onItemMissing() { }
        /**
         * Every other callback is empty; the list is told that cells 0 and 1 are on screen.
         */
        public PageRange getVisibleRange() { return new PageRange(list, 0, 1); }
    }

    @Before
    public void setUp() throws Exception {
        cam = StandInCamera.start(0);
        ModelManager.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        CameraState camera = new CameraState(cam.address());
        ModelManager.getDeviceHolder().setCameraState(camera);
        ServiceFactory.getDeviceService(activity, true).connect(camera, false);
        list = new SelectionListController(activity, new Handler(Looper.getMainLooper()), new Grid());
        list.loadItems(1, "");
        // At most 50 rounds of 100 ms, about five seconds: the sleep leaves the loading time to
        // finish, and idle runs what it posted to the main thread. After that the loop gives up
        // without failing.
        for (int i = 0; i < 50 && list.getItems().isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @After
    public void tearDown() {
        list.release();
        ModelManager.getDeviceHolder().setCameraState(null);
        cam.stop();
    }

    @Test
    public void gridCellShowsTheLoadedThumbnail() throws Exception {
        ThumbnailAdapter adapter = new ThumbnailAdapter(activity, R.layout.thumbnail_item, list);
        // One cell for each item the camera holds.
        assertEquals(cam.contentCount(), adapter.getCount());
        // With no cell to reuse, getView builds a new one for item 0.
        ThumbnailView cell = (ThumbnailView) adapter.getView(0, null, new FrameLayout(activity));
        ImageView image = (ImageView) cell.findViewById(R.id.thumbnail_image);
        // Same wait as in setUp, here for the thumbnail image to arrive.
        for (int i = 0; i < 50 && image.getDrawable() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A drawable still null after the wait ends the test with an exception here.
        assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
    }

    @Test
    public void selectedCellShowsItsNumberAndRecycledCellFollowsNewItem() {
        ThumbnailAdapter adapter = new ThumbnailAdapter(activity, R.layout.thumbnail_item, list);
        ThumbnailView cell = (ThumbnailView) adapter.getView(0, null, new FrameLayout(activity));
        // Select mode is turned on first; item 0 is then the first selected item, so the cell
        // shows 1.
        list.toggleSelectMode();
        list.toggleItem(0);
        TextView number = (TextView) cell.findViewById(R.id.thumbnail_number);
        assertTrue(cell.isSelected());
        assertEquals("1", number.getText().toString());

        // The cell is passed back for position 1, so it now shows the unselected item 1 and must
        // drop item 0's selection.
        adapter.getView(1, cell, new FrameLayout(activity));
        assertTrue(!cell.isSelected());
        // Toggling item 0 off must not reach the recycled cell, which no longer shows item 0.
        list.toggleItem(0);
        assertTrue(!cell.isSelected());
    }
}
