/*
 * Dialog that presents privacy and/or terms text, chosen by LegalType, with tappable links inside
 * the message. onCreate first lets BaseDialog bind the views and set the plain text. setupMessage
 * then overwrites the message with link spans, and setupTermsText fills the checkbox label. Link
 * taps call LegalListener, limited to one every 3 seconds across all links in the dialog. The main
 * button closes the dialog for PRIVACY. For the other types, with the box ticked it stores
 * termsVersion and closes; without it, it shows a ConfirmDialog and stays open.
 */
package com.welrolia.gui.dialogs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welrolia.R;

import java.util.Locale;

public class LegalDialog extends BaseDialog {

    /**
     * PRIVACY shows one privacy link and no checkbox. TERMS and PRIVACY_AND_TERMS also show the
     * checkbox and its label, and the box must be ticked before the button closes the dialog.
     */
    public enum LegalType {
        PRIVACY,
        TERMS,
        PRIVACY_AND_TERMS
    }

    public interface LegalListener {
        void onTermsClicked();

        void onPrivacyClicked();
    }

    @BindView(R.id.legal_dialog_checkbox)
    protected CheckBox checkBox;

    @BindView(R.id.legal_dialog_checkbox_text)
    protected TextView termsText;

    private LegalType type;
    /**
     * Written to shared preferences when the user confirms with the box ticked.
     */
    private int termsVersion;
    private LegalListener listener;

    /**
     * Time in ms of the last accepted link tap, shared by every span in this dialog. It starts at
     * 0, so the first tap gets through because the current time is far beyond 3000.
     */
    private long lastClickTime = 0;

    public LegalDialog(Context context, LegalType type, int termsVersion, LegalListener listener) {
        // setupMessage replaces the message text during onCreate, so the text passed here is
        // overwritten.
        super(context, "", R.drawable.ic_terms);

        this.termsVersion = termsVersion;
        this.listener = listener;
        this.type = type;
    }

