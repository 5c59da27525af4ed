/*
 * Runs MainBrowserActivity's share flow under Robolectric against the camera that
 * BrowserScreenTest provides. shareToAppMenu registers a receiving activity with the shadow
 * package manager, opens the browser through openBrowser, selects pictures and taps the first
 * share row. It then waits for the app popup and checks the copied files. The tests continue from
 * that popup through the network choice and check the send intent that was started. The last test
 * builds a ShareDialog by hand, passes it to the browser through CommonViewHelper, and checks the
 * offer to leave the share network. tearDown shuts down the controller that openBrowser stored and
 * clears the system properties the tests read.
 */
package com.brirevio.LeicaQ.view.play.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiSsid;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brirevio.LeicaQ.R;
import com.brirevio.LeicaQ.model.ModelManager;
import com.brirevio.LeicaQ.view.cameraconnect.CameraConnectActivity;
import com.brirevio.LeicaQ.view.common.CommonViewHelper;
import com.brirevio.LeicaQ.view.common.ShareDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.nio.charset.StandardCharsets;

/**
 * Share from the camera browser against the stand-in camera (its own class: a download thread of
 * another test must not still hold the content service).
 */
@RunWith(RobolectricTestRunner.class)
public class MainBrowserShareTest extends BrowserScreenTest {
    /**
     * Set by openBrowser and shut down by tearDown.
     */
    private org.robolectric.android.controller.ActivityController<MainBrowserActivity> browser;

    @After
    public void tearDown() {
        // System properties live for the whole JVM, so clearing camera.address and server.address
        // here stops a value set in one test (server.address in the Wi-Fi test) from reaching the
        // next.
        browser.pause().stop().destroy();
        System.clearProperty("camera.address");
        System.clearProperty("server.address");
        camera.stop();
        ModelManager.reset();
    }

    /**
     * A null intent gives the plain launch that the share tests use; the remote share test passes
     * its own intent with the RemoteShare extra.
     */
    private MainBrowserActivity openBrowser(Intent intent) throws Exception {
        // The activity is created before connectCamera runs, and is only then carried through
        // start, postCreate, resume and visible.
        org.robolectric.android.controller.ActivityController<MainBrowserActivity> controller =
                Robolectric.buildActivity(MainBrowserActivity.class, intent).create();
        connectCamera();
        // Stored before the rest of the lifecycle runs, so tearDown can reach the screen even if a
        // later step throws.
        browser = controller;
        MainBrowserActivity activity = controller.start().postCreate(null).resume().visible().get();
        idle(1500);
        return activity;
    }

