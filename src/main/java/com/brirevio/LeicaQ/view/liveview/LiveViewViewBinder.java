/*
 * Connects a live view model's observable values to the widgets of an activity. bind looks up each
 * widget by id and wraps it in a holder. It then binds model values to the holder's visibility,
 * enabled, image or text binding. release drops the activity and releases the model. bind needs
 * the activity's layout in place, because every widget is found by id.
 */
package com.brirevio.LeicaQ.view.liveview;

import android.app.Activity;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirevio.LeicaQ.R;
import com.brirevio.LeicaQ.view.parts.IconViewHolder;
import com.brirevio.LeicaQ.view.parts.ImageButtonHolder;
import com.brirevio.LeicaQ.view.parts.ImageViewHolder;
import com.brirevio.LeicaQ.view.parts.StyledTextView;

public class LiveViewViewBinder {

    private Activity activity;
    private LiveViewCaymanBaseViewModel viewModel;

    private ImageButtonHolder recButton;
    private ImageButtonHolder shutterButton;

    private ImageViewHolder batteryIcon;
    private StyledTextView numShotText;
    private StyledTextView triElmarText;
    private StyledTextView focalViewText;
    private StyledTextView shutterSpeedText;

    private ImageButtonHolder liveViewModeButton;

    private ImageButtonHolder triElmarButton;

    /**
     * Every reference starts null, so nothing is shown or updated until bind is called.
     */
    public LiveViewViewBinder() {
        activity = null;
        viewModel = null;
        recButton = null;
        shutterButton = null;
        batteryIcon = null;
        numShotText = null;
        triElmarText = null;
        focalViewText = null;
        shutterSpeedText = null;
        liveViewModeButton = null;
        triElmarButton = null;
    }

    /**
     * Releasing here ends the model's use, so a released binder needs bind with a new model before
     * reuse. Widget holders are kept until the next bind replaces them.
     */
    public void release() {
        activity = null;
        if (viewModel != null) {
            viewModel.release();
        }
        viewModel = null;
    }

    /**
     * Each call builds new holders; earlier holders are replaced without being unbound here.
     */
    public void bind(Activity activity, LiveViewCaymanBaseViewModel viewModel) {
        this.activity = activity;
        this.viewModel = viewModel;

        recButton = new ImageButtonHolder((ImageButton) this.activity.findViewById(R.id.RecButton), false);

        // recModeVisibility and recButtonVisibility both feed the record button's visibility
        // binding.
        this.viewModel.recModeVisibility.bind(recButton.visibilityBinding);
        this.viewModel.recButtonVisibility.bind(recButton.visibilityBinding);
        // The record button's enabled state follows shutterAllowed, and its image follows
        // zoomValue.
        this.viewModel.shutterAllowed.bind(recButton.enabledBinding);
        this.viewModel.zoomValue.bind(recButton.imageResourceBinding);

        shutterButton = new ImageButtonHolder((ImageButton) this.activity.findViewById(R.id.shutterButton));

        // The shutter button's enabled state follows captureAllowed, the same value
        // SurfaceTouchHandler checks before a touch capture.
        this.viewModel.captureAllowed.bind(shutterButton.enabledBinding);
        this.viewModel.shutterButtonVisibility.bind(shutterButton.visibilityBinding);

        // batteryIcon is declared as ImageViewHolder but built as IconViewHolder.
        batteryIcon = new IconViewHolder((ImageView) this.activity.findViewById(R.id.battery_empty_icon));
        this.viewModel.batteryEmptyVisibility.bind(batteryIcon.visibilityBinding);

        numShotText = new StyledTextView((TextView) this.activity.findViewById(R.id.lg1055_regular_numShot));
        // The shot-count text shows recordTimeText.
        this.viewModel.recordTimeText.bind(numShotText.stringBinding);
        this.viewModel.numShotVisibility.bind(numShotText.visibilityBinding);

        triElmarText = new StyledTextView((TextView) this.activity.findViewById(R.id.lg1055_regular_triElmarText));
        this.viewModel.focalLengthText.bind(triElmarText.stringBinding);
        // The focal length text is shown or hidden by digitalTeleEnabled.
        this.viewModel.digitalTeleEnabled.bind(triElmarText.visibilityBinding);

        focalViewText = new StyledTextView((TextView) this.activity.findViewById(R.id.lg1055_regular_focalView));
        // This text view displays apertureText.
        this.viewModel.apertureText.bind(focalViewText.stringBinding);

        shutterSpeedText = new StyledTextView((TextView) this.activity.findViewById(R.id.lg1055_regular_SSView));
        this.viewModel.shutterText.bind(shutterSpeedText.stringBinding);

        liveViewModeButton = new ImageButtonHolder((ImageButton) this.activity.findViewById(R.id.liveViewIconMode), false);
        // The mode icon's image follows precModeValue.
        this.viewModel.precModeValue.bind(liveViewModeButton.imageResourceBinding);

        // These two message views are locals, so the binder keeps no reference to them after bind
        // returns.
        StyledTextView liveViewBigMessage = new StyledTextView((TextView) this.activity.findViewById(R.id.liveViewLargeMessage));
        this.viewModel.messageVisible.bind(liveViewBigMessage.visibilityBinding);
        this.viewModel.messageText.bind(liveViewBigMessage.stringBinding);

        StyledTextView liveViewMessage = new StyledTextView((TextView) this.activity.findViewById(R.id.liveViewMessage));
        this.viewModel.menuItemLabel.bind(liveViewMessage.stringBinding);

        triElmarButton = new ImageButtonHolder((ImageButton) activity.findViewById(R.id.triElmarButton), false);
        // The triElmar button's enabled state follows aeLockVisible.
        this.viewModel.aeLockVisible.bind(triElmarButton.enabledBinding);
    }
}
