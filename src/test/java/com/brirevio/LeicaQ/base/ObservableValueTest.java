/*
 * Pins how ObservableValue binds a single listener. bind reports the current value at once unless
 * told to skip it, and a later bind replaces the earlier listener. setValue notifies only when the
 * stored reference changes, and after removeListener values are still stored but no one is told.
 * ButtonPart's textBinding shows the same flow reaching a real Button, and Recorder keeps each
 * value it is given.
 */
package com.brirevio.LeicaQ.base;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.Button;

import com.brirevio.LeicaQ.view.parts.ButtonPart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ObservableValueTest {

    static class Recorder implements ValueListener {
        final List<Object> seen = new ArrayList<Object>();

        @Override
        public void onChanged(Object v) {
            seen.add(v);
        }
    }

    @Test
    public void boundButtonShowsEachNewText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Button button = new Button(activity);
        ButtonPart part = new ButtonPart(button);
        ObservableValue label = new ObservableValue("Select");

        // bind reports the current value, so the button reads "Select" before any setValue.
        label.bind(part.textBinding);
        assertEquals("Select", button.getText().toString());
        label.setValue("Cancel");
        assertEquals("Cancel", button.getText().toString());
    }

    @Test
    public void bindReportsCurrentValueUnlessIgnored() {
        ObservableValue value = new ObservableValue(1);
        Recorder first = new Recorder();
        value.bind(first);
        assertEquals(1, first.seen.size());

        Recorder quiet = new Recorder();
        // The second argument true skips the first report, so quiet starts with nothing seen.
        value.bind(quiet, true);
        assertEquals(0, quiet.seen.size());
        value.setValue(2);
        // Only the last bound listener is told.
        assertEquals(1, first.seen.size());
        assertEquals(2, quiet.seen.get(0));
    }

    @Test
    public void notifiesOnNewReferenceOnlyAndNotAfterRemove() {
        String same = "a";
        ObservableValue value = new ObservableValue(same);
        Recorder r = new Recorder();
        value.bind(r, true);
        // Change is judged by identity: setting the same "a" object tells no one, while new
        // String("a"), equal but a different object, notifies once.
        value.setValue(same);
        assertEquals(0, r.seen.size());
        value.setValue(new String("a"));
        assertEquals(1, r.seen.size());

        // After removeListener, setValue still stores "b" but the recorder stays at one entry.
        value.removeListener();
        value.setValue("b");
        assertEquals(1, r.seen.size());
        assertEquals("b", value.getValue());
    }
}
