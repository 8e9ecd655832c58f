/*
 * Checks under Robolectric that the generated app_name id stays pinned and that this module's
 * string resources resolve to the expected values.
 */
package com.bravetor.rtc;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PinnedResourceTest {
    @Test
    public void keptIdReadsItsStringFromTheResourceApk() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(0x7f11005d, R.string.app_name);
        assertEquals("rtc", context.getString(R.string.dynamic_link_lib_name));
        // This module's app_name must read the same as the common components' app_name.
        assertEquals(context.getString(com.bravetor.android.commoncomponents.R.string.app_name), context.getString(R.string.app_name));
    }
}
