/*
 * Builds a search bar entirely in code: a white row holding a nav button, a single-line text box
 * and a clear button, above a suggestion list that starts hidden. Typing, focus changes, the
 * keyboard's search action and button taps are reported to the listener, with the buttons
 * identified by the BUTTON_ codes. Suggestions are filled in two stages: clearSuggestions, then
 * addSuggestion until isSuggestionsFull, then applySuggestions. clearActivities and addActivity
 * maintain the id set that decides which activity rows are flagged when any list is shown. The
 * adapter must be set before anything is shown.
 */
package custom.mancj;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.d.a.a_2;
import c.d.a.d.b_2;

import com.welrolia.R;
import com.welrolia.util.Units;
import com.welrolia.model.ActivityRecord;
import com.welrolia.model.SearchResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Search box of the map screen with its suggestion list under it. The list shows either the last
 * suggestions (the activities set through addSuggestion/applySuggestions) or the results given to
 * updateSuggestions. Activity rows whose activity is not in the bar's activity list are shown
 * filtered out.
 */
public class CustomMaterialSearchBar extends LinearLayout {

    /**
     * Codes passed to the listener's onButtonClicked.
     */
    public static final int BUTTON_BACK = 3;
    public static final int BUTTON_CLEAR = 4;
    public static final int BUTTON_CLEAR_SELECTION = 5;

    /**
     * Only isSuggestionsFull checks this cap; addSuggestion does not enforce it, so callers stop
     * adding once that check reports true.
     */
    private static final int MAX_SUGGESTIONS = 5;

    private EditText searchEdit;
    private ImageView navButton;
    private ImageView clearButton;
    private RecyclerView suggestionsList;

    private a_2 listener;
    private b_2<SearchResult, ?> adapter;

    /**
     * Rows behind showLastSuggestions; applySuggestions replaces this list as a whole and never
     * edits it in place.
     */
    private List<SearchResult> lastSuggestions = new ArrayList<>();
    private List<SearchResult> pendingSuggestions = new ArrayList<>();
    /**
     * Ids of the activities currently in the bar's list; when a list is shown, activity rows whose
     * id is absent here are flagged filtered out.
     */
    private Set<Long> activityIds = new HashSet<>();

    public CustomMaterialSearchBar(Context context) {
        this(context, null);
    }

