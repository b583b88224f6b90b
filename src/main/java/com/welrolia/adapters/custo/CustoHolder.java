/*
 * Base holder for the customisation list. Its constructor binds the subclass's annotated views
 * with ButterKnife before the subclass constructor body runs, so subclasses can attach listeners
 * to those views straight away.
 */
package com.welrolia.adapters.custo;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.welrolia.model.MapItem;

public class CustoHolder extends RecyclerView.ViewHolder {
    protected Context context;

    public CustoHolder(View itemView, CustoHolderListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        context = itemView.getContext();
    }

    /**
     * Does nothing here; subclasses call it first and then draw the item.
     */
    public void bind(MapItem item) {
    }

    public interface CustoHolderListener {
        boolean onItemClick(int position);

        boolean onHelpClick();

        boolean onItemTouch(int position, MotionEvent motionEvent);
    }
}
