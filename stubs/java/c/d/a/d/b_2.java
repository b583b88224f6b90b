package c.d.a.d;

import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the suggestions adapter base of the MaterialSearchBar library, which no registry
 * here serves: a RecyclerView adapter over the list of suggestions d, binding each row through
 * J(suggestion, holder, position).
 */
public abstract class b_2<S, V extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<V> {

    protected List<S> d = new ArrayList<>();

    public b_2(LayoutInflater inflater) {
    }

    /**
     * Height in pixels of the whole list.
     */
    public abstract int G();

    /**
     * Height in pixels of one row.
     */
    public abstract int H();

    public abstract void J(S suggestion, V holder, int position);

    public List<S> getSuggestions() {
        return d;
    }

    public void setSuggestions(List<S> suggestions) {
        d = suggestions;
        notifyDataSetChanged();
    }

    /**
     * Empties the list, so no stale rows show when it is opened again.
     */
    public void resetSuggestions() {
        d = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(V holder, int position) {
        J(d.get(position), holder, position);
    }

    @Override
    public int getItemCount() {
        return d.size();
    }
}
