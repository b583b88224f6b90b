package com.welrolia.gui;

import com.welrolia.util.DisposableHolder;

/**
 * Disposables collected here live only until the activity stops.
 */
public class BaseMapActivity extends BaseActivity {

    protected DisposableHolder dataHolder = new DisposableHolder();

    @Override
    protected void onStop() {
        super.onStop();
        // Runs after the base onStop has already dismissed the loading dialog.
        dataHolder.clear();
    }

    public DisposableHolder getDataHolder() {
        return dataHolder;
    }
}