    public CustomMaterialSearchBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomMaterialSearchBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        int padding = Units.dpToPx(getContext(), 8);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(HORIZONTAL);
        box.setGravity(Gravity.CENTER_VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        box.setElevation(Units.dpToPx(getContext(), 4));

        navButton = new ImageView(context);
        navButton.setPadding(padding, padding, padding, padding);
        navButton.setOnClickListener(view -> onNavClicked());
        box.addView(navButton, new LayoutParams(Units.dpToPx(getContext(), 48), Units.dpToPx(getContext(), 48)));

        searchEdit = new EditText(context);
        searchEdit.setBackground(null);
        searchEdit.setSingleLine(true);
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setHint(R.string.search_bar_placeholder);
        // Only the keyboard's search action is consumed and reported; any other action returns
        // false, so default handling still runs.
        searchEdit.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                return false;
            }
            if (listener != null) {
                listener.onSearchConfirmed(searchEdit.getText());
            }
            return true;
        });
        // Focus changes refresh the icons because the in-use state depends on focus. On losing
        // focus, the keyboard is hidden before the listener hears of the change.
        searchEdit.setOnFocusChangeListener((view, focus) -> {
            updateButtons();
            if (!focus) {
                hideKeyboard();
            }
            if (listener != null) {
                listener.onSearchFocusChanged(focus);
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Refreshing on every change makes the clear button appear with the first typed
                // character and vanish when the text is emptied.
                updateButtons();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        box.addView(searchEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        clearButton = new ImageView(context);
        clearButton.setPadding(padding, padding, padding, padding);
        clearButton.setImageResource(androidx.appcompat.R.drawable.abc_ic_clear_material);
        // The listener gets BUTTON_CLEAR while the old text is still in the box. Clearing it
        // afterwards fires onTextChanged, which hides this button.
        clearButton.setOnClickListener(view -> {
            if (listener != null) {
                listener.onButtonClicked(BUTTON_CLEAR);
            }
            searchEdit.setText("");
        });
        box.addView(clearButton, new LayoutParams(Units.dpToPx(getContext(), 48), Units.dpToPx(getContext(), 48)));
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        suggestionsList = new RecyclerView(context);
        suggestionsList.setLayoutManager(new LinearLayoutManager(context));
        suggestionsList.setBackgroundColor(Color.WHITE);
        suggestionsList.setVisibility(GONE);
        // Starts hidden with height 0; showSuggestions sets the real height each time it shows
        // rows.
        addView(suggestionsList, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

        // Sets the starting icon and hides the clear button, since the box starts empty.
        updateButtons();
    }

    public void setOnSearchActionListener(a_2 listener) {
        this.listener = listener;
    }

    public void addTextChangeListener(TextWatcher watcher) {
        searchEdit.addTextChangedListener(watcher);
    }

    public String getText() {
        return searchEdit.getText().toString();
    }

    public void setText(String text) {
        searchEdit.setText(text);
    }

    public void setHint(CharSequence hint) {
        searchEdit.setHint(hint);
    }

    /**
     * Must be called before any method that shows rows, because showSuggestions uses the adapter
     * without a null check.
     */
    public void setCustomSuggestionAdapter(b_2<SearchResult, ?> adapter) {
        this.adapter = adapter;
        suggestionsList.setAdapter(adapter);
    }

    public boolean isSuggestionsVisible() {
        return suggestionsList.getVisibility() == VISIBLE;
    }

    public void hideSuggestionsList() {
        suggestionsList.setVisibility(GONE);
    }

    /**
     * Shows the results, after the cities switch row when withSwitch is set; an empty result shows
     * the empty row when withEmpty is set.
     */
    public void updateSuggestions(List<SearchResult> results, boolean withSwitch, boolean withEmpty) {
        List<SearchResult> rows = new ArrayList<>();
        // The switch row always comes first, ahead of any results.
        if (withSwitch) {
            rows.add(new SearchResult(getContext(), SearchResult.ResultType.SWITCH));
        }
        rows.addAll(results);
        // The empty row is added only when there are no results; with both flags set, the list
        // holds the switch row followed by the empty row.
        if (results.isEmpty() && withEmpty) {
            rows.add(new SearchResult(getContext(), SearchResult.ResultType.EMPTY));
        }
        showSuggestions(rows);
    }

    /**
     * Shows the last suggestions under their header; with none, the list is hidden.
     */
    public void showLastSuggestions() {
        if (lastSuggestions.isEmpty()) {
            hideSuggestionsList();
            return;
        }
        List<SearchResult> rows = new ArrayList<>();
        rows.add(new SearchResult(getContext(), SearchResult.ResultType.HEADER));
        rows.addAll(lastSuggestions);
        showSuggestions(rows);
    }

    public void clearSuggestions() {
        // Resets only the pending list; the last suggestions stay as they are until the next
        // applySuggestions.
        pendingSuggestions = new ArrayList<>();
    }

    public boolean isSuggestionsFull() {
        return pendingSuggestions.size() >= MAX_SUGGESTIONS;
    }

    public void addSuggestion(SearchResult suggestion) {
        pendingSuggestions.add(suggestion);
    }

    /**
     * The suggestions added since clearSuggestions become the last suggestions.
     */
    public void applySuggestions() {
        // Hands the pending list over and starts a new one, so later addSuggestion calls cannot
        // change what showLastSuggestions displays. Applying with nothing pending empties the last
        // suggestions, after which showLastSuggestions hides the list.
        lastSuggestions = pendingSuggestions;
        pendingSuggestions = new ArrayList<>();
    }

    public void clearActivities() {
        activityIds.clear();
    }

    public void addActivity(ActivityRecord activity) {
        // Being a set, adding the same activity twice keeps a single id.
        activityIds.add(activity.getId());
    }

    /**
     * Leaves the search: the list closes, the box loses the focus and the keyboard goes away.
     */
    public void closeSearch() {
        hideSuggestionsList();
        // If the box had focus, clearing it also fires the focus listener (icons, keyboard,
        // listener). The explicit hideKeyboard covers the case where it had none.
        searchEdit.clearFocus();
        hideKeyboard();
    }

    private void showSuggestions(List<SearchResult> rows) {
        // The flag is set on the row objects themselves, and rows of other types are left
        // untouched. Example: with ids {1, 2}, an activity row with item id 3 is marked filtered
        // out, and one with id 2 is not.
        for (SearchResult row : rows) {
            if (row.getType() == SearchResult.ResultType.ACTIVITY) {
                row.setFilteredOut(!activityIds.contains(row.getItemId()));
            }
        }
        adapter.setSuggestions(rows);
        // The list is as tall as its rows, up to half the screen; beyond that it scrolls.
        suggestionsList.getLayoutParams().height =
                Math.min(adapter.G(), getResources().getDisplayMetrics().heightPixels / 2);
        suggestionsList.setVisibility(VISIBLE);
        // Needed so the new height set above takes effect.
        suggestionsList.requestLayout();
    }

    /**
     * The left button is a search icon while the box is idle and a back arrow while it is in use:
     * focused (back) or holding a selection's text (clear the selection).
     */
    private void onNavClicked() {
        // Three cases, checked in order: focused means back; unfocused with text means clear the
        // selection; idle means start searching.
        if (searchEdit.hasFocus()) {
            if (listener != null) {
                listener.onButtonClicked(BUTTON_BACK);
            }
        } else if (!getText().isEmpty()) {
            if (listener != null) {
                listener.onButtonClicked(BUTTON_CLEAR_SELECTION);
            }
            searchEdit.setText("");
        } else {
            // requestFocus fires the focus listener, which switches the icon to the back arrow and
            // tells the listener focus was gained.
            searchEdit.requestFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(searchEdit, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private void updateButtons() {
        // The box counts as in use while focused or while holding text; the clear button depends
        // on text alone.
        boolean inUse = searchEdit.hasFocus() || searchEdit.length() > 0;
        navButton.setImageResource(inUse ? androidx.appcompat.R.drawable.abc_ic_ab_back_material
                : android.R.drawable.ic_menu_search);
        clearButton.setVisibility(searchEdit.length() > 0 ? VISIBLE : GONE);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
    }
}
