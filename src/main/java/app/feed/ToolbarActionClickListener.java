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
                /* left out: a null check through kotlin Intrinsics under its obfuscated name
                ra.l_2.f(homeFragment, "this$0");
                */
                // This does not navigate directly. Whatever observes reportTypes on the main view
                // model reacts to the value.
                /* left out: LiveData's value setter under its obfuscated name
                homeFragment.getMainViewModel().uiStateLive.k(ReportType.FIND_LOCAL);
                */
                homeFragment.getMainViewModel().uiStateLive.setValue(ReportType.FIND_LOCAL);
                return;
            default:
                HomeFragment homeFragment2 = this.owner;
                /* left out: a null check through kotlin Intrinsics under its obfuscated name
                ra.l_2.f(homeFragment2, "this$0");
                */
                /* left out: LiveData's value setter under its obfuscated name
                homeFragment2.getMainViewModel().uiStateLive.k(ReportType.NOTI);
                */
                homeFragment2.getMainViewModel().uiStateLive.setValue(ReportType.NOTI);
                return;
        }
    }
}
