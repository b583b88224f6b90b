/*
 * Lists the purchasable marker types in a grid for the shop. onCreateView needs the shared
 * progress tracker; without it the app is relaunched from its launch activity and the current
 * activity finishes. Otherwise the markers are sorted by MarkerType.ORDER, filtered, and wrapped
 * with their coin level in MissionReward items for a ShopAdapter. The adapter calls back in two
 * ways: onBuyConfirmed forwards the marker and the dialog to the host activity, which must
 * implement ShopActions, and onPurchased posts a ShopPurchaseEvent so the shop modal can refresh
 * its balance.
 */
package com.welrolia.gui.shop;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrolia.R;
import com.welrolia.adapters.shop.ShopAdapter;
import com.welrolia.callback.ShopActions;
import com.welrolia.model.MissionReward;
import com.welrolia.model.ProgressTracker;
import com.welrolia.util.ActivityTypes;
import com.welrolia.util.ActivityTypes.MarkerType;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShopMarkersFragment extends Fragment implements ShopAdapter.ShopAdapterListener {
    @BindView(R.id.shop_markers_rv)
    protected RecyclerView recyclerView;

    @Override
    public void onPurchased(MissionReward mReward, boolean halloween) {
        // halloween decides which balance the subscriber re-reads.
        EventBus.getDefault().post(new ShopPurchaseEvent(mReward.getMarker(), halloween));
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shop_markers_fragment, container, false);
        ButterKnife.bind(this, view);
        ShopAdapter adapter = new ShopAdapter(getContext(), this);

        ProgressTracker progressTracker = ActivityTypes.progressTracker;
        if (progressTracker == null) {
            // No progress loaded: restart the app from its launch activity
            PackageManager manager = getActivity().getBaseContext().getPackageManager();
            Intent mStartActivity = manager.getLaunchIntentForPackage(getActivity().getBaseContext().getPackageName());
            // With these flags the launch activity is started with the activities above it
            // cleared, and finish() then closes the current one.
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(mStartActivity);
            getActivity().finish();
        }else {
            List<MissionReward> items = new ArrayList<>();
            MarkerType[] types = MarkerType.values();
            // values() returns a fresh array, so sorting it leaves the enum's own order untouched.
            Arrays.sort(types, MarkerType.ORDER);
            for (MarkerType type : types) {
                // Event-only markers are listed only while an event is active, and hidden markers
                // are never listed.
                if ((ActivityTypes.isEventActive() || !type.isEventOnly()) && !type.isHidden()) {
                    items.add(new MissionReward(type, progressTracker.getCoinLevels().get(type)));
                }
            }
            adapter.setItems(items);
            // Casting the quotient floors it; for example, 1080 px divided by a 320 px item width
            // gives 3.375, so the grid has 3 columns.
            int colCount = (int) (getResources().getDisplayMetrics().widthPixels / getResources().getDimension(R.dimen.shop_marker_recyclerview_width));
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), colCount));
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            recyclerView.setAdapter(adapter);
        }
        return view;
    }

    @Override
    public void onBuyConfirmed(MissionReward mReward, ConfirmBuyDialog dialog) {
        ((ShopActions)getActivity()).onMarkerBought(mReward.getMarker(), dialog);
    }

}
