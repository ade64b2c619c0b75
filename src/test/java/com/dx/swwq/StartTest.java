/*
 * Launches MainActivity without signing in and checks what start-up leaves behind: the static
 * ZSSDKAPP fields, the requested orientation, and the splash dialog found by its tag "df".
 */
package com.dx.swwq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import work.zs.sdk.base.ZSSDKAPP;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestSupport {

    @Test
    public void startReadsManifestShowsSplashAndFillsDeviceInfo() {
        MainActivity activity = launch().get();

        assertEquals("1001", ZSSDKAPP.appId);
        assertEquals("zs_app_key_demo", ZSSDKAPP.appKey);
        assertEquals("20", ZSSDKAPP.thirdChannelID);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        DialogFragment splash = (DialogFragment) activity.getFragmentManager().findFragmentByTag("df");
        assertTrue(splash.getDialog().isShowing());
        // TextUtils.isEmpty is true for null and for "", so each device field must hold real text.
        for (String field : new String[]{ZSSDKAPP.uuid, ZSSDKAPP.device_os, ZSSDKAPP.device_system,
                ZSSDKAPP.device_factory, ZSSDKAPP.device_screen, ZSSDKAPP.net_work, ZSSDKAPP.model}) {
            assertFalse(TextUtils.isEmpty(field));
        }
    }
}
