/*
 * Runs the live-view screen's controls: it binds the photo, video and play tabs, the focal,
 * shutter, ISO, exposure and white-balance function views and the top buttons, and builds the
 * scrolling wheels for these settings. Each wheel builder fills an adapter and sizes its items
 * from a monospaced text measure or from icon bitmaps. It then makes its wheel the only visible
 * one through showOnlyWheel and selects the entry that matches the camera's current setting. The
 * view model inherited from the base activity holds the mode flags, the wheel-shown flags and the
 * busy states. Back and browser actions are refused with a dialog while it reports recording,
 * busy, processing, capturing, saving or certain drive states.
 */
package com.brirevio.LeicaQ.view.liveview;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brirevio.LeicaQ.R;
import com.brirevio.LeicaQ.model.CameraState;
import com.brirevio.LeicaQ.model.CaptureState;
import com.brirevio.LeicaQ.model.ModelManager;
import com.brirevio.LeicaQ.model.data.ContentItem;
import com.brirevio.LeicaQ.model.service.ContentRepository;
import com.brirevio.LeicaQ.model.service.ServiceFactory;
import com.brirevio.LeicaQ.util.FontUtils;
import com.brirevio.LeicaQ.view.liveview.exposure.ExposureTables;
import com.brirevio.LeicaQ.view.liveview.camera.LiveViewType;
import com.brirevio.LeicaQ.view.parts.AbstractWheel;
import com.brirevio.LeicaQ.view.parts.CameraMenuOptions;
import com.brirevio.LeicaQ.view.parts.ImageWheelAdapter;
import com.brirevio.LeicaQ.view.parts.LiveViewCaymanSurface;
import com.brirevio.LeicaQ.view.parts.MenuEntry;
import com.brirevio.LeicaQ.view.parts.TextWheelAdapter;
import com.brirevio.LeicaQ.view.parts.WheelHorizontalView;

import java.util.ArrayList;

public class LiveViewCaymanActivity extends LiveViewCaymanBaseActivity {
    /**
     * Created once in onCreate and registered with the view model through setListener.
     */
    private LiveViewListener cameraListener;
    /**
     * Cleared each time OnClickBrowser or onBackPressed shows a blocking dialog.
     */
    boolean dialogPending = false;

    /**
     * Copies four exposure values from the EXIF data into ExposureTables. The same cap
     * value sets both the start and the default position.
     */
    void applyExposureSettings(CaptureState captureState) {
        short upperLimit = captureState.exifData.getUpperLimit();
        short lowerLimit = captureState.exifData.getLowerLimit();
        short cap = captureState.exifData.getCap();
        short curveMode = captureState.exifData.getCurveMode();
        ExposureTables.setLimits(lowerLimit, upperLimit);
        ExposureTables.setUpperCap(cap);
        ExposureTables.setLowerCap(cap);
        ExposureTables.setCurveMode(curveMode);
    }

    /**
     * Hides all seven wheels, then shows only the given one and hands it the current view model.
     * Passing null leaves every wheel hidden. All seven ids must be in the layout, because each
     * lookup result is used without a null check.
     */
    void showOnlyWheel(AbstractWheel abstractWheel) {
        AbstractWheel focalWheel = (AbstractWheel) findViewById(R.id.focalScrollView);
        AbstractWheel shutterWheel = (AbstractWheel) findViewById(R.id.ssScrollView);
        AbstractWheel isoWheel = (AbstractWheel) findViewById(R.id.isoScrollView);
        AbstractWheel exposureWheel = (AbstractWheel) findViewById(R.id.evScrollView);
        AbstractWheel whiteBalanceWheel = (AbstractWheel) findViewById(R.id.wbScrollView);
        AbstractWheel pictureModeWheel = (AbstractWheel) findViewById(R.id.picModeScrollView);
        AbstractWheel programWheel = (AbstractWheel) findViewById(R.id.programScrollView);
        focalWheel.setVisibility(View.INVISIBLE);
        shutterWheel.setVisibility(View.INVISIBLE);
        isoWheel.setVisibility(View.INVISIBLE);
        exposureWheel.setVisibility(View.INVISIBLE);
        whiteBalanceWheel.setVisibility(View.INVISIBLE);
        pictureModeWheel.setVisibility(View.INVISIBLE);
        programWheel.setVisibility(View.INVISIBLE);
        if (abstractWheel != null) {
            abstractWheel.setVisibility(View.VISIBLE);
            if (this.viewModel != null) {
                abstractWheel.setViewModel(this.viewModel);
            }
        }
    }

