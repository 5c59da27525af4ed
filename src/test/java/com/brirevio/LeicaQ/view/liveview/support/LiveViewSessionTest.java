/*
 * Checks LiveViewSession's static label table: loading it from the raw resource or from text,
 * looking labels up by key, language sections and reset. The table outlives a test, so tearDown
 * resets it after each one, and each test's first isLoaded check relies on that.
 */
package com.brirevio.LeicaQ.view.liveview.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brirevio.LeicaQ.R;
import com.brirevio.LeicaQ.view.liveview.camera.LiveViewType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class LiveViewSessionTest {

    @After
    public void tearDown() {
        LiveViewSession.reset();
    }

    @Test
    public void rawTableGivesExposureLabels() {
        InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.liveviewicon_mirrorless4);
        // The \A delimiter matches only at the start of input, so next() returns the whole
        // resource as one string.
        String content = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        assertFalse(LiveViewSession.isLoaded(LiveViewType.Mirrorless));
        LiveViewSession.load(content, LiveViewType.Mirrorless);
        assertTrue(LiveViewSession.isLoaded(LiveViewType.Mirrorless));
        // Keys 6, 15 and 24 of group 33 read -3, 0 and +3.
        assertEquals("-3", LiveViewSession.lookup(Object.class, true, "item_33_6").text);
        assertEquals("0", LiveViewSession.lookup(Object.class, true, "item_33_15").text);
        assertEquals("+3", LiveViewSession.lookup(Object.class, true, "item_33_24").text);
        // A key past +3 gives null rather than a label.
        assertNull(LiveViewSession.lookup(Object.class, true, "item_33_25"));
    }

    @Test
    public void languageLabelWinsAndDefaultIsOptional() {
        // Lines before the [de] header are the default labels; the [de] section gives item_01_1 a
        // German label only.
        LiveViewSession.load("# labels\nitem_01_1=Photo\nitem_01_2=Video\n[de]\nitem_01_1=Foto\n", LiveViewType.Mirrorless);
        LiveViewSession.setLanguageCode("de");
        assertEquals("Foto", LiveViewSession.lookup(Object.class, false, "item_01_1").text);
        // item_01_2 has no German label: with the flag true the default Video is returned, and
        // with it false the lookup gives null (next line).
        assertEquals("Video", LiveViewSession.lookup(Object.class, true, "item_01_2").text);
        assertNull(LiveViewSession.lookup(Object.class, false, "item_01_2"));
        // reset unloads the table, so a lookup then gives null even when the default is allowed.
        LiveViewSession.reset();
        assertFalse(LiveViewSession.isLoaded(LiveViewType.Mirrorless));
        assertNull(LiveViewSession.lookup(Object.class, true, "item_01_2"));
    }
}
