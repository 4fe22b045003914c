package app.feed;

import android.view.View;

import app.travel.post.ReportType;

/**
 * Sends a report type to the main view model. Mode 0 sends FIND_LOCAL and any other mode sends
 * NOTI.
 */
public final class ToolbarActionClickListener implements View.OnClickListener {
    public final int mode;
    public final HomeFragment owner;

    public ToolbarActionClickListener(int i, HomeFragment homeFragment) {
        this.mode = i;
        this.owner = homeFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                HomeFragment homeFragment = this.owner;
                ra.l_2.f(homeFragment, "this$0");
                // This does not navigate directly. Whatever observes reportTypes on the main view
                // model reacts to the value.
                homeFragment.getMainViewModel().uiStateLive.k(ReportType.FIND_LOCAL);
                return;
            default:
                HomeFragment homeFragment2 = this.owner;
                ra.l_2.f(homeFragment2, "this$0");
                homeFragment2.getMainViewModel().uiStateLive.k(ReportType.NOTI);
                return;
        }
    }
}
