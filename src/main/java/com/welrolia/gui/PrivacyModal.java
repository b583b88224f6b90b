/*
 * Full-screen modal showing the privacy page in a WebView, titled with the settings privacy
 * string.
 */
package com.welrolia.gui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.BindView;

import com.welrolia.R;

public class PrivacyModal extends BaseModal {

    @BindView(R.id.webview)
    protected WebView webview;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // The page loads only after the base onCreateView has inflated and bound the webview
        // field.
        webview.loadUrl("https://appsite.example/privacy");
        return v;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.webview_modal;
    }

    @Override
    protected int getTitleResId() {
        return R.string.settings_privacy_title;
    }
}