    /**
     * Builds the ISO wheel when command is "iso" in any case, and the exposure wheel for any other
     * non-empty command. An empty command does nothing.
     */
    void navigateTo(String command) {
        if (!command.equalsIgnoreCase("") && command.length() != 0) {
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            Paint paint = new Paint();
            paint.setTextSize(14.0f * displayMetrics.density);
            paint.setTypeface(Typeface.MONOSPACE);
            paint.setAntiAlias(true);
            // getFontMetrics(null) returns the font's recommended line spacing, which is used
            // below to centre one text row vertically in the wheel.
            float fontMetrics = paint.getFontMetrics(null);
            MenuEntry[] entries;
            AbstractWheel abstractWheel;
            if (command.equalsIgnoreCase("iso")) {
                entries = CameraMenuOptions.getIsoEntries(this.context);
                abstractWheel = (AbstractWheel) findViewById(R.id.isoScrollView);
            } else {
                entries = CameraMenuOptions.getExposureEntries(this.context);
                abstractWheel = (AbstractWheel) findViewById(R.id.evScrollView);
            }
            showOnlyWheel(abstractWheel);
            // The offset centres a text row vertically: for a 120 px wheel and 40 px of line
            // spacing it is (120 - 40) / 2 = 40.
            int height = (int) (abstractWheel.getHeight() - fontMetrics) / 2;
            TextWheelAdapter adapter = new TextWheelAdapter(this.context, 0, entries.length - 1);
            ArrayList arrayList = new ArrayList();
            ArrayList<MenuEntry> shownEntries = new ArrayList<MenuEntry>();
            for (int i = 0; i < entries.length; i++) {
                // Entries with a null value, a null label or an empty label are left off the
                // wheel, so wheel positions refer to shownEntries and not to the full entries
                // array.
                if (entries[i].value != null && entries[i].label != null && !entries[i].label.equalsIgnoreCase("")) {
                    arrayList.add(entries[i].label);
                    shownEntries.add(entries[i]);
                }
            }
            adapter.setItems(arrayList);
            // The adapter was created with the unfiltered range, so its upper index is reset to
            // the filtered count. With 12 entries of which 2 are blank, the range ends at 9.
            adapter.setMaxIndex(arrayList.size() - 1);
            adapter.setItemWidth(measureWheelItemWidth());
            adapter.setItemOffset(height);
            abstractWheel.setAdapterWithValues(adapter, command, shownEntries.toArray(new MenuEntry[0]));
            // The repository key follows the same ISO-or-exposure split as the entries above.
            String str = command.equalsIgnoreCase("iso") ? "menu_item_id_sensitivity" : "menu_item_id_exposure2";
            if (entries != null && entries.length != 0) {
                CameraState cameraState = ModelManager.getDeviceHolder().getCameraState();
                ContentRepository contentRepository = ServiceFactory.getContentRepository(this.context, cameraState);
                if (contentRepository != null) {
                    ContentItem contentItem = contentRepository.getItem(str);
                    // The loop does not stop at a match, so if several shown entries carry the
                    // current value, the last one stays selected. With no match the wheel keeps
                    // whatever item it already had.
                    for (int i2 = 0; i2 < shownEntries.size(); i2++) {
                        if (contentItem != null && !contentItem.value.equalsIgnoreCase("") && contentItem.value.equalsIgnoreCase(shownEntries.get(i2).value)) {
                            abstractWheel.setCurrentItem(i2);
                        }
                    }
                    return;
                }
                // Reached only when no content repository is returned; the first item is selected
                // instead.
                abstractWheel.setCurrentItem(0);
            } else {
                abstractWheel.setCurrentItem(0);
            }
        }
    }

