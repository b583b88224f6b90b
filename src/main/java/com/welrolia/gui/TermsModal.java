/*
 * Shows the terms page in a WebView inside a modal built by BaseModal, which takes its layout and
 * title from the two overrides.
 */
package com.welrolia.gui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.BindView;

import com.welrolia.R;

public class TermsModal extends BaseModal {
    @BindView(R.id.webview)
    protected WebView webview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // webview is used as soon as this returns, so the base call must have inflated the layout
        // and bound the fields.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        webview.loadUrl("https://appsite.example/terms");
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.webview_modal;
    }

    @Override
    protected int getTitleResId() {
        return R.string.settings_terms_title;
    }
}
