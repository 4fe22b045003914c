package app.ui;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Subclasses inherit this callback as is; being final, it cannot be overridden.
 */
public abstract class ScrollRangeListener implements AppBarLayout.OnOffsetChangedListener {

    @Override // com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        if (i != 0) {
            // offset and scroll range are read but not used
            Math.abs(i);
            appBarLayout.getTotalScrollRange();
        }
    }
}
