/*
 * Abstract base activity for a camera live view screen. onCreate reuses the CaymanLiveViewModel
 * held in ViewStore under a fixed key, or creates and stores a new one, so the model outlives a
 * recreated activity. It then wires menu and mode navigation, loads the language table and sets up
 * the shutter button. onResume binds the surface observers and starts live view. Shutter touches
 * become view model calls for focus, pictures, bulb end and movie start or stop, and touchPressed
 * tracks the finger so a held shutter can be released elsewhere. Dialogs are built by numeric id
 * here and requested by LiveViewStatusCallback, while subclasses supply the raw resource and
 * language table.
 */
package com.brirevio.LeicaQ.view.liveview;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brirevio.LeicaQ.R;
import com.brirevio.LeicaQ.application.LastActivityPrefs;
import com.brirevio.LeicaQ.model.ModelManager;
import com.brirevio.LeicaQ.util.AppLog;
import com.brirevio.LeicaQ.view.control.MenuController;
import com.brirevio.LeicaQ.view.control.ModeListenerAdapter;
import com.brirevio.LeicaQ.view.control.ViewState;
import com.brirevio.LeicaQ.view.control.ViewStore;
import com.brirevio.LeicaQ.view.liveview.base.AlertDialogs;
import com.brirevio.LeicaQ.view.liveview.base.LiveViewNavActivity;
import com.brirevio.LeicaQ.view.liveview.support.LanguageTable;
import com.brirevio.LeicaQ.view.liveview.support.LiveViewHelper;
import com.brirevio.LeicaQ.view.liveview.support.LiveViewSession;
import com.brirevio.LeicaQ.view.parts.BooleanCallback;
import com.brirevio.LeicaQ.view.parts.ImageButtonEx;
import com.brirevio.LeicaQ.view.parts.LiveViewCaymanSurface;
import com.brirevio.LeicaQ.view.setting.SettingMenuViewModel;

import java.io.IOException;
import java.io.InputStream;

public abstract class LiveViewCaymanBaseActivity extends LiveViewNavActivity{

	/**
	 * Shared with later instances through ViewStore and set to null by releaseViewModel, which is
	 * why the handlers below check it before use.
	 */
	protected CaymanLiveViewModel viewModel;
	/**
	 * Handed to the view model in attach. It shows dialogs on this activity.
	 */
	protected LiveViewStatusCallback viewModelCallback;
	protected ActivityCallbackAdapter modeController;

	// UI構成
	protected LiveViewCaymanSurface surface;
	/**
	 * Created in setupShutterButton and used by bindViewModel and onDestroy, so setupShutterButton
	 * has to run before the first onResume.
	 */
	private LiveViewViewBinder touchHelper;
	/**
	 * Also created in setupShutterButton, even when the layout has no shutter button, and attached
	 * in bindViewModel.
	 */
	private LiveViewHelper liveViewHelper;

	//カメラ設定
	protected SettingMenuViewModel settingsManager;

	/**
	 * Read from the "LiveViewStartMode" extra. It stays 0 when the intent has no extras or lacks
	 * that key.
	 */
	protected int startMode;
	protected int shutterSpeedMin;

	/**
	 * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL, or until the enable listener clears
	 * it during a burst.
	 */
	protected boolean         touchPressed      = false;
	protected boolean pendingFlag       = false;
	/**
	 * Set to this in onCreate. LiveViewStatusCallback casts it back to an Activity.
	 */
	protected android.content.Context context;
	/**
	 * Created in onCreate, so it runs posted work on that thread's looper. The status callback
	 * posts its dialog calls here.
	 */
	protected android.os.Handler      handler;

	protected TextView  photoTab;
	protected TextView  videoTab;
	protected TextView  playTab;
	protected TextView      focalView;
	protected TextView  focalLabel;
	protected TextView  ssView;


	protected android.view.View horizontalViewArea = null;
	protected android.view.View functionArea = null;

	protected long  apertureIndex;
	protected long  shutterSpeedIndex;
	protected ImageButton wbButton;
	protected TextView      isoView;
	protected TextView  isoLabel;
	protected int     shutterSpeedMax;
	protected int     apertureMin;
	protected int     apertureMax;
	protected TextView  ssLabel;
	protected String  wheelCommand;
	protected TextView  evView;
	protected TextView  evLabel;
	protected TextView  isoAutoView;

	protected View focalViewGroup;
	protected View evViewGroup;
	protected View ssViewGroup;
	protected View isoViewGroup;

	@Override
	protected ViewState createViewState() {
		// The base class sees the same object that ViewStore holds.
		return viewModel;
	}

