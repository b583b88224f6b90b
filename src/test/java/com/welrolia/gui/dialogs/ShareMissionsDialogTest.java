/*
 * Shows ShareMissionsDialog on a themed application context and checks the title it fills in for
 * each result and failure flag, how its pin and custom-title check boxes behave, and what it
 * passes back on share. The callback records each call as "pin title" in submitted, so one list
 * collects calls from several dialogs in order.
 */
package com.welrolia.gui.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.welrolia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareMissionsDialogTest {

    /**
     * Wrapping the application in AppTheme gives the dialog's views a theme to inflate with.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    private final List<String> submitted = new ArrayList<>();

    private ShareMissionsDialog show(int result, boolean failure) {
        ShareMissionsDialog dialog = new ShareMissionsDialog(context,
                (pin, title) -> submitted.add(pin + " " + title), result, failure);
        dialog.show();
        return dialog;
    }

    private static String title(ShareMissionsDialog dialog) {
        return ((EditText) dialog.findViewById(R.id.share_missions_edit_title)).getText().toString();
    }

    private static void share(ShareMissionsDialog dialog) {
        dialog.findViewById(R.id.share_missions_dialog_share).performClick();
        // Runs main-looper work queued by the click before the test asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void resultsFillTheirDefaultTitles() {
        // The failure flag picks its own title even with result 0; without it, results 0, 1 and 2
        // each get their own default.
        assertEquals(context.getString(R.string.share_missions_title_failure), title(show(0, true)));
        assertEquals(context.getString(R.string.share_missions_title_hope), title(show(0, false)));
        assertEquals(context.getString(R.string.share_missions_title_success_2), title(show(2, false)));
        ShareMissionsDialog one = show(1, false);
        assertEquals(context.getString(R.string.share_missions_title_success_1), title(one));
        // With result 1 the pin box is shown and starts checked.
        CheckBox pin = one.findViewById(R.id.share_missions_checkbox_failure);
        assertEquals(View.VISIBLE, pin.getVisibility());
        assertTrue(pin.isChecked());
    }

    @Test
    public void shareHandsThePinFlagAndTitle() {
        ShareMissionsDialog one = show(1, false);
        // Unchecks the pin box, so the first share reports false.
        one.findViewById(R.id.share_missions_checkbox_failure).performClick();
        CheckBox custom = one.findViewById(R.id.share_missions_checkbox_custom_title);
        EditText edit = one.findViewById(R.id.share_missions_edit_title);
        // Checking custom title enables and clears the box; unchecking disables it and restores
        // the default, so it is checked again before typing.
        custom.performClick();
        assertTrue(edit.isEnabled());
        assertEquals("", title(one));
        custom.performClick();
        assertFalse(edit.isEnabled());
        assertEquals(context.getString(R.string.share_missions_title_success_1), title(one));
        custom.performClick();
        edit.setText("Long ride");
        share(one);
        assertFalse(one.isShowing());

        ShareMissionsDialog none = show(0, false);
        // With result 0 the pin box is hidden, yet share still reports true with the hope title.
        assertEquals(View.GONE, none.findViewById(R.id.share_missions_checkbox_failure).getVisibility());
        share(none);
        assertEquals("[false Long ride, true " + context.getString(R.string.share_missions_title_hope) + "]",
                submitted.toString());
    }
}
