/*
 * Checks the terms dialog MainActivity shows when the saved terms version is older than
 * ActivityTypes.TERMS_VERSION. It covers the dialog's privacy link, the reminder shown when
 * confirming without ticking the box, and saving the current version once the box is ticked. With
 * the version left as it is at start, no dialog appears.
 */
package com.welrolia.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.welrolia.AppTestBase;
import com.welrolia.R;
import com.welrolia.gui.dialogs.ConfirmDialog;
import com.welrolia.gui.dialogs.LegalDialog;
import com.welrolia.mainfeatures.gui.MainActivity;
import com.welrolia.util.ActivityTypes;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Comparator;

public class LegalDialogTest extends AppTestBase {

    /**
     * Returns the first LegalDialog shown in this test, or null. ShadowDialog also keeps dismissed
     * dialogs, so the tests check isShowing separately.
     */
    private static LegalDialog legalDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof LegalDialog) {
                return (LegalDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void olderTermsAreAskedUntilTheBoxIsTicked() {
        // One below the current version is enough for the terms to count as outdated.
        prefs().edit().putInt("TERMS_VERSION", ActivityTypes.TERMS_VERSION - 1).commit();
        MainActivity activity = startMapScreen();
        LegalDialog legal = legalDialog();
        assertNotNull(legal);
        assertTrue(legal.isShowing());

        TextView message = legal.findViewById(R.id.dialog_text);
        Spanned text = (Spanned) message.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Sorting by start offset makes links[0] the first link in reading order.
        Arrays.sort(links, Comparator.comparingInt(text::getSpanStart));
        assertEquals("privacy policies",
                text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        links[0].onClick(message);
        idle();
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PrivacyModal));

        // Without the box ticked, the dialog stays open, a ConfirmDialog reminder opens on top,
        // and the saved version is unchanged.
        legal.findViewById(R.id.legal_dialog_button).performClick();
        idle();
        assertTrue(legal.isShowing());
        Dialog reminder = ShadowDialog.getLatestDialog();
        assertTrue(reminder instanceof ConfirmDialog);
        assertEquals(activity.getString(R.string.login_terms_popup_text),
                ((TextView) reminder.findViewById(R.id.dialog_text)).getText().toString());
        assertEquals(ActivityTypes.TERMS_VERSION - 1, prefs().getInt("TERMS_VERSION", 0));

        // Ticking the box and then confirming dismisses the dialog and saves the current version.
        legal.findViewById(R.id.legal_dialog_checkbox).performClick();
        legal.findViewById(R.id.legal_dialog_button).performClick();
        idle();
        assertFalse(legal.isShowing());
        assertEquals(ActivityTypes.TERMS_VERSION, prefs().getInt("TERMS_VERSION", 0));
    }

    @Test
    public void currentTermsShowNothing() {
        startMapScreen();
        assertNull(legalDialog());
    }
}
