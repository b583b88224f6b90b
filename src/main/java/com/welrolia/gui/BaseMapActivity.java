/*
 * Holds Rx subscriptions in one CompositeDisposable that onStop clears, disposing them while
 * leaving the container reusable.
 */
package com.welrolia.gui;

import io.reactivex.disposables.CompositeDisposable;

public class BaseMapActivity extends BaseActivity {

    protected CompositeDisposable dataHolder = new CompositeDisposable();

    @Override
    protected void onStop() {
        super.onStop();
        dataHolder.clear();
    }

    public CompositeDisposable getDataHolder() {
        return dataHolder;
    }
}
