/*
 * Full-screen pager over an activity's photos. The creating constructor stores the photo list,
 * start index and ActivityRecord in the fragment arguments; onCreate always reads them back from
 * there, so the values survive recreation through the empty constructor. After the base class
 * inflates and binds, onCreateView fills the pager, jumps to the start page and shows the activity
 * name, sport color and icon.
 */
package com.welrolia.gui;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.welrolia.R;
import com.welrolia.adapters.PhotosPageAdapter;
import com.welrolia.model.ActivityRecord;

import d.a.o;

import java.util.ArrayList;
import java.util.List;

public class PhotosModal extends BaseModal implements PhotosPageAdapter.PhotosPageListener {

    @BindView(R.id.photos_modal_view_pager)
    protected ViewPager viewPager;

    @BindView(R.id.photos_modal_circle_icon)
    protected ImageView circleIcon;

    @BindView(R.id.photos_modal_type_icon)
    protected ImageView typeIcon;

    @BindView(R.id.photos_modal_title)
    protected TextView title;

    private List<o> photos;

    private int initialPosition;

    private ActivityRecord activity;

    /**
     * The system recreates the modal through this one, for example after a restore; onCreate then
     * reads the photos, position and activity back from the arguments.
     */
    public PhotosModal() {
    }

    public PhotosModal(List<o> photos, int initialPosition, ActivityRecord activity) {
        this.photos = photos;
        this.initialPosition = initialPosition;
        this.activity = activity;
        Bundle arguments = new Bundle();
        // Copied into an ArrayList because putSerializable needs a Serializable, which a plain
        // List is not typed as.
        arguments.putSerializable("photos", new ArrayList<>(photos));
        arguments.putInt("initialPosition", initialPosition);
        // The activity is stored under the key "terrain"; onCreate must read the same key.
        arguments.putSerializable("terrain", activity);
        setArguments(arguments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unchecked cast: the value is the ArrayList written by the constructor.
        photos = (List<o>) getArguments().getSerializable("photos");
        initialPosition = getArguments().getInt("initialPosition");
        activity = (ActivityRecord) getArguments().getSerializable("terrain");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The bound views are only set after this call, so every view access must come after it.
        View v = super.onCreateView(inflater, container, savedInstanceState);

        PhotosPageAdapter adapter = new PhotosPageAdapter(this, false);
        adapter.setPhotos(photos, activity);
        viewPager.setAdapter(adapter);
        // The start page is chosen after the adapter is attached, so the index refers to the new
        // adapter's pages.
        viewPager.setCurrentItem(initialPosition);

        title.setText(activity.getName());
        // getColor and getIconRes return boxed values that are unboxed here.
        circleIcon.setColorFilter(activity.getSportType().getColor().intValue(), PorterDuff.Mode.SRC_IN);
        typeIcon.setImageDrawable(getResources().getDrawable(activity.getSportType().getIconRes().intValue()));

        return v;
    }

    @OnClick(R.id.photos_modal_view_button)
    protected void onBackClicked() {
        dismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.photos_modal;
    }

    @Override
    protected int getTitleResId() {
        // 0 leaves the shared header title unset. This layout shows the activity name in its own
        // title view.
        return 0;
    }

    @Override
    public void onImageClick() {  }
}
