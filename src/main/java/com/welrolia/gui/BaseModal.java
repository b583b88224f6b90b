/*
 * Base for full-screen dialog fragments: onCreate applies a full-screen style, onCreateView
 * inflates the subclass layout, binds its views through ButterKnife and fills the shared header
 * title, and onStart stretches the dialog window to the whole screen. Bindings made in
 * onCreateView are released in onDestroyView.
 */
package com.welrolia.gui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welrolia.R;

public abstract class BaseModal extends DialogFragment {

    private Unbinder unbinder;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(getLayoutId(), container, false);
        // ButterKnife picks the binding class of the runtime subclass, which also wires the base
        // back arrow.
        unbinder = ButterKnife.bind(this, view);

        // A title id of 0 skips the header lookup entirely.
        if(getTitleResId() != 0) {
            TextView title = view.findViewById(R.id.modal_header_title);
            title.setText(getResources().getString(getTitleResId()));
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.modal_header_back_arrow)
    protected void onBackArrowClicked() {
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog is null when the fragment is not shown as a dialog.
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    protected abstract int getLayoutId();

    protected abstract int getTitleResId();
}
