/*
 * Login screen that requires the terms checkbox before starting an external authorization flow.
 * onCreate turns the tail of the terms text into a tappable, colored link that opens TermsModal;
 * the login button then either shows a terms reminder, launches the login intent with request code
 * 0, or shows the no-internet dialog. The result comes back through onActivityResult, which stores
 * the returned code in AuthHelper and starts authentication.
 */
package com.welrolia.gui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welrolia.R;
import com.welrolia.callback.AppBootstrapper;
import com.welrolia.gui.dialogs.ConfirmDialog;
import com.welrolia.util.ActivityTypes;
import com.welrolia.util.AuthHelper;
import com.welrolia.util.NetworkHelper;
import com.sweetzpot.stravazpot.authenticaton.api.ApprovalPrompt;

import lib.api.LoginIntentBuilder;
import lib.api.StravaLoginActivity;

import java.util.Locale;

public abstract class LoginActivity extends BaseMapActivity {

    @BindView(R.id.login_terms_checkbox)
    protected CheckBox termsCheckBox;

    @BindView(R.id.login_terms_text)
    protected TextView termsText;

    protected AppBootstrapper analytics;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 matches the startActivityForResult call in onLoginClicked; a cancelled or
        // empty result is ignored.
        if (requestCode == 0 && resultCode == RESULT_OK && data != null) {
            updateLoadingDialog(R.string.loading_dialog_login, R.drawable.ic_unlock);
            // Stored in a static field, so the code outlives this activity instance.
            AuthHelper.authCode = data.getStringExtra(StravaLoginActivity.RESULT_CODE);
            AuthHelper.authenticateDefault(this, analytics);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        SpannableString str = new SpannableString(getResources().getString(R.string.login_terms_text));
        ClickableSpan clickable = new ClickableSpan() {
            public void onClick(View view) {
                TermsModal modal = new TermsModal();
                modal.show(getSupportFragmentManager(), null);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Removes the default link underline; the color span supplies the link look.
                ds.setUnderlineText(false);
            }
        };

        // Only the last linkLength characters of the terms text become the link: 34 for French, 20
        // otherwise. With a 60-character text and another language the spans cover indices 40 to
        // 60; a text shorter than linkLength makes setSpan throw.
        int linkLength = Locale.getDefault().getLanguage().equalsIgnoreCase("FR") ? 34 : 20;

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.colorPrimaryDark));

        str.setSpan(clickable, str.toString().length() - linkLength, str.toString().length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        str.setSpan(colorSpan, str.toString().length() - linkLength, str.toString().length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        termsText.setText(str);
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        termsText.setMovementMethod(LinkMovementMethod.getInstance());
        // Hides the highlight drawn behind the span while it is pressed.
        termsText.setHighlightColor(Color.TRANSPARENT);
    }

    @OnClick(R.id.login_button)
    public void onLoginClicked() {
        // The terms must be accepted first; the connectivity check only runs once the box is
        // checked.
        if(!termsCheckBox.isChecked()) {
            new ConfirmDialog(this, getResources().getString(R.string.login_terms_popup_text),
                    R.string.confirm_dialog_ok, R.drawable.ic_terms, false).show();
        } else if(NetworkHelper.isConnected(this)) {
            analytics.onMessage(ActivityTypes.LOGIN_CLICK);
            LoginIntentBuilder loginBuilder = LoginIntentBuilder.from(this);
            // placeholder for the Strava API client id
            loginBuilder.setClientId(0);
            loginBuilder.setRedirectUri("https://appsite.example/");
            loginBuilder.setApprovalPrompt(ApprovalPrompt.AUTO);
            loginBuilder.setScope("activity:read_all,activity:read");
            Intent login = loginBuilder.buildIntent();
            startActivityForResult(login, 0);
        } else {
            showNoInternetDialog();
        }
    }
}