    /**
     * Registers a receiving app, selects the first pictures of the camera and shares them; they are
     * first copied to the phone's share folder and registered.
     */
    private MainBrowserActivity shareToAppMenu(ComponentName viewer, int pictures) throws Exception {
        // The default icon is a 48 by 48 ARGB_8888 bitmap in a BitmapDrawable;
        // listsAnAppWhoseIconIsNotABitmap passes an adaptive icon instead.
        return shareToAppMenu(viewer, pictures, new BitmapDrawable(
                RuntimeEnvironment.getApplication().getResources(), Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)));
    }

    private MainBrowserActivity shareToAppMenu(ComponentName viewer, int pictures, Drawable icon) throws Exception {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(viewer);
        // Resolving an implicit startActivity intent needs CATEGORY_DEFAULT on the filter, so
        // without it the viewer would not match a JPEG ACTION_SEND.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND, "image/jpeg");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addIntentFilterForActivity(viewer, filter);
        // The icon is set on the viewer's package name, which matches the package in every
        // ComponentName these tests pass.
        packages.setUnbadgedApplicationIcon("com.example.viewer", icon);
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is switched on before the browser opens, so the browser starts with it enabled.
        wifi.setWifiEnabled(true);
        MainBrowserActivity activity = openBrowser(null);
        selectFirst(activity);
        // selectFirst covers position 0, and this loop taps positions 1 to pictures-1. With
        // pictures = 2 it taps position 1 only; with 1 it does not run.
        for (int i = 1; i < pictures; i++) {
            grid(activity).performItemClick(null, i, i);
        }
        View up = activity.findViewById(R.id.bottom_operation_up);
        // The click handler is called directly with the button view rather than through
        // performClick.
        activity.onClickBottomOperationUp(up);
        Dialog menu = ShadowDialog.getLatestDialog();
        ListView rows = (ListView) menu.findViewById(R.id.lv_share);
        idle(200);
        // Row 0 of the share menu's list is the one tapped; the short idle before it lets the list
        // fill.
        shadowOf(rows).performItemClick(0);
        // Once the copy is done the app menu comes up.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // The phone's LeicaQ folder must hold exactly one file per selected picture, and the first
        // file must end in .jpg.
        String[] copied = new File(Environment.getExternalStorageDirectory(), "LeicaQ").list();
        assertEquals(pictures, copied.length);
        assertTrue(copied[0].endsWith(".jpg"));
        return activity;
    }

    @Test
    public void sharesSelectionWithAnotherApp() throws Exception {
        ComponentName viewer = new ComponentName("com.example.viewer", "com.example.viewer.Receive");
        MainBrowserActivity activity = shareToAppMenu(viewer, 1);
        // Then the app menu lists the receiving app; a tap on it sends once a network is chosen
        // (server.address is not set and server.example does not resolve here, so the network
        // choice comes up: mobile network).
        PopupWindow apps = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The row tagged 0 is the first app in the popup, here the only registered viewer.
        apps.getContentView().findViewWithTag(0).performClick();
        // The long idle leaves time for the failed server name lookup before the network choice is
        // read.
        idle(4000);
        AlertDialog networks = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 of the choice is picked, then confirmed with the positive button.
        shadowOf(networks).clickOnItem(1);
        networks.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(200);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        // A single picture goes out as ACTION_SEND, addressed explicitly to the viewer, with a
        // JPEG type and one stream extra.
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(viewer, sent.getComponent());
        assertEquals("image/jpeg", sent.getType());
        assertNotNull(sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** A receiving app whose icon is an adaptive icon (no bitmap) is listed with its icon too. */
    @Test
    public void listsAnAppWhoseIconIsNotABitmap() throws Exception {
        ComponentName viewer = new ComponentName("com.example.viewer", "com.example.viewer.Receive");
        // Two ColorDrawable layers give an icon with no bitmap behind it.
        shareToAppMenu(viewer, 1, new AdaptiveIconDrawable(new ColorDrawable(0xFF2060A0), new ColorDrawable(0xFFFFFFFF)));
        TextView app = (TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewWithTag(0);
        // Index 1 of getCompoundDrawables is the top drawable, so the icon must sit above the
        // app's label.
        assertNotNull(app.getCompoundDrawables()[1]);
    }

    /**
     * The server's name does not resolve, so the network choice comes up; Wi-Fi lists the networks
     * in reach, and once the phone has joined the chosen one (through which the name resolves),
     * the receiving app gets both pictures.
     */
    @Test
    public void sharesOverTheWifiNetworkThePhoneJoins() throws Exception {
        final WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // One WPA2 access point named ShareAP is the only scan result.
        shadowOf(wifi).setScanResults(java.util.Collections.singletonList(
                org.robolectric.shadows.ShadowScanResult.newInstance("ShareAP", "00:11:22:33:44:55", "[WPA2]", -50, 2412)));
        WifiConfiguration known = new WifiConfiguration();
        // WifiConfiguration stores an ASCII SSID wrapped in double quotes, which is why the quotes
        // are part of the value.
        known.SSID = "\"ShareAP\"";
        // Adding the configuration beforehand means the phone already knows ShareAP when the app
        // asks to join it.
        wifi.addNetwork(known);
        ComponentName viewer = new ComponentName("com.example.viewer", "com.example.viewer.Receive");
        final MainBrowserActivity activity = shareToAppMenu(viewer, 2);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewWithTag(0).performClick();
        // The test waits on the dialog registered under 50051, picks its first item and confirms
        // it.
        waitFor(() -> shadowOf(activity).getDialogById(50051) != null && shadowOf(activity).getDialogById(50051).isShowing());
        AlertDialog networks = (AlertDialog) shadowOf(activity).getDialogById(50051);
        shadowOf(networks).clickOnItem(0);
        networks.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A second dialog, under 50053, then shows a list. Its first row is tapped, which must
        // lead to ShareAP, the one scan result.
        waitFor(() -> shadowOf(activity).getDialogById(50053) != null && shadowOf(activity).getDialogById(50053).isShowing());
        ListView list = (ListView) shadowOf(activity).getDialogById(50053).findViewById(R.id.ListView1);
        shadowOf(list).performItemClick(0);
        // The app has the phone join the network (Robolectric's Wi-Fi); through it the server's name
        // resolves (the setting names this machine), and Android announces the connection.
        waitFor(() -> wifi.getConnectionInfo().getSSID().contains("ShareAP"));
        // server.address is set only once the join is seen, so the earlier lookup still fails and
        // the network choice still comes up.
        System.setProperty("server.address", "localhost");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        // The send happens after the broadcast, so the test waits for any started activity rather
        // than checking at once.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        // Two pictures go out as ACTION_SEND_MULTIPLE with one stream per picture.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.getAction());
        assertEquals(viewer, sent.getComponent());
        assertEquals(2, sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
    }

    /**
     * Remote share: after a touch share the connect screen hands its share dialog (the phone on the
     * camera's share network) to the browser, which offers to leave that network.
     */
    @Test
    public void remoteShareOffersToLeaveTheShareNetwork() throws Exception {
        final WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        // The camera state is cleared so that the poll below can see the share connection set it
        // again.
        ModelManager.getDeviceHolder().setCameraState(null);
        // The ShareDialog hangs on a separate plain Activity and posts to the main looper, apart
        // from the browser that later receives it.
        ShareDialog share = new ShareDialog(Robolectric.buildActivity(Activity.class).setup().get(),
                new Handler(Looper.getMainLooper()), null);
        share.connect("CAM-SHARE", "share123");
        // The loop polls up to 500 times at 20 ms, about 10 seconds, for connect to add its
        // network configuration.
        for (int i = 0; i < 500 && wifi.getConfiguredNetworks().isEmpty(); i++) {
            Thread.sleep(20);
        }
        WifiConfiguration config = wifi.getConfiguredNetworks().get(0);
        // The shadow reports the phone as joined to CAM-SHARE under the network id that connect
        // created, which lets the share connection go on.
        shadowOf(wifi).setConnectionInfo(new WifiInfo.Builder()
                .setSsid(WifiSsid.fromBytes("CAM-SHARE".getBytes(StandardCharsets.UTF_8)).getBytes())
                .setNetworkId(config.networkId).build());
        // The loop waits up to about 10 seconds for the connection to set a camera state. Its host
        // must then be the test camera's address.
        for (int i = 0; i < 500 && ModelManager.getDeviceHolder().getCameraState() == null; i++) {
            Thread.sleep(20);
        }
        assertEquals(camera.address(), ModelManager.getDeviceHolder().getCameraState().host);
        // The saved dialog is what the browser takes over when it opens with RemoteShare.
        CommonViewHelper.saveShareDialog(share);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainBrowserActivity.class);
        intent.putExtra("RemoteShare", true);
        MainBrowserActivity activity = openBrowser(intent);
        String leave = activity.getString(R.string.msg_tap_to_disconnect_to_ssid, "CAM-SHARE");
        AlertDialog dialog = null;
        // Every shown AlertDialog is checked against the leave message formatted with CAM-SHARE;
        // the last match is kept.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof AlertDialog && leave.equals(String.valueOf(shadowOf((AlertDialog) shown).getMessage()))) {
                dialog = (AlertDialog) shown;
            }
        }
        assertTrue(dialog.isShowing());
        // The negative button leaves the network. Afterwards no configured network may remain, and
        // 50039 must be the last dialog id shown.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(300);
        assertTrue(wifi.getConfiguredNetworks().isEmpty());
        assertEquals(Integer.valueOf(50039), shadowOf(activity).getLastShownDialogId());

        activity.onBackPressed();
        // Back from a remote share goes to CameraConnectActivity and carries RemoteShare = true.
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraConnectActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getBooleanExtra("RemoteShare", false));
    }
}
