/*
 * Base class for the app's dialogs that show one line of text and one icon on a transparent,
 * non-cancelable window. Subclasses supply the layout through getLayoutId. onCreate inflates that
 * layout, binds textView and icon by id, then pushes the stored text and icon into them. After
 * creation, updateContent swaps both, but only the ones that changed. An icon resource of 0 stands
 * for the hourglass drawable.
 */
package com.welrolia.gui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrolia.R;

public abstract class BaseDialog extends Dialog {

    @BindView(R.id.dialog_text)
    protected TextView textView;

    @BindView(R.id.dialog_icon)
    protected ImageView icon;

    /**
     * Drawable resource id of the icon; 0 selects the hourglass fallback in updateIcon.
     */
    protected int iconRes;
    protected Context context;
    protected String text;

    public BaseDialog(Context context, String text, int iconRes) {
        super(context);
        this.context = context;
        this.text = text;
        this.iconRes = iconRes;

        // A transparent window background stops the default dialog fill from drawing behind the
        // layout.
        getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));

        // The back key and outside taps do not close the dialog, so subclasses close it with
        // explicit dismiss calls.
        setCancelable(false);
    }

    private void updateIcon() {
        if (iconRes == 0) {
            icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_hourglass));
        } else {
            icon.setImageDrawable(context.getResources().getDrawable(iconRes));
        }
    }

    /**
     * Call only after onCreate, because textView and icon stay null until they are bound there.
     * The text is compared by value, so passing the current text or icon again changes neither
     * view. For example, iconRes 0 after a nonzero icon switches the icon to the hourglass.
     */
    public void updateContent(int textRes, int iconRes) {
        // Update Text
        String textContent = context.getResources().getString(textRes);
        if (!text.equals(textContent)) {
            text = textContent;
            updateText();
        }

        // Update Icon
        if (this.iconRes != iconRes) {
            this.iconRes = iconRes;

            updateIcon();
        }

        // Both views are laid out and redrawn again on every call, even when nothing changed.
        textView.requestLayout();
        textView.invalidate();

        icon.requestLayout();
        icon.invalidate();
    }

    protected void updateText() {
        textView.setText(text);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must follow setContentView, since the views are looked up in the content just
        // inflated. ButterKnife uses the _ViewBinding class that matches the runtime class, so
        // subclass fields get bound too.
        setContentView(getLayoutId());
        ButterKnife.bind(this);

        updateText();
        updateIcon();
    }

    protected abstract int getLayoutId();
}
