/*
 * Checks that ViewId and ViewLocation take their values from the screen orientation set by each
 * test's qualifiers. Portrait gives bg_por_box with 3 per line and size 9; landscape gives
 * bg_lan_box with 4 and 8.
 */
package com.jalnoren.plugin.babybusbox.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.jalnoren.app.App;
import com.jalnoren.plugin.babybusbox.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ViewIdTest {

    @Test
    @Config(qualifiers = "port")
    public void portraitScreenGetsPortraitDrawablesAndNumbers() throws Exception {
        assertScreen(R.drawable.bg_por_box, 3, 9);
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeScreenGetsLandscapeDrawablesAndNumbers() throws Exception {
        assertScreen(R.drawable.bg_lan_box, 4, 8);
    }

    private static void assertScreen(int boxBg, int oneLineNum, int defaultSize) throws Exception {
        ViewId ids = new ViewId();
        ViewLocation location = new ViewLocation();
        assertEquals(boxBg, ids.BoxBg);
        assertEquals(oneLineNum, location.OneLineNum);
        assertEquals(defaultSize, location.DefaultSize);
        // Every public field of ViewId is read as an int resource id and must resolve to a
        // drawable. A field with a bad id, or a field that is not an int, fails here.
        for (Field field : ViewId.class.getFields()) {
            assertNotNull(field.getName(), App.get().getDrawable(field.getInt(ids)));
        }
    }
}
