/*
 * Drives the login button of LaunchActivity through its branches: terms not accepted, no network,
 * and a full sign-in. The sign-in starts StravaLoginActivity for a result, feeds that result back,
 * and then opens MainActivity with the fetched activities drawn. A last case follows the terms
 * link in the login text to the terms page. Each click is followed by idling the main looper so
 * posted dialogs and fragment transactions take effect before the assertions.
 */
package com.welrolia.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.welrolia.AppTestBase;
import com.welrolia.R;
import com.welrolia.gui.dialogs.LegalDialog;
import com.welrolia.mainfeatures.gui.LaunchActivity;
import com.welrolia.mainfeatures.gui.MainActivity;
import com.welrolia.strava.StravaClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import lib.api.StravaLoginActivity;

public class LoginTest extends AppTestBase {

    private LaunchActivity launch(boolean accepted) {
        // setup runs create, start, resume and visible, so the views exist before the checkbox is
        // set.
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ((CheckBox) activity.findViewById(R.id.login_terms_checkbox)).setChecked(accepted);
        return activity;
    }

    private static void clickLogin(Activity activity) {
        activity.findViewById(R.id.login_button).performClick();
        idle();
    }

    private static String dialogText() {
        // Fails unless the newest dialog is still showing, then returns its message text.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.dialog_text)).getText().toString();
    }

    @Test
    public void loginWithoutTermsShowsTermsDialog() {
        LaunchActivity activity = launch(false);
        clickLogin(activity);
        assertEquals(activity.getString(R.string.login_terms_popup_text), dialogText());
        // No started activity means the login stopped at the dialog.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // The window is laid out wide enough for the text: it spans most of the screen, not a sliver.
        int width = ShadowDialog.getLatestDialog().getWindow().getDecorView().getWidth();
        // The dialog must be wider than two thirds of the window: with a 1080 px window it must
        // exceed 720 px.
        assertTrue(width * 3 > activity.getWindow().getDecorView().getWidth() * 2);
    }

    @Test
    public void signInOpensMapWithServerActivities() throws Exception {
        // Clears the static session field by reflection so no session survives from an earlier
        // test in the same JVM, and the login activity gets started.
        Field session = StravaClient.class.getDeclaredField("session");
        session.setAccessible(true);
        session.set(null, null);
        // With the saved terms version removed, the map screen would ask for terms unless the
        // ticked login box counts as acceptance, which the last assertion checks.
        prefs().edit().remove("TERMS_VERSION").commit();
        LaunchActivity activity = launch(true);
        clickLogin(activity);
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(StravaLoginActivity.class.getName(), login.intent.getComponent().getClassName());

        StravaLoginActivity signIn = Robolectric.buildActivity(StravaLoginActivity.class, login.intent).setup().get();
        // Clicking the second child of the sign-in layout finishes that activity with RESULT_OK.
        ViewGroup layout = (ViewGroup) ((ViewGroup) signIn.findViewById(android.R.id.content)).getChildAt(0);
        layout.getChildAt(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(signIn).getResultCode());

        // Hands the sign-in result back the way the system would, keyed to the intent that was
        // started.
        shadowOf(activity).receiveResult(login.intent, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
        idle();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.loading_dialog_login),
                ((TextView) loading.findViewById(R.id.dialog_text)).getText().toString());
        // The loading dialog was shown with the login text and has been dismissed by the time the
        // map screen starts.
        assertFalse(loading.isShowing());
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // Builds the map screen from the exact intent LaunchActivity started; four routes must be
        // drawn.
        controller = Robolectric.buildActivity(MainActivity.class, main).setup();
        idle();
        assertEquals(4, map().getPolylines().size());
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof LegalDialog));
    }

    @Test
    public void loginOfflineShowsNoInternetDialog() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both the active network and the Wi-Fi entry are cleared, so the device reports no
        // connection.
        shadowOf(manager).setActiveNetworkInfo(null);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        LaunchActivity activity = launch(true);
        clickLogin(activity);
        assertEquals(activity.getString(R.string.no_internet_dialog_text), dialogText());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void termsLinkOpensTermsPage() {
        LaunchActivity activity = launch(false);
        TextView termsText = activity.findViewById(R.id.login_terms_text);
        Spanned text = (Spanned) termsText.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("terms and conditions",
                text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());

        spans[0].onClick(termsText);
        idle();
        // The terms modal is expected to be the first fragment.
        TermsModal modal = (TermsModal) activity.getSupportFragmentManager().getFragments().get(0);
        assertEquals(activity.getString(R.string.settings_terms_title),
                ((TextView) modal.getView().findViewById(R.id.modal_header_title)).getText().toString());
        WebView page = modal.getView().findViewById(R.id.webview);
        // The modal's web view must have loaded the terms page address.
        assertEquals("https://appsite.example/terms", shadowOf(page).getLastLoadedUrl());
    }
}
