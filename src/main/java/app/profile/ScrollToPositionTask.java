/*
 * Runnable that scrolls the UserFeedFragment's RecyclerView so the given position is placed at the
 * start with zero offset.
 */
package app.profile;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pridatec.travel.ui.user.UserFeedFragment;

public final class ScrollToPositionTask implements Runnable {
    public final UserFeedFragment fragment;
    public final int position;

    public ScrollToPositionTask(UserFeedFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override // java.lang.Runnable
    public final void run() {
        UserFeedFragment fragment = this.fragment;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
        RecyclerView.LayoutManager layoutManager = fragment.getBinding().recyclerView.getLayoutManager();
        LinearLayoutManager manager;
        // The scroll only happens when the layout manager is a LinearLayoutManager. With any other
        // manager, or none, run() does nothing.
        if (layoutManager instanceof LinearLayoutManager) {
            manager = (LinearLayoutManager) layoutManager;
        } else {
            manager = null;
        }
        if (manager != null) {
            manager.scrollToPositionWithOffset(position, 0);
        }
    }
}
