package app.profile;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Any touch on the view hides the results list. 8 is View.GONE.
 */
public final class HideOnTouchListener implements View.OnTouchListener {
    public final UserPinsFragment fragment;

    public HideOnTouchListener(UserPinsFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent event) {
        UserPinsFragment fragment = this.fragment;
        ra.l_2.f(fragment, "this$0");
        ((RecyclerView) fragment.getBinding().resultsLayout.listView).setVisibility(8);
        // Returning false leaves the touch unconsumed, so the view still handles it normally.
        return false;
    }
}
