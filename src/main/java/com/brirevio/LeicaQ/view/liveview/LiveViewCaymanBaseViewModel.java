/*
 * Keeps the live view screen in step with a connected camera: events, per-frame capture states and
 * AF offsets arrive through the ConnectionManager callbacks and become ObservableValue updates,
 * button locks and tasks posted to the handler. prepare builds the per-host stream, parser, event
 * and command helpers and opens the session controller with this object as listener. startLiveView
 * then clears initialized, which pushCaptureState checks, and starts the session and the touch
 * thread. handleGesture merges gestures into touchQueue under its lock, and flushTouchQueue, run
 * by stopServices, closes any open gesture and waits for that thread. Shooting commands set flags
 * at once and run camera work on new threads.
 */
package com.brirevio.LeicaQ.view.liveview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brirevio.LeicaQ.R;
import com.brirevio.LeicaQ.base.ObservableValue;
import com.brirevio.LeicaQ.core.camera.CamCommander;
import com.brirevio.LeicaQ.core.camera.EventChannel;
import com.brirevio.LeicaQ.core.camera.FrameParser;
import com.brirevio.LeicaQ.core.camera.OperationMode;
import com.brirevio.LeicaQ.core.camera.StreamSession;
import com.brirevio.LeicaQ.model.CameraState;
import com.brirevio.LeicaQ.model.CaptureState;
import com.brirevio.LeicaQ.model.ModelManager;
import com.brirevio.LeicaQ.model.Offsets;
import com.brirevio.LeicaQ.model.data.CamEvent;
import com.brirevio.LeicaQ.model.data.CamResponse;
import com.brirevio.LeicaQ.model.data.ContentFilter;
import com.brirevio.LeicaQ.model.data.ContentItem;
import com.brirevio.LeicaQ.model.service.ConnectionManager;
import com.brirevio.LeicaQ.model.service.ContentRepository;
import com.brirevio.LeicaQ.model.service.DeviceService;
import com.brirevio.LeicaQ.model.service.ServiceFactory;
import com.brirevio.LeicaQ.model.service.SessionController;
import com.brirevio.LeicaQ.model.service.device.CamStatus;
import com.brirevio.LeicaQ.util.AppLog;
import com.brirevio.LeicaQ.view.cameraconnect.CameraConnectActivity;
import com.brirevio.LeicaQ.view.control.ViewState;
import com.brirevio.LeicaQ.view.liveview.format.ExposureFormatter;
import com.brirevio.LeicaQ.view.parts.CameraMenuOptions;
import com.brirevio.LeicaQ.view.parts.LiveViewCallbacks;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Base view model of the live view screen.
 */
@SuppressLint("DefaultLocale")
public abstract class LiveViewCaymanBaseViewModel extends ViewState implements ConnectionManager {

    /**
     * Kept as strings, the same form as the digital_tri menu value that handleContentRepository
     * parses and shows with an "mm" suffix.
     */
    static final String[] triElmarValues = {"28", "35", "50"};
    private final boolean debugEnabled = false;
    private final int messageId = 101;
    private final long updateInterval = 1000L;
    private int lastState = -1;
    private Date lastUpdate = null;
    /**
     * Assigned by a field initializer, so the subclass's createSettings runs inside this base
     * constructor, before the subclass's own fields are initialized; it must not rely on them.
     */
    protected TouchEventListener settings = createSettings();

    protected OperationMode mode = OperationMode.Off;
    protected Point touchPoint = null;
    /**
     * Raw list of pending TouchEvent objects, also used as the lock for every change made by
     * handleGesture and flushTouchQueue. handleGesture must not run after release, which sets it
     * to null.
     */
    ArrayList touchQueue = new ArrayList();
    /**
     * True only while flushTouchQueue waits for the dispatch thread; handleGesture drops every
     * gesture while it is set.
     */
    boolean queueFlushing = false;
    TouchEvent currentTouch = null;
    TouchEvent lastTouch = null;
    Thread touchThread;

    public ObservableValue recordTimeText;
    public ObservableValue burstEnabled;
    public ObservableValue focalLengthText;
    public ObservableValue digitalTeleEnabled;
    public ObservableValue aeLockVisible;
    public ObservableValue shotLimit;
    public ObservableValue precModeText;
    public ObservableValue afModeText;
    public ObservableValue wbFlag;
    public ObservableValue shutterFlagA;
    public ObservableValue shutterAllowed;
    public ObservableValue zoomValue;
    public ObservableValue captureAllowed;
    public ObservableValue evValue;
    public ObservableValue apertureText;
    public ObservableValue shutterText;
    public ObservableValue focalValue;
    public ObservableValue isoValue;
    public ObservableValue isoAutoValue;
    public ObservableValue ssValue;
    public ObservableValue precModeValue;
    public ObservableValue menuItemLabel;
    public ObservableValue messageText;
    public ObservableValue messageVisible;
    public ObservableValue aeLockEnabled;
    public ObservableValue afLockEnabled;
    public ObservableValue titleTextA;
    public ObservableValue titleTextB;
    public ObservableValue titleTextC;
    public ObservableValue burstReady;
    public ObservableValue longShutterNr;
    public ObservableValue afModeValue;

    /**
     * Chooses which mode label is dimmed when live view is inactive: 1 dims the photo label, any
     * other value the video label. Set by setCaptureType.
     */
    protected int displayMode;
    /**
     * High part of the ISO read from exposure index 66, already shifted left by 8 bits so it can
     * be added to index 67.
     */
    protected int isoExtHigh;
    /**
     * Exposure value at index 64; only 0 lets index 67 set the ISO text directly.
     */
    protected int isoMode;
    int eventType;

