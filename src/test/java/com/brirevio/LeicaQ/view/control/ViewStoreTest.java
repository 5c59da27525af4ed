/*
 * Checks the static ViewStore. Screen keeps its ViewState there under "Screen", so a recreated
 * activity picks up the same instance. A direct test shows that put keeps the first value stored
 * under a name. It also shows that after clear, get returns null and put stores nothing.
 */
package com.brirevio.LeicaQ.view.control;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.brirevio.LeicaQ.application.CaymanAppLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ViewStoreTest {

    /** Keeps its view model in the store, as the browser and live view screens do. */
    public static class Screen extends ControlActivity {
        ViewState model;

        @Override
        protected void onCreate(Bundle bundle) {
            super.onCreate(bundle);
            // null means nothing is stored under this name yet, so a new model is made and put
            // there. On recreation the stored model is reused instead.
            model = ViewStore.get("Screen");
            if (model == null) {
                model = new ViewState(this, new Handler());
                ViewStore.put("Screen", model);
            }
        }
    }

    @Test
    public void viewModelSurvivesRecreation() {
        // A launch from the home screen comes as a new task: the normal start.
        Robolectric.buildActivity(CaymanAppLauncher.class, new Intent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).setup();
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        ViewState first = controller.get().model;
        // recreate builds a new Screen object, so only a model taken from the store can be the
        // same instance.
        controller.recreate();
        assertSame(first, controller.get().model);
    }

    @Test
    public void firstRegistrationWinsAndClearDisablesTheStore() {
        // Called here directly because no launcher runs in this test.
        ViewStore.init();
        ViewState kept = new ViewState((Context) null, null);
        ViewStore.put("a", kept);
        // This second put under "a" is ignored rather than overwriting the first.
        ViewStore.put("a", new ViewState((Context) null, null));
        assertSame(kept, ViewStore.get("a"));

        ViewStore.clear();
        assertNull(ViewStore.get("a"));
        // After clear the store accepts nothing, so "b" stays unset.
        ViewStore.put("b", new ViewState((Context) null, null));
        assertNull(ViewStore.get("b"));
    }
}
