package app.listeners;

import app.feed2.SearchFragment;

import android.view.View;

// Shared focus listener; the selector picks which handler runs.
public final class FocusRouter implements View.OnFocusChangeListener {
    /**
     * For selector 0, target must be a MapFragment. Any other selector casts it to SearchFragment.
     */
    public final int selector;
    public final Object target;

    public FocusRouter(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Case 0 applies the query on every focus change, whether focus is gained or lost. The
        // default branch submits only when focus is gained.
        switch (this.selector) {
            case 0:
                /* left out: copies Material TextInputLayout end-icon internals
                MapFragment mapFragment = (MapFragment) this.target;
                mapFragment.applyQuery(mapFragment.currentQuery());
                */
                return;
            default:
                SearchFragment searchFragment = (SearchFragment) this.target;
                if (hasFocus) {
                    searchFragment.submitSearch();
                    return;
                }
                return;
        }
    }
}
