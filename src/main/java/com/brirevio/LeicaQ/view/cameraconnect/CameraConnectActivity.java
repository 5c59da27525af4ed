/*
 * Runs the home connection screen: a pager with two panels, the first showing a circle animation
 * that steps through finding and joining a camera over Wi-Fi, NFC or a scanned QR code, the second
 * holding link buttons. updateConnectionState is the hub: NFC callbacks, lifecycle methods, taps
 * and dialog listeners pass it a ConnectStatus, and it rewrites the observable properties of the
 * CameraConnectController and starts either a one-off SearchRunnable or a DevicePollRunnable
 * thread. The controller and the ShareDialog are saved through CommonViewHelper in
 * onSaveInstanceState and restored in onCreate, so a recreated screen reuses the same connection
 * objects. Managed dialogs keyed by integer IDs are built in onCreateDialog and shown or removed
 * through showDialogSafe and removeDialogSafe, which move to the UI thread through handler when
 * needed.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brirevio.LeicaQ.R;
import com.brirevio.LeicaQ.core.dlna.DlnaWrapper;
import com.brirevio.LeicaQ.model.ModelManager;
import com.brirevio.LeicaQ.model.service.DeviceService;
import com.brirevio.LeicaQ.model.service.ServiceFactory;
import com.brirevio.LeicaQ.view.common.CommonViewHelper;
import com.brirevio.LeicaQ.view.common.ConnectViewCallback;
import com.brirevio.LeicaQ.view.common.QrCodeReaderActivity;
import com.brirevio.LeicaQ.view.common.ShareDialog;
import com.brirevio.LeicaQ.view.common.WebBrowserActivity;
import com.brirevio.LeicaQ.view.liveview.LiveViewCaymanActivity;
import com.brirevio.LeicaQ.view.parts.AnimationStep;
import com.brirevio.LeicaQ.view.parts.CircleAnimationState;
import com.brirevio.LeicaQ.view.parts.CircleAnimationView;
import com.brirevio.LeicaQ.view.play.browser.MainBrowserActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Objects;

public class CameraConnectActivity extends com.brirevio.LeicaQ.application.NfcConnectActivity
{
	/**
	 * The retry count passed to searchCameras and searchCameraFiltered is 75 divided by
	 * DlnaWrapper.searchInterval using integer division, so any remainder is dropped; an interval
	 * of 5 would give 15 retries and an interval of 10 would give 7.
	 */
	final static int maxRetry = 75 / DlnaWrapper.searchInterval;

	static boolean autoConnect = true;
	static boolean enabled = true;
	
	/**
	 * Set to the activity itself in onCreate, not to the application context, and used below to
	 * build every AlertDialog, inflate the camera list layout and look up the device service.
	 */
	private Context appContext;
	/**
	 * Created on the UI thread in onCreate and set to null in onDestroy; showDialogSafe and
	 * removeDialogSafe post through it, and once it is null their posted work is dropped without
	 * notice.
	 */
	Handler handler;
	/**
	 * While this is null, updateConnectionState returns without touching the screen.
	 */
	private PagerController sessionManager;
	/**
	 * Either restored from CommonViewHelper or newly built in onCreate, then released and set to
	 * null in finish; most methods copy it into a local and check for null first, because finish
	 * can clear it.
	 */
	CameraConnectController screenController;
	private CameraConnectView stateListener;
	private ConnectViewCallback cameraListener;
	private CameraServiceListener wifiServiceListener;
	private DeviceService wifiService;
	/**
	 * Read from the RemoteShare intent extra on a fresh start, set by onNfcShare and cleared by
	 * the NFC cancel button; onStart uses it to choose NFC_TOUCH_SHARE over CAMERA_CONNECTED.
	 */
	boolean remoteShare = false;
	/**
	 * Set only by openRemoteShareBrowser, and tells finish to keep the share connection open
	 * instead of releasing it.
	 */
	private boolean launchingBrowser = false;

	private ShareDialog shareConnection;

	/**
	 * Filled from the controller the first time dialog 90300 is prepared, then reused.
	 */
	List<WifiAccessPoint> accessPointList;
	/**
	 * Grown by mergeOtherCameras and listed by SSID in dialog 90302.
	 */
	List<com.brirevio.LeicaQ.model.CameraState> otherCameraList;
	/**
	 * The last state applied by updateConnectionState; a repeat of the same state with the same
	 * enabled flag is ignored.
	 */
	ConnectStatus currentState;
	String userName;
	
	boolean searchActive = false;
	boolean wifiEnabled = false;
	boolean nfcActive = false;
	
	/**
	 * Works as a one-shot switch: a QR result clears it, and the next onStart skips its state
	 * restore and sets it again.
	 */
	private boolean autoResumeAllowed = true;
	
	/**
	 * Guards onNfcShare and onNfcConnect against starting a second flow; cleared by
	 * handleSessionStop and by the NFC cancel button.
	 */
	boolean connecting = false;
	boolean paused = false;
	/**
	 * Non-null only while the first back-press toast is pending, which is what confirmExit tests.
	 */
	Toast backToast = null;
	boolean finishPending = false;
	
	/**
	 * nfcToken is handed back to the NFC controller when a session stops with result 4;
	 * nfcPassword receives the ssid argument of onNfcConnect.
	 */
	String nfcToken;
	String nfcKey;
	String nfcPassword;
	boolean nfcTouched = false;

	/**
	 * When set, its SSID takes precedence over the joined Wi-Fi name in joinedSsid; most states
	 * clear it.
	 */
	WifiAccessPoint cameraInfo;
	/**
	 * The camera a STEP3 tap connects to, and the name shown in the SEARCH_COMPLETED and
	 * CONNECTING texts.
	 */
	com.brirevio.LeicaQ.model.CameraState selectedAccessPoint;
	
	boolean isAutoResumeAllowed()
	{
		return autoResumeAllowed;
	}

	private void disableAutoResume()
	{
		autoResumeAllowed = false;
	}
	
	private void enableAutoResume()
	{
		autoResumeAllowed = true;
	}

	/**
	 * Held only while stopSearchThread raises or lowers stopRequested.
	 */
	private Object searchLock = new Object();
	/**
	 * The running DevicePollRunnable thread, started only by updateConnectionState and joined by
	 * stopSearchThread.
	 */
	private Thread searchThread = null;
	/**
	 * Volatile, so any thread that reads it sees the latest value without taking searchLock.
	 */
	volatile boolean stopRequested = true;
	boolean stopped = true;
	/**
	 * Set only by a request-20 result; while true, onStart skips its NFC and state restore and a
	 * STEP3 tap opens the backup browser instead of connecting.
	 */
	boolean backupMode = false;
	
	/**
	 * Implements press-back-twice: the first call shows a toast, schedules ClearPendingRunnable
	 * for about as long as the toast is visible and returns false; a call while backToast is still
	 * set cancels the toast and returns true. If the activity is already finishing, no toast is
	 * shown and true is returned at once.
	 */
	private boolean confirmExit()
	{
		if (backToast == null && !isFinishing()) {
			int duration = Toast.LENGTH_SHORT;
			backToast = Toast.makeText(this, R.string.cmn_msg_confirm_app_finish_on_back_pressed, duration);
			
			// Toast.LENGTH_SHORT is 0, so the short toast made above takes the 2000 ms branch; the
			// 3500 ms branch applies only to a long toast.
			if (backToast.getDuration() == 0) duration = 2000;
			else duration = 3500;

			backToast.show();

			// new Handler() binds to the calling thread's Looper, so this must run on a thread
			// that has one, as onBackPressed does on the UI thread.
			Handler h = new Handler();
			Runnable r = new ClearPendingRunnable(this);
			h.postDelayed(r, duration);

			return false;
		}
		
		if (backToast != null) {
			backToast.cancel();
			backToast = null;
		}
		
		return true;
	}

	/**
	 * Only when a camera state is held and its status equals 131074 does this start a
	 * ReportRunnable on a new background thread; the back press does not wait for it.
	 */
	private void notifyCameraOnExit()
	{
		com.brirevio.LeicaQ.model.CameraState deviceState = ModelManager.getDeviceHolder().getCameraState();
		
		if (deviceState != null && deviceState.status == 131074) {
			Runnable r = new ReportRunnable(this, deviceState);
			Thread t = new Thread(r);
			t.start();
		}
	}

	/**
	 * Returns drawable IDs for the circle's icons. The Wi-Fi states get three entries and the NFC
	 * states get two, the same counts that updateConnectionState puts in divNumProperty for them.
	 * WAIT_CONNECT_CAMERA_CHANGING and any unlisted state get an empty list.
	 */
	private List getStateIcons(ConnectStatus state)
	{
		List icons = new ArrayList();
		
		switch (state) {
		case NOT_WIFI_CONNECTED:
			icons.add(R.drawable.iphone_5);
			icons.add(R.drawable.hemingway_inactive);
			icons.add(R.drawable.wifi_inactive);
			break;

		case SEARCHING:
			icons.add(R.drawable.iphone_5);
			icons.add(R.drawable.hemingway_inactive);
			icons.add(R.drawable.wifi_active);
			break;
		case SEARCH_COMPLETED:
		case CONNECTING:
		case CAMERA_CONNECTED:
			icons.add(R.drawable.iphone_5);
			icons.add(R.drawable.hemingway_active);
			icons.add(R.drawable.wifi_active);
			break;

		case NFC_PLEASE_TOUCH:
			icons.add(R.drawable.iphone_5);
			icons.add(R.drawable.hemingway_inactive);
			break;

		case NFC_DETECTED2:
		case NFC_TOUCH_SHARE:
			icons.add(R.drawable.iphone_5);
			icons.add(R.drawable.hemingway_active);
			break;

		case NFC_DETECTED:
			icons.add(R.drawable.iphone_5);
			icons.add(R.drawable.hemingway_inactive);
			break;
			
		case WAIT_CONNECT_CAMERA_CHANGING:
		default:
			break;
		}
		
		return icons;
	}
	
	/**
	 * Only result 4 reports an access-point failure for the stored nfcToken. After that, any
	 * result clears connecting and nfcActive and switches the NFC reader off, but only if a
	 * connection was under way; result 5 from handleCode takes just this second step.
	 */
	private void handleSessionStop(int result, String ssid, String passphrase, String key)
	{
    	switch (result) {
    	case 4:
    		if(nfcController!=null) {
    			nfcController.handleApFailure(nfcToken);
    		}
    		break;

    	default:
    		break;
    	}
    	
    	if (connecting) {
    		connecting = false;
    		nfcActive = false;
    		if(nfcController!=null) {
    			nfcController.setEnabled(false);
    			nfcController.setProcessing(false, false);
    		}
    	}
	}
	
	/**
	 * Disconnects, blocks the calling thread for one second with sleepQuietly, then connects to
	 * the same access point, so the two controller calls are kept apart. Nothing happens if finish
	 * has already cleared the controller.
	 */
	void reconnectWith(WifiAccessPoint info)
	{
		CameraConnectController controller = screenController;
		if (controller != null) {
			controller.disconnectAccessPoint(info);
			com.brirevio.LeicaQ.util.AppUtils.sleepQuietly(1000L);
			controller.connectAccessPoint(info);
		}
	}
	
	/**
	 * Builds one intent per SocialLink: the news and member-area cases open WebBrowserActivity
	 * with a browsing_url extra, and the other two hand a URI to any app that handles ACTION_VIEW.
	 * overridePendingTransition(0, 0) turns off the switch animation; if no app can take the
	 * intent, dialog 90050 with the not-installed message is shown instead.
	 */
	private void openLink(SocialLink link)
	{
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		
		switch (link) {
		case NEWS_ABOUT_LEICA:
			intent.setClass(getApplicationContext(), WebBrowserActivity.class);

			// getNewsUrl returns null when the app label matches neither known app name, and the
			// extra is then stored with a null value.
			bundle.putString("browsing_url", getNewsUrl());
			intent.putExtras(bundle);
			break;

		case FACEBOOK:
			final String facebookPageID = "000000000000";
				
			intent.setData(Uri.parse("fb://page/" + facebookPageID));
			intent.setAction(Intent.ACTION_VIEW);
			break;

		case TWITTER:
			intent.setData(Uri.parse("https://twitter.com/example_brand"));
			intent.setAction(Intent.ACTION_VIEW);
			break;

		case LEICA_MEMBERS_AREA:
			intent.setClass(getApplicationContext(), WebBrowserActivity.class);

			bundle.putString("browsing_url", getString(R.string.cmn_leica_member_url));
			intent.putExtras(bundle);
			break;

		default:
			// An unknown link leaves intent null, so nothing is started.
			intent = null;
			break;
		}		
		
		if (intent != null) {
			try {
				startActivity(intent);
			    overridePendingTransition(0, 0);				
			} catch (ActivityNotFoundException e) {
				showDialogSafe(90050);
			}
		}		
	}
	
	/**
	 * Applies a ConnectStatus to the first panel. It sets text, button labels, enable flags and
	 * the animation step through the controller's properties, then the circle and icons, then
	 * starts the search or poll thread. It returns early unless the pager exists and the first
	 * panel is the default page, and does nothing when both state and flag match what is shown;
	 * for example, two SEARCHING calls in a row with enabled true update the screen only once.
	 */
	void updateConnectionState(ConnectStatus state, boolean enabled)
	{
		CameraConnectController current = screenController;
		if (current == null) return;
		
		if (sessionManager == null || current.getDefaultIndex() != 0) {
			return;
		}
		
		// The flag is compared with enabledProperty so that a call with the same state but a
		// different flag still repaints; the property itself is written only at the end, and only
		// when defaultView is true.
		if (currentState != state || ((Boolean) screenController.enabledProperty.getValue()).booleanValue() != enabled) {
			currentState = state;
			
			boolean defaultView = true;
			String ssid = null;
			boolean showOtherButton = false;
			
			switch (state) {
			case NOT_WIFI_CONNECTED:
				// Leaving a camera-related state forgets the chosen camera and the QR/NFC camera
				// info, so joinedSsid falls back to the joined Wi-Fi name.
				selectedAccessPoint = null;
				cameraInfo = null;
				
				ssid = getResources().getString(R.string.msg_no_wifi_connection);
				screenController.textProperty.setValue(ssid);
				
				screenController.divNumProperty.setValue(3);
				screenController.button1LabelIdProperty.setValue(R.string.btn_connect_qr_code);
				screenController.button2LabelIdProperty.setValue(0);
				screenController.button3LabelIdProperty.setValue(R.string.btn_my_album);
				screenController.button4LabelIdProperty.setValue(0);
				screenController.wifiEnabledProperty.setValue(Boolean.valueOf(true));
				defaultView = true;
				screenController.nfcEnabledProperty.setValue(Boolean.valueOf(true));
				screenController.searchEnabledProperty.setValue(Boolean.valueOf(true));
				screenController.stepProperty.setValue(AnimationStep.STEP1);
				break;
				
			case SEARCHING:
				selectedAccessPoint = null;
				ssid = joinedSsid();
				
				ssid = getResources().getString(R.string.msg_searching_camera_in_ssid, ssid);
				screenController.textProperty.setValue(ssid);
				
				screenController.divNumProperty.setValue(3);
				screenController.button1LabelIdProperty.setValue(R.string.btn_connect_qr_code);
				screenController.button2LabelIdProperty.setValue(0);
				screenController.button3LabelIdProperty.setValue(R.string.btn_my_album);
				screenController.button4LabelIdProperty.setValue(0);
				screenController.wifiEnabledProperty.setValue(Boolean.valueOf(true));
				defaultView = true;
				screenController.nfcEnabledProperty.setValue(Boolean.valueOf(true));
				screenController.searchEnabledProperty.setValue(Boolean.valueOf(true));
				screenController.stepProperty.setValue(AnimationStep.STEP2);
				break;
				
			case SEARCH_COMPLETED:
			case WAIT_CONNECT_CAMERA_CHANGING:
				// Both cases keep selectedAccessPoint and show its SSID; with none selected, the
				// message gets an empty name.
				ssid = selectedAccessPoint != null ? selectedAccessPoint.ssid : "";
				
				ssid = getResources().getString(R.string.msg_tap_to_connect_to_ssid, ssid);
				screenController.textProperty.setValue(ssid);
				
				screenController.divNumProperty.setValue(3);
				screenController.button1LabelIdProperty.setValue(R.string.btn_connect_qr_code);
				screenController.button2LabelIdProperty.setValue(0);
				screenController.button3LabelIdProperty.setValue(R.string.btn_my_album);
				screenController.button4LabelIdProperty.setValue(0);
				screenController.wifiEnabledProperty.setValue(Boolean.valueOf(true));
				defaultView = true;
				screenController.nfcEnabledProperty.setValue(Boolean.valueOf(true));
				screenController.searchEnabledProperty.setValue(Boolean.valueOf(true));
				screenController.stepProperty.setValue(AnimationStep.STEP3);
				break;
				
			// The four NFC states use a two-division circle with a cancel button in the first
			// slot, and turn NFC and search off, so the user can only cancel or open the album
			// while NFC runs.
			case NFC_TOUCH_SHARE:
				selectedAccessPoint = null;
				cameraInfo = null;
				
				ssid = getResources().getString(R.string.msg_touch_to_the_camera);
				screenController.textProperty.setValue(ssid);
				
				screenController.divNumProperty.setValue(2);
				screenController.button1LabelIdProperty.setValue(R.string.home_cancel_nfc_connect);
				screenController.button2LabelIdProperty.setValue(0);
				screenController.button3LabelIdProperty.setValue(R.string.btn_my_album);
				screenController.button4LabelIdProperty.setValue(0);
				screenController.wifiEnabledProperty.setValue(Boolean.valueOf(true));
				defaultView = true;
				screenController.nfcEnabledProperty.setValue(Boolean.valueOf(false));
				screenController.searchEnabledProperty.setValue(Boolean.valueOf(false));
				screenController.stepProperty.setValue(AnimationStep.STEP3);
				break;

			case NFC_PLEASE_TOUCH:
				selectedAccessPoint = null;
				cameraInfo = null;
				
				ssid = getResources().getString(R.string.msg_nfc_touch_same_camera);
				screenController.textProperty.setValue(ssid);
				
				screenController.divNumProperty.setValue(2);
				screenController.button1LabelIdProperty.setValue(R.string.home_cancel_nfc_connect);
				screenController.button2LabelIdProperty.setValue(0);
				screenController.button3LabelIdProperty.setValue(R.string.btn_my_album);
				screenController.button4LabelIdProperty.setValue(0);
				screenController.wifiEnabledProperty.setValue(Boolean.valueOf(true));
				defaultView = true;
				screenController.nfcEnabledProperty.setValue(Boolean.valueOf(false));
				screenController.searchEnabledProperty.setValue(Boolean.valueOf(false));
				screenController.stepProperty.setValue(AnimationStep.STEP1);
				break;

			case NFC_DETECTED2:
				selectedAccessPoint = null;
				cameraInfo = null;
				
				ssid = getResources().getString(R.string.msg_nfc_detected);
				screenController.textProperty.setValue(ssid);
				
				screenController.divNumProperty.setValue(2);
				screenController.button1LabelIdProperty.setValue(R.string.home_cancel_nfc_connect);
				screenController.button2LabelIdProperty.setValue(0);
				screenController.button3LabelIdProperty.setValue(R.string.btn_my_album);
				screenController.button4LabelIdProperty.setValue(0);
				screenController.wifiEnabledProperty.setValue(Boolean.valueOf(true));
				defaultView = true;
				screenController.nfcEnabledProperty.setValue(Boolean.valueOf(false));
				screenController.searchEnabledProperty.setValue(Boolean.valueOf(false));
				screenController.stepProperty.setValue(AnimationStep.STEP2);
				break;
			case NFC_DETECTED:
				selectedAccessPoint = null;
				cameraInfo = null;
				
				ssid = getResources().getString(R.string.msg_nfc_detected);
				screenController.textProperty.setValue(ssid);
				
				screenController.divNumProperty.setValue(2);
				screenController.button1LabelIdProperty.setValue(R.string.home_cancel_nfc_connect);
				screenController.button2LabelIdProperty.setValue(0);
				screenController.button3LabelIdProperty.setValue(R.string.btn_my_album);
				screenController.button4LabelIdProperty.setValue(0);
				screenController.wifiEnabledProperty.setValue(Boolean.valueOf(true));
				defaultView = true;
				screenController.nfcEnabledProperty.setValue(Boolean.valueOf(false));
				screenController.searchEnabledProperty.setValue(Boolean.valueOf(false));
				screenController.stepProperty.setValue(AnimationStep.STEP1);
				break;
				
			case CONNECTING:
				ssid = selectedAccessPoint != null ? selectedAccessPoint.ssid : "";
				
				ssid = getResources().getString(R.string.msg_connecting, ssid);
				screenController.textProperty.setValue(ssid);
				
				screenController.divNumProperty.setValue(3);
				screenController.button1LabelIdProperty.setValue(R.string.btn_connect_qr_code);
				screenController.button2LabelIdProperty.setValue(0);
				screenController.button3LabelIdProperty.setValue(R.string.btn_my_album);
				screenController.button4LabelIdProperty.setValue(0);
				screenController.wifiEnabledProperty.setValue(Boolean.valueOf(true));
				defaultView = true;
				screenController.nfcEnabledProperty.setValue(Boolean.valueOf(true));
				screenController.searchEnabledProperty.setValue(Boolean.valueOf(true));
				screenController.stepProperty.setValue(AnimationStep.STEP3);
				break;

			case CAMERA_CONNECTED:
				// The connected state takes its SSID from the held camera state rather than from
				// selectedAccessPoint.
				com.brirevio.LeicaQ.model.CameraState device = ModelManager.getDeviceHolder().getCameraState();
				ssid = device != null ? device.ssid : "";
				
				ssid = getResources().getString(R.string.msg_tap_to_disconnect_to_ssid, ssid);
				screenController.textProperty.setValue(ssid);

				screenController.divNumProperty.setValue(3);
				screenController.button1LabelIdProperty.setValue(R.string.btn_camera_control);
				screenController.button2LabelIdProperty.setValue(R.string.btn_camera_play);
				screenController.button3LabelIdProperty.setValue(R.string.btn_my_album);
				screenController.button4LabelIdProperty.setValue(0);
				screenController.wifiEnabledProperty.setValue(Boolean.valueOf(true));
				screenController.wifiEnabledProperty.setValue(Boolean.valueOf(true));
				defaultView = true;
				screenController.nfcEnabledProperty.setValue(Boolean.valueOf(true));
				screenController.searchEnabledProperty.setValue(Boolean.valueOf(true));
				screenController.stepProperty.setValue(AnimationStep.STEP4);
				break;

			// Any state not listed clears the camera fields and leaves defaultView false, so the
			// enabled flag and the page selection below are not applied.
			default:
				selectedAccessPoint = null;
				cameraInfo = null;
				
				defaultView = false;
				break;
			}

			// getStateIconRes returns 0 for WAIT_CONNECT_CAMERA_CHANGING, and that 0 is written to
			// backCircleResProperty as it is.
			int stateIconRes = getStateIconRes(state);
			screenController.backCircleResProperty.setValue(Integer.valueOf(stateIconRes));
			
			List icons = getStateIcons(state);
			screenController.iconIdsProperty.setValue(icons);
			
			// Only SEARCH_COMPLETED with enabled false starts a poll, once stopSearchThread has ended
			// the previous one. Every other state change starts a one-off SearchRunnable instead.
			if (state == ConnectStatus.SEARCH_COMPLETED && !enabled) {
				stopSearchThread();
				
				searchThread = new Thread(new DevicePollRunnable(this), "camera searching...");
				searchThread.start();
			} else {
				Thread t = new Thread(new SearchRunnable(this), "camera search stopping...");
				t.start();
			}
			

			// This method only ever hides the join button: when showOtherButton stays false the
			// button is made invisible, and in the two cases that set it, its visibility is left
			// as it was.
			if (state == ConnectStatus.WAIT_CONNECT_CAMERA_CHANGING
					|| (state == ConnectStatus.SEARCH_COMPLETED && !enabled)) {
				showOtherButton = true;
			}
			
			if (!showOtherButton) {
				setJoinButtonVisible(false);
			}
			
			// selectPage gets the default index, which the early return has already checked to be
			// 0.
			if (defaultView) {
				screenController.enabledProperty.setValue(Boolean.valueOf(enabled));
				sessionManager.selectPage(screenController.getDefaultIndex());
			}
		}
	}
	
	/**
	 * Entry point for an NFC remote-share touch. It refuses to start while connecting is set,
	 * cancels any Wi-Fi connection, then marks the flow as a remote share. The dialog connects
	 * only when both SSID and password are non-empty, but the two flags are set even when they are
	 * empty.
	 */
	void onNfcShare(String ssid, String passwd)
	{
		if (this.connecting) {
			com.brirevio.LeicaQ.util.AppLog.info("CameraConnectActivity", "(RemoteShare)now connecting...");
			return;
		}
		
		pauseConnection();
		
		this.connecting = true;
		remoteShare = true;
		
		ShareDialog dialog = shareConnection;
		if (dialog != null && ssid != null && ssid.length() > 0 && passwd != null && passwd.length() > 0) {
			// isConnected is checked before connect, so quickLaunch reflects the state before this
			// call; when these credentials are already connected, the browser opens at once and
			// this activity finishes.
			boolean quickLaunch = dialog.isConnected(ssid, passwd);
			dialog.connect(ssid, passwd);

			if (quickLaunch) {
				openRemoteShareBrowser();
			}
		}
	}

	/**
	 * Entry point for an NFC camera touch. After the same guard and cancel as onNfcShare, it
	 * stores the token, SSID and key, then connects straight to the access point when touched is
	 * true, or else starts a search filtered to that SSID with up to maxRetry attempts.
	 */
	void onNfcConnect(String token, String ssid, String key, boolean touched)
	{
		if (this.connecting) {
			com.brirevio.LeicaQ.util.AppLog.info("CameraConnectActivity", "(NFC)now connecting...");
			return;
		}
		
		pauseConnection();
		
		this.connecting = true;
		nfcActive = false;
		
		this.nfcToken = token;
		this.nfcPassword = ssid;
		this.nfcKey = key;

		if (!touched) {
			if (this.connecting) {
				this.screenController.searchCameraFiltered(this.connecting, 3, maxRetry, this.nfcPassword);
			} else {
				this.screenController.searchCameras(this.connecting, maxRetry);
			}
		} else {
			this.screenController.connectAccessPointForNfc(this.nfcPassword, nfcKey);
		}
	}

	
	/**
	 * Adds newly found cameras to otherCameraList after naming them after the joined network,
	 * skipping any that isSameCamera matches. Each new camera is also checked against entries
	 * added earlier in the same batch, so merging [A, B, A2] into [B], where A2 matches A, gives
	 * [B, A]. A null argument does nothing.
	 */
	void mergeOtherCameras(List cameras)
	{
		if (cameras == null) {
			return;
		}
		nameFoundCameras(cameras);
		
		for (com.brirevio.LeicaQ.model.CameraState newOne: (List<com.brirevio.LeicaQ.model.CameraState>) cameras) {
			// If the list does not exist yet, the loop stops on its first pass, so nothing is
			// merged even though nameFoundCameras has already renamed the batch.
			if (otherCameraList == null) {
				break;
			}
			
			boolean duplicated = false;
			for (com.brirevio.LeicaQ.model.CameraState origin: (List<com.brirevio.LeicaQ.model.CameraState>) otherCameraList) {
				if (newOne.isSameCamera(origin)) {
					duplicated = true;
					break;
				}
			}
			
			if (!duplicated) otherCameraList.add(newOne);
		}
	}

	/** The cameras found are on the network the phone has joined, and go by its name. */
	void nameFoundCameras(List cameras)
	{
		String ssid = joinedSsid();
		for (com.brirevio.LeicaQ.model.CameraState camera : (List<com.brirevio.LeicaQ.model.CameraState>) cameras) {
			camera.ssid = ssid;
		}
	}

	/** The camera's network: the QR/NFC camera's, else the joined Wi-Fi's name. */
	private String joinedSsid()
	{
		// Quotes are removed from the Wi-Fi name, so a name reported as "CamNet" in quotes becomes
		// CamNet.
		return cameraInfo != null ? cameraInfo.getSsid()
				: String.valueOf(com.brirevio.LeicaQ.util.AppUtils.getWifiSsid(this)).replace("\"", "");
	}

	/**
	 * Grey for the states before a camera is engaged, red for connecting, connected and the share
	 * touch; WAIT_CONNECT_CAMERA_CHANGING and unlisted states give 0.
	 */
	private int getStateIconRes(ConnectStatus state)
	{
		int res = 0;
		
		switch (state) {
		case NOT_WIFI_CONNECTED:
		case SEARCHING:
		case SEARCH_COMPLETED:
		case NFC_DETECTED2:
		case NFC_DETECTED:
		case NFC_PLEASE_TOUCH:
			res = R.drawable.circle_grey;
			break;
		
		case CONNECTING:
		case CAMERA_CONNECTED:
		case NFC_TOUCH_SHARE:
			res = R.drawable.circle_red;
			break;
			
		case WAIT_CONNECT_CAMERA_CHANGING:
		default:
			break;
		}
		
		return res;
	}

	/**
	 * Runs the session-stop handling with empty strings; any code other than 4, such as 5 from
	 * resolveState, only resets an NFC connection that is in progress.
	 */
	void handleCode(int result)
	{
		handleSessionStop(result, "", "", "");
	}
	
	@Override
	protected com.brirevio.LeicaQ.model.service.NfcCallback createNfcCallback()
	{
		// The base activity asks for its NFC callback here, and NfcResultListener is given this
		// activity.
		return new NfcResultListener(this);
	}
	
	/**
	 * Looks up join_other_camera in the first page's view only while the first panel is the
	 * default; otherwise, or if that page has no view yet, the call does nothing.
	 */
	void setJoinButtonVisible(boolean visible)
	{
		CameraConnectController panel = screenController;
		if (panel != null) {
			int connectIndex = panel.getDefaultIndex();
			if (connectIndex == 0) {
				ViewGroup group = panel.getView(connectIndex);
				if (group != null) {
					View joinView = group.findViewById(R.id.join_other_camera);
					joinView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
				}
			}
		}
	}

	/**
	 * Answers state requests from the base activity: type 1 shows dialog 90014, type 2 removes it
	 * and returns a new OptionsMenuToken, type 3 resets any NFC connection through handleCode(5),
	 * and any other type returns null.
	 */
	@Override
	protected Object resolveState(int type)
	{
		Object data = null;
		
		switch (type) {
		case 1:
			showDialogSafe(90014);
			break;

		case 2:
			removeDialogSafe(90014);
			data = new com.brirevio.LeicaQ.view.setting.OptionsMenuToken();

			break;

		case 3:
			handleCode(5);
			break;
		}

		return data;
	}
	
	/**
	 * Parse a string appeared in QR-code and returns parsed hashtable
	 * 
	 * @param qrcode The qrcode content
	 * @return key-value hashtable
	 */
	public Hashtable parseQrPayload(String qrcode)
	{
		if (qrcode == null) return null;
		
		try {
			String[] lines = qrcode.split("\n");
			if (lines.length == 0) return null;
			
			int nextLineNumber = 0;
			String encryptType = "PLANE"; // default
			String versionStr = "MV-1"; // default
			
			// Lines that are neither one of the two headers nor empty are skipped and are not
			// treated as body.
			for (String line: lines) {
				nextLineNumber++;
				
				if (line.indexOf("MDL: ") == 0) {
					if (line.length() > 4) { // MDL: X
						versionStr = line.substring(5);
					}
				} else
				if (line.indexOf("CRYPT: ") == 0) {
					if (line.length() > 6) { // CRYPT: X
						encryptType = line.substring(7);
					}
				} else
				if (line.length() == 0) {
					break;
				}
			}

			// Without a blank line followed by at least one more line there is no body, and null
			// is returned. split drops trailing empty strings, so MDL: Q followed by two newlines
			// splits into one line, nextLineNumber becomes 1, and null is returned.
			if (lines.length <= nextLineNumber) return null;
			
			Hashtable table = new Hashtable();
			table.put("MDL", versionStr);
			table.put("CRYPT", encryptType);
			
			// The header value is compared ignoring case; a CRYPT value other than PLANE, BASE64
			// or AES gives a table holding only MDL and CRYPT.
			if (encryptType.equalsIgnoreCase("PLANE")) {
				// Plain Text
				for (; nextLineNumber < lines.length; nextLineNumber++) {
					if (lines[nextLineNumber].indexOf("SSID: ") == 0) {
						// Each value is the text after its prefix, so a bare prefix yields an
						// empty value, and a key that appears twice keeps its last value.
						String value = lines[nextLineNumber].length() > 5 ? lines[nextLineNumber].substring(6) : "";
						table.put("SSID", value);
					} else if (lines[nextLineNumber].indexOf("PW: ") == 0) {
						String value = lines[nextLineNumber].length() > 3 ? lines[nextLineNumber].substring(4) : "";						
						table.put("PW", value);
					} else if (lines[nextLineNumber].indexOf("PASS: ") == 0) {
						String value = lines[nextLineNumber].length() > 5 ? lines[nextLineNumber].substring(6) : "";
						table.put("PASS", value);
					} else if (lines[nextLineNumber].indexOf("DeviceID: ") == 0) {
						String value = lines[nextLineNumber].length() > 9 ? lines[nextLineNumber].substring(10) : "";
						table.put("DeviceID", value);
					}
				}
			} else if (encryptType.equalsIgnoreCase("BASE64")
					|| encryptType.equalsIgnoreCase("AES")) {
				// Base64 or AES
				if (lines.length > nextLineNumber) {
					// Only the first body line is kept as BODY; any later lines are ignored, and
					// nothing is decoded here.
					table.put("BODY", lines[nextLineNumber]);
				}
			}
			
			return table;
		} catch (Exception e) {
			// Any exception is printed and the method returns null, the same result as a malformed
			// payload.
			e.printStackTrace();
		}

		return null;
	}
	
	@Override
	protected void onSetup()
	{
		// Gives the base activity its fixed dialog and mode identifiers; onCreate passes the same
		// dialog pair again when the device tracker is active.
		setDialogIds(10001, 10002);
		
		setMode(302, 10003);
	}
	
	/**
	 * Fills the controller with exactly two panels, Wi-Fi first and links second, only when its
	 * list is empty, so a controller restored in onCreate keeps its panels and a null list is left
	 * alone. The order matters because updateConnectionState, setJoinButtonVisible and
	 * onStepChanged act only on index 0.
	 */
	private void initConnectionViews()
	{
		if (screenController != null) {
			List panels = screenController.getAccessPoints();
			if (panels != null && panels.size() <= 0) {

				ConnectState panel = createWifiPanel();
				screenController.addAccessPoint(panel);

				panel = createNewsPanel();
				screenController.addAccessPoint(panel);
				
				sessionManager.refreshPages();
			}
		}
	}
	
	/**
	 * Builds the first panel with the same look that updateConnectionState gives
	 * NOT_WIFI_CONNECTED: three divisions, a grey circle, the no-Wi-Fi text, STEP1, and the QR and
	 * album buttons, so the screen is consistent before the first state update.
	 */
	private ConnectState createWifiPanel()
	{
		CircleAnimationView source = new CircleAnimationView(this);
		
		ConnectState panel = new ConnectState(this);
		panel.connectView = new CircleAnimationState(Objects.requireNonNull(source));
		
		panel.connectView.textColor = -1;
		panel.connectView.textSize = getResources().getDimension(R.dimen.conn_center_text_size);
		panel.connectView.backCircleRes = R.drawable.circle_grey;
		panel.connectView.arcColor = Color.WHITE;
		panel.connectView.arcWidth = getResources().getDimension(R.dimen.conn_arc_stroke_width);
		panel.connectView.divNum = 3;
		panel.connectView.baseAngle = -90;
		panel.connectView.blankAngle = 30;
		panel.connectView.text = getResources().getString(R.string.msg_no_wifi_connection);
		panel.connectView.iconIds = getStateIcons(ConnectStatus.NOT_WIFI_CONNECTED);
		panel.connectView.step = AnimationStep.STEP1;
		
		// setting buttons
		panel.button1LabelId = R.string.btn_connect_qr_code;
		panel.button3LabelId = R.string.btn_my_album;
		
		// set enabled flags
		panel.wifiEnabled = true;
		panel.nfcEnabled = true;
		panel.searchEnabled = true;
		panel.connectEnabled = true;
		
		return panel;
	}

	/**
	 * Builds the second panel: a red circle with a logo and four link buttons whose label IDs
	 * onMenuButtonClick maps to openLink.
	 */
	private ConnectState createNewsPanel()
	{
		CircleAnimationView source = new CircleAnimationView(this);
		
		ConnectState panel = new ConnectState(this);
		panel.connectView = new CircleAnimationState(Objects.requireNonNull(source));

		panel.connectView.backCircleRes = R.drawable.circle_red;
		panel.connectView.logoRes = R.drawable.conn_leica_logo;
		
		// setting buttons
		panel.button1LabelId = R.string.home_my_app_news;
		panel.button2LabelId = R.string.btn_facebook_leica;
		panel.button3LabelId = R.string.btn_twitter_leica;
		panel.button4LabelId = R.string.btn_member_area_leica;
		
		// set enabled flags
		panel.wifiEnabled = true;
		panel.nfcEnabled = true;
		panel.searchEnabled = true;
		panel.connectEnabled = true;
		
		return panel;
	}
	
	/**
	 * Takes the user's wallpaper file for the current orientation from the app files directory
	 * plus the storage config's local path, and decodes it at reduced size. It falls back to the
	 * bundled con_wallpaper when the file is missing or undecodable, or when any step throws. It
	 * also sets the content view, so it has to run before anything in onCreate looks up views.
	 */
	private void loadWallpaper()
	{
		Drawable wallpaper = null;
		BitmapDrawable background = null;
		
		try {
        	String appBasePath = appContext.getFilesDir().getAbsolutePath();
        	String userPath = ModelManager.getStorageConfig().getLocalPath();
        	String filePath = appBasePath + userPath;
        	
        	Configuration config = getResources().getConfiguration();

        	if (config.orientation ==  Configuration.ORIENTATION_PORTRAIT) {
        		filePath = filePath + "/con_wallpaper_p.jpg";
        	} else if (config.orientation ==  Configuration.ORIENTATION_LANDSCAPE) {
        		filePath = filePath + "/con_wallpaper_l.jpg";
        	}
	        	
       		File wallpaperFile = new File(filePath);
       		if (wallpaperFile.exists()) {
       			int sampleSize = 1;
       			
       			BitmapFactory.Options options = new BitmapFactory.Options();
       			// This first decode reads only the image size and allocates no pixels, so the
       			// sample size can be chosen before the real decode.
       			options.inJustDecodeBounds = true;
       			BitmapFactory.decodeFile(filePath, options);

       			// Each side is divided by its target, 380 wide and 420 high, plus one, and the
       			// larger factor wins. A 4000x3000 image gives 11 and 8, so it is decoded with
       			// sample size 11; an image smaller than both targets gets 1.
       			final int widthSampleSize = options.outWidth / 380 + 1;
       			final int heightSampleSize = options.outHeight / 420 + 1;
       			sampleSize = Math.max(widthSampleSize, heightSampleSize);

       			options.inJustDecodeBounds = false;
       			options.inSampleSize = sampleSize;
       			
				Bitmap wallpaperBitmap = BitmapFactory.decodeFile(filePath, options);
				if (wallpaperBitmap != null) {
					background = new BitmapDrawable(getResources(), wallpaperBitmap);
				}
       		}
       	} catch (Exception e) {
       		e.printStackTrace();
       		background = null;
       	}

		if (background == null) {
			wallpaper = getResources().getDrawable(R.drawable.con_wallpaper);
		} else {
			wallpaper = background;
		}
		
		setContentView(R.layout.activity_camera_connect);
		
		ImageView imageView = (ImageView) findViewById(R.id.background_image);
		if (imageView != null) imageView.setImageDrawable(wallpaper); 
	}
	
	/**
	 * Tears everything down before finishing: switches off and stops the NFC reader, saves the
	 * share dialog, stops monitoring and releases the controller, clears the saved controller and
	 * removes the device listener. Each release is null-checked and clears its field.
	 */
	@Override
	public void finish()
	{
		releaseResources();
		
		if (nfcController != null) {
			nfcController.setEnabled(false);
			nfcController.stop();
			nfcController.setProcessing(false, false);
		}

		// The share dialog is saved first, and unless the browser is being launched,
		// releaseShareConnection then replaces the saved copy with null and closes it; only the
		// remote-share hand-off leaves a live saved connection.
		ShareDialog shareDialog = shareConnection;
		if (shareDialog != null) {
	        CommonViewHelper.saveShareDialog(shareDialog);
		}
		
		if (!launchingBrowser) {
			releaseShareConnection();
		}
		
		CameraConnectController connectControl = screenController;
		if (connectControl != null) {
			connectControl.stopMonitoring();
			connectControl.release();
			
			screenController = null;
		}
		
		// The saved controller is replaced with null, since the controller just released must not
		// be handed back later.
		CommonViewHelper.saveController((CameraConnectController) null);
		
		// The listener field is nulled here so that onDestroy does not remove it a second time.
		if (wifiServiceListener != null && wifiService != null) {
			wifiService.removeDeviceListener(wifiServiceListener);
			wifiServiceListener = null;
		}
		
		super.finish();
	}

	private void releaseResources()
	{
	}

	/**
	 * True only when the current thread is the main looper's thread; any exception counts as not
	 * being the UI thread, which sends dialog calls through handler.
	 */
	private boolean isUiThread()
	{
		boolean result = false;
		
		try {
			result = Thread.currentThread().equals(getMainLooper().getThread());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}

	/**
	 * Requires nfcController to be set. Processing is always cleared, but the state goes back to
	 * NOT_WIFI_CONNECTED, disabled, only if the NFC reader was on.
	 */
	final void resetWifiState()
	{
		nfcController.setProcessing(false, false);
		if (nfcController.isEnabled()) {
			nfcController.setEnabled(false);
			
			nfcActive = false;
			
			updateConnectionState(ConnectStatus.NOT_WIFI_CONNECTED, false);
		}
	}

	/**
	 * Starts waiting for an NFC touch. Any Wi-Fi connection is cancelled first, NfcSupportListener
	 * is installed before the reader is enabled, the screen switches to NFC_PLEASE_TOUCH, and the
	 * wait start time is recorded last.
	 */
	final void startNfcTouch()
	{
		pauseConnection();
		setNfcTouchListener(new NfcSupportListener(this));
		nfcController.setEnabled(true);
		nfcActive = true;
		updateConnectionState(ConnectStatus.NFC_PLEASE_TOUCH, true);
		nfcController.setWaitStartTime(System.currentTimeMillis());
	}
	
	/**
	 * Shows a managed dialog from any thread: off the UI thread it logs and posts
	 * ShowDialogRunnable to handler, and after onDestroy, when handler is null, the request is
	 * dropped.
	 */
	final void showDialogSafe(final int dialogId)
	{
		final boolean uiThread = isUiThread();
		
		if (!uiThread) {
			com.brirevio.LeicaQ.util.AppLog.info(
				"CameraConnectActivity",
				String.format("showDlg(%d) called from NOT UI thread!!!", dialogId));
		}
		
		if (!uiThread) {
			Handler handler = this.handler;
			if (handler != null) {
				Runnable r = new ShowDialogRunnable(this, dialogId);
				handler.post(r);
			}
		} else {
			this.showDialog(dialogId);
		}
	}

	final void removeDialogSafe(final int dialogId)
	{
		final boolean uiThread = isUiThread();
		
		if (!uiThread) {
			com.brirevio.LeicaQ.util.AppLog.info(
				"CameraConnectActivity",
				String.format("removeDlg(%d) called from NOT UI thread!!!", dialogId));
		}
		
		// The progress dialogs 60004 and 90200, and IDs 90201 to 90204, are always removed 500 ms
		// later through handler, even on the UI thread. Other IDs are removed at once on the UI
		// thread, or posted as DismissDialogRunnable from other threads.
		switch (dialogId) {
		case 60004:
		case 90200:
		case 90201:
		case 90202:
		case 90203:
		case 90204:
			if (handler != null) {
				Runnable r = new RemoveDialogRunnable(this, dialogId);
				handler.postDelayed(r, 500);
			}			
			break;
			
		default:
			if (!uiThread) {
				if (handler != null) {
					Runnable r = new DismissDialogRunnable(this, dialogId);
					handler.post(r);
				}
			} else {
				removeDialog(dialogId);
			}
		}
	}

	// Reacts to a tap on the circle of the given page depending on its current step
	final void onStepChanged(int index)
	{
		// Only index 0 or below, the Wi-Fi panel, reacts, and nothing happens once the activity is
		// finishing.
		if (!isFinishing() && screenController != null && index <= 0) {
			ConnectState panel = screenController.getAccessPoint(index);
			if (panel != null) {
				AnimationStep step = panel.connectView.step;
				// connectView.divNum is read as the mode. createWifiPanel sets it to 3, and every
				// branch below requires 3.
				int mode = panel.connectView.divNum;
				boolean requested = panel.connectView.connectRequested;
				
				switch (step) {
				case STEP1:
					if (mode == 3) {
						pauseConnection();
						showDialogSafe(90046);
					}
					break;
					
				case STEP2:
					if (mode == 3) {
						pauseConnection();
						showDialogSafe(90047);
					}
					break;
					
				case STEP3:
					if (mode == 3 && !requested && selectedAccessPoint != null) {
						// In backup mode the tap does not connect: the state is reset to
						// NFC_DETECTED2 or SEARCH_COMPLETED, both disabled, and the browser opens
						// in backup mode as request 20, whose result sets backupMode again.
						if (backupMode) {
							if (connecting) {
								updateConnectionState(ConnectStatus.NFC_DETECTED2, false);
							} else {
								updateConnectionState(ConnectStatus.SEARCH_COMPLETED, false);
							}
							
							Intent intent = new Intent(getApplication(), MainBrowserActivity.class);
							intent.putExtra("BackupMode", true);
							startActivityForResult(intent, 20);
							break;
						}
						
						// connectRequested is set before connectCamera, so a second STEP3 tap is
						// ignored while this request is pending.
						panel.connectView.connectRequested = true;
						screenController.connectCamera(selectedAccessPoint, connecting);
					}
					break;
					
				case STEP4:
					if (mode == 3) {
						showDialogSafe(90049);
					}
					break;
					
				default:
					break;
				}
			}
		}
	}

	/**
	 * launchingBrowser has to be set before finish so that finish keeps the share connection open
	 * instead of releasing it.
	 */
	final void openRemoteShareBrowser()
	{
		launchingBrowser = true;
		
		Intent intent = new Intent(getApplication(), MainBrowserActivity.class);
		
		intent.putExtra("RemoteShare", remoteShare);
		startActivity(intent);
		
		finish();
	}

	/**
	 * Clears the saved dialog first, then disconnects, closes and drops the live one; when there
	 * is no live one, only the saved copy is cleared.
	 */
	private void releaseShareConnection()
	{
		CommonViewHelper.saveShareDialog((ShareDialog) null);
		
		if (shareConnection != null) {
			shareConnection.disconnect();
			shareConnection.close();
			shareConnection = null;
		}
	}

	/**
	 * Cancels whatever connection the controller is attempting; it is called before each NFC, QR
	 * and first-panel dialog flow, and in onStop.
	 */
	private void pauseConnection()
	{
    	CameraConnectController controller = screenController;
    	if (controller != null) {
    		controller.cancelConnection();
    	}
	}
	
	/**
	 * Chooses the news URL resource by comparing the app label, ignoring case, with the two
	 * app-name strings; any other label gives null.
	 */
	private String getNewsUrl()
	{
		String appName = getApplicationInfo().loadLabel(appContext.getPackageManager()).toString();
		String newsUrl = null;
				
		if (appName != null) {
			if (appName.equalsIgnoreCase(getString(R.string.app_name_leica_q))) {
				newsUrl = getString(R.string.cmn_leica_q_news_url);
			} else if (appName.equalsIgnoreCase(getString(R.string.app_name_leica_sl))) {
				newsUrl = getString(R.string.cmn_leica_sl_news_url);
			}
		}
		
		return newsUrl;
	}

	/**
	 * Stops the DevicePollRunnable thread: it raises stopRequested, asks the device service to
	 * stop searching, waits for the thread to end, then lowers the flag so it reads false whenever
	 * no stop is in progress. With no thread running, only the flag is toggled. Called before each
	 * new poll and from onStop.
	 */
	final void stopSearchThread()
	{
		synchronized (searchLock) {
			// stopRequested is raised under searchLock, and the join happens outside the lock.
			stopRequested = true;
		}

		Thread t = this.searchThread;
		if (t != null) {
			// The poll's search ends at once, so the caller (the UI thread too) waits only briefly.
			DeviceService api = ServiceFactory.getDeviceService(appContext, false);
			if (api != null) {
				api.stopSearch();
			}
			try {
				t.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			// The reference is cleared even if the join was interrupted, unless a newer poll took it.
			if (searchThread == t) searchThread = null;
		}

		synchronized (searchLock) {
			stopRequested = false;
		}
	}
	
	///////////////////////////////////////////////////////////

	public void OnCancelClick(View view)
	{
		// The cancel button goes through onBackPressed, so leaving with it also takes two presses.
		onBackPressed();
	}

	/**
	 * Without a usable camera, dialog 90601 is shown; otherwise the QR reader's result comes back
	 * to onActivityResult as request 1.
	 */
	public void OnQrCodeClick(View view)
	{
		if (!com.brirevio.LeicaQ.util.CameraProbe.isCameraAvailable()) {
			showDialogSafe(90601);
		} else {
			startActivityForResult(new Intent(this, QrCodeReaderActivity.class), 1);
		}
	}
	
	/**
	 * Request 1 carries the scanned QR text under QrKey, and request 20 marks a return from the
	 * backup browser. Any other result, a cancelled scan included, leaves backupMode false.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		Bundle bundle = null;
		if (data != null) bundle = data.getExtras();
		backupMode = false;
		
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK && bundle != null) {
				String qrcode = bundle.getString("QrKey");
				String ssid = null;
				String passwd = null;
			
				Hashtable qrParams = parseQrPayload(qrcode);
				
				// A parsed payload with an SSID is used directly, with the password taken from PW
				// or, when PW is missing, from PASS, which may itself be missing and give null.
				if (qrParams != null && qrParams.containsKey("SSID")) {
					ssid = (String) qrParams.get("SSID");
					if (qrParams.containsKey("PW")) {
						passwd = (String) qrParams.get("PW");
					} else {
						passwd = (String) qrParams.get("PASS");
					}
				} else {
					// Otherwise the raw text is searched: the password runs from index 5 to the
					// space before SSID:, and the SSID is the rest. For XXXXXab12 SSID:cam the
					// keyword starts at 9, giving password ab12 and SSID cam. Text with only a
					// DeviceID: part shows dialog 90600; text with neither part, or with the
					// keyword before index 5, shows 90010.
					String keyword = " SSID:";
					int emptyIndex = qrcode.indexOf(keyword);
					
					if (emptyIndex < 0) {
						keyword = " DeviceID:";
						emptyIndex = qrcode.indexOf(keyword);
						
						if (emptyIndex < 0) {
							showDialogSafe(90010);
						} else {
							showDialogSafe(90600);
						}
						
						return;
					}
					
					if (emptyIndex < 5) {
						showDialogSafe(90010);
						return;
					}
					
					passwd = qrcode.substring(5, emptyIndex);

					ssid = qrcode.substring(emptyIndex + keyword.length(), qrcode.length());
				}
				
				CameraConnectController controller = this.screenController;
				if (controller != null) {
					pauseConnection();
					// Auto-resume is switched off so that the next onStart skips its state restore
					// once, and does not overwrite this connection attempt.
					disableAutoResume();
					
					controller.connectAccessPointForNfc(ssid, passwd);
				}
			}
			break;
			
		case 20:
			backupMode = true;
			break;
		}
	}

	/**
	 * Exits in two steps: the first press only shows the toast; the second notifies the camera if
	 * needed, lets the platform finish the activity, and only then resets the model.
	 */
	@Override
	public void onBackPressed()
	{
		if (!confirmExit()) {
			return;
		}
		
		notifyCameraOnExit();
		
		super.onBackPressed();
		ModelManager.reset();
	}
	
	/**
	 * Puts the panel in WAIT_CONNECT_CAMERA_CHANGING, disabled, and shows list dialog 90302, whose
	 * entries onPrepareDialog fills from otherCameraList.
	 */
	public void onClickOtherCamera(View view)
	{
		updateConnectionState(ConnectStatus.WAIT_CONNECT_CAMERA_CHANGING, false);
		
		showDialogSafe(90302);
	}
	
	@Override
	public void onConfigurationChanged(Configuration config)
	{
		super.onConfigurationChanged(config);
	}
	
	/**
	 * Sets up in a fixed order: the model is initialised before super.onCreate, the layout is set
	 * in loadWallpaper before views are used, the controller and share dialog are restored or
	 * created, the device listener is added, then the pager is given the controller, and the
	 * panels come last.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		ModelManager.init(this);
		
		super.onCreate(savedInstanceState);
		
		com.brirevio.LeicaQ.util.ScreenUtils.setTranslucentStatus(this);
		// requestWindowFeature has to come before setContentView, which loadWallpaper calls below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		appContext = this;
		handler = new Handler();
		stateListener = new ConnectFlowCallback(this);
		cameraListener = new ActivityCallbackAdapter(this);
		
		loadWallpaper();
		
		// use existing wifi connection view if any;
		CameraConnectController connectControl = CommonViewHelper.restoreController(appContext, handler, stateListener);
		screenController = connectControl;
		
		// Intent extras are read only when no controller was restored, so an activity rebuilt from
		// saved state does not read them or show dialog 1 again.
		if (screenController == null) {
			Intent intent = getIntent();
			remoteShare = intent.getBooleanExtra("RemoteShare", false);
			
			final boolean causedByDmsDisconnected = intent.getBooleanExtra("CausedByDisconnected", false);
			
			if (Boolean.valueOf(causedByDmsDisconnected)) {
				showDialogSafe(1);
			}

			screenController = new CameraConnectController(appContext, handler, stateListener);
		
			if (ModelManager.getDeviceTracker().isActive()) {
				setDialogIds(10001, 10002);
			}
		}
		
		// The share dialog is restored in the same way when one was saved, or else created new, so
		// shareConnection is non-null after onCreate.
		shareConnection = CommonViewHelper.restoreShareDialog(this, handler, cameraListener);
		if (shareConnection == null) {
			shareConnection = new ShareDialog(this, handler, cameraListener);
		}
		
		wifiServiceListener = new CameraServiceListener(this);
		wifiService = ServiceFactory.getDeviceService(appContext, true);
		if (wifiService != null) wifiService.addDeviceListener(wifiServiceListener);
		
		sessionManager = new PagerController();
		sessionManager.init(this, screenController, new NumberCallback(this));
		
		initConnectionViews();
	}
	
	/**
	 * Builds each managed dialog by ID. The platform builds a dialog once and reuses it until
	 * removeDialog, so the setProcessing calls here run only when a dialog is first built or
	 * rebuilt. IDs not listed keep the base class's dialog.
	 */
	@Override
	protected Dialog onCreateDialog(int id)
	{
		Dialog dialog = super.onCreateDialog(id);
		
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// width is the longer screen side capped at 500 dp in pixels, and is used only as the
		// minimum width of list dialog 90302; for example, 1080x1920 at density 3 gives min(1920,
		// 1500) = 1500.
		int width = Math.max(metrics.widthPixels, metrics.heightPixels);
		width = Math.min(width, (int) (metrics.density * 500.0f));
		
		switch (id) {
		case 1:
			AlertDialog.Builder builder = new AlertDialog.Builder(appContext);

			builder.setMessage(R.string.cmn_msg_disconnected);
			builder.setPositiveButton(R.string.cmn_btn_ok, new DismissOnlyListener(this));
			
			builder.setCancelable(false);
			dialog = builder.create();
			dialog.setCanceledOnTouchOutside(false);
			break;

		case 60021:
			builder = new AlertDialog.Builder(appContext);

			builder.setMessage(R.string.msg_high_temperature_warning);
			builder.setPositiveButton(R.string.cmn_btn_ok, new ReconnectClickListener(this));
			builder.setOnCancelListener(new ReconnectOnCancelDialogListener(this));
			dialog = builder.create();
			dialog.setCanceledOnTouchOutside(false);
			break;

		case 90011:
			// Building any of these NFC failure dialogs puts the NFC controller into processing.
			if (nfcController != null) nfcController.setProcessing(true, false);
			
			builder = new AlertDialog.Builder(appContext);
			builder.setMessage(R.string.msg_timeout);
			builder.setPositiveButton(R.string.cmn_btn_ok, new FailureClickListener(this));

			dialog = builder.create();
			dialog.setCanceledOnTouchOutside(false);
			break;
		
		case 90044:
			if (nfcController != null) {
				nfcController.setProcessing(true, false);
			}

			builder = new AlertDialog.Builder(appContext);

			builder.setMessage(R.string.msg_nfc_failed_touch_invalid_camera);
			builder.setPositiveButton(R.string.cmn_btn_ok, new FailureClickListener(this));
			builder.setOnCancelListener(new ConnectFailCancelListener(this));

			dialog = builder.create();
			dialog.setCanceledOnTouchOutside(false);
			break;
			
		case 90013:
			if (nfcController != null) {
				nfcController.setProcessing(true, false);
			}
			
			builder = new AlertDialog.Builder(appContext);
			builder.setMessage(R.string.msg_nfc_touch_same_camera);
			builder.setPositiveButton(R.string.cmn_btn_ok, new FailureClickListener(this));
			builder.setOnCancelListener(new ConnectFailCancelListener(this));
			
			dialog = builder.create();
			dialog.setCanceledOnTouchOutside(false);
			break;
			
		case 90012:
		case 90043:
			if (nfcController != null) {
				nfcController.setProcessing(true, false);
			}

			builder = new AlertDialog.Builder(appContext);
			// 90043 and 90012 build the same dialog and differ only in the message.
			if (id == 90043) {
				builder.setMessage(R.string.msg_connection_duplicated_dsc);
			} else {
				builder.setMessage(R.string.msg_connection_duplicated);
			}
			builder.setPositiveButton(R.string.cmn_btn_ok, new FailureClickListener(this));
			builder.setOnCancelListener(new ConnectFailCancelListener(this));

			dialog = builder.create();
			dialog.setCanceledOnTouchOutside(false);
			break;

		case 90017:
			if (nfcController != null) {
				nfcController.setProcessing(true, false);
			}
			
			builder = new AlertDialog.Builder(appContext);
			builder.setMessage(R.string.msg_nfc_failed_touch);
			builder.setPositiveButton(R.string.cmn_btn_ok, new FailureClickListener(this));
			builder.setOnCancelListener(new ConnectFailCancelListener(this));

			dialog = builder.create();
			dialog.setCanceledOnTouchOutside(false);
			break;

		case 90019:
			String movieMsg = getString(R.string.msg_movie_wifi_connecting);
			String formatMsg = getString(R.string.msg_nfc_cancel_camera_state_confirm);
			// The movie-connecting text is inserted into the cancel-confirmation format string.
			String cancelMsg = String.format(formatMsg, movieMsg);
			
			builder = new AlertDialog.Builder(appContext);
			builder.setMessage(cancelMsg);
			builder.setPositiveButton(R.string.wifi_connect_yes, new FailureClickListener(this));
			builder.setNegativeButton(R.string.wifi_connect_no, new DismissOnClickListener(this));
			builder.setOnCancelListener(new CancelDismissListener(this));

			dialog = builder.create();
			dialog.setCanceledOnTouchOutside(false);
			break;
			
		case 90025:
			if (nfcController != null) {
				nfcController.setProcessing(true, false);
			}
			
			builder = new AlertDialog.Builder(appContext);
			builder.setMessage(R.string.msg_nfc_failed_touch_invalid_camera);
			builder.setPositiveButton(R.string.cmn_btn_ok, new FailureClickListener(this));
			builder.setOnCancelListener(new ConnectFailCancelListener(this));
			
			dialog = builder.create();
			dialog.setCanceledOnTouchOutside(false);
			break;
			
		case 90026:
			if (nfcController != null) {
				nfcController.setProcessing(true, false);
			}
			
			builder = new AlertDialog.Builder(appContext);
			builder.setMessage(R.string.msg_nfc_failed_touch_invalid_content);
			builder.setPositiveButton(R.string.cmn_btn_ok, new FailureClickListener(this));
			builder.setOnCancelListener(new ConnectFailCancelListener(this));

			dialog = builder.create();
			dialog.setCanceledOnTouchOutside(false);
			break;

		case 90027:
			if (nfcController != null) {
				nfcController.setProcessing(true, false);
			}
			
			builder = new AlertDialog.Builder(appContext);
			builder.setMessage(R.string.msg_nfc_failed_touch_share_invalid_content);
			builder.setPositiveButton(R.string.cmn_btn_ok, new FailureClickListener(this));
			builder.setOnCancelListener(new ConnectFailCancelListener(this));

			dialog = builder.create();
			dialog.setCanceledOnTouchOutside(false);
			break;

		case 90023:
			if (nfcController != null) {
				nfcController.setProcessing(true, false);
			}
			
			builder = new AlertDialog.Builder(appContext);
			builder.setMessage(R.string.msg_nfc_failed_touch_setting_off);
			builder.setPositiveButton(R.string.cmn_btn_ok, new CancelClickListener(this));
			builder.setOnCancelListener(new CancelDialogListener(this));

			dialog = builder.create();
			dialog.setCanceledOnTouchOutside(false);
			break;

		case 90022:
			if (nfcController != null) {
				nfcController.setProcessing(true, false);
			}

			builder = new AlertDialog.Builder(appContext);

			builder.setMessage(R.string.msg_nfc_failed_touch_power_off_setting);
			builder.setPositiveButton(R.string.cmn_btn_ok, new ConnectDialogClickListener(this));
			builder.setOnCancelListener(new CameraConnectCancelListener(this));

			dialog = builder.create();
			dialog.setCanceledOnTouchOutside(false);
			break;

		case 90024:
			if (nfcController != null) {
				nfcController.setProcessing(true, false);
			}
			
			builder = new AlertDialog.Builder(appContext);
			builder.setMessage(R.string.msg_nfc_failed_touch_invalid_data);
			builder.setPositiveButton(R.string.cmn_btn_ok, new FailureClickListener(this));
			builder.setOnCancelListener(new ConnectFailCancelListener(this));

			dialog = builder.create();
			dialog.setCanceledOnTouchOutside(false);
			break;
			
		case 90045:
			builder = new AlertDialog.Builder(appContext);
			builder.setMessage(R.string.connect_msg_nfc_reset_history);
			builder.setPositiveButton(R.string.cmn_btn_ok, new ReconnectClickListener(this));
			builder.setOnCancelListener(new ReconnectOnCancelListener(this));

			dialog = builder.create();
			dialog.setCanceledOnTouchOutside(false);
			break;
			
		case 90046:
			builder = new AlertDialog.Builder(appContext);
			builder.setMessage(R.string.msg_alert_connect_wifi);
			builder.setPositiveButton(R.string.cmn_btn_ok, new DismissAndStartListener(this));
			builder.setCancelable(false);

			dialog = builder.create();
			dialog.setCanceledOnTouchOutside(false);
			break;
			
		case 90047:
			builder = new AlertDialog.Builder(appContext);
			builder.setMessage(R.string.msg_alert_camera_connect_wifi);
			builder.setPositiveButton(R.string.cmn_btn_ok, new DismissAndRetryListener(this));
			builder.setCancelable(false);

			dialog = builder.create();
			dialog.setCanceledOnTouchOutside(false);
			break;

		case 90048:
			builder = new AlertDialog.Builder(appContext);
			builder.setMessage(R.string.msg_fail_to_connect_camera);
			builder.setPositiveButton(R.string.cmn_btn_ok, new DismissAndConnectListener(this));
			builder.setCancelable(false);

			dialog = builder.create();
			dialog.setCanceledOnTouchOutside(false);
			break;
			
		case 90049:
			builder = new AlertDialog.Builder(appContext);
			builder.setMessage(R.string.msg_ask_disoconnect);
			builder.setPositiveButton(R.string.cmn_disconnect, new WifiSettingsOpenListener(this));
			builder.setNegativeButton(R.string.cmn_btn_cancel, new DismissOnClickListener(this));
			builder.setCancelable(false);

			dialog = builder.create();
			dialog.setCanceledOnTouchOutside(false);
			break;
			
		case 90050:
			builder = new AlertDialog.Builder(appContext);
			builder.setMessage(R.string.msg_app_not_installed);
			builder.setPositiveButton(R.string.cmn_btn_ok, new DismissNoopListener(this));
			builder.setCancelable(false);
			
			dialog = builder.create();
			dialog.setCanceledOnTouchOutside(false);
			break;
			
		// 60004 and 90200 are the same progress dialog, and removeDialogSafe takes both down with
		// a 500 ms delay.
		case 60004:
			String msg = getText(R.string.cmn_msg_just_a_moment).toString();
			dialog = DialogFactory.createProgressDialog(appContext, msg);
			break;
			
		// The shared list layout is reused with its extra container and QR button hidden. The list
		// and the cancel button get their listeners once the dialog exists, and the entries are
		// filled in onPrepareDialog on each show.
		case 90302:
			View layout = LayoutInflater.from(appContext).inflate(R.layout.dialog_connect_list, null);
			
			LinearLayout background = (LinearLayout) layout.findViewById(R.id.linearLayout);
			background.setBackgroundColor(Color.BLACK);

			LinearLayout container = (LinearLayout) layout.findViewById(R.id.linearLayout1);
			container.setVisibility(View.GONE);

			Button dismissButton = (Button) layout.findViewById(R.id.listCancelbutton);

			ListView listView = (ListView) layout.findViewById(R.id.ListView1);
			
			TextView textView = (TextView) layout.findViewById(R.id.explainTextView);
			textView.setText(R.string.cmn_msg_server_multi);
			
			Button select_qr = (Button) layout.findViewById(R.id.connectListQrStartbutton);
			select_qr.setVisibility(View.GONE);
			
			layout.setMinimumWidth(width);
			
			builder = new Builder(appContext);
			builder.setView(layout);
			builder.setOnCancelListener(new CancelDismissListener(this));
			
			dialog = builder.create();
			dialog.setCanceledOnTouchOutside(false);
			listView.setOnItemClickListener(new DeviceItemClickListener(this));
			dismissButton.setOnClickListener(new SearchButtonClickListener(this));
			break;

		case 90500:
			if (nfcController != null) {
				nfcController.setProcessing(true, false);
			}
			
			builder = new Builder(appContext);
			builder.setMessage(R.string.setup_connect_no_camera);
			builder.setPositiveButton(R.string.cmn_btn_ok, new SearchResultClickListener(this));
			builder.setOnCancelListener(new ReconnectOnCancelListener(this));

			dialog = builder.create();
			dialog.setCanceledOnTouchOutside(false);
			break;
			
		case 90601:
			builder = new Builder(appContext);
			builder.setMessage(R.string.cmn_msg_not_func_now_common);
			builder.setPositiveButton(R.string.cmn_btn_ok, new DismissOnlyListener(this));
			builder.setCancelable(false);
			
			dialog = builder.create();
			dialog.setCanceledOnTouchOutside(false);
			break;
			
		case 90200:
			msg = getText(R.string.cmn_msg_just_a_moment).toString();
			dialog = DialogFactory.createProgressDialog(appContext, msg);
			break;

		// userName is formatted in when the dialog is first built, so a later change does not
		// reach a dialog that has already been built.
		case 90108:
			msg = String.format(getString(R.string.msg_pwless_authentification_deny), userName);
			dialog = DialogFactory.createAlertDialog(appContext, msg);
			break;

		case 90109:
			msg = String.format(getString(R.string.msg_pwless_other_sp_authentification), userName);
			dialog = DialogFactory.createAlertDialog(appContext, msg);
			break;

		case 90110:
			msg = String.format(getString(R.string.msg_pwless_authentification_fail), userName);
			dialog = DialogFactory.createAlertDialog(appContext, msg);
			break;

		case 90112:
			builder = new Builder(appContext);
			builder.setMessage(R.string.cam_command_msg_sending_error);
			builder.setPositiveButton(R.string.cmn_btn_ok, new DismissReconnectListener(this));
			builder.setCancelable(false);

			dialog = builder.create();
			dialog.setCanceledOnTouchOutside(false);

			break;
		}

		return dialog;
	}

	/**
	 * Releases the pager and drops handler, after which the dialog helpers drop requests from
	 * other threads; the device listener is removed here only if finish has not already done so.
	 */
	@Override
	protected void onDestroy()
	{
		if (sessionManager != null) {
			sessionManager.release();
		}
		
		handler = null;
		
		if (wifiServiceListener != null && wifiService != null) {
			wifiService.removeDeviceListener(wifiServiceListener);
			wifiServiceListener = null;
		}

		super.onDestroy();
	}

	/**
	 * The clicked view's tag holds one of the string IDs used as button labels; a view with no tag
	 * is ignored.
	 */
	public void onMenuButtonClick(View view)
	{		
		Integer ItemCode = (Integer) view.getTag();
		if (ItemCode == null) return;
		
		switch (ItemCode) {
		case R.string.home_cancel_nfc_connect:
			updateConnectionState(ConnectStatus.NOT_WIFI_CONNECTED, true);
			
			// Cancelling a remote share swaps in a fresh ShareDialog and leaves Wi-Fi alone;
			// cancelling an NFC connect cancels the controller's attempt if one is running and
			// switches the reader off. Both paths clear connecting, after the state is set to
			// NOT_WIFI_CONNECTED.
			if (this.remoteShare) {
				releaseShareConnection();
				shareConnection = new ShareDialog(this, handler, cameraListener);
				connecting = false;
				this.remoteShare = false;
			} else {
				if (connecting) {
					pauseConnection();
				}
				
				resetWifiState();
				connecting = false;
			}
			
			// to update wifi list
			if (screenController != null) {
				screenController.updateAccessPointList(false);
			}
			break;
			
		case R.string.btn_connect_qr_code:
			OnQrCodeClick(view);
			break;

		// Each of the three navigation buttons starts its screen and finishes this one, so
		// finish's teardown runs every time.
		case R.string.btn_camera_play:
			startActivity(new Intent(getApplication(), MainBrowserActivity.class));
			finish();
			break;
		
		case R.string.btn_camera_control:
			startActivity(new Intent(getApplication(), LiveViewCaymanActivity.class));
			finish();
			break;
			
		case R.string.btn_my_album:
			Intent intent = new Intent(this, MainBrowserActivity.class);
			intent.putExtra("StartFromDmsNewFileFinish", true);
			startActivity(intent);
			
			finish();
			break;
			
		case R.string.home_my_app_news:
			openLink(SocialLink.NEWS_ABOUT_LEICA);
			break;
			
		case R.string.btn_facebook_leica:
			openLink(SocialLink.FACEBOOK);
			break;
			
		case R.string.btn_twitter_leica:
			openLink(SocialLink.TWITTER);
			break;
			
		case R.string.btn_member_area_leica:
			openLink(SocialLink.LEICA_MEMBERS_AREA);
			break;
		}
	}
	
	/**
	 * Monitoring stops on pause, and onResume registers a new ControllerMonitorListener each time.
	 */
	@Override
	protected void onPause()
	{
		if (screenController != null) {
			screenController.stopMonitoring();
		}
		
		super.onPause();
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog)
	{
		super.onPrepareDialog(id, dialog);
		
		switch (id) {
		case 90300:
			// The access-point list is taken from the controller once and reused on later shows.
			if (accessPointList == null) {
				accessPointList = screenController.getCameras();
			}
			
			WifiAccessPointAdapter adapter = new WifiAccessPointAdapter(appContext, 
					R.layout.list_item_wifi_access_point, accessPointList);
			ListView listView = (ListView) dialog.findViewById(R.id.ListView1);
			listView.setAdapter(adapter);
			break;
			
		case 90302:
			// The camera list adapter is rebuilt on every show from otherCameraList, one SSID per
			// entry, so cameras merged since the last show appear.
			ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(appContext, R.layout.dialog_list);
			
			for (com.brirevio.LeicaQ.model.CameraState s : (List<com.brirevio.LeicaQ.model.CameraState>) otherCameraList) {
				adapter2.add(s.ssid);
			}
			
			listView = (ListView) dialog.findViewById(R.id.ListView1);
			listView.setAdapter(adapter2);
			break;
		}
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	@Override
	protected void onResume()
	{
		CameraConnectController controller = screenController;
		if (controller != null) {
			controller.registerMonitorListener(new ControllerMonitorListener(this));
		}
		
		super.onResume();
	}
	
	/**
	 * Saving the controller and share dialog here lets onCreate restore the same objects when the
	 * activity is recreated.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		
		CommonViewHelper.saveController(screenController);
		
		if (shareConnection != null) {
			CommonViewHelper.saveShareDialog(shareConnection);
		}
	}
	
	/**
	 * Does nothing more while backupMode is set. Otherwise NFC is re-armed to nfcActive and,
	 * unless a QR result switched auto-resume off, the screen is restored: with no camera held the
	 * controller retries, and with one held the state becomes NFC_TOUCH_SHARE during a remote
	 * share or CAMERA_CONNECTED otherwise, both disabled.
	 */
	@Override
	protected void onStart()
	{
		super.onStart();
		
		if (!backupMode) {
			stopped = false;
	
			setNfcScreen(getClass().getName(), (byte) 0x05);
			
			nfcController.refresh();
			nfcController.setEnabled(nfcActive);
			
			// A disabled auto-resume is re-enabled here and this start skips the restore, so the
			// suppression lasts for one start.
			if (!isAutoResumeAllowed()) {
				enableAutoResume();
			} else {
				ConnectStatus state = ConnectStatus.NOT_WIFI_CONNECTED;
				
				com.brirevio.LeicaQ.model.CameraState cameraState = ModelManager.getDeviceHolder().getCameraState();
				if (cameraState == null) {
					screenController.retry();
				} else if (remoteShare) {
					state = ConnectStatus.NFC_TOUCH_SHARE;
					updateConnectionState(state, false);
				} else {
					state = ConnectStatus.CAMERA_CONNECTED;
					updateConnectionState(state, false);
				}
			}
		}
	}
	
	/**
	 * The poll thread is joined before the connection is cancelled, and stopped is set last.
	 */
	@Override
	protected void onStop()
	{
		stopSearchThread();
		pauseConnection();
		
		stopped = true;
		super.onStop();
	}
}
