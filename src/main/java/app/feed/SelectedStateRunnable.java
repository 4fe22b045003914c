package app.feed;

/**
 * Marks the count indicator as selected only when the count is positive. A count of zero or a
 * negative count clears the selection.
 */
public final class SelectedStateRunnable implements Runnable {
    public final int count;
    public final HomeFragment owner;

    public SelectedStateRunnable(int i, HomeFragment homeFragment) {
        this.owner = homeFragment;
        this.count = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The count is fixed when the runnable is built, not when it runs.
        HomeFragment homeFragment = this.owner;
        /* left out: a null check through kotlin Intrinsics under its obfuscated name
        ra.l_2.f(homeFragment, "this$0");
        */
        homeFragment.getBinding().countIndicator.setSelected(this.count > 0);
    }
}
