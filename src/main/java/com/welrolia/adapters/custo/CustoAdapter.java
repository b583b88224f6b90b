/*
 * Drives a RecyclerView list of MapItem entries, each shown by a marker, skin or help holder
 * chosen from the item's type. The holders report clicks and touches back through
 * CustoHolderListener, which this adapter implements and forwards to its own CustoAdapterListener.
 * Marker stock counts can be raised or lowered by marker type. Choosing a skin makes it the one
 * visible skin and saves its id to SharedPreferences.
 */
package com.welrolia.adapters.custo;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welrolia.R;
import com.welrolia.WelroLiaApplication;
import com.welrolia.model.MapItem;
import com.welrolia.util.ActivityTypes;

import java.util.ArrayList;
import java.util.List;

public class CustoAdapter extends RecyclerView.Adapter<CustoHolder>
        implements CustoHolder.CustoHolderListener {

    /**
     * setItems replaces this list without notifying the RecyclerView, so the new items show only
     * after a later notify call.
     */
    private List<MapItem> items = new ArrayList<>();
    private CustoAdapterListener listener;

    public CustoAdapter(Context context, CustoAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Adds one to the number of each item whose marker matches, so several matching items all
     * change, and redraws each of those rows.
     */
    public void increaseStock(ActivityTypes.MarkerType place) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getMarker() == place) {
                items.get(i).setNumber(items.get(i).getNumber() + 1);
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public void onBindViewHolder(CustoHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public CustoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is the MarkerType ordinal from getItemViewType(). Any type other than MARKER
        // or SKIN gets the help layout.
        if (viewType == MapItem.MarkerType.MARKER.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.marker_item, parent, false);
            return new CustoMarkerHolder(view, this);
        } else if (viewType == MapItem.MarkerType.SKIN.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.skin_item, parent, false);
            return new CustoSkinsHolder(view, this);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.help_item, parent, false);
            return new CustoHelpHolder(view, this);
        }
    }

    public void setItems(List<MapItem> items) {
        this.items = items;
    }

    public void setAllSelected(boolean selected) {
        for (MapItem item : items) {
            item.setSelected(selected);
        }
        notifyDataSetChanged();
    }

    /**
     * Mirrors increaseStock by subtracting one from each matching item; a count of 0 makes
     * CustoMarkerHolder grey out the row.
     */
    public void decreaseStock(ActivityTypes.MarkerType markerType) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getMarker() == markerType) {
                items.get(i).setNumber(items.get(i).getNumber() - 1);
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType().ordinal();
    }

    @Override
    public boolean onItemClick(int position) {
        // Hides the first item found visible and stops, so one earlier choice is cleared and
        // redrawn.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isVisible()) {
                items.get(i).setVisible(false);
                notifyItemChanged(i);
                break;
            }
        }

        // The clicked item becomes visible, and its skin id is stored under CURRENT_SKIN in the
        // SHARED_PREF_FILE_NAME preferences; apply() writes in the background.
        items.get(position).setVisible(true);
        SharedPreferences settings = WelroLiaApplication.getInstance()
                .getSharedPreferences("SHARED_PREF_FILE_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("CURRENT_SKIN", items.get(position).getSkin().getSkinId());
        editor.apply();

        notifyItemChanged(position);

        listener.onSkinChanged(items.get(position));

        // Returns true in every case, marking the click as handled.
        return true;
    }

    @Override
    public boolean onHelpClick() {
        listener.onHelpClick();
        return true;
    }

    @Override
    public boolean onItemTouch(int position, MotionEvent motionEvent) {
        // The listener's result becomes the touch listener's return value, so true consumes the
        // event.
        return listener.onMarkerTouch(items.get(position), motionEvent);
    }

    public interface CustoAdapterListener {
        void onSkinChanged(MapItem item);

        boolean onMarkerTouch(MapItem item, MotionEvent motionEvent);

        void onHelpClick();
    }
}
