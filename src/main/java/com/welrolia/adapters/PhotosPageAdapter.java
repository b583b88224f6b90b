/*
 * Feeds a ViewPager with one page per photo, followed by a last page that shows the activity's
 * route drawn as a bitmap. setPhotos stores the photo list and the ActivityRecord together and
 * triggers a refresh. Because getItemPosition returns POSITION_NONE, every page is rebuilt on each
 * refresh. instantiateItem inflates a page, binds its ImageView into the shared imageView field
 * through ButterKnife, and then fills it. A tap on any image goes to the listener.
 */
package com.welrolia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.welrolia.R;
import com.welrolia.model.ActivityRecord;
import com.welrolia.util.MapImages;

import d.a.o;

import java.util.ArrayList;
import java.util.List;

public class PhotosPageAdapter extends PagerAdapter {
    /**
     * Rebound by each instantiateItem call, so it refers to the image view of the page created
     * most recently.
     */
    @BindView(R.id.photos_view_pager_image_view)
    protected ImageView imageView;
    private List<o> photos = new ArrayList<>();
    private ActivityRecord stats;

    private PhotosPageListener listener;
    /**
     * When true, pages take the full screen width at a 1.6 width-to-height ratio and photos are
     * center-cropped; otherwise the layout size is kept and photos are fitted inside it.
     */
    private boolean fullWidth;

    public PhotosPageAdapter(PhotosPageListener listener, boolean fullWidth) {
        this.listener = listener;
        this.fullWidth = fullWidth;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((ConstraintLayout) object);
    }

    // One page per photo plus a last page with the route image.
    @Override
    public int getCount() {
        return photos.size() + 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as changed makes the pager drop and recreate all pages after
        // notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater layoutInflater = (LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.photos_view_pager_item, container, false);
        ButterKnife.bind(this, view);

        Context context = container.getContext();

        if (fullWidth) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
            // Example: on a screen 1080 pixels wide the image becomes 1080 by 675 pixels (1080 /
            // 1.6).
            layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
            layoutParams.height = (int) (context.getResources().getDisplayMetrics().widthPixels / 1.6f);
            imageView.setLayoutParams(layoutParams);
        }

        // Positions 0 to photos.size() - 1 show photos; the last position shows the route, which
        // is drawn only when stats is set and stays blank otherwise.
        if (position < photos.size()) {
            CircularProgressDrawable loadingCircle = new CircularProgressDrawable(context);
            loadingCircle.setStrokeWidth(5);
            loadingCircle.setCenterRadius(30);
            loadingCircle.start();

            BitmapTransformation transform;
            if (fullWidth) {
                transform = new CenterCrop();
            } else {
                transform = new FitCenter();
            }

            // The image source is the value under key "1000" in the map that a() returns; Glide
            // shows the spinning circle until the image loads.
            Glide.with(context)
                    .load(photos.get(position).a().get("1000"))
                    .placeholder(loadingCircle)
                    .transform(transform)
                    .into(imageView);
        } else if (stats != null) {
            // The route bitmap is sized to the full screen width by width / 1.6 even when
            // fullWidth is false, and it uses the sport type's primary and secondary colours.
            imageView.setImageBitmap(
                    MapImages.drawRouteBitmap(stats, 6, 0.8,
                            context.getResources().getDisplayMetrics().widthPixels, (int) (context.getResources().getDisplayMetrics().widthPixels / 1.6f),
                            stats.getSportType().getPrimaryColor(), stats.getSportType().getSecondaryColor()));
        }

        container.addView(view);
        return view;
    }

    @OnClick(R.id.photos_view_pager_image_view)
    protected void onImageClicked() {
        listener.onImageClick();
    }

    public void setPhotos(List<o> photos, ActivityRecord stats) {
        this.stats = stats;
        this.photos = photos;
        notifyDataSetChanged();
    }

    public interface PhotosPageListener {
        void onImageClick();
    }
}
