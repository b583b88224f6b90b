/*
 * Connects PhotosPageAdapter to a page's views. The constructor finds the required image view,
 * stores it in the adapter's imageView field and routes its clicks to onImageClicked; unbind
 * undoes both.
 */
package com.welrolia.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrolia.R;

public class PhotosPageAdapter_ViewBinding implements Unbinder {
    private PhotosPageAdapter target;

    private View imageClickView;

    public PhotosPageAdapter_ViewBinding(final PhotosPageAdapter target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.photos_view_pager_image_view, "field 'imageView' and method 'onImageClicked'");
        target.imageView = Utils.castView(view, R.id.photos_view_pager_image_view, "field 'imageView'", ImageView.class);
        imageClickView = view;
        // ButterKnife's debouncing listener drops a click that follows another in the same frame,
        // so a double tap calls onImageClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onImageClicked();
            }
        });
    }

    @Override
    public void unbind() {
        PhotosPageAdapter target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;

        imageClickView.setOnClickListener(null);
        imageClickView = null;
    }
}
