/*
 * Wires the switch row views onto a SuggestionSwitchHolder. Every checked-state change of the
 * switch is routed to onSwitchClicked, and that listener is detached again in unbind.
 */
package com.welrolia.adapters.searchbar;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;

import butterknife.internal.Utils;

import com.welrolia.R;

public class SuggestionSwitchHolder_ViewBinding extends SuggestionHolder_ViewBinding {
    private SuggestionSwitchHolder target;

    private View switchView;

    public SuggestionSwitchHolder_ViewBinding(SuggestionSwitchHolder target, View source) {
        super(target, source);
        this.target = target;

        View view;
        // One required lookup serves both the field and the callback. The view is kept in
        // switchView so unbind can still detach the listener after the field is nulled.
        view = Utils.findRequiredView(source, R.id.search_bar_item_switch, "field 'citiesSwitch' and method 'onSwitchClicked'");
        target.citiesSwitch = Utils.castView(view, R.id.search_bar_item_switch, "field 'citiesSwitch'", Switch.class);
        switchView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton v, boolean checked) {
                // The callback ignores v and checked, because onSwitchClicked reads
                // citiesSwitch.isChecked() itself.
                target.onSwitchClicked();
            }
        });
        target.crown = Utils.findRequiredViewAsType(source, R.id.search_bar_item_switch_crown, "field 'crown'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Removing the checked listener stops later switch changes from calling into the cleared
        // holder.
        SuggestionSwitchHolder temp = target;
        if (temp == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        temp.citiesSwitch = null;
        temp.crown = null;

        ((CompoundButton) switchView).setOnCheckedChangeListener(null);
        switchView = null;

        super.unbind();
    }
}
