/*
 * Touch listener for UserPinsFragment that changes the visibility of the category list in the
 * binding's rowBinding on every touch event it receives.
 */
package app.profile;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class HideOnTouchListener implements View.OnTouchListener {
    public final UserPinsFragment fragment;

    public HideOnTouchListener(UserPinsFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent event) {
        UserPinsFragment fragment = this.fragment;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
        ((RecyclerView) fragment.getBinding().rowBinding.getCategoryList()).setVisibility(8);
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