    /**
     * Builds the focal wheel when command is "focal" and the shutter-speed wheel otherwise; an
     * empty command does nothing. i and i2 go to CameraMenuOptions for either list, and extended
     * goes only to the shutter list. s is compared with each entry's code to choose the start
     * position.
     */
    final void setupFocalOrShutterWheel(String command, int i, int i2, short s, boolean extended) {
        int i3 = 0;
        if (!command.equalsIgnoreCase("") && command.length() != 0) {
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            Paint paint = new Paint();
            paint.setTextSize(14.0f * displayMetrics.density);
            paint.setTypeface(Typeface.MONOSPACE);
            paint.setAntiAlias(true);
            // Every item gets the width of " 1/16000 " in monospaced text of 14 × density px, so
            // all labels share one column width.
            float measureText = paint.measureText(" 1/16000 ");
            float fontMetrics = paint.getFontMetrics(null);
            AbstractWheel abstractWheel = (AbstractWheel) findViewById(R.id.focalScrollView);
            // Both branches take the vertical offset from the focal wheel's height, including the
            // shutter-speed wheel.
            int height = (int) (abstractWheel.getHeight() - fontMetrics) / 2;
            AbstractWheel shutterWheel;
            TextWheelAdapter shutterAdapter;
            if (command.equalsIgnoreCase("focal")) {
                MenuEntry[] focalEntries = CameraMenuOptions.getFocalEntries(this.context, i, i2);
                TextWheelAdapter focalAdapter = new TextWheelAdapter(this.context, 0, focalEntries.length - 1);
                ArrayList arrayList = new ArrayList();
                while (i3 < focalEntries.length) {
                    arrayList.add(focalEntries[i3].label);
                    i3++;
                }
                focalAdapter.setItems(arrayList);
                focalAdapter.setItemWidth((int) measureText);
                focalAdapter.setItemOffset(height);
                focalAdapter.setItemResource(R.layout.wheel_text_centered_dark_back);
                focalAdapter.setItemTextResource(R.id.text);
                showOnlyWheel(abstractWheel);
                abstractWheel.setAdapterWithValues(focalAdapter, "focal", focalEntries);
                i3 = 0;
                while (i3 < focalEntries.length) {
                    // There is no break here, so when several entries share the code, the last
                    // match stays selected. With no match the current item is not set.
                    if (s == focalEntries[i3].code) {
                        abstractWheel.setCurrentItem(i3);
                    }
                    i3++;
                }
                return;
            } else {
                shutterWheel = (AbstractWheel) findViewById(R.id.ssScrollView);
                MenuEntry[] shutterEntries = CameraMenuOptions.getShutterSpeedEntries(this.context, i, i2, extended);
                shutterAdapter = new TextWheelAdapter(this.context, 0, shutterEntries.length - 1);
                ArrayList arrayList2 = new ArrayList();
                while (i3 < shutterEntries.length) {
                    arrayList2.add(shutterEntries[i3].label);
                    i3++;
                }
                shutterAdapter.setItems(arrayList2);
                shutterAdapter.setItemWidth((int) measureText);
                shutterAdapter.setItemOffset(height);
                shutterAdapter.setItemResource(R.layout.wheel_text_centered_dark_back);
                shutterAdapter.setItemTextResource(R.id.text);
                showOnlyWheel(shutterWheel);
                shutterWheel.setAdapterWithValues(shutterAdapter, "shtrspeed", shutterEntries);
                i3 = 0;
                while (i3 < shutterEntries.length) {
                    // Same last-match rule as in the focal branch.
                    if (s == shutterEntries[i3].code) {
                        shutterWheel.setCurrentItem(i3);
                    }
                    i3++;
                }
            }
        }
    }

    /**
     * Rebinds the top buttons, the base shutter button and the view model; it runs from onCreate
     * and after each configuration change. It calls the base setupShutterButton directly, so the
     * surface lookup in this class's override is not repeated here.
     */
    private void applyOrientation(int orientation) {
        bindTopButtons();
        super.setupShutterButton();
        bindViewModel();
    }

