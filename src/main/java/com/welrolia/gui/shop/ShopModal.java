/*
 * Shop modal that shows the coin balance, the event coin balance while an event runs, and a
 * two-page pager of markers and skins linked to tabs. The bound fields are used only after
 * BaseModal's onCreateView returns. While the modal is started it is registered on the default
 * EventBus. Whenever a fragment posts a ShopPurchaseEvent, it re-reads the matching balance, shows
 * it and pulses it.
 */
package com.welrolia.gui.shop;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.welrolia.R;
import com.welrolia.gui.BaseModal;
import com.welrolia.util.ActivityTypes;
import com.welrolia.util.MapImages;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShopModal extends BaseModal{
    @BindView(R.id.shop_coins_text)
    protected TextView coins;

    @BindView(R.id.shop_coins_text_event)
    protected TextView coinsEvent;

    @BindView(R.id.shop_coins_icon_event)
    protected ImageView coinsEventImage;

    @BindView(R.id.shop_tabs)
    protected TabLayout tabLayout;

    @BindView(R.id.shop_view_pager)
    protected ViewPager2 viewPager;

    private FragmentStateAdapter pagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.shop_modal;
    }

    @Override
    protected int getTitleResId() {
        return R.string.shop_title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every bound field below is read after this call, so the base class's view creation must
        // already have inflated and bound getLayoutId()'s layout.
        View root = super.onCreateView(inflater, container, savedInstanceState);
        coins.setText(String.valueOf(ActivityTypes.Balance.getCoins()));
        // Outside an event, the event balance views keep the visibility set in the layout.
        if(ActivityTypes.isEventActive()) {
            coinsEvent.setText(String.valueOf(ActivityTypes.Balance.getEventCoins()));
            coinsEvent.setVisibility(View.VISIBLE);
            coinsEventImage.setVisibility(View.VISIBLE);
        }
        // The pages are tied to the host activity's lifecycle; position 0 creates the markers tab
        // and any other position the skins tab.
        this.pagerAdapter=new ShopPagerAdapter(getActivity());
        viewPager.setAdapter(this.pagerAdapter);
        // The pager needs its adapter before attach, and the tab positions mirror createFragment:
        // position 0 gets the markers title and icon, every other position the skins ones.
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
            if(position==0) {
                tab.setText(getResources().getString(R.string.shop_tab1_title));
                tab.setIcon(R.drawable.ic_place_empty);
                // SRC_IN tints only the icon's opaque pixels, using the dark primary color.
                tab.getIcon().setColorFilter(getResources().getColor(R.color.colorPrimaryDark), PorterDuff.Mode.SRC_IN);
            }else{
                tab.setText(getResources().getString(R.string.shop_tab2_title));
                tab.setIcon(R.drawable.ic_palette_bw);
                tab.getIcon().setColorFilter(getResources().getColor(R.color.colorPrimaryDark), PorterDuff.Mode.SRC_IN);

            }
        }).attach();
        // Unselected tabs use the primary color and the selected tab the dark primary color.
        tabLayout.setTabTextColors(
                getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.colorPrimaryDark));
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration here is paired with unregistering in onStop. EventBus throws if the same object
        // is registered twice without unregistering.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onMessageEvent(ShopPurchaseEvent event) {
        // The event supplies only which currency was spent; the new amount is read from
        // ActivityTypes.Balance.
        if(event.isDuringEvent()){
            coinsEvent.setText(String.valueOf(ActivityTypes.Balance.getEventCoins()));
            MapImages.pulseAnimate(coinsEvent);
        }else{
            coins.setText(String.valueOf(ActivityTypes.Balance.getCoins()));
            MapImages.pulseAnimate(coins);
        }
    }

    /**
     * Declared static so the adapter keeps no reference to the modal.
     */
    private static class ShopPagerAdapter extends FragmentStateAdapter {

        public ShopPagerAdapter(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public Fragment createFragment(int position) {
            if(position==0){
                return new ShopMarkersFragment();
            }else{
                return new ShopSkinsFragment();
            }
        }

        @Override
        public int getItemCount() {
            // Must match both the two branches of createFragment and the tab setup in
            // onCreateView.
            return 2;
        }

    }

}
