/*
 * A Runnable whose work is chosen by action. With action 0, it scrolls the MyPostsFragment list so
 * the given position sits at the start with zero offset, then sets the posts view model's sort
 * mode to 0. Any other action returns without doing anything.
 */
package app.profile;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pridatec.travel.ui.user.MyPostsFragment;

public final class DeferredScrollTask implements Runnable {
    public final int action;
    public final Object target;
    public final int position;

    /**
     * The arguments come in the order (position, action, target), which differs from the field
     * order. With action 0, target must be a MyPostsFragment, or the cast in run() throws
     * ClassCastException.
     */
    public DeferredScrollTask(int position, int action, Object target) {
        this.action = action;
        this.target = target;
        this.position = position;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (action) {
            case 0:
                {
                    MyPostsFragment fragment = (MyPostsFragment) this.target;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                    RecyclerView.LayoutManager layoutManager = fragment.getBinding().recyclerView.getLayoutManager();
                    LinearLayoutManager manager;
                    // Only a LinearLayoutManager supports the offset scroll. With any other
                    // manager, or none, the scroll is skipped, but the sort mode is still set to
                    // 0.
                    if (layoutManager instanceof LinearLayoutManager) {
                        manager = (LinearLayoutManager) layoutManager;
                    } else {
                        manager = null;
                    }
                    if (manager != null) {
                        manager.scrollToPositionWithOffset(position, 0);
                    }
                    fragment.getPostsViewModel().setSortMode(0);
                    return;
                }
            default:
/* left out: an unused branch calling an R8-merged interface no class names
                ((G.m_2) this.target).a(position);
*/
                return;
        }
    }
}