    /**
     * Reads the capture mode from the view model and defaults to photo when the view model, the
     * camera state or the mode is null. Any mode other than "photo", ignoring case, counts as
     * video. Capture type 2 means photo and 1 means video, the same values that the two switch
     * methods set.
     */
    private void setupModeSwitch() {
        boolean isPhoto = true;
        this.photoTab = (TextView) findViewById(R.id.c063003t_photoView);
        this.videoTab = (TextView) findViewById(R.id.c063003t_videoView);
        this.playTab = (TextView) findViewById(R.id.c063003t_playView);
        CameraState cameraState = ModelManager.getDeviceHolder().getCameraState();
        String str = null;
        if (!(this.viewModel == null || cameraState == null)) {
            str = this.viewModel.getCaptureMode(cameraState);
        }
        if (str != null) {
            isPhoto = str.equalsIgnoreCase("photo");
        }
        if (this.viewModel != null) {
            this.viewModel.setCaptureType(isPhoto ? 2 : 1);
            this.viewModel.photoModeFlag.setValue(Boolean.valueOf(isPhoto));
            this.viewModel.videoModeFlag.setValue(Boolean.valueOf(!isPhoto));
        }
        if (isPhoto) {
            switchToPhotoMode();
        } else {
            switchToVideoMode();
        }
        // Touch listeners are attached only to tabs that were found in the layout.
        if (this.photoTab != null) {
            this.photoTab.setOnTouchListener(new PhotoModeTouchListener(this));
        }
        if (this.videoTab != null) {
            this.videoTab.setOnTouchListener(new VideoModeTouchListener(this));
        }
        if (this.playTab != null) {
            this.playTab.setOnTouchListener(new PlayModeTouchListener(this));
        }
    }

    /**
     * Highlights the photo tab, then disables it and enables the video tab. The flags, capture
     * type 2 and the mode name "photo" change only when a view model exists.
     */
    final void switchToPhotoMode() {
        highlightTab(this.photoTab);
        if (this.viewModel != null) {
            this.viewModel.photoModeFlag.setValue(Boolean.valueOf(true));
            this.viewModel.videoModeFlag.setValue(Boolean.valueOf(false));
            this.photoTab.setEnabled(false);
            this.videoTab.setEnabled(true);
        }
        if (this.viewModel != null) {
            this.viewModel.setCaptureType(2);
            this.viewModel.setModeName("photo");
        }
    }

    /**
     * Mirrors switchToPhotoMode for video, with capture type 1 and the mode name "video".
     */
    final void switchToVideoMode() {
        highlightTab(this.videoTab);
        if (this.viewModel != null) {
            this.viewModel.photoModeFlag.setValue(Boolean.valueOf(false));
            this.viewModel.videoModeFlag.setValue(Boolean.valueOf(true));
            this.photoTab.setEnabled(true);
            this.videoTab.setEnabled(false);
        }
        if (this.viewModel != null) {
            this.viewModel.setCaptureType(1);
            this.viewModel.setModeName("video");
        }
    }

