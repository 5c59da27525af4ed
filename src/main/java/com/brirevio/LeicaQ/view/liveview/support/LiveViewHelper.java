/*
 * Wraps the live view layout's ISO TextView in a StyledTextView and binds the model's isoValue to
 * its integer text binding, so the view follows the value that the model publishes.
 */
package com.brirevio.LeicaQ.view.liveview.support;

import android.widget.TextView;

import com.brirevio.LeicaQ.R;
import com.brirevio.LeicaQ.view.liveview.CaymanLiveViewModel;
import com.brirevio.LeicaQ.view.liveview.LiveViewCaymanBaseActivity;
import com.brirevio.LeicaQ.view.parts.StyledTextView;

/**
 * Binds the live view's ISO value to its view, beside LiveViewViewBinder.
 */
public class LiveViewHelper {
    private StyledTextView isoText;

    public void attach(LiveViewCaymanBaseActivity activity, CaymanLiveViewModel viewModel) {
        isoText = new StyledTextView((TextView) activity.findViewById(R.id.lg1055_regular_isoView));
        viewModel.isoValue.bind(isoText.integerTextBinding);
    }
}
