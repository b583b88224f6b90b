/*
 * Lists every skin type in a grid, unowned skins first and owned ones after, each group kept in
 * SkinType.ORDER. As on the markers tab, the app is relaunched if the shared progress tracker is
 * missing. Ownership comes from the tracker's event flags and is passed to MissionReward as 1 or
 * 0. Adapter callbacks forward confirmed purchases to the ShopActions host activity and post a
 * ShopPurchaseEvent carrying the skin.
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
import com.welrolia.util.ActivityTypes.SkinType;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShopSkinsFragment extends Fragment implements ShopAdapter.ShopAdapterListener {
    @BindView(R.id.shop_skins_rv)
    protected RecyclerView recyclerView;

    private ShopAdapter adapter;

    @Override
    public void onPurchased(MissionReward mReward, boolean halloween) {
        EventBus.getDefault().post(new ShopPurchaseEvent(mReward.getSkin(), halloween));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shop_skins_fragment, container, false);
        ButterKnife.bind(this, view);
        this.adapter = new ShopAdapter(getActivity(),this);

        ProgressTracker progressTracker = ActivityTypes.progressTracker;
        if (progressTracker == null) {
            // No progress loaded: restart the app from its launch activity
            PackageManager manager = getActivity().getBaseContext().getPackageManager();
            // With these flags the launch activity is started with the activities above it
            // cleared, and finish() then closes the current one.
            Intent mStartActivity = manager.getLaunchIntentForPackage(getActivity().getBaseContext().getPackageName());
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(mStartActivity);
            getActivity().finish();
        } else {

            // Owned skins are listed after the ones not owned yet
            List<MissionReward> itemsNotOwned = new ArrayList<>();
            List<MissionReward> itemsOwned = new ArrayList<>();
            SkinType[] types = SkinType.values();
            // Splitting after sorting keeps the order inside each group. For example, sorted types
            // A, B, C with only B owned are listed as A, C, B.
            Arrays.sort(types, SkinType.ORDER);
            for (SkinType type : types) {
                if (progressTracker.getEventFlags().get(type)) {
                    // 1 marks the skin as owned and 0 as not yet bought.
                    itemsOwned.add(new MissionReward(type, 1));
                } else {
                    itemsNotOwned.add(new MissionReward(type, 0));
                }
            }
            // Owned skins are appended after the unowned ones, so a single list feeds the adapter.
            itemsNotOwned.addAll(itemsOwned);

            adapter.setItems(itemsNotOwned);
            // Same column calculation as the markers tab, using the skin item width; for example,
            // 1080 px divided by 360 px gives 3 columns.
            int colCount = (int) (getResources().getDisplayMetrics().widthPixels / getResources().getDimension(R.dimen.shop_skin_recyclerview_width));
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), colCount));
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            recyclerView.setAdapter(adapter);
        }
        return view;
    }

    @Override
    public void onBuyConfirmed(MissionReward mReward, ConfirmBuyDialog dialog) {
        ((ShopActions)getActivity()).onSkinBought(mReward.getSkin(), dialog);
    }
}