    /**
     * Looks up the four value groups and the white-balance button, and resets the wheel panel with
     * all-null arguments. A touch listener is attached to a group only when the group, its value
     * text and its label were all found.
     */
    private void bindFunctionViews() {
        this.focalViewGroup = findViewById(R.id.focalViewGroup);
        this.focalView = (TextView) findViewById(R.id.lg1055_regular_focalView);
        this.focalLabel = (TextView) findViewById(R.id.lg1055_regular_focalLabel);
        this.ssViewGroup = findViewById(R.id.SSViewGroup);
        this.ssView = (TextView) findViewById(R.id.lg1055_regular_SSView);
        this.ssLabel = (TextView) findViewById(R.id.lg1055_regular_ssLabel);
        this.isoViewGroup = findViewById(R.id.isoViewGroup);
        this.isoView = (TextView) findViewById(R.id.lg1055_regular_isoView);
        this.isoAutoView = (TextView) findViewById(R.id.lg1055_regular_isoAutoView);
        this.isoLabel = (TextView) findViewById(R.id.lg1055_regular_isoLabel);
        this.evViewGroup = findViewById(R.id.evViewGroup);
        this.evView = (TextView) findViewById(R.id.lg1055_regular_evView);
        this.evLabel = (TextView) findViewById(R.id.lg1055_regular_evLabel);
        this.wbButton = (ImageButton) findViewById(R.id.wbButton);
        if (this.viewModel != null) {
            this.viewModel.updateWheelPanel(null, null, null, null, false);
        }
        if (!(this.focalViewGroup == null || this.focalView == null || this.focalLabel == null)) {
            this.focalViewGroup.setOnTouchListener(new FocalTouchListener(this));
        }
        if (!(this.ssViewGroup == null || this.ssView == null || this.ssLabel == null)) {
            this.ssViewGroup.setOnTouchListener(new ShutterSpeedTouchListener(this));
        }
        if (!(this.isoViewGroup == null || this.isoView == null || this.isoLabel == null)) {
            this.isoViewGroup.setOnTouchListener(new IsoTouchListener(this));
        }
        if (!(this.evViewGroup == null || this.evView == null || this.evLabel == null)) {
            this.evViewGroup.setOnTouchListener(new ExposureTouchListener(this));
        }
        if (this.wbButton != null) {
            this.wbButton.setOnTouchListener(new WhiteBalanceTouchListener(this));
        }
    }

    /**
     * Each top button gets its listener only if it is present in the layout.
     */
    private void bindTopButtons() {
        ImageButton imageButton = (ImageButton) findViewById(R.id.liveViewIconMode);
        if (imageButton != null) {
            imageButton.setOnTouchListener(new LiveViewModeTouchListener(this));
        }
        ImageButton menuButton = (ImageButton) findViewById(R.id.menuButton);
        if (menuButton != null) {
            menuButton.setOnTouchListener(new MenuTouchListener(this));
        }
    }