	@Override
	protected void releaseViewModel() {
		super.releaseViewModel();
		// The store entry is dropped before release, so the next onCreate builds a new model
		// instead of reattaching a released one.
		ViewStore.remove("LiveViewCaymanBaseViewModel");
		if (viewModel != null) {
			viewModel.release();
			viewModel = null;
		}
	}

	/**
	 * シャッターボタンのタッチ処理を設定します。
	 */
	protected void setupShutterButton(){
		touchHelper = new LiveViewViewBinder();
		ImageButtonEx v = (ImageButtonEx) findViewById(R.id.shutterButton);
		if (v != null) {
			// If the button is disabled while a burst is held, the pressed state is cleared and
			// the shutter released here, without waiting for the finger to lift.
			v.setEnabledChangeListener(new BooleanCallback() {
				@Override
				public void onResult(boolean enabled) {
					AppLog.debug("LiveViewCaymanBaseActivity", "OnEnableChange　" + enabled);
					if (!enabled) {
						if (touchPressed && viewModel.isBurstMode()) {
							touchPressed = false;
							viewModel.setShutterTouching(touchPressed);
							viewModel.releaseShutter();
						}
					}
				}
			});

			v.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (viewModel != null) {
						// ACTION_MASK strips the pointer index bits, so extra-finger presses
						// arrive as ACTION_POINTER_DOWN and end in the default branch.
						switch (event.getAction() & MotionEvent.ACTION_MASK) {
						case MotionEvent.ACTION_DOWN:
							touchPressed = true;
							// Focusing on press is skipped while a movie-mode burst is active or a
							// burst is already running. In every other case popups close and focus
							// starts. The press is marked after that, since a bulb start refuses
							// while the shutter is held.
							if (((viewModel.isMovieMode() && viewModel.isBurstMode()) || (viewModel.isBurstMode() && viewModel.isMovieRecording()))
									== false) {
								viewModel.hidePopups();
								viewModel.onCaptureTouch(false,0,0);
							}
							viewModel.setShutterTouching(touchPressed);
							break;

						// The release does the actual work. In burst mode it toggles movie
						// recording or releases the shutter. Otherwise it toggles recording, ends
						// the bulb exposure that the press opened, or takes one picture only when
						// no capture is in progress. The half-press state is cleared before any
						// stop or release.
						case MotionEvent.ACTION_UP:
						case MotionEvent.ACTION_CANCEL:
							touchPressed = false;
							viewModel.setShutterTouching(touchPressed);
							if (viewModel.isBurstMode()) {
								if (viewModel.isMovieMode() && !viewModel.isMovieRecording()) {
									viewModel.hidePopups();
									viewModel.startMovieRecording(false, 0, 0);
								} else if (viewModel.isMovieMode() && viewModel.isMovieRecording()) {
									viewModel.halfPressState.setValue(Boolean.valueOf(false));
									viewModel.releaseShutter();
								} else {
									viewModel.halfPressState.setValue(Boolean.valueOf(false));
									viewModel.releaseShutter();
								}
							} else if (viewModel.isMovieMode() && !viewModel.isMovieRecording()) {
								viewModel.hidePopups();
								viewModel.startMovieRecording(false, 0, 0);
							} else if (viewModel.isMovieMode() && viewModel.isMovieRecording()) {
								viewModel.halfPressState.setValue(Boolean.valueOf(false));
								viewModel.releaseShutter();
							} else if (viewModel.isBulb() && !viewModel.isBulbStopping()) {
								viewModel.onBulbShutterEnd();
							} else if(!viewModel.isCapturing()){
								viewModel.hidePopups();
								viewModel.takePicture();
							}
							break;
						default:
							break;
						}
					}
					// The event is never consumed, so the button's own touch handling still sets
					// its pressed state and clicks.
					return false;
				}
			});
		}
		liveViewHelper = new LiveViewHelper();
	}

	protected abstract int getRawResourceId();
	protected abstract LanguageTable getLanguageTable();

	/**
	 * 言語テーブルのデータを raw リソースから読み込みます。
	 */
	public void loadLanguageResources() {
		// Skips the read when this table is already loaded in the session, so recreated activities
		// don't parse the resource again.
		if(!LiveViewSession.isLoaded(getLanguageTable())){
            InputStream inputStream = getApplicationContext()
                    .getResources()
                    .openRawResource(
                                    getRawResourceId()
                    );

			byte[] inputData;
			try {
				// The buffer is sized from available() and filled in a single read. new
				// String(byte[]) decodes it with the platform default charset.
				inputData = new byte[inputStream.available()];
				inputStream.read(inputData);

				LiveViewSession.load(new String(inputData), getLanguageTable());

                // The code comes from a string resource, so it follows whichever localized
                // resource set the device selects.
                LiveViewSession.setLanguageCode(getResources().getString(R.string.setup_language_code));

			} catch (IOException e) {
				// Read failures are only printed, and onCreate goes on with the rest of its setup.
				e.printStackTrace();
			} finally {
				try {
					// Closing in finally releases the stream after success and failure alike.
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * ライブビュー画面とビューモデルを関連付けます。
	 */

	protected void bindViewModel() {
		// The subclass must assign surface before onResume, since every call here dereferences it.
		if(viewModel != null){
			surface.setListener(viewModel.getSurfaceListener());
			touchHelper.bind(this, viewModel);

			viewModel.precModeText.bind(surface.stateObserver,true);
			viewModel.afModeText.bind(surface.infoObserver);
			
			viewModel.wbFlag.bind(surface.flagObserver);
			viewModel.longShutterNr.bind(surface.secondaryFlagObserver);
			viewModel.burstEnabled.bind(surface.noOpObserver);
			
			viewModel.afModeValue.bind(surface.intObserver);
			liveViewHelper.attach(this, viewModel);
		}
	}

	/*
	 * (非 Javadoc)
	 *
	 * @see android.app.Activity#onActivityResult(int, int,
	 * android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// When the base class handles the result, nothing else happens. Otherwise the model is
		// prepared again before the result goes to Activity.
		if (!handleActivityResultData(requestCode, resultCode, data)) {
			if (viewModel != null) {
				viewModel.prepare(false);
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/*
	 * (非 Javadoc)
	 *
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The model layer keeps the connected camera: ControlActivity.onCreate only opens the
		// launcher on the first start.
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, so these two
		// calls can't swap.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_liveview_cayman);

		LastActivityPrefs.saveLastLiveView(this);
		context = this;

		handler = new android.os.Handler();

		Bundle bundle = this.getIntent().getExtras();

		if (bundle != null) {
			startMode = bundle.getInt("LiveViewStartMode", 0);
		}

		viewModelCallback = new LiveViewStatusCallback(this);
		// After a rotation, the model kept in ViewStore is found here and reattached with this
		// instance's context, handler and callback. Only a newly created model gets
		// setCameraMode(2).
		viewModel = (CaymanLiveViewModel) ViewStore.get("LiveViewCaymanBaseViewModel");
		if (viewModel == null){
			viewModel = new CaymanLiveViewModel(this, handler,viewModelCallback);
			viewModel.attach(context, handler, viewModelCallback);
			viewModel.setCameraMode(2);
			ViewStore.put("LiveViewCaymanBaseViewModel", viewModel);
		} else {
			viewModel.attach(context, handler, viewModelCallback);
		}


		settingsManager = new SettingMenuViewModel(this, handler, null);
		if(bundle != null){
			// A value of 0, also the default when the key is missing, leaves the model's operation
			// device mode untouched.
			int operationDeviceFlag = bundle.getInt("SmartOperationDeviceMode_Key", 0);

			if(0 != operationDeviceFlag){
				viewModel.setOperationDeviceMode(operationDeviceFlag);
			}
		}

		menuHandler = new MenuController();
		menuHandler.init(this, handler, this);

		navigator = new ModeListenerAdapter();

		modeController = new ActivityCallbackAdapter(this);

		navigator.init(1, this);
		// The adapter wraps this activity, so mode changes from the navigator come back to it.
		navigator.setListener(modeController);

		initCameraActivity(false,
				10001,
				10002,
				50026
		);

		loadLanguageResources();
		// Must stay in onCreate because it creates touchHelper and liveViewHelper, which
		// bindViewModel uses on every resume.
		setupShutterButton();

		LastActivityPrefs.setMode(1);
	}

	// Dialog Handling

	@Override
	protected Dialog onCreateDialog(int id) {

		// Ids not listed below keep whatever the base class returned.
		Dialog dialog = super.onCreateDialog(id);

		switch (id) {
            // Shown when the service disconnects, fails or times out. onServiceConnected removes
            // it rather than dismissing it, so it is rebuilt on the next show.
            case 20001:
                dialog = AlertDialogs.createMessageDialogWithListener(
                        this, getText(R.string.cmn_msg_disconnected).toString(), new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }
                );
                break;
            case 60004:
                // Non-cancelable spinner. startAutoFocus shows it, and stopAutoFocus or
                // startRecording dismiss it.
                ProgressDialog pdialog = new ProgressDialog(this);
                pdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                pdialog.setMessage(getText(R.string.cmn_msg_just_a_moment).toString());
                pdialog.setCancelable(false);
                dialog = pdialog;
                break;

            //電池切れ
            case 60022:
                dialog = AlertDialogs.createMessageDialogWithListener(
                        this, getText(R.string.msg_camera_no_battery).toString(), new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }
                );
                break;
            case 60021:
                dialog = AlertDialogs.createMessageDialogWithListener(
                        this, getText(R.string.msg_high_temperature_warning).toString(), new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }
                );
                break;
            case 60011:
                dialog = AlertDialogs.createMessageDialog(this, getText(R.string.cmn_msg_not_func_now_movie_recording).toString());
                break;
            case 60015:
                dialog = AlertDialogs.createMessageDialog(this, getText(R.string.cmn_msg_not_func_now_photo_recording).toString());
                break;
            case 60037:
                dialog = AlertDialogs.createMessageDialog(this, getText(R.string.rec_msg_not_recmovie_this_mode).toString());
                break;
            case 60017:
                dialog = AlertDialogs.createMessageDialog(this, getText(R.string.rec_msg_not_supported_mode).toString());
                break;
            case 60039:
                dialog = AlertDialogs.createMessageDialog(this, getText(R.string.cmn_msg_not_func_now_common).toString());
                break;
            case 60002:
                dialog = AlertDialogs.createMessageDialog(this, getText(R.string.cmn_msg_remain_zero).toString());
                break;
            case 60058:
                dialog = AlertDialogs.createMessageDialog(this, getText(R.string.rec_msg_busy).toString());
                break;
            case 60048:
                dialog = AlertDialogs.createMessageDialog(this, getText(R.string.rec_msg_temperature).toString());
                break;
            case 60040:
                dialog = AlertDialogs.createMessageDialog(this, getText(R.string.rec_just_a_moment).toString());
                break;
            case 60020:
                dialog = AlertDialogs.createMessageDialog(this, getText(R.string.rec_msg_recstart_error).toString());
                break;
            case 2001:
                dialog = AlertDialogs.createMessageDialog(this, getText(R.string.rec_msg_stop_recording_lack_memory).toString());
                break;
            case 2302:
                dialog = AlertDialogs.createMessageDialog(this, getText(R.string.rec_msg_capture_failed).toString());
                break;
            case 2005:
                dialog = AlertDialogs.createMessageDialog(this, getText(R.string.msg_vrec_stop_speed_insufficient).toString());
                break;
            case 2008:
                dialog = AlertDialogs.createMessageDialog(this, getText(R.string.msg_vrec_stop_internal_memory_full).toString());
                break;
            case 2003:
                dialog = AlertDialogs.createMessageDialog(this, getText(R.string.msg_vrec_stop_uplimit).toString());
                break;
            case 2004:
                dialog = AlertDialogs.createMessageDialog(this, getText(R.string.mgs_vrec_stop_write).toString());
                break;
            case 2002:
                dialog = AlertDialogs.createMessageDialog(this, getText(R.string.rec_msg_stop_recording).toString());
                break;
            // Ids 2002 and 2101 show the same message.
            case 2101:
                dialog = AlertDialogs.createMessageDialog(this, getText(R.string.rec_msg_stop_recording).toString());
                break;
        }
		return dialog;
	}

	@Override
	protected void onDestroy() {
        // 構成変更に伴う呼び出しの場合、後始末
		if ((this.getChangingConfigurations() & ActivityInfo.CONFIG_ORIENTATION) == ActivityInfo.CONFIG_ORIENTATION && viewModel != null) {
			viewModel.setConfigurationChanging(true);
		}
		if(touchHelper != null){
			// Null when setupShutterButton never ran.
			touchHelper.release();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}


	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Rebinds on every resume so the observers and helpers point at the current surface. The
		// model is prepared only once and then live view is started.
		bindViewModel();
		if(viewModel!=null){
			if(!viewModel.isPrepared()){
				viewModel.prepare(false);
			}
			viewModel.startLiveView();
			viewModel.refreshModeUi(false);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// A shutter still held when state is saved is released so the camera isn't left pressed.
		// The touchPressed field itself keeps its value here.
		if (viewModel != null && viewModel.isShutterTouching()) {
			viewModel.releaseShutter();
			viewModel.setShutterTouching(false);
		}
	}

	/**
	 * photoTab to playTab must be assigned before this is called. All three reset to rgb 211 grey
	 * and the chosen tab gets the lighter 233. Passing null just clears the highlight.
	 */
	protected void highlightTab(TextView tab) {
        photoTab.setBackgroundColor(Color.rgb(211, 211, 211));
        videoTab.setBackgroundColor(Color.rgb(211, 211, 211));
        playTab.setBackgroundColor(Color.rgb(211, 211, 211));
		if(tab!=null){
			tab.setBackgroundColor(Color.rgb(233, 233, 233));
		}
	}

    /**
     * Public with a single View parameter, so a layout's android:onClick attribute can name it.
     */
    public void OnClickRec(View view) {
        if(viewModel!=null){
            viewModel.hidePopups();
            viewModel.toggleRecording();
        }
    }
}