    private void setupTermsText() {
        // Skipped for PRIVACY, where the checkbox and its label keep the visibility and text the
        // layout gives them.
        if (type != LegalType.PRIVACY) {

            SpannableString spannableString = new SpannableString(
                    getContext().getResources().getString(R.string.login_terms_text));

            // Throttle example: a tap at t = 10000 ms fires and records 10000. A tap at 12500 is
            // ignored, because 2500 is not over 3000. A tap at 13001 fires.
            ClickableSpan clickableSpan = new ClickableSpan() {
                public void onClick(View widget) {
                    if (System.currentTimeMillis() - lastClickTime > 3000) {
                        listener.onTermsClicked();

                        lastClickTime = System.currentTimeMillis();
                    }
                }

                // Turns off the underline that ClickableSpan draws by default, leaving the colour
                // span as the only link cue.
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            };

            // getLanguage returns a lowercase code, hence the case-insensitive compare. The link
            // covers the last linkLength characters. For example, a 100-character string with
            // linkLength 20 gives the span 80..100. The string must be at least linkLength
            // characters long, or setSpan throws.
            int linkLength = Locale.getDefault().getLanguage().equalsIgnoreCase(
                    "FR") ? 34 : 20;

            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                    getContext().getResources().getColor(R.color.colorPrimaryDark));
            spannableString.setSpan(
                    clickableSpan, spannableString.toString().length() - linkLength,
                    spannableString.toString().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(
                    foregroundColorSpan, spannableString.toString().length() - linkLength,
                    spannableString.toString().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            termsText.setText(spannableString);
            // LinkMovementMethod passes taps on the text to the ClickableSpan; without it the link
            // would not react. The transparent highlight hides the flash on tap.
            termsText.setMovementMethod(LinkMovementMethod.getInstance());
            termsText.setHighlightColor(android.graphics.Color.TRANSPARENT);

        }
    }

    private void setupMessage() {
        SpannableString spannableString;
        ClickableSpan clickableSpan;

        // start and end are character offsets for the main link, with end excluded, and are set
        // below by type and language. Each string resource must be at least end characters long,
        // or setSpan throws IndexOutOfBoundsException.
        int end = 36;

        int start = 20;

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                getContext().getResources().getColor(R.color.colorPrimaryDark));

        // For PRIVACY the link covers offsets 20 to 36 in English, sixteen characters, and 26 to
        // 46 in French.
        if (LegalType.PRIVACY.equals(type)) {
            spannableString = new SpannableString(
                    getContext().getResources().getString(R.string.popup_privacy_only_text));

            if (Locale.getDefault().getLanguage().equalsIgnoreCase("FR")) {
                end = 46;
                start = 26;
            }

            clickableSpan = new ClickableSpan() {
                public void onClick(View widget) {
                    if (System.currentTimeMillis() - lastClickTime > 3000) {
                        listener.onPrivacyClicked();

                        lastClickTime = System.currentTimeMillis();
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            };

        } else if (LegalType.TERMS.equals(type)) {
            spannableString = new SpannableString(
                    getContext().getResources().getString(R.string.popup_terms_only_text));

            // Made visible here, so for TERMS and PRIVACY_AND_TERMS the checkbox shows whatever
            // visibility the layout gives it.
            checkBox.setVisibility(View.VISIBLE);
            termsText.setVisibility(View.VISIBLE);

            // The TERMS link covers 20 to 40 in English and 26 to 50 in French.
            end = 40;

            if (Locale.getDefault().getLanguage().equalsIgnoreCase("FR")) {
                end = 50;
                start = 26;
            }

            clickableSpan = new ClickableSpan() {
                public void onClick(View widget) {
                    if (System.currentTimeMillis() - lastClickTime > 3000) {
                        listener.onTermsClicked();

                        lastClickTime = System.currentTimeMillis();
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            };

        } else {
            spannableString = new SpannableString(
                    getContext().getResources().getString(R.string.popup_terms_and_privacy_text));

            checkBox.setVisibility(View.VISIBLE);
            termsText.setVisibility(View.VISIBLE);

            // The first link in this text is privacy, using the shared start and end: 20 to 36 in
            // English, 26 to 46 in French.
            if (Locale.getDefault().getLanguage().equalsIgnoreCase("FR")) {
                end = 46;
                start = 26;
            }

            ClickableSpan privacySpan = new ClickableSpan() {
                public void onClick(View widget) {
                    if (System.currentTimeMillis() - lastClickTime > 3000) {
                        listener.onPrivacyClicked();

                        lastClickTime = System.currentTimeMillis();
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            };

            ClickableSpan termsSpan = new ClickableSpan() {
                public void onClick(View widget) {
                    if (System.currentTimeMillis() - lastClickTime > 3000) {
                        listener.onTermsClicked();

                        lastClickTime = System.currentTimeMillis();
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            };

            // Second link, for terms: 41 to 61 in English, 53 to 78 in French. It needs its own
            // colour span, because setting a span object that is already attached only moves it to
            // the new range.
            int startIndex = 41;
            int endIndex = 61;

            if (Locale.getDefault().getLanguage().equalsIgnoreCase("FR")) {
                startIndex = 53;
                endIndex = 78;
            }

            ForegroundColorSpan termsColorSpan = new ForegroundColorSpan(
                    getContext().getResources().getColor(R.color.colorPrimaryDark));
            spannableString.setSpan(termsSpan, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(termsColorSpan, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            // The privacy span goes to the shared setSpan calls below, together with
            // foregroundColorSpan.
            clickableSpan = privacySpan;
        }

        // INCLUSIVE_EXCLUSIVE includes start and excludes end, so 20..36 marks characters 20
        // through 35.
        spannableString.setSpan(clickableSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        textView.setText(spannableString);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(android.graphics.Color.TRANSPARENT);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.legal_dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupMessage();
        setupTermsText();
    }

    /**
     * PRIVACY closes at once. The other types close only with the box ticked, after termsVersion
     * is saved.
     */
    @OnClick(R.id.legal_dialog_button)
    public void onButtonClicked() {
        if (LegalType.PRIVACY.equals(type)) {
            dismiss();

        } else if (checkBox.isChecked()) {
            // apply writes in the background, so the dialog closes without waiting for the write
            // to finish.
            SharedPreferences sharedPreferences = getContext().getSharedPreferences(
                    "SHARED_PREF_FILE_NAME", Context.MODE_PRIVATE);
            SharedPreferences.Editor sharedPreferencesEdit = sharedPreferences.edit();
            sharedPreferencesEdit.putInt("TERMS_VERSION", termsVersion);

            sharedPreferencesEdit.apply();

            dismiss();

        } else {
            // The new ConfirmDialog opens over this one, which stays open. That constructor leaves
            // out the right button, and its single button only closes it.
            new ConfirmDialog(
                    getContext(), getContext().getResources().getString(R.string.login_terms_popup_text),
                    R.string.confirm_dialog_ok, R.drawable.ic_terms, false).show();
        }
    }
}
