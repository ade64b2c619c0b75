/*
 * Checks that back in MainActivity shows an exit confirmation. Its negative button only closes the
 * dialog, while its positive button finishes the activity.
 */
package com.dx.swwq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ExitTest extends AppTestSupport {

    private static AlertDialog pressBack(MainActivity activity) {
        // Only ACTION_DOWN is sent; the prompt must appear from the down event alone.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The latest AlertDialog could be an older one, so the message check confirms that this is
        // the exit prompt.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("您要退出游戏吗？", shadowOf(dialog).getMessage());
        return dialog;
    }

    @Test
    public void backAsksBeforeExitAndOnlyYesFinishes() {
        MainActivity activity = launch().get();

        AlertDialog ask = pressBack(activity);
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the work the click queued on the main looper before the assertions.
        idleFor(0);
        assertFalse(ask.isShowing());
        assertFalse(activity.isFinishing());

        pressBack(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(0);
        assertTrue(activity.isFinishing());
    }
}
