package c.d.a;

/**
 * Stand-in for the search action listener of the MaterialSearchBar library, which no registry here
 * serves: what a search bar reports to the screen that listens to it.
 */
public interface a_2 {

    /**
     * The text box gained (true) or lost (false) the focus.
     */
    void onSearchFocusChanged(boolean focus);

    /**
     * The keyboard's search action was pressed with this text.
     */
    void onSearchConfirmed(CharSequence text);

    /**
     * One of the bar's buttons was pressed; the code says which one.
     */
    void onButtonClicked(int buttonCode);
}