    /**
     * Shows the white-balance icons in a wheel sized from the first icon and the arrow drawable.
     * It then selects the icon whose value matches the repository's menu_item_id_whitebalance
     * item, and the first match wins. values is read at the same index as icons, so it must be at
     * least as long as icons.
     */
    final void setupWhiteBalanceWheel() {
        String[] values = CameraMenuOptions.getWhiteBalanceValues(this.context);
        int[] icons = CameraMenuOptions.getWhiteBalanceIcons(this.context);
        ImageWheelAdapter adapter = new ImageWheelAdapter(this.context, 0, icons.length - 1);
        ArrayList arrayList = new ArrayList();
        for (int icon : icons) {
            arrayList.add(Integer.valueOf(icon));
        }
        adapter.setItems(arrayList);
        AbstractWheel abstractWheel = (AbstractWheel) findViewById(R.id.wbScrollView);
        Bitmap bitmap = BitmapFactory.decodeResource(this.context.getResources(), icons[0]);
        if (bitmap != null) {
            int height = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.arrow).getHeight();
            // The free height is the wheel height minus the icon and arrow heights, and it is
            // split evenly only when each half is at least one arrow height. Example: a 200 px
            // wheel, an 80 px icon and a 30 px arrow give 90 px, so each padding is 45. A 140 px
            // wheel gives halves of 15, so both paddings are 0.
            int space = (abstractWheel.getHeight() - bitmap.getHeight()) - height;
            if (space / 2 >= height) {
                adapter.setTopPadding(space / 2);
                adapter.setBottomPadding(space / 2);
            } else {
                adapter.setTopPadding(0);
                adapter.setBottomPadding(0);
            }
            // Side padding is a quarter of the icon width. Item width is the larger of one
            // fifteenth of the wheel width and the icon width, plus both side paddings. An 80 px
            // icon on a 1080 px wheel gives 20 px sides and max(72, 80) + 40 = 120.
            space = (int) (((double) bitmap.getWidth()) * 0.25d);
            adapter.setSidePadding(space);
            int width = abstractWheel.getWidth() / 15;
            int bitmapWidth = bitmap.getWidth();
            if (width < bitmapWidth) {
                width = bitmapWidth;
            }
            adapter.setItemWidth((space * 2) + width);
        }
        showOnlyWheel(abstractWheel);
        abstractWheel.setAdapterWithValues(adapter, "whitebalance", values);
        // Without values nothing can be matched, so the first item is selected.
        if (values == null) {
            abstractWheel.setCurrentItem(0);
            return;
        }
        CameraState cameraState = ModelManager.getDeviceHolder().getCameraState();
        ContentRepository contentRepository = ServiceFactory.getContentRepository(this.context, cameraState);
        if (contentRepository != null) {
            ContentItem contentItem = contentRepository.getItem("menu_item_id_whitebalance");
            for (int i = 0; i < icons.length; i++) {
                if (contentItem != null && !contentItem.value.equalsIgnoreCase("") && contentItem.value.equalsIgnoreCase(values[i])) {
                    abstractWheel.setCurrentItem(i);
                    return;
                }
            }
            // With a repository but no matching value, the current item is left unchanged.
            return;
        }
        // No repository was returned, so the wheel falls back to the first item.
        abstractWheel.setCurrentItem(0);
    }

    /**
     * Follows the same flow as the white-balance wheel, keyed by photo_rec_mode and
     * menu_item_id_precmode. Unlike it, a wheel too short for the icon plus the arrow is padded by
     * the arrow height, and items are wider.
     */
    final void setupPictureModeWheel() {
        String[] values = CameraMenuOptions.getPictureModeValues(this.context);
        int[] icons = CameraMenuOptions.getPictureModeIcons(this.context);
        ImageWheelAdapter adapter = new ImageWheelAdapter(this.context, 0, icons.length - 1);
        ArrayList arrayList = new ArrayList();
        for (int icon : icons) {
            arrayList.add(Integer.valueOf(icon));
        }
        adapter.setItems(arrayList);
        AbstractWheel abstractWheel = (AbstractWheel) findViewById(R.id.picModeScrollView);
        Bitmap bitmap = BitmapFactory.decodeResource(this.context.getResources(), icons[0]);
        if (bitmap != null) {
            int height = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.arrow).getHeight();
            int wheelHeight = abstractWheel.getHeight();
            int space = (wheelHeight - bitmap.getHeight()) - height;
            // If the icon leaves less than one arrow height, both paddings are the arrow height.
            // Example: a 100 px wheel, an 80 px icon and a 30 px arrow leave 20 < 30, so both
            // paddings are 30. Otherwise the free space is split as for white balance, or the
            // paddings are 0.
            if (wheelHeight - bitmap.getHeight() < height) {
                adapter.setTopPadding(height);
                adapter.setBottomPadding(height);
            } else if (space / 2 >= height) {
                adapter.setTopPadding(space / 2);
                adapter.setBottomPadding(space / 2);
            } else {
                adapter.setTopPadding(0);
                adapter.setBottomPadding(0);
            }
            // From here on, height holds the side padding, a quarter of the icon width.
            height = (int) (((double) bitmap.getWidth()) * 0.25d);
            adapter.setSidePadding(height);
            int width = abstractWheel.getWidth() / 15;
            int bitmapWidth = bitmap.getWidth();
            if (width < bitmapWidth) {
                width = bitmapWidth;
            }
            // Four side paddings are added instead of two: an 80 px icon on a 1080 px wheel gives
            // 80 + 4 × 20 = 160.
            adapter.setItemWidth(width + (height * 4));
        }
        showOnlyWheel(abstractWheel);
        abstractWheel.setAdapterWithValues(adapter, "photo_rec_mode", values);
        if (values == null) {
            abstractWheel.setCurrentItem(0);
            return;
        }
        CameraState cameraState = ModelManager.getDeviceHolder().getCameraState();
        ContentRepository contentRepository = ServiceFactory.getContentRepository(this.context, cameraState);
        // When no repository is returned, the current item is left untouched, unlike the
        // white-balance wheel.
        if (contentRepository != null) {
            ContentItem contentItem = contentRepository.getItem("menu_item_id_precmode");
            for (int i = 0; i < icons.length; i++) {
                if (contentItem != null && !contentItem.value.equalsIgnoreCase("") && contentItem.value.equalsIgnoreCase(values[i])) {
                    abstractWheel.setCurrentItem(i);
                    return;
                }
            }
        }
    }

    /**
     * Fills a wheel with 100 copies of one drawable, so every position looks alike. The wheel is
     * registered under program_ae and starts at index 50, which leaves 50 steps one way and 49 the
     * other.
     */
    final void setupProgramWheel() {
        int[] items = new int[100];
        for (int i = 0; i < items.length; i++) {
            items[i] = R.drawable.scroll_layer_list;
        }
        ImageWheelAdapter adapter = new ImageWheelAdapter(this.context, 0, items.length - 1);
        ArrayList arrayList = new ArrayList();
        for (int item : items) {
            arrayList.add(Integer.valueOf(item));
        }
        adapter.setItems(arrayList);
        AbstractWheel abstractWheel = (AbstractWheel) findViewById(R.id.programScrollView);
        // Vertical padding uses the drawer_shadow bitmap and the arrow height in the same three
        // cases as the picture-mode wheel. If that bitmap cannot be decoded, no padding is set.
        Bitmap bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.drawer_shadow);
        if (bitmap != null) {
            int height = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.arrow).getHeight();
            int wheelHeight = abstractWheel.getHeight();
            int space = (wheelHeight - bitmap.getHeight()) - height;
            if (wheelHeight - bitmap.getHeight() < height) {
                adapter.setTopPadding(height);
                adapter.setBottomPadding(height);
            } else if (space / 2 >= height) {
                adapter.setTopPadding(space / 2);
                adapter.setBottomPadding(space / 2);
            } else {
                adapter.setTopPadding(0);
                adapter.setBottomPadding(0);
            }
        }
        // Item width here is one fifteenth of the wheel width, with no icon-width floor.
        adapter.setItemWidth(abstractWheel.getWidth() / 15);
        showOnlyWheel(abstractWheel);
        // This wheel uses plain setAdapter because it has no value array to map positions to
        // settings.
        abstractWheel.setAdapter(adapter, "program_ae");
        abstractWheel.setCurrentItem(items.length / 2);
    }

    /**
     * Returns the pixel width of " 1/16000 " in monospaced text of 14 × density px. It is the
     * shared item width for the ISO and exposure wheels and for WheelHorizontalView.
     */
    private int measureWheelItemWidth() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        Paint paint = new Paint();
        paint.setTextSize(14.0f * displayMetrics.density);
        paint.setTypeface(Typeface.MONOSPACE);
        paint.setAntiAlias(true);
        return (int) paint.measureText(" 1/16000 ");
    }

    /**
     * The checks run in order and the first that holds shows its dialog; drive states 1, 2 and 4
     * are treated like capturing. Only when none holds does the base class open the browser. With
     * no view model the click is ignored.
     */
    @Override
    public void OnClickBrowser(View view) {
        if (this.viewModel != null) {
            if (this.viewModel.isVideoRecording()) {
                showDialog(60011);
                this.dialogPending = false;
            } else if (this.viewModel.isBusy()) {
                showDialog(60015);
                this.dialogPending = false;
            } else if (this.viewModel.isProcessing()) {
                showDialog(60040);
                this.dialogPending = false;
            } else if (this.viewModel.isCapturing() || this.viewModel.isSaving() || this.viewModel.getDriveState() == 1 || this.viewModel.getDriveState() == 2 || this.viewModel.getDriveState() == 4) {
                showDialog(60015);
                this.dialogPending = false;
            } else {
                super.OnClickBrowser(view);
            }
        }
    }

    /**
     * Does nothing unless live view is active.
     */
    public void OnTriElmar(View view) {
        if (this.viewModel != null && this.viewModel.isLiveViewActive()) {
            this.viewModel.toggleTriElmar();
        }
    }

    /**
     * Besides the base setup, this also looks up and stores the live-view surface.
     */
    @Override
    protected void setupShutterButton() {
        super.setupShutterButton();
        this.surface = (LiveViewCaymanSurface) findViewById(R.id.liveViewLeicaSurface);
    }

    @Override
    protected int getRawResourceId() {
        return R.raw.liveviewicon_mirrorless4;
    }

    @Override
    protected LiveViewType getLanguageTable() {
        return LiveViewType.Mirrorless;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Returning from another activity restores the default layout. The function area is shown,
        // the wheel area is hidden, and every selecting flag is cleared. This runs before the
        // result is handed on, because a result that moves to another screen finishes this one,
        // and finishing releases the view model.
        View horizontalView = findViewById(R.id.horizontalViewArea);
        View functionView = findViewById(R.id.functionArea);
        if (horizontalView != null) {
            horizontalView.setVisibility(View.INVISIBLE);
        }
        if (functionView != null) {
            functionView.setVisibility(View.VISIBLE);
        }
        this.viewModel.setFocalWheelShown(false);
        this.viewModel.setShutterWheelShown(false);
        this.viewModel.setIsoWheelShown(false);
        this.viewModel.setExposureWheelShown(false);
        this.viewModel.setWhiteBalanceWheelShown(false);
        this.viewModel.setPictureModeWheelShown(false);
        this.viewModel.setProgramShiftWheelShown(false);
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Uses the same blocking checks and dialogs as OnClickBrowser. When none holds, live view is
     * closed with a null bundle instead of the browser opening.
     */
    @Override
    public void onBackPressed() {
        if (this.viewModel != null) {
            if (this.viewModel.isVideoRecording()) {
                showDialog(60011);
                this.dialogPending = false;
            } else if (this.viewModel.isBusy()) {
                showDialog(60015);
                this.dialogPending = false;
            } else if (this.viewModel.isProcessing()) {
                showDialog(60040);
                this.dialogPending = false;
            } else if (this.viewModel.isCapturing() || this.viewModel.isSaving() || this.viewModel.getDriveState() == 1 || this.viewModel.getDriveState() == 2 || this.viewModel.getDriveState() == 4) {
                showDialog(60015);
                this.dialogPending = false;
            } else {
                this.viewModel.closeLiveView((Bundle) null);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        applyOrientation(configuration.orientation);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // ModelManager.openLauncher runs before the base onCreate.
        ModelManager.openLauncher(this);
        super.onCreate(bundle);
        FontUtils.setContext(this);
        FontUtils.applyFonts(getWindow().getDecorView().findViewById(android.R.id.content));
        if (bundle != null) {
            // Restores the wheel command saved by onSaveInstanceState under "current_mode"; a
            // missing key gives an empty string.
            this.wheelCommand = bundle.getString("current_mode", "");
        }
        this.horizontalViewArea = findViewById(R.id.horizontalViewArea);
        this.functionArea = findViewById(R.id.functionArea);
        if (this.functionArea != null) {
            this.functionArea.setVisibility(View.VISIBLE);
        }
        if (this.horizontalViewArea != null) {
            this.horizontalViewArea.setVisibility(View.INVISIBLE);
        }
        // The listener is registered before setupModeSwitch and bindFunctionViews, which read and
        // update the same view model.
        this.cameraListener = new LiveViewListener(this);
        this.viewModel.setListener(this.cameraListener);
        // The horizontal wheel width is set before any wheel is built.
        WheelHorizontalView.setWidth(measureWheelItemWidth());
        setupModeSwitch();
        bindFunctionViews();
        applyOrientation(getResources().getConfiguration().orientation);
        // Every wheel starts marked as not shown, which matches the hidden wheel area above.
        if (this.viewModel != null) {
            this.viewModel.setFocalWheelShown(false);
            this.viewModel.setShutterWheelShown(false);
            this.viewModel.setIsoWheelShown(false);
            this.viewModel.setExposureWheelShown(false);
            this.viewModel.setWhiteBalanceWheelShown(false);
            this.viewModel.setPictureModeWheelShown(false);
            this.viewModel.setProgramShiftWheelShown(false);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // This key must match the one that onCreate reads back.
        bundle.putString("current_mode", this.wheelCommand);
    }
}