    /**
     * Returns the first queued event of the given type, or null. With isLast set and lastTouch
     * already of that type, lastTouch is returned without searching the queue; otherwise the queue
     * is searched from the front.
     */
    private TouchEvent findTouch(GestureType type, boolean isLast) {
        TouchEvent stackTop = lastTouch;
        TouchEvent result = null;
        if(isLast == false || lastTouch == null || lastTouch.type != type) {
            for(int i=0;i<touchQueue.size();i++) {
                result = (TouchEvent)touchQueue.get(i);
                if(result.type == type)
                    break;
                result = null;
            }
        }
        else {
            result = stackTop;
        }
        return result;
    }
    /**
     * Removes every queued event of the given type, walking from the back so earlier indices stay
     * valid, and returns the smallest index one of them had, or Integer.MAX_VALUE when none
     * matched. Example: [MOVE, PINCH, MOVE] for MOVE removes index 2 then 0, leaves [PINCH] and
     * returns 0, the slot where handleGesture inserts the replacement.
     */
    private Integer removeTouches(GestureType type) {
        Integer gestureIndex = Integer.MAX_VALUE;
        int i=touchQueue.size()-1;
        while(i>=0) {
            TouchEvent touchItem = (TouchEvent)touchQueue.get(i);
            if(touchItem.type == type) {
                touchQueue.remove(i);
                gestureIndex = i;
            }
            i--;
        }
        return gestureIndex;
    }
    /**
     * With no camera state both capture buttons are disabled; otherwise they are left as they are.
     */
    private void clearButtonsWithoutCamera() {
        if(ModelManager.getDeviceHolder().getCameraState() == null) {
            captureAllowed.setValue(false);
            shutterAllowed.setValue(false);
        }
    }
    /**
     * Stops touch dispatch: under the queue lock the pending events are replaced by events that
     * close the gesture in currentTouch and queueFlushing is raised; then the dispatch thread is
     * joined outside the synchronized block, so the queue lock is not held while waiting.
     * Afterwards touchThread is cleared, so the next startTouchThread creates a new thread.
     */
    private void flushTouchQueue() {
        if(touchQueue != null) {
            synchronized(touchQueue) {
                touchQueue.clear();
                // The clear above drops every queued event, so the queue then holds at most two
                // closing events, built from currentTouch's coordinates with inQue false; other
                // gesture types get none.
                if(currentTouch != null) {
                    GestureType vcType = currentTouch.type;
                    // pending gestures are closed with their terminating events
                    switch(vcType) {
                    case TOUCH_UP:
                    case TOUCH_DOWN:
                        touchQueue.add(new TouchEvent(this, GestureType.TOUCH_UP, currentTouch.startX, currentTouch.startY, currentTouch.endX, currentTouch.endY, false));
                        break;

                    case MOVE:
                    case MOVE_START:
                    case MOVE_END:
                        touchQueue.add(new TouchEvent(this, GestureType.MOVE, currentTouch.startX, currentTouch.startY, currentTouch.endX, currentTouch.endY, false));
                        touchQueue.add(new TouchEvent(this, GestureType.MOVE_END, currentTouch.startX, currentTouch.startY, currentTouch.endX, currentTouch.endY, false));
                        break;

                    case PINCH:
                    case PINCH_START:
                    case PINCH_END:
                        touchQueue.add(new TouchEvent(this, GestureType.PINCH, currentTouch.startX, currentTouch.startY, currentTouch.endX, currentTouch.endY, false));
                        touchQueue.add(new TouchEvent(this, GestureType.PINCH_END, currentTouch.startX, currentTouch.startY, currentTouch.endX, currentTouch.endY, false));
                        break;

                    default:
                        break;
                    }
                }
                // Raised inside the lock, so a handleGesture call that takes the lock next sees it
                // and returns.
                queueFlushing = true;
            }
        }
        // Copied to a local so the join works on the thread that was stored, even if touchThread
        // changes meanwhile.
        Thread currentThread = touchThread;
        if(currentThread != null)
        {
            try {
                currentThread.join();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        touchThread = null;
        queueFlushing = false;
    }
    /**
     * Starts at most one dispatch thread; a thread already stored in touchThread is kept.
     */
    private void startTouchThread()
    {
        if(touchThread == null)
        {
            touchThread = new Thread(new TouchEventDispatchTask(this));
            touchThread.start();
        }
    }

    /**
     * Colors the exposure labels and tints the setting buttons to show which controls can be used:
     * all are dimmed while isLiveViewActive is false, otherwise each follows its CameraMenuOptions
     * check. Returns at once without a context; the context must be the Activity holding these
     * views.
     */
    final void updateFocalTextColors() {
        if(context == null) {
            return;
        }
        final TextView tvFocalA=(TextView)((Activity)context).findViewById(R.id.lg1055_regular_focalView);
        final TextView tvFocalB=(TextView)((Activity)context).findViewById(R.id.lg1055_regular_focalLabel);
        final TextView tvSsA=(TextView)((Activity)context).findViewById(R.id.lg1055_regular_SSView);
        final TextView tvSsB=(TextView)((Activity)context).findViewById(R.id.lg1055_regular_ssLabel);
        final TextView tvIsoA=(TextView)((Activity)context).findViewById(R.id.lg1055_regular_isoView);
        final TextView tvIsoB=(TextView)((Activity)context).findViewById(R.id.lg1055_regular_isoAutoView);
        final TextView tvIsoC=(TextView)((Activity)context).findViewById(R.id.lg1055_regular_isoLabel);
        final TextView tvEvA=(TextView)((Activity)context).findViewById(R.id.lg1055_regular_evView);
        final TextView tvEvB=(TextView)((Activity)context).findViewById(R.id.lg1055_regular_evLabel);

        final ImageButton ibWb=(ImageButton) ((Activity)context).findViewById(R.id.wbButton);
        final ImageButton ibPrecMode=(ImageButton)((Activity)context).findViewById(R.id.liveViewIconMode);
        final ImageButton ibMenu=(ImageButton)((Activity)context).findViewById(R.id.menuButton);
        final ImageButton ibTriElmar=(ImageButton)((Activity)context).findViewById(R.id.triElmarButton);

        final TextView tvPlay=(TextView)((Activity)context).findViewById(R.id.c063003t_playView);
        final TextView tvPhoto=(TextView)((Activity)context).findViewById(R.id.c063003t_photoView);
        final TextView tvVideo=(TextView)((Activity)context).findViewById(R.id.c063003t_videoView);
        if(!isLiveViewActive()){
            tvFocalA.setTextColor(Color.GRAY);
            tvFocalB.setTextColor(Color.GRAY);
            tvSsA.setTextColor(Color.GRAY);
            tvSsB.setTextColor(Color.GRAY);
            tvIsoA.setTextColor(Color.GRAY);
            tvIsoB.setTextColor(Color.GRAY);
            tvIsoC.setTextColor(Color.GRAY);
            tvEvA.setTextColor(Color.GRAY);
            tvEvB.setTextColor(Color.GRAY);
            ibWb.setColorFilter(0xaa808080);
            ibPrecMode.setColorFilter(0xaa808080);
            ibMenu.setColorFilter(0xaa808080);
            ibTriElmar.setColorFilter(0xaa808080);
            tvPlay.setTextColor(Color.GRAY);
            // Of the photo and video labels only the current capture type is dimmed; displayMode 1
            // picks the photo label and the other keeps its color.
            if(this.displayMode == 1){
                tvPhoto.setTextColor(Color.GRAY);
            }else{
                tvVideo.setTextColor(Color.GRAY);
            }
        }else{
            CameraState state = ModelManager.getDeviceHolder().getCameraState();
            final ContentItem precMode = ServiceFactory.getContentRepository(context, state).getItem("menu_item_id_precmode");
            // If the precmode item or its value is missing, the aperture and shutter labels keep
            // their present colors.
            if(precMode!=null && precMode.value!=null){
                // In program_ae both aperture and shutter labels show as usable whatever
                // CameraMenuOptions reports for them.
                if(precMode.value.equalsIgnoreCase("program_ae")) {
                    tvFocalA.setTextColor(Color.BLACK);
                    tvFocalB.setTextColor(Color.BLACK);
                    tvSsA.setTextColor(Color.BLACK);
                    tvSsB.setTextColor(Color.BLACK);
                }
                else {
                    if(CameraMenuOptions.isApertureEnabled(context)){
                        tvFocalA.setTextColor(Color.BLACK);
                        tvFocalB.setTextColor(Color.BLACK);
                    }else{
                        tvFocalA.setTextColor(Color.GRAY);
                        tvFocalB.setTextColor(Color.GRAY);
                    }
                    if(CameraMenuOptions.isShutterSpeedEnabled(context)){
                        tvSsA.setTextColor(Color.BLACK);
                        tvSsB.setTextColor(Color.BLACK);
                    }else{
                        tvSsA.setTextColor(Color.GRAY);
                        tvSsB.setTextColor(Color.GRAY);
                    }
                }
            }

            if(CameraMenuOptions.isSensitivityEnabled(context)){
                tvIsoA.setTextColor(Color.BLACK);
                tvIsoB.setTextColor(Color.BLACK);
                tvIsoC.setTextColor(Color.BLACK);
            }
            else{
                tvIsoA.setTextColor(Color.GRAY);
                tvIsoB.setTextColor(Color.GRAY);
                tvIsoC.setTextColor(Color.GRAY);
            }

            if(CameraMenuOptions.isExposureEnabled(context)){
                tvEvA.setTextColor(Color.BLACK);
                tvEvB.setTextColor(Color.BLACK);
            }else{
                tvEvA.setTextColor(Color.GRAY);
                tvEvB.setTextColor(Color.GRAY);
            }

            // The zero color filter removes the tint; the non-zero one dims the button as in the
            // inactive branch above.
            if(!CameraMenuOptions.isWhiteBalanceEnabled(context)){
                ibWb.setColorFilter(0xaa808080);
            }
            else{
                ibWb.setColorFilter(0x00000000);
            }

            if(!CameraMenuOptions.isPrecModeEnabled(context)){
                ibPrecMode.setColorFilter(0xaa808080);
            }
            else{
                ibPrecMode.setColorFilter(0x00000000);
            }

            if(!CameraMenuOptions.isDigitalTeleEnabled(context)){
                ibTriElmar.setColorFilter(0xaa808080);
            }
            else{
                ibTriElmar.setColorFilter(0x00000000);
            }
            // aeLockVisible follows the digital tele check, not an AE lock setting.
            aeLockVisible.setValue(CameraMenuOptions.isDigitalTeleEnabled(context));

            // The menu button and the mode labels are always shown as usable while live view is
            // active.
            ibMenu.setColorFilter(0x00000000);

            tvPlay.setTextColor(Color.BLACK);
            tvPhoto.setTextColor(Color.BLACK);
            tvVideo.setTextColor(Color.BLACK);
        }
    }

    /**
     * Looks up a queued event of the same gesture family, preferring the start event, then the
     * middle one, then the end; only the queue is searched, never lastTouch. Types outside the
     * move, pinch and scale families give null. Example: queue [PINCH, MOVE_END] asked for MOVE
     * returns the MOVE_END.
     */
    TouchEvent findTouchEvent(GestureType gestureType) {
        TouchEvent result = null;
        switch(gestureType) {
        case MOVE_START:
        case MOVE:
        case MOVE_END:
            result = findTouch(GestureType.MOVE_START, false);
            if(result == null) {
                result = findTouch(GestureType.MOVE, false);
                if(result == null) {
                    result = findTouch(GestureType.MOVE_END, false);
                }
            }
            break;

        case PINCH_START:
        case PINCH:
        case PINCH_END:
            result = findTouch(GestureType.PINCH_START, false);
            if(result == null) {
                result = findTouch(GestureType.PINCH, false);
                if(result == null) {
                    result = findTouch(GestureType.PINCH_END, false);
                }
            }
            break;

        case CHANGE_SCALE_SMALL:
        case CHANGE_SCALE_LARGE:
            result = findTouch(GestureType.CHANGE_SCALE_SMALL, false);
            if(result == null) {
                result = findTouch(GestureType.CHANGE_SCALE_LARGE, false);
            }
            break;

        default:
            break;
        }
        return result;
    }

    protected SessionController liveViewService;
    protected StreamSession streamSession;
    protected FrameParser frameParser;
    protected EventChannel eventChannel;
    protected boolean selfTimerChanged;
    protected ConnectionManager serviceListener = this;

    protected boolean serviceReady = false;
    protected boolean recordRequested = false;
    protected boolean recording = false;
    protected boolean capturing = false;
    protected boolean bulbActive = false;
    protected boolean videoToggled = false;
    protected boolean displayEnabled = true;
    protected boolean selfTimer = false;
    protected boolean busy = false;
    protected boolean processing = false;
    protected boolean autoReview = false;
    protected boolean continuous = false;
    protected boolean simulated = false;
    protected boolean videoAvailable = false;
    protected boolean shutterEnabled = true;
    protected boolean videoButtonEnabled = true;
    protected boolean focusLocked = false;
    protected boolean recordPending = false;
    protected boolean driveActive = false;
    protected boolean burstMode = false;
    protected boolean recordStopping = false;
    /**
     * AF mode code set by handleContentRepository: 1 facedetection, 2 aftracking, 4 1area, 6
     * 49area, 11 touch_af, 12 touch_shut, 0 for anything else or a missing item.
     */
    protected int afMode = 0;
    /**
     * Raw digital_tri menu value; "0" when the menu item is missing.
     */
    protected String digitalTele = "";
    /**
     * True until startLiveView; pushCaptureState ignores every state while it is set.
     */
    protected boolean initialized = true;
    protected boolean userCapturing = false;
    protected long captureStartTime = 0L;
    /**
     * Set by applyCameraEvent after it has set the capture buttons; applyCaptureState and
     * updateCaptureLocks clear it again.
     */
    protected boolean eventApplied = false;
    private boolean interrupted = false;
    protected boolean bulbMode = false;
    protected boolean exposing = false;
    protected boolean longShutterNoise = false;
    protected int nrRemaining = 0;
    protected boolean shutterLocked = false;
    protected boolean previewStopped = false;
    protected boolean afModeEnabled = false;
    protected byte zoomStep = 0;
    /**
     * 0 when no burst runs; startMovieRecording sets 1 for a shutter-button burst and 2 for a
     * touch-shutter burst. While non-zero, auto aperture and shutter are stored as 0 and their
     * texts are blank.
     */
    protected int burstState = 0;
    protected boolean burstActive = false;
    /**
     * Drive state read by getDriveState, isBulbStopping and the lock logic; applyCaptureState sets
     * 3 when long shutter noise reduction runs.
     */
    protected int exposureState = 0;
    protected boolean burstSelected = false;
    protected boolean selfTimerOn = false;
    protected boolean bracketing = false;

    protected Object captureLock = new Object();
    protected ElapsedTimerHandler elapsedTimer = null;
    protected KeepAliveThread keepAlive = null;

    protected int layoutMode = 1;
    protected int focusMode = -1;
    String cameraInfo = null;
    private boolean exposureNoticeShown = false;
    /**
     * -1 until the first valid event; handleEvent compares it with the new count to see the count
     * fall to zero.
     */
    int remainImages = -1;
    private boolean lensRetracted = false;

    protected boolean focalPanelOpen = false;
    protected boolean shutterPanelOpen = false;
    protected boolean isoPanelOpen = false;
    protected boolean evPanelOpen = false;
    protected boolean wbPanelOpen = false;
    protected boolean modePanelOpen = false;
    protected boolean telePanelOpen = false;
    /**
     * Exposure values of the last frame, allocated with the length of the first exif array seen
     * and then updated in place; refreshState requires it to be non-null.
     */
    protected int[] exposureValues = null;
    protected String captureLabel = "";

    protected LiveViewEventListener callback;
    protected boolean exposureAuto;
    /**
     * Last auto aperture and shutter pairs, compared by pushCaptureState to detect changes.
     */
    protected short apertureAuto;
    protected short apertureAutoSub;
    protected short shutterAuto;
    protected short shutterAutoSub;
    protected SurfaceTouchHandler presenter;
    protected ModelUpdateListener exposureListener;

    public LiveViewCaymanBaseViewModel(final Context context,
                                       final Handler handler, final LiveViewEventListener lver) {
        super(context, handler);
        this.callback = lver;
        this.exposureAuto = false;
        this.apertureAuto = 0;
        this.apertureAutoSub = 0;
        this.shutterAuto = 0;
        this.shutterAutoSub = 0;
        this.presenter = new SurfaceTouchHandler(this);
        // The base getExposureListener returns the field itself, still null here, so a listener
        // comes from a subclass override or a later setListener call.
        this.exposureListener = getExposureListener();
        this.initObservables();
    }
    protected abstract TouchEventListener createSettings();

    public boolean isShutterTouching() {
        return this.shutterLocked;
    }

    public boolean isRecordStopping() {
        return this.recordStopping;
    }

    /**
     * Maps the result string, ignoring case, to a number: err_critical, err_param and
     * err_system_error give 3, err_sdcard_write_protected 2, err_noremain 1, err_reject 4,
     * err_busy 5, err_temperature 6, and any other string 0.
     */
    protected int mapErrorCode(final CamResponse resObj) {
        final String val = resObj.getResult();
        int code = 0;

        if ((val.equalsIgnoreCase("err_critical") == true)
                || (val.equalsIgnoreCase("err_param") == true)
                || (val.equalsIgnoreCase("err_system_error") == true)) {
            code = 3;
        } else if (val.equalsIgnoreCase("err_sdcard_write_protected") == true) {
            code = 2;
        } else if (val.equalsIgnoreCase("err_noremain") == true) {
            code = 1;
        } else if (val.equalsIgnoreCase("err_reject") == true) {
            code = 4;
        } else if (val.equalsIgnoreCase("err_busy") == true) {
            code = 5;
        } else if (val.equalsIgnoreCase("err_temperature") == true) {
            code = 6;
        }

        return code;
    }

    /**
     * Runs ModeUpdateTask on a new thread and blocks the caller until it ends, then returns
     * whatever cameraInfo holds; an interrupt while waiting is only printed and the current value
     * is returned.
     */
    public String getCaptureMode(final CameraState state) {
        final Thread refTask = new Thread(new ModeUpdateTask(this, state));
        refTask.start();
        try {
            refTask.join();
        } catch (final InterruptedException e) {
            e.printStackTrace();
        }
        return this.cameraInfo;
    }

    /**
     * Tears down in order: keep-alive, services (which flush the touch queue first), elapsed timer
     * and session controller; then drops the references to listeners, handler and queue and
     * detaches the observables before the base release.
     */
    @Override
    public void release() {
        if (this.keepAlive != null) {
            keepAlive.stopKeepAlive();
        }
        this.keepAlive = null;
        this.stopServices();
        // Only the stop call is guarded; elapsedTimer is set to null in any case.
        if(elapsedTimer!=null)	elapsedTimer.stop();	elapsedTimer = null;
        if (this.liveViewService != null) {
            this.liveViewService.destroy();
        }
        this.liveViewService = null;
        this.serviceListener = null;
        this.presenter = null;
        this.handler = null;
        this.callback = null;
        if(touchQueue != null)
            touchQueue.clear();
        this.touchQueue=null;

        this.releaseObservables();
        super.release();
    }

    @Override
    public void onStatusChanged(final int value) {
    }

    /**
     * Only updates the shown time; a negative time shows an empty string.
     */
    protected void startTimer(long time, int type) {
        final String timeStr = this.formatTime(time);
        this.recordTimeText.setValue(timeStr);
    }

    /**
     * Rebinds context, handler and listener only; the camera session and touch queue are
     * untouched.
     */
    public void attach(final Context context, final Handler handler,
                       final LiveViewEventListener lver) {
        this.context = context;
        this.handler = handler;
        this.callback = lver;
    }

    /**
     * Returns to CameraConnectActivity with the given extras and finishes the current screen; does
     * nothing without a context.
     */
    public void closeLiveView(final Bundle bundle) {
        if (this.context != null) {
            final Intent intent = new Intent(this.context,
                    CameraConnectActivity.class);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            ((Activity) this.context).startActivity(intent);
            ((Activity) this.context).finish();
        }
    }

    /**
     * Resets the background of the focal, shutter, ISO, exposure and white balance groups when all
     * five are found; with flag set, focus and ss become transparent and iso and ev get the
     * lighter gray. The view arguments are only touched when flag is set.
     */
    public void updateWheelPanel(final View focus, final View ss, final View iso,
                                final ImageButton ev, final boolean flag) {
        if (this.context == null) {
            return;
        }
        final View focalview = ((Activity) this.context)
                .findViewById(R.id.focalViewGroup);
        final View ssview = ((Activity) this.context)
                .findViewById(R.id.SSViewGroup);
        final View isoview = ((Activity) this.context)
                .findViewById(R.id.isoViewGroup);
        final View evview = ((Activity) this.context)
                .findViewById(R.id.evViewGroup);
        final ImageButton wbbutton = (ImageButton) ((Activity) this.context)
                .findViewById(R.id.wbButton);
        if (wbbutton != null && isoview != null && focalview != null
                && ssview != null && evview != null) {
            wbbutton.setBackgroundColor(Color.rgb(211, 211, 211));
            isoview.setBackgroundColor(Color.rgb(211, 211, 211));
            focalview.setBackgroundColor(Color.rgb(211, 211, 211));
            ssview.setBackgroundColor(Color.rgb(211, 211, 211));
            evview.setBackgroundColor(Color.rgb(211, 211, 211));
        }

        if (flag) {
            if (focus != null && ss != null && iso != null) {
                focus.setBackgroundColor(Color.TRANSPARENT);
                ss.setBackgroundColor(Color.TRANSPARENT);
                iso.setBackgroundColor(Color.rgb(233, 233, 233));
            }
            if (ev != null) {
                ev.setBackgroundColor(Color.rgb(233, 233, 233));
            }
        }
    }

    /**
     * A valid event updates counts, lens state and the shutter, video, self-timer and focus flags
     * here, then posts RemainingUpdateTask to the handler for the screen work; an invalid one only
     * posts RecordingResetTask with the event's error code.
     */
    @Override
    public void handleEvent(final CamEvent event) {
        if(CamEvent.isValid(event)) {
            if (this.context == null) {
                AppLog.error("LiveViewCaymanBaseViewModel", "Content is null!!!");
            } else {
                this.eventType = event.getEventType();
                final int status = event.getRemainingShots();
                boolean needUpdate = false;
                // needUpdate marks the step where remaining shots fall from 1 or more to 0 while
                // video is recording or requested, e.g. remainImages 3 and status 0.
                if (this.remainImages >= 1 && status == 0 && this.isVideoRecording()) {
                    needUpdate = true;
                }
                this.remainImages = status;
                // The condition holds only when the lens state changed, and the new value is
                // whether the state reads retraction.
                if (!this.lensRetracted && event.getLensState().equalsIgnoreCase("retraction")
                        || this.lensRetracted
                        && !event.getLensState().equalsIgnoreCase("retraction")) {
                    this.lensRetracted = event.getLensState()
                            .equalsIgnoreCase("retraction");
                }
                if (this.handler != null) {
                    final boolean capturing = event.isCapturing();
                    if (capturing) {
                        // Called for its side effect: it clears a user capture that has waited
                        // over five seconds.
                        checkUserCapturing();
                    }
                    // A subclass can veto the event; then both the shutter and the video button
                    // are disabled, while videoAvailable still follows the event.
                    if (!this.isCamEventValid(event)) {
                        this.shutterEnabled = false;
                        this.videoButtonEnabled = false;
                    } else {
                        this.shutterEnabled = event.isShutterEnabled();
                        this.videoButtonEnabled = event.isVideoEnabled();
                    }
                    this.videoAvailable = event.isVideoEnabled();
                    // selfTimerChanged is only raised here, never cleared by this method.
                    if (this.selfTimer != event.isSelfTimer()) {
                        this.selfTimerChanged = true;
                    }
                    this.selfTimer = event.isSelfTimer();
                    this.focusLocked = event.isFocusLocked();
                    final int countdown = event.getRemainingTime();
                    // The event's elapsed time is divided by 1,000,000 before use, so 5,000,000
                    // becomes 5.
                    final long elapsedSec = event.getElapsedTime() / 1000000L;
                    if (this.elapsedTimer != null) {
                        elapsedTimer.updateTime(elapsedSec, countdown);
                    }
                    if (this.handler != null) {
                        this.handler.post(new RemainingUpdateTask(this, needUpdate, capturing, elapsedSec, countdown));
                    }
                }
            }
        } else {
            int errCode = CamEvent.getErrorCode(event);
            if(handler != null) {
                this.handler.post(new RecordingResetTask(this, errCode));
            }
        }
    }

    /**
     * Entry point for each capture state that comes with the live view frames. Nothing happens
     * before startLiveView; otherwise the flags are applied, a preview bitmap is labelled and
     * handed to precModeText and the exposure listener, and changed exposure values post one
     * RefreshTask.
     */
    @Override
    public void pushCaptureState(final CaptureState state) {
        if(!this.initialized) {
            if (state.shotFlags != null) {
                this.applyCaptureState(state);
            }
            int[] vcarray = null;
            // The capture label is attached to the state before the listeners see it.
            if (state.preview.bitmap != null) {
                state.label = this.captureLabel;
                this.precModeText.setValue(state);
                if (this.exposureListener != null) {
                    this.exposureListener.onModelChanged(state);
                }

            }
            if (this.handler != null) {
                if (state.exifData != null) {
                    vcarray = state.exifData.getValues();
                    // The first array sets the size; a later, longer array is only compared over
                    // this length.
                    if (this.exposureValues == null) {
                        this.exposureValues = new int[vcarray.length];
                        for (int i = 0; i < this.exposureValues.length; i++) {
                            this.exposureValues[i] = 0;
                        }
                    }
                }
                // Only the overlapping part of stored and new values is compared. Example: stored
                // [0,0,0] and new [0,5] compare two entries and set sChanged because index 1 went
                // from 0 to 5.
                if (vcarray != null) {
                    boolean sChanged = false;
                    int length = this.exposureValues.length;
                    if (length > vcarray.length) {
                        length = vcarray.length;
                    }
                    for (int i = 0; i < length; i++) {
                        if (this.exposureValues[i] != vcarray[i]) {
                            this.exposureValues[i] = vcarray[i];
                            sChanged = true;
                        }
                    }
                    final boolean auto = state.exifData.isAuto();
                    if (this.exposureAuto != auto) {
                        this.exposureAuto = auto;
                        sChanged = true;
                    }
                    short apa = state.exifData.getApertureMain();
                    short aps = state.exifData.getApertureSub();
                    // During a burst the auto aperture is forced to 0, so its text stays blank and
                    // no change is reported for it.
                    if (this.burstState != 0) {
                        apa = 0;
                        aps = 0;
                    }
                    if (this.apertureAuto != apa
                            || this.apertureAutoSub != aps) {
                        this.apertureAuto = apa;
                        this.apertureAutoSub = aps;
                        sChanged = true;
                    }
                    short tva = state.exifData.getShutterMain();
                    short tvs = state.exifData.getShutterSub();
                    if (this.burstState != 0) {
                        tva = 0;
                        tvs = 0;
                    }
                    if (this.shutterAuto != tva
                            || this.shutterAutoSub != tvs) {
                        this.shutterAuto = tva;
                        this.shutterAutoSub = tvs;
                        sChanged = true;
                    }
                    // At most one RefreshTask is posted per state, however many values changed.
                    if (sChanged && this.handler != null) {
                        this.handler.post(new RefreshTask(this));
                    }
                }
            }
        }
    }

    /**
     * Offsets are published to afModeText each time; the pair (3, -1) is also passed on to the
     * listener as an invalid AF area.
     */
    @Override
    public void pushAFOffsets(final Offsets offsets) {
        this.afModeText.setValue(offsets);
        if(offsets.offsetX == 3 && offsets.offsetY == -1) {
            if(this.callback != null)
                callback.onAfAreaInvalid();
        }
    }

    /**
     * Applies a fetched settings repository: focus mode, self timer, the device service's last
     * event, AF mode, digital tele and precmode icon, then recolors the controls.
     */
    protected void handleContentRepository(final ContentRepository cRepos) {
        ContentItem cItem = null;
        // Only "afs" (0), "mf" (1, manual focus: pinching steps the focus) and "afc" (2) change
        // focusMode. Any other value keeps the previous one.
        cItem = cRepos.getItem("menu_item_id_focusmode");
        if (cItem != null) {
            if (cItem.value != null) {
                if (cItem.value.equals("afs")) {
                    this.focusMode = 0;
                } else if (cItem.value.equals("afc")) {
                    this.focusMode = 2;
                } else if (cItem.value.equals("mf")) {
                    this.focusMode = 1;
                }
            }
        }
        // Any value other than "off" turns the self-timer flag on; a missing item or value turns
        // it off.
        cItem = cRepos.getItem("menu_item_id_selftimer");
        if (cItem != null && cItem.value != null && !cItem.value.equals("off")) {
            this.selfTimerOn = true;
        } else {
            this.selfTimerOn = false;
        }
        final ContentFilter cFilter = cRepos.getCurrentSetting();
        if (cFilter != null) {
            for (final ContentFilter subFilter : (List<ContentFilter>) cFilter.subFilters) {
                if (cRepos.getItem(subFilter.id) == null) {
                }
            }
        }
        // Re-applies the last camera event, which sets the capture buttons and calls
        // onScaleChanged.
        final DeviceService eService = ServiceFactory.getDeviceService(
                this.context, false);
        if (eService != null) {
            this.applyCameraEvent(eService.getLastEvent());
        }
        cItem = cRepos.getItem("menu_item_id_afmode");
        if (cItem != null && cItem.value != null) {
            // afMode is reset to 0 first, so an unknown value ends as 0 after being logged.
            this.afMode = 0;
            this.afModeEnabled = cItem.enabled;
            if (cItem.value.equals("facedetection")) {
                this.afMode = 1;
            } else if (cItem.value.equals("aftracking")) {
                this.afMode = 2;
            } else if (cItem.value.equals("1area")) {
                this.afMode = 4;
            } else if (cItem.value.equals("49area")) {
                this.afMode = 6;
            }else if(cItem.value.equals("touch_af")) {
                this.afMode = 11;
            }else if(cItem.value.equals("touch_shut")) {
                this.afMode = 12;
            }

            else {
                AppLog.debug("LiveViewDebug", "AF_Unknown");
            }
        } else {
            AppLog.debug("LiveViewDebug", "AF_NONE");
            this.afMode = 0;
        }
        this.afModeValue.setValue(this.afMode);
        // longShutterNr is true exactly in touch_shut mode (12); isTouchShutterEnabled reads it.
        this.longShutterNr.setValue(this.afMode == 12);
        cItem = cRepos.getItem("menu_item_id_digital_tri");
        if (cItem != null && cItem.value != null) {
            this.digitalTele = cItem.value;
        } else {
            this.digitalTele = "0";
        }
        // Example: "35" shows "35mm" and enables digital tele; the default "0" is below 28 and
        // leaves both values as they were; only an empty string disables it.
        if (!this.digitalTele.equalsIgnoreCase("")) {
            final int number = Integer.valueOf(this.digitalTele);
            if (number >= 28) {
                this.focalLengthText.setValue(new StringBuilder(String.valueOf(this.digitalTele))
                        .append("mm").toString());
                this.digitalTeleEnabled.setValue(true);
            }
        } else {
            this.digitalTeleEnabled.setValue(false);
        }
        cItem = cRepos.getItem("menu_item_id_precmode");
        if(cItem!=null && cItem.value!=null && this.context!=null) {
            this.precModeValue.setValue(CameraMenuOptions.getPrecModeIconId(cItem.value,this.context));
        }

        updateFocalTextColors();
    }

    public void setListener(final ModelUpdateListener exposureListener){
        this.exposureListener=exposureListener;
    }

    /**
     * Queues a gesture for the dispatch thread, merging it with queued events of the same kind so
     * the consumer receives the newest state instead of a backlog. The coordinates and inQue are
     * stored in the TouchEvent as given.
     */
    public void handleGesture(GestureType type, int x1, int y1, int x2, int y2, boolean inQue) {
        // The flag is read again under the lock, so no event is queued once a flush has started.
        if(!queueFlushing) {
            synchronized(touchQueue) {
                if(queueFlushing)
                    return;
                // effectiveType can turn a MOVE_START or PINCH_START into the middle event when
                // that gesture is already under way in the queue.
                GestureType effectiveType = type;
                Integer insertIndex = Integer.MAX_VALUE;
                // older events of the same gesture are dropped and the new one takes their place
                switch(type)
                {
                    case TOUCH_UP:
                        break;

                    case TOUCH_DOWN:
                    {
                        // Example: queue [DOWN, UP, DOWN, UP] finds the first UP at 1, removes the
                        // later DOWN and UP, and the new DOWN is appended to give [DOWN, UP,
                        // DOWN].
                        for(int i=0;i<touchQueue.size();i++)
                        {
                            if(((TouchEvent)touchQueue.get(i)).type == GestureType.TOUCH_UP)
                            {	// taps queued after the first touch-up are dropped
                                for(int j=touchQueue.size()-1;j>i;j--)
                                {
                                    TouchEvent tEvent = (TouchEvent)touchQueue.get(j);
                                    GestureType evType = tEvent.type;
                                    if(evType == GestureType.TOUCH_DOWN || evType == GestureType.TOUCH_UP)
                                        touchQueue.remove(j);
                                }
                                break;
                            }
                        }
                    }
                    break;

                    // Example: [MOVE_START, MOVE a, PINCH, MOVE b] with new MOVE c removes both
                    // moves and inserts c at index 1, giving [MOVE_START, MOVE c, PINCH].
                    case MOVE:
                        insertIndex = Math.min(insertIndex, removeTouches(GestureType.MOVE));
                        break;

                    // Scans for the first move event in the queue: a queued MOVE_START means the
                    // whole queued move is replaced by this start, while a MOVE or MOVE_END found
                    // first means a move is in progress, so its parts are dropped and this event
                    // goes in as a MOVE. With no move queued it is appended as is.
                    case MOVE_START:
                    {
                        int j;
                        for(j=0;j<touchQueue.size();j++)
                        {
                            TouchEvent tEvent = (TouchEvent)touchQueue.get(j);
                            if(tEvent.type == GestureType.MOVE_START)
                            {
                                insertIndex = Math.min(insertIndex, removeTouches(GestureType.MOVE_START));
                                insertIndex = Math.min(insertIndex, removeTouches(GestureType.MOVE));
                                insertIndex = Math.min(insertIndex, removeTouches(GestureType.MOVE_END));
                                break;
                            }
                            else if(tEvent.type == GestureType.MOVE ||
                                    tEvent.type == GestureType.MOVE_END)
                            {
                                insertIndex = Math.min(insertIndex, removeTouches(GestureType.MOVE));
                                insertIndex = Math.min(insertIndex, removeTouches(GestureType.MOVE_END));
                                effectiveType = GestureType.MOVE;
                                break;
                            }
                        }
                    }
                    break;

                    case MOVE_END:
                        break;

                    case PINCH:
                        insertIndex = Math.min(insertIndex, removeTouches(GestureType.PINCH));
                        break;

                    // Same rules as MOVE_START, for the pinch family.
                    case PINCH_START:
                    {
                        int j;
                        for(j=0;j<touchQueue.size();j++)
                        {
                            TouchEvent tEvent = (TouchEvent)touchQueue.get(j);
                            if(tEvent.type == GestureType.PINCH_START)
                            {
                                insertIndex = Math.min(insertIndex, removeTouches(GestureType.PINCH_START));
                                insertIndex = Math.min(insertIndex, removeTouches(GestureType.PINCH));
                                insertIndex = Math.min(insertIndex, removeTouches(GestureType.PINCH_END));
                                break;
                            }
                            else if(tEvent.type == GestureType.PINCH ||
                                    tEvent.type == GestureType.PINCH_END)
                            {
                                insertIndex = Math.min(insertIndex, removeTouches(GestureType.PINCH));
                                insertIndex = Math.min(insertIndex, removeTouches(GestureType.PINCH_END));
                                effectiveType = GestureType.PINCH;
                                break;
                            }
                        }
                    }
                    break;

                    case PINCH_END:
                        break;

                    // A new double tap is dropped while one is queued or lastTouch already holds
                    // one.
                    case DOUBLE_TAP:
                    {
                        TouchEvent topEvent = findTouch(GestureType.DOUBLE_TAP, true);
                        if(topEvent != null)
                            return;
                    }
                    break;

                    case CHANGE_SCALE_LARGE:
                        insertIndex = Math.min(insertIndex, removeTouches(GestureType.CHANGE_SCALE_LARGE));
                        break;

                    // A small scale change also replaces a queued large one, while
                    // CHANGE_SCALE_LARGE only replaces earlier large ones.
                    case CHANGE_SCALE_SMALL:
                        insertIndex = Math.min(insertIndex, removeTouches(GestureType.CHANGE_SCALE_SMALL));
                        insertIndex = Math.min(insertIndex, removeTouches(GestureType.CHANGE_SCALE_LARGE));
                        break;

                    default:
                        AppLog.error("LiveViewCaymanBaseViewModel", "pushTouchData invalid type."+type);
                        break;

                }
                TouchEvent tEvent = new TouchEvent(this, effectiveType, x1, y1, x2, y2, inQue);
                // MAX_VALUE means nothing was replaced, so the event goes to the end; otherwise it
                // takes the slot of the first replaced event, and an index past the end falls back
                // to appending.
                if(insertIndex.equals(Integer.MAX_VALUE))
                    touchQueue.add(tEvent);
                else {
                    try {
                        touchQueue.add(insertIndex.intValue(), tEvent);
                    }catch(IndexOutOfBoundsException ex) {
                        AppLog.error("LiveViewCaymanBaseViewModel", "pushTouchData insert index outOfBound."+effectiveType);
                        touchQueue.add(tEvent);
                    }
                }
            }
        }
    }

    public void setStatusMessage(final String title) {
        this.menuItemLabel.setValue(title);
    }

    protected abstract void onCaptureTouch(boolean b, int x, int y);

    /**
     * Copies a capture state's drive and shot flags into the fields, tracks whether anything that
     * affects the buttons changed, and posts ExposureStatusTask, RecordStateTask, MenuLabelTask
     * and CaptureLocksTask as needed. Requires non-null shotFlags and context.
     */
    private void applyCaptureState(final CaptureState state) {
        String labelUpdate = null;
        boolean refreshLocks = true;
        // Drive mode 1 is a burst and 2 bulb; mode 0 clears burstSelected and other modes leave it
        // unchanged.
        this.burstMode = state.driveInfo.mode == 1;
        this.bulbMode = state.driveInfo.mode == 2;
        this.exposing = state.isExposing();
        this.longShutterNoise = state.isLongShutterNoise();
        this.nrRemaining = state.driveInfo.remaining;
        if (this.handler != null) {
            this.handler.post(new ExposureStatusTask(this));
        }
        // exposureState is only raised to 3 here; its other values are set outside this method.
        if (this.longShutterNoise) {
            this.exposureState = 3;
        }
        if (state.driveInfo.mode == 0) {
            this.burstSelected = false;
        } else if (state.driveInfo.mode == 1) {
            this.burstSelected = true;
        }
        boolean changed;
        // Only a change of the recording flag posts RecordStateTask; the end of recording also
        // clears recordStopping.
        if (this.recording != state.shotFlags.recording) {
            if (!state.shotFlags.recording) {
                this.recordStopping = false;
            }
            if (this.handler != null) {
                this.handler.post(new RecordStateTask(this));
            }
            changed = true;
        } else {
            changed = false;
        }
        this.recording = state.shotFlags.recording;
        // Once the camera reports recording, the local request flags are no longer needed.
        if (this.recording) {
            this.recordRequested = false;
            this.recordPending = false;
        }
        if (this.capturing != state.shotFlags.capturing) {
            changed = true;
        }
        this.capturing = state.shotFlags.capturing;
        // Camera-side activity (capturing, bulb, auto review, processing) ends the local
        // five-second user capture.
        if (this.capturing) {
            setUserCapturing(false);
        }
        if (this.busy != state.isBusy()) {
            this.busy = state.isBusy();
            changed = true;
        }
        if (this.bulbActive != state.isBulbActive()) {
            this.bulbActive = state.isBulbActive();
            changed = true;
        }
        if (this.bulbActive) {
            setUserCapturing(false);
        }
        boolean autoReviewChanged;
        if (this.autoReview != state.isAutoReview()) {
            this.autoReview = state.isAutoReview();
            if (this.autoReview) {
                setUserCapturing(false);
            }
            autoReviewChanged = true;
            changed = true;
        } else {
            autoReviewChanged = false;
        }
        // Picks the new menu label: while auto review runs it becomes the autoreview text; any
        // other non-empty label except the burst text is cleared; an empty label or the burst text
        // is kept (null).
        final String currentLabel = (String) this.menuItemLabel.getValue();
        final String burstLabel = this.context.getString(R.string.rec_during_burst);
        String newLabel;
        if (currentLabel != null && !currentLabel.equalsIgnoreCase("")) {
            if (this.autoReview) {
                newLabel = this.context.getString(R.string.rec_autoreview_now);
            } else if (!currentLabel.equals(burstLabel)) {
                newLabel = "";
            } else {
                newLabel = null;
            }
        } else {
            newLabel = null;
        }
        String shownLabel;
        // labelUpdate stays null unless the new label differs from the one shown. Example: shown
        // "x", no auto review, so newLabel is "" and labelUpdate "", which posts a clear.
        if (newLabel == null || (shownLabel = (String) this.menuItemLabel.getValue()) == null || !shownLabel.equals(newLabel)) {
            labelUpdate = newLabel;
        }
        // burstReady is expected to be true exactly for burstState 1 or 2; a mismatch posts
        // MenuLabelTask even without a label change.
        final boolean burstChanged = !((Boolean) this.burstReady.getValue()).equals(Boolean.valueOf(this.burstState == 1 || this.burstState == 2));
        if ((autoReviewChanged || labelUpdate != null || burstChanged) && this.handler != null) {
            this.handler.post(new MenuLabelTask(this, labelUpdate));
        }
        if (this.processing != state.isProcessing()) {
            this.processing = state.isProcessing();
            changed = true;
        }
        if (this.processing) {
            setUserCapturing(false);
        }
        if (this.continuous != state.isContinuous()) {
            this.continuous = state.isContinuous();
            changed = true;
        }
        if (this.simulated != state.isSimulated()) {
            this.simulated = state.isSimulated();
            changed = true;
        }
        if (state.isContinuous() && state.driveInfo != null && state.burstInfo != null && state.burstInfo.count > 0) {
            this.driveActive = state.driveInfo.active;
        }
        // An event applied since the last state forces a lock refresh once and is consumed;
        // otherwise the locks are refreshed only when a tracked flag changed.
        if (this.eventApplied) {
            this.eventApplied = false;
        } else {
            refreshLocks = changed;
        }
        if (refreshLocks && this.handler != null) {
            this.handler.post(new CaptureLocksTask(this, refreshLocks));
        }
    }

    /**
     * Sets the capture buttons from the device's last event and reports a title and message code
     * to onScaleChanged. The default pair is 2 and 1; critical events give 3 and 1, lens
     * retraction 1 and 2, and other events 1 and 1.
     */
    private void applyCameraEvent(CamEvent event) {
        int event_title = 2;
        int event_message = 1;
        if (event == null) {
            return;
        }
        // A failed event with a negative shot count is skipped while a camera state exists whose
        // status is not 65540; otherwise it only reports 2 and 1 and leaves the buttons unchanged.
        if (!event.isSucceeded() && event.getRemainingShots() < 0) {
            final CameraState state = ModelManager.getDeviceHolder().getCameraState();
            if (state != null && state.status != 65540) {
                return;
            }
        } else if (event.isCritical()) {
            event_title = 3;
            this.captureAllowed.setValue(false);
            this.shutterAllowed.setValue(false);
            this.eventApplied = true;
        } else if (event.getLensState().equalsIgnoreCase("retraction")) {
            this.captureAllowed.setValue(false);
            this.shutterAllowed.setValue(false);
            this.eventApplied = true;
            event_title = 1;
            event_message = 2;
        } else {
            // captureAllowed needs an enabled shutter, no busy state and no stop in progress;
            // shutterAllowed needs no capture activity and an enabled video button.
            this.captureAllowed.setValue(this.shutterEnabled && !this.isBusy() && !this.recordStopping);
            this.shutterAllowed.setValue(!this.isCapturing() && this.videoButtonEnabled);
            this.eventApplied = true;
            event_title = 1;
        }
        if (this.callback != null) {
            this.callback.onScaleChanged(event_title, event_message);
        }
    }
    protected abstract boolean isCamEventValid(final CamEvent event);

    /**
     * Formats seconds as HH:MM:SS with unbounded hours. Example: 3725 gives 3725/3600 = 1 hour, 62
     * % 60 = 2 minutes and 5 seconds, so "01:02:05"; a negative time gives "".
     */
    private String formatTime(long time) {
        if (time < 0) {
            return "";
        }
        int sec = (int) time % 60;
        int min = (int) (time / 60L) % 60;

        return String.format("%02d%s%02d%s%02d", (int) time / 3600, ":", min, ":", sec);
    }
    /**
     * Formats a count as "- HH:MM:SS". Example: 125 gives hours 0, minutes 125/60 - 0 = 2, seconds
     * 5, so "- 00:02:05"; a negative time or no context gives "".
     */
    String buildTimeText(int time) {
        if (time < 0 || this.context == null) {
            return "";
        }
        int hours = time / 3600;
        return String.format("%s %02d%s%02d%s%02d", "-", time / 3600, ":",
                (time / 60) - (hours * 60), ":", time % 60);
    }

    /**
     * Unlike isCapturing, auto review and processing do not count. checkUserCapturing runs first
     * and may clear a timed-out user capture.
     */
    public boolean isBusy() {
        return this.checkUserCapturing() | this.capturing | this.bulbActive | this.busy;
    }
    public boolean isSelfTimerActive() {
        return this.selfTimer;
    }
    public boolean isBulbActive() {
        return this.bulbActive;
    }
    public boolean isMovieMode() {
        return this.burstSelected;
    }
    public boolean isPendingShot() {
        return this.bracketing;
    }
    /**
     * isMovieMode is drive mode 1 as set in applyCaptureState, and isPendingShot reads bracketing.
     */
    public boolean isBurstMode() {
        return this.isMovieMode() || this.isPendingShot();
    }
    public boolean isSaving() {
        return this.autoReview;
    }
    public boolean isProcessing() {
        return this.processing;
    }
    public boolean isSimulatedDevice() {
        return this.simulated;
    }
    public boolean isInterrupted() {
        return this.interrupted;
    }

    /**
     * Registers a ServiceCallback with the current camera's repository; with no camera state
     * nothing happens.
     */
    public void refreshContent() {
        final CameraState state = ModelManager.getDeviceHolder().getCameraState();
        if (state != null) {
            final ContentRepository cRepos = ServiceFactory
                    .getContentRepository(this.context, state);
            cRepos.setListener(new ServiceCallback(this, cRepos));
        }
    }

    /** A setting wheel's value was taken by the camera: the camera's settings are read again. */
    public void onModeChanged() {
        this.refreshContent();
    }
    /**
     * 1 when the last event reports zero or fewer remaining shots, else 0, also when there is no
     * service or event.
     */
    protected int getDeviceFlag() {
        int result = 0;
        final DeviceService eService = ServiceFactory.getDeviceService(
                this.context, false);
        if (eService != null) {
            final CamEvent vcEvent = eService.getLastEvent();
            if (vcEvent != null && vcEvent.getRemainingShots() <= 0) {
                result = 1;
            }
        }
        return result;
    }
    /**
     * 1 when the last event's remaining time is exactly 0, else 0, also when there is no service
     * or event.
     */
    protected int getIdleFlag() {
        final DeviceService eService = ServiceFactory.getDeviceService(
                this.context, false);
        return (eService != null && eService.getLastEvent() != null
                && eService.getLastEvent().getRemainingTime() == 0) ? 1 : 0;
    }
    /**
     * Defaults to true when the service, its status or the ready value is missing.
     */
    protected boolean isDeviceReady() {
        boolean result = true;
        final DeviceService eService = ServiceFactory.getDeviceService(
                this.context, false);
        if (eService != null) {
            final CamStatus status = eService.getStatus();
            if (status != null) {
                final Boolean value = status.isReady();
                if (value != null) {
                    result = value;
                }
            }
        }
        return result;
    }
    /**
     * zoomValue carries the drawable of the record button: stop while recording or requested,
     * start otherwise.
     */
    protected void updateRecordButton() {
        this.zoomValue.setValue((this.isVideoRecording()) ? R.drawable.shutter_section_rec_stop_button:R.drawable.shutter_section_rec_start_button);
        if(!this.isVideoRecording())
            AppLog.debug("LiveViewCaymanBaseViewModel", "IsVideoRecording() == false");
        updateFocalTextColors();
    }
    /**
     * Reads longShutterNr, which handleContentRepository sets only in touch_shut AF mode.
     */
    public boolean isTouchShutterEnabled() {
        return (Boolean) this.longShutterNr.getValue();
    }
    /**
     * Publishes the stored exposure values and the aperture and shutter texts. Indices are visited
     * in ascending order, which index 67 needs because it adds the high part stored at 66.
     * Requires exposureValues, which pushCaptureState creates.
     */
    public void refreshState() {
        // indices of the exposure values reported with the live view frames
        for (int i = 0; i < this.exposureValues.length; i++) {
            switch (i) {
                case 32:
                    this.focalValue.setValue(this.exposureValues[i]);
                    break;
                case 35:
                    this.isoAutoValue.setValue(this.exposureValues[i]);
                    if(this.context!=null) {this.setIsoAutoVisible(true);}
                    break;
                case 36:
                    this.ssValue.setValue(this.exposureValues[i]);
                    break;
                case 64:
                    this.isoMode = this.exposureValues[i];
                    // The ISO is taken from index 64 only when ISO auto is not 1 and the value is
                    // non-zero.
                    if (((Integer) this.isoAutoValue.getValue()).intValue() != 1 && this.exposureValues[i] != 0) {
                        this.isoValue.setValue(this.exposureValues[i]);
                        if(this.context!=null) {this.setIsoAutoVisible(false);}
                    }
                    break;
                case 66:
                    this.isoExtHigh = this.exposureValues[i] << 8;
                    break;
                case 67:
                    if (this.isoMode == 0) {
                        // Example: index 66 = 1 and index 67 = 144 give 256 + 144 = 400, written
                        // straight into the ISO view; a zero sum selects the auto display instead.
                        final int isoIndex = this.exposureValues[i] + this.isoExtHigh;
                        if (isoIndex != 0) {
                            if(this.context!=null) {
                                final TextView isoView =(TextView) ((Activity) this.context).findViewById(R.id.lg1055_regular_isoView);
                                isoView.setText(String.valueOf(isoIndex));
                                setIsoAutoVisible(false);
                            }
                            break;
                        }
                        this.isoAutoValue.setValue(1);
                        if(this.context!=null) {this.setIsoAutoVisible(true);}
                    }
                    break;
                default:
                    break;
            }
        }
        // apertureText receives the formatted aperture pair and shutterText the shutter pair. Both are
        // blanked while a burst runs.
        if (this.burstState == 0) {
            this.apertureText.setValue(ExposureFormatter.format(this.exposureAuto,this.isDeviceReady(), this.apertureAuto,this.apertureAutoSub));
            this.shutterText.setValue(ExposureFormatter.format(this.exposureAuto, this.shutterAuto, this.shutterAutoSub));
        }else{
            this.apertureText.setValue("");
            this.shutterText.setValue("");
        }
    }

    public boolean isBulb(){
        return this.bulbMode;
    }
    public boolean isExposing(){
        return this.exposing;
    }
    public int getDriveState(){
        return this.exposureState;
    }
    public boolean isLongShutterNoise(){
        return this.longShutterNoise;
    }

    public LiveViewCallbacks getSurfaceListener() {
        return this.presenter;
    }
    /**
     * Reads the AF mode from the repository with the same mapping as handleContentRepository, so
     * both must be kept in step; no camera, no item or an unknown value gives 0.
     */
    protected int getState() {
        int result = 0;
        final CameraState state = ModelManager.getDeviceHolder().getCameraState();
        if (state != null) {
            final ContentItem cItem = ServiceFactory
                    .getContentRepository(this.context, state)
                    .getItem("menu_item_id_afmode");
            if (cItem != null && cItem.value != null) {
                if (cItem.value.equals("facedetection")) {
                    result = 1;
                } else if (cItem.value.equals("aftracking")) {
                    result = 2;
                } else if (cItem.value.equals("1area")) {
                    result = 4;
                } else if (cItem.value.equals("49area")) {
                    result = 6;
                }else if(cItem.value.equals("touch_af")) {
                    result = 11;
                }else if(cItem.value.equals("touch_shut")) {
                    result = 12;
                }
            }
        }

        return result;
    }
    /**
     * Recomputes the capture buttons from the last event. force recomputes captureAllowed even
     * during a shutter-button burst. In bulb mode with exposure state 1, 2 or 4 and bulbActive
     * unset, captureAllowed is forced true and shutterAllowed false.
     */
    protected void updateCaptureLocks(final boolean force) {
        final DeviceService eService = ServiceFactory.getDeviceService(this.context, false);
        if (eService == null) {
            AppLog.error("LiveViewCaymanBaseViewModel_B", "_srvDevConnect == null");
        } else {
            final CamEvent event = eService.getLastEvent();
            boolean buttonsChanged;
            boolean forceCapture;
            // A missing or critical event always recomputes captureAllowed.
            if (event != null && !event.isCritical()) {
                buttonsChanged = this.burstState != 1;
                forceCapture = this.isBulbActive() ? false
                        : this.isBulb() && this.exposureState == 3 ? false
                        : this.isBulb() && (this.exposureState == 1 || this.exposureState == 2 || this.exposureState == 4);
            } else {
                forceCapture = false;
                buttonsChanged = true;
            }
            if (buttonsChanged || force) {
                this.captureAllowed.setValue(this.shutterEnabled && !this.isBusy() && !this.recordStopping);
            }
            // Consumes the flag set by applyCameraEvent, as applyCaptureState does.
            if (this.eventApplied) {
                this.eventApplied = false;
            }
            if (forceCapture) {
                this.captureAllowed.setValue(true);
                this.shutterAllowed.setValue(false);
            }
            updateFocalTextColors();
        }
    }
    /**
     * Shows exactly one of the ISO value and ISO auto views; the context must be the Activity
     * holding them.
     */
    public void setIsoAutoVisible(final boolean isAuto) {
        final TextView isoView =(TextView) ((Activity) this.context).findViewById(R.id.lg1055_regular_isoView);
        final TextView isoAutoView =(TextView) ((Activity) this.context).findViewById(R.id.lg1055_regular_isoAutoView);
        if(isAuto){
            isoView.setVisibility(View.INVISIBLE);
            isoAutoView.setVisibility(View.VISIBLE);
        }else{
            isoView.setVisibility(View.VISIBLE);
            isoAutoView.setVisibility(View.INVISIBLE);
        }
    }

    public ModelUpdateListener getExposureListener() {
        return this.exposureListener;
    }


    /**
     * Called from the constructor, so an override runs before subclass fields are initialized. It
     * also creates the keep-alive object that release stops.
     */
    protected void initObservables() {

        this.recordTimeText=new ObservableValue("");
        this.burstEnabled=new ObservableValue(true);
        this.focalLengthText=new ObservableValue("");
        this.digitalTeleEnabled=new ObservableValue(false);
        this.aeLockVisible=new ObservableValue(false);
        this.shotLimit=new ObservableValue(6);
        this.precModeText=new ObservableValue(null);
        this.afModeText=new ObservableValue(null);
        this.wbFlag=new ObservableValue(false);
        this.shutterFlagA=new ObservableValue(false);
        this.shutterAllowed=new ObservableValue(true);
        this.zoomValue=new ObservableValue(0);
        this.captureAllowed=new ObservableValue(false);
        this.evValue=new ObservableValue(0);
        this.apertureText=new ObservableValue("");
        this.shutterText=new ObservableValue("");
        this.focalValue=new ObservableValue(0);

        this.isoValue=new ObservableValue(0);
        this.isoAutoValue=new ObservableValue(0);
        this.ssValue=new ObservableValue(0);
        this.precModeValue=new ObservableValue(0);
        this.menuItemLabel=new ObservableValue("");
        this.messageText=new ObservableValue("");
        this.messageVisible=new ObservableValue(false);
        this.aeLockEnabled=new ObservableValue(true);
        this.afLockEnabled=new ObservableValue(false);
        this.titleTextA=new ObservableValue("");
        this.titleTextB=new ObservableValue("");

        this.titleTextC=new ObservableValue("");

        this.burstReady=new ObservableValue(false);
        this.longShutterNr=new ObservableValue(false);
        this.afModeValue=new ObservableValue(0);

        this.keepAlive=new KeepAliveThread(this);

    }

    /**
     * Detaches the listeners of the observables made by initObservables; the ones created at their
     * declarations are not included.
     */
    protected void releaseObservables() {
        if(this.recordTimeText!=null) {this.recordTimeText.removeListener();}
        if(this.burstEnabled!=null) {this.burstEnabled.removeListener();}
        if(this.focalLengthText!=null) {this.focalLengthText.removeListener();}
        if(this.digitalTeleEnabled!=null) {this.digitalTeleEnabled.removeListener();}
        if(this.aeLockVisible!=null) {this.aeLockVisible.removeListener();}
        if(this.shotLimit!=null) {this.shotLimit.removeListener();}
        if(this.precModeText!=null) {this.precModeText.removeListener();}
        if(this.afModeText!=null) {this.afModeText.removeListener();}
        if(this.wbFlag!=null) {this.wbFlag.removeListener();}
        if(this.shutterFlagA!=null) {this.shutterFlagA.removeListener();}
        if(this.shutterAllowed!=null) {this.shutterAllowed.removeListener();}
        if(this.zoomValue!=null) {this.zoomValue.removeListener();}
        if(this.captureAllowed!=null) {this.captureAllowed.removeListener();}
        if(this.evValue!=null) {this.evValue.removeListener();}
        if(this.apertureText!=null) {this.apertureText.removeListener();}
        if(this.shutterText!=null) {this.shutterText.removeListener();}
        if(this.focalValue!=null) {this.focalValue.removeListener();}
        if(this.isoValue!=null) {this.isoValue.removeListener();}
        if(this.isoAutoValue!=null) {this.isoAutoValue.removeListener();}
        if(this.ssValue!=null) {this.ssValue.removeListener();}
        if(this.precModeValue!=null) {this.precModeValue.removeListener();}
        if(this.menuItemLabel!=null) {this.menuItemLabel.removeListener();}
        if(this.messageText!=null) {this.messageText.removeListener();}
        if(this.messageVisible!=null) {this.messageVisible.removeListener();}
        if(this.aeLockEnabled!=null) {this.aeLockEnabled.removeListener();}
        if(this.afLockEnabled!=null) {this.afLockEnabled.removeListener();}
        if(this.titleTextA!=null) {this.titleTextA.removeListener();}
        if(this.titleTextB!=null) {this.titleTextB.removeListener();}
        if(this.titleTextC!=null) {this.titleTextC.removeListener();}
        if(this.burstReady!=null) {this.burstReady.removeListener();}
        if(this.longShutterNr!=null) {this.longShutterNr.removeListener();}
        if(this.afModeValue!=null) {this.afModeValue.removeListener();}

    }
    /**
     * From here on pushCaptureState processes states; the session may be missing when prepare
     * found no camera, but the touch thread still starts.
     */
    public void startLiveView()
    {
        this.initialized = false;
        if(this.liveViewService != null) {
            this.liveViewService.start();
        }
        startTouchThread();
    }
    /**
     * The touch queue is flushed first, so the dispatch thread has ended before the session stops.
     * The session is asked to disconnect only when no device service or no last event exists.
     */
    public void stopServices()
    {
        this.flushTouchQueue();
        final DeviceService eService = ServiceFactory.getDeviceService(this.context, false);
        boolean disconnect = true;
        if(eService != null)
        {
            if(eService.getLastEvent() != null)
                disconnect = false;
        }
        if(this.liveViewService != null) {
            this.liveViewService.stop(disconnect);
            this.liveViewService = null;
            this.serviceReady = false;
        }
    }

    /**
     * Cancels any earlier session, then, when a camera state exists, builds the stream, parser,
     * event and command helpers for its host and opens the session controller with
     * serviceListener, passing restart on. Without a camera the old controller is still dropped
     * and serviceReady is left as it was.
     */
    public void prepare(final boolean restart) {
        final CameraState state = ModelManager.getDeviceHolder().getCameraState();
        if (this.liveViewService != null) {
            this.liveViewService.cancel();
            this.liveViewService = null;
        }
        if (state != null) {
            this.streamSession = new StreamSession(state.host);
            this.frameParser = new FrameParser(state.host);
            this.eventChannel = new EventChannel(state.host);
            this.camCommander = new CamCommander(state.host);
            this.liveViewService = ServiceFactory.getSessionController(this.context, state);
            this.liveViewService.prepare();
            this.liveViewService.open(this.serviceListener, restart);
            this.serviceReady = true;
        }
    }

    public boolean isPrepared(){
        return this.serviceReady;
    }
    public void setServiceReady(final boolean ready) {
        this.serviceReady = ready;
    }
    /**
     * isBurstMode is not read; the ISO views follow isoAutoValue and the settings are fetched
     * again.
     */
    public void refreshModeUi(boolean isBurstMode) {
        this.clearButtonsWithoutCamera();
        if(((Integer) this.isoAutoValue.getValue()).intValue()==1){
            setIsoAutoVisible(true);
        }else{
            setIsoAutoVisible(false);
        }
        this.refreshContent();
    }

    @Override
    public boolean filterFlag(boolean captureRemovable) {
        // DisconnectBundleTask runs 100 ms later, after super.filterFlag has returned.
        this.postDelayed(new DisconnectBundleTask(this), 100L);
        return super.filterFlag(captureRemovable);
    }
    /**
     * Runs NextTriElmarTask on a new thread on each call; calls are not serialized here.
     */
    public void toggleTriElmar() {
        new Thread(new NextTriElmarTask(this)).start();

    }

    /**
     * Shows the exposure or noise reduction message, or clears it. While exposing, states 0 and 1
     * show the message and set exposureNoticeShown, state 2 always shows it, and other states show
     * it only while the notice has not been shown. With neither exposure nor noise reduction the
     * message and the notice flag are cleared.
     */
    public void showExposureStatus()
    {
        if(this.context==null){return;}
        if(this.exposing)
        {
            if(this.exposureState != 1 && this.exposureState != 0)
            {
                if(this.exposureState == 2)
                {
                    this.showMessage(this.context.getString(R.string.rec_during_exposure)+"\n"+
                            "\n"+this.context.getString(R.string.msg_howto_end_exposure));
                }
                else if(!this.exposureNoticeShown)
                {
                    this.showMessage(this.context.getString(R.string.rec_during_exposure)+"\n"+
                            "\n"+this.context.getString(R.string.msg_howto_end_exposure));
                }
            }
            else
            {
                this.exposureNoticeShown=true;
                this.showMessage(this.context.getString(R.string.rec_during_exposure)+"\n"+"\n"+this.context.getString(R.string.msg_howto_end_exposure));
            }
        }
        else if(this.longShutterNoise)
        {
            // The noise reduction message ends with the remaining count, e.g. two line breaks and
            // then "3".
            this.showMessage(this.context.getString(R.string.rec_now_long_shutter_noise_reduction)+"\n"+"\n"+String.valueOf(this.nrRemaining));
        }
        else
        {
            this.showMessage("");
            this.exposureNoticeShown=false;
        }
    }

    @Override
    public void onServiceConnected() {
        if(this.callback != null) {
            this.callback.onServiceConnected();
        }
    }

    @Override
    public void onServiceDisconnected() {
        if(this.callback != null) {
            this.callback.onServiceDisconnected();
        }
    }

    @Override
    public void onServiceFailed() {
        if(this.callback != null) {
            this.callback.onServiceFailed();
        }
    }

    @Override
    public void onServicePaused() {
    }

    @Override
    public void onServiceTimedOut() {
        if(this.callback != null) {
            this.callback.onServiceTimedOut();
        }
    }

    /**
     * False while recording, capturing, self-timer, exposure or noise reduction runs, or the drive
     * state is 1, 2 or 4; updateFocalTextColors dims the controls then.
     */
    public boolean isLiveViewActive() {
        return !(this.isVideoRecording() || this.isCapturing() ||this.isSelfTimerActive() || this.isExposing()
                || this.isLongShutterNoise() || this.getDriveState() == 1 ||this.getDriveState() == 2 || this.getDriveState() == 4);
    }

    public void setCaptureType(int displayMode) {
        this.displayMode = displayMode;
    }

    public void setCameraMode(int layoutMode) {
        this.layoutMode = layoutMode;
    }

    public void setConfigurationChanging(boolean interrupted) {
        this.interrupted = interrupted;
    }

    public void setShutterTouching(boolean locked) {
        this.shutterLocked = locked;
    }

    protected abstract void onBulbShutterEnd();

    public boolean isFocalWheelShown()
    {
        return this.focalPanelOpen;
    }

    public void setFocalWheelShown(boolean flag)
    {
        this.focalPanelOpen=flag;
    }

    public boolean isShutterWheelShown()
    {
        return this.shutterPanelOpen;
    }

    public void setShutterWheelShown(boolean flag)
    {
        this.shutterPanelOpen=flag;
    }

    public boolean isIsoWheelShown()
    {
        return this.isoPanelOpen;
    }

    public void setIsoWheelShown(boolean flag)
    {
        this.isoPanelOpen=flag;
    }

    public boolean isExposureWheelShown()
    {
        return this.evPanelOpen;
    }

    public void setExposureWheelShown(boolean flag)
    {
        this.evPanelOpen=flag;
    }

    public boolean isWhiteBalanceWheelShown()
    {
        return this.wbPanelOpen;
    }

    public void setWhiteBalanceWheelShown(boolean flag)
    {
        this.wbPanelOpen=flag;
    }

    public boolean isPictureModeWheelShown()
    {
        return this.modePanelOpen;
    }

    public void setPictureModeWheelShown(boolean flag)
    {
        this.modePanelOpen=flag;
    }

    public boolean isProgramShiftWheelShown()
    {
        return this.telePanelOpen;
    }

    public void setProgramShiftWheelShown(boolean flag)
    {
        this.telePanelOpen=flag;
    }

    /**
     * Closes every setting wheel and swaps the horizontal wheel area for the function area;
     * returns at once without a context.
     */
    public void hidePopups()
    {
        if(this.context==null){return;}
        this.setFocalWheelShown(false);
        this.setShutterWheelShown(false);
        this.setIsoWheelShown(false);
        this.setExposureWheelShown(false);
        this.setWhiteBalanceWheelShown(false);
        this.setPictureModeWheelShown(false);
        this.setProgramShiftWheelShown(false);
        // Null views with flag false only reset the group backgrounds.
        this.updateWheelPanel(null, null, null, null, false);

        final View hv = ((Activity)this.context).findViewById(R.id.horizontalViewArea);
        final View fv = ((Activity)this.context).findViewById(R.id.functionArea);
        hv.setVisibility(View.INVISIBLE);
        fv.setVisibility(View.VISIBLE);
    }

    /**
     * A null or empty message hides the message area and stores "".
     */
    public void showMessage(String message) {
        if(message!=null && message.length()>=1){
            this.messageText.setValue(message);
            this.messageVisible.setValue(true);
        }else{
            this.messageText.setValue("");
            this.messageVisible.setValue(false);
        }
    }

    /**
     * Starts a burst, only in burst mode (drive mode 1 or bracketing). It is cancelled when the
     * shutter is disabled, no shots are left (checkShotLimit informs the listener) or a burst
     * already runs. burstState is set before the thread starts, so a second press is rejected at
     * once; with no handler nothing happens.
     */
    public void startMovieRecording(boolean isTouchShutter,int i, int j)
    {
        if(!isBurstMode()) {
            return;
        }
        if(!this.shutterEnabled){
            AppLog.info("LiveViewCaymanBaseViewModel_B","OnBurstShutterStart[cancel]_isEnableShutter");
        }else if(this.checkShotLimit())	{
        }else if(this.burstState!=0)	{
            AppLog.info("LiveViewCaymanBaseViewModel_B","OnBurstShutterStart[cancel]_burstingMode 1");
        }
        else if(this.isSimulatedDevice()){
            new Thread(new FirstRefreshRunnable(this)).start();
        }
        else if(this.handler != null) {
            this.burstState=isTouchShutter?2:1;
            this.burstActive=true;
            new Thread(new BurstStartTask(this, isTouchShutter, i,j)).start();
        }
    }

    /**
     * Ends a burst on a new thread; outside burst mode it only logs.
     */
    public void releaseShutter()
    {
        if(!isBurstMode())
            AppLog.info("LiveViewCaymanBaseViewModel_B", "OnBurstShutterEnd[cancel]!IsBurstMode && !IsAutoBracketMode");
        else
            new Thread(new BurstEndTask(this)).start();
    }

    /**
     * Takes one picture unless a burst-style mode, any busy state or bulb is active, or no shots
     * are left. The user capture flag is set before updateCaptureLocks so isBusy already disables
     * captureAllowed; it times out after five seconds if the camera never reports capturing.
     * Requires streamSession from prepare.
     */
    public void takePicture()
    {
        if(this.isMovieMode()||this.isPendingShot()||this.isBusy()||this.isBulbActive())
        {
            return;
        }
        if(this.checkShotLimit())
            return;
        if(this.streamSession != null)
        {

            if(this.isSimulatedDevice())
            {
                new Thread(new UnlockTask(this)).start();
            }
            else
            {
                this.setUserCapturing(true);
                updateCaptureLocks(false);
                new Thread(new ShutterCaptureTask(this)).start();
            }
        }
    }
    public void startAutoReviewUnlock()
    {
        new Thread(new AutoReviewUnlockTask(this)).start();
    }

    /**
     * True only when not recording, the last event shows no shots left and a listener exists,
     * which is told via onNoShotsLeft; without a listener it returns false.
     */
    protected boolean checkShotLimit() {
        boolean result = false;
        if(!this.isVideoRecording()) {
            final int flag = getDeviceFlag();
            if(flag == 1) {
                if(this.callback != null)
                {
                    this.callback.onNoShotsLeft(flag);
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * recordRequested makes isVideoRecording true at once, so the record button shows stop and the
     * locks are recomputed before the camera answers.
     */
    public void startVideoRecording(){
        AppLog.info("LiveViewCaymanBaseViewModel_B","VideoRecStart");

        if(this.isSimulatedDevice()){
            new Thread(new SecondRefreshRunnable(this)).start();
        }
        else {
            this.recordRequested = true;
            updateRecordButton();
            updateCaptureLocks(false);
            new Thread(new FetchFirstInfoRunnable(this)).start();
        }
    }

    /**
     * recordStopping keeps captureAllowed false until a capture state reports recording off.
     */
    public void stopVideoRecording(){
        AppLog.info("LiveViewCaymanBaseViewModel_B","VideoRecStop");
        recordStopping = true;
        if(elapsedTimer!=null)	elapsedTimer.stop();

        new Thread(new FetchSecondInfoRunnable(this)).start();
    }

    /**
     * Starts or stops video. Ignored while capturing or bulb runs; before a start, a remaining
     * time of 0 informs the listener and returns. videoToggled blocks any further call while set.
     * If only a request is pending, start is sent again; while recording, stop is sent.
     */
    public void toggleRecording()
    {
        if(this.isCapturing() || this.isBulbActive())
        {
            AppLog.verbose("LiveViewCaymanBaseViewModel", "OnVideoRec Cancel (IsPictureCapturing() || IsSelfTimering())");
            return;
        }
        if(!(this.videoToggled || this.isVideoRecording()))
        {
            final int flag = this.getIdleFlag();
            if(flag == 1 && this.callback != null)
            {
                this.callback.onNoShotsLeft(flag);
                return;
            }
        }
        if(this.streamSession != null && !this.videoToggled)
        {
            this.videoToggled = true;
            if(isVideoRecording())
            {
                if(!this.recording) {
                    startVideoRecording();
                }
                else {
                    stopVideoRecording();
                }
            }
            else {
                startVideoRecording();
            }
        }
    }

    /**
     * Starting a user capture stamps the time from which checkUserCapturing measures its
     * five-second timeout.
     */
    public void setUserCapturing(boolean capturing) {
        if(capturing)
        {
            this.captureStartTime = System.currentTimeMillis();
        }
        this.userCapturing = capturing;
    }

    /**
     * Example: set at 1,000 ms and checked at 6,001 ms gives 5,001 > 5,000, so the flag is cleared
     * and ReleaseFlagTask is posted; abs also handles a clock set back.
     */
    public boolean checkUserCapturing() {
        if(this.userCapturing)
        {
            // the capture lock is released when the camera has not answered for five seconds
            if(Math.abs(System.currentTimeMillis()-this.captureStartTime)>5000L)
            {
                AppLog.warn("LiveViewCaymanBaseViewModel_B","\u2605\u2605\u2605\u2605\u2605IsCapturingUser(Force Cancel) \u2605\u2605\u2605\u2605\u2605");
                this.userCapturing = false;
                if(this.handler != null) {
                    this.handler.post(new ReleaseFlagTask(this));
                }
            }
        }
        return this.userCapturing;
    }
    public boolean isVideoRecording() {
        return this.recording | this.recordRequested;
    }
    /**
     * Wider than isBusy: auto review and processing also count.
     */
    public boolean isCapturing() {
        return this.checkUserCapturing() | this.capturing | this.autoReview | this.processing | this.bulbActive | this.busy;
    }

    /**
     * These observables are created by their declarations, not in initObservables, so
     * releaseObservables does not detach them.
     */
    public ObservableValue recModeVisibility = new ObservableValue(true);
    public ObservableValue recButtonVisibility = new ObservableValue(true);
    public ObservableValue shutterButtonVisibility = new ObservableValue(true);
    public ObservableValue batteryEmptyVisibility = new ObservableValue(false);
    public ObservableValue numShotVisibility = new ObservableValue(true);
    public ObservableValue photoModeFlag = new ObservableValue(true);
    public ObservableValue videoModeFlag = new ObservableValue(false);
    public ObservableValue halfPressState = new ObservableValue(false);
    public ObservableValue bulbByShutterButton = new ObservableValue(false);
    public ObservableValue zoomLocked = new ObservableValue(false);
    protected CamCommander camCommander;
    protected boolean waitingForSdWrite = false;
    protected boolean cancelRequested = false;
    protected boolean captureRequested = false;
    protected boolean burstPressed = false;
    protected boolean showBurstToast = true;
    protected boolean pendingFlag = false;
    protected int continuousShootingType = 0;
    protected int shotLimitValue = 6;
    protected int operationDeviceMode = 0;

    /**
     * Stops and resets the elapsed timer before dropping it; release only stops it.
     */
    void clearTimer() {
        if (this.elapsedTimer != null) {
            this.elapsedTimer.stop();
            this.elapsedTimer.reset();
            this.elapsedTimer = null;
        }
    }

    /**
     * A burst runs from the shutter press until its end is sent (burstState back to 0).
     */
    public boolean isMovieRecording() {
        return this.burstState != 0;
    }

    /**
     * Exposure states 3 and 4 are set when the end of a bulb exposure is sent.
     */
    public boolean isBulbStopping() {
        return this.exposureState == 3 || this.exposureState == 4;
    }

    /**
     * A setting wheel covers the function area.
     */
    public boolean isOverlayShown() {
        return this.focalPanelOpen || this.shutterPanelOpen || this.isoPanelOpen || this.evPanelOpen
                || this.wbPanelOpen || this.modePanelOpen || this.telePanelOpen;
    }

    /**
     * A dialog of the screen has the window focus.
     */
    public boolean isDialogShown() {
        return this.context instanceof Activity && !((Activity) this.context).hasWindowFocus();
    }

    /**
     * The camera's settings must be fetched before its menu can open.
     */
    public boolean needsContentRepository() {
        final CameraState state = ModelManager.getDeviceHolder().getCameraState();
        return state != null && state.fileList == null;
    }

    /**
     * A touch on the live view ends the auto review of the last picture.
     */
    public void onUserInteraction() {
        if (this.isSaving()) {
            this.startAutoReviewUnlock();
        }
    }

    /**
     * The next capture state overwrites this with the camera's bulb flag, as it does the value set
     * by setBusy.
     */
    public void setBulbShutterActive(boolean active) {
        this.bulbActive = active;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    public void setOperationDeviceMode(int mode) {
        this.operationDeviceMode = mode;
    }

    public void setPendingFlag(boolean pending) {
        this.pendingFlag = pending;
    }

    /**
     * Each valid camera event overwrites this in handleEvent.
     */
    public void setShutterEnabled(boolean enabled) {
        this.shutterEnabled = enabled;
    }

    public void setWaiting(boolean waiting) {
        this.captureRequested = waiting;
    }
}
