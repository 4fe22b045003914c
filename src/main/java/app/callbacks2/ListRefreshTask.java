package app.callbacks2;

import app.activity.ActivityFragment;
import app.feed2.HashTagFragment;

/** Redraws a screen's list on the UI thread after TaskRunner loaded rows into it; kind 6 ActivityFragment, else HashTagFragment. */
public final class ListRefreshTask implements Runnable {
    public final int kind;
    public final Object target;

    public ListRefreshTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 6) {
            ActivityFragment fragment = (ActivityFragment) target;
            fragment.adapter.notifyDataSetChanged();
            // The server's first page follows the stored rows; an empty list is never scrolled.
            if (fragment.getScrollListener() != null && fragment.getView() != null) {
                fragment.getScrollListener().onScrolled(fragment.binding.recyclerView, 0, 0);
            }
        } else {
            ((HashTagFragment) target).getAdapter().notifyDataSetChanged();
        }
    }
}
