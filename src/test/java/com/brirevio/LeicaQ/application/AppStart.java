/*
 * Goes through the same launch as the automated start test, but without asserting anything. Each
 * started activity is built, then the main looper is idled in 100 ms steps, up to 40 times, while
 * the application is watched for the next started intent. The chain ends when no new intent comes
 * within that window or after 10 activities. The screen reached then has its shown texts gathered
 * depth first and is drawn into a PNG. The finally block stops the camera and clears both
 * properties even when a step throws.
 */
package com.brirevio.LeicaQ.application;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiSsid;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StandInCamera;

/**
 * The app's start, run by hand (README): starts the stand-in camera, launches the app from its
 * launcher intent, follows each activity the app starts as Android would, then prints the screen
 * reached (activity and visible texts) and saves it as target/start-screen.png.
 *   mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		StandInCamera camera = StandInCamera.start(0);
		System.setProperty("camera.address", camera.address());
		// The server that a share over the network checks for is this machine.
		System.setProperty("server.address", "localhost");
		try {
			Context app = RuntimeEnvironment.getApplication();
			// The phone has joined the camera's Wi-Fi.
			WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
			// Unlike the connect test, the Wi-Fi state is set before launch and no connectivity
			// broadcast is sent.
			wifi.setWifiEnabled(true);
			shadowOf(wifi).setConnectionInfo(new WifiInfo.Builder()
					.setSsid(WifiSsid.fromBytes("CAM-1".getBytes(StandardCharsets.UTF_8)).getBytes()).setNetworkId(1).build());
			shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
					ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
							true, NetworkInfo.State.CONNECTED));
			Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			Activity screen = null;
			// The step cap of 10 stops the loop when activities keep starting one another.
			for (int step = 0; intent != null && step < 10; step++) {
				System.out.println("start " + intent.getComponent().getClassName());
				screen = Robolectric.buildActivity(
						Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
				// Cleared so the inner loop can tell when the new activity has started another
				// one.
				intent = null;
				// Runs the app's posted work for up to 4 s, as the phone's main thread would.
				for (int i = 0; i < 40 && intent == null; i++) {
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
					Thread.sleep(20);
					// The started intent is read from the application rather than from one
					// activity, and reading it takes it off the queue.
					intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				}
			}
			View root = screen.getWindow().getDecorView();
			List<String> texts = new ArrayList<String>();
			collectTexts(root, texts);
			System.out.println("screen reached: " + screen.getClass().getName() + (screen.isFinishing() ? " (finishing)" : ""));
			System.out.println("visible texts: " + texts);

			// A root that was never laid out has zero size. createBitmap rejects a zero width or
			// height, so 480 × 800 is used instead.
			int width = root.getWidth() > 0 ? root.getWidth() : 480;
			int height = root.getHeight() > 0 ? root.getHeight() : 800;
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			File png = new File("target/start-screen.png");
			// mkdirs creates target when it does not exist yet, so the FileOutputStream can open
			// the file.
			png.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(png);
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("saved " + png.getAbsolutePath());
		} finally {
			System.clearProperty("camera.address");
			System.clearProperty("server.address");
			camera.stop();
		}
	}

	private static void collectTexts(View view, List<String> texts) {
		// isShown is false when the view or any ancestor is not visible, so a hidden subtree is
		// skipped whole. Children are visited in order, so the texts come out in layout order, and
		// empty texts are left out.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
