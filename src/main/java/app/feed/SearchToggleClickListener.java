package app.feed;

import android.view.View;

import app.travel.post.ReportType;

/**
 * Mode 0 switches the home screen to category browsing. Any other mode sends SEARCH to the main
 * view model.
 */
public final class SearchToggleClickListener implements View.OnClickListener {
    public final int mode;
    public final HomeFragment owner;

    public SearchToggleClickListener(int i, HomeFragment homeFragment) {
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
                homeFragment.users.clear();
                homeFragment.userAdapter.reset();
                // 8 is GONE, so the posts and users panels give up their layout space. 0 makes the
                // categories panel VISIBLE.
                homeFragment.getBinding().postsContainer.setVisibility(8);
                homeFragment.getBinding().usersContainer.setVisibility(8);
                homeFragment.getBinding().categoriesContainer.setVisibility(0);
                homeFragment.hasHeader = false;
                homeFragment.recentMode = false;
                homeFragment.setPostsVisible(false);
                homeFragment.clearCategorySelection();
                // This must run after clearCategorySelection, or the clicked view would lose its
                // selected state again.
                view.setSelected(true);
                // The cursor is reset before loadCategories runs, so the load starts from this
                // value.
                homeFragment.postCursor = 122L;
                HomeFragment.loadCategories(homeFragment);
                return;
            default:
                HomeFragment homeFragment2 = this.owner;
                /* left out: a null check through kotlin Intrinsics under its obfuscated name
                ra.l_2.f(homeFragment2, "this$0");
                */
                /* left out: LiveData's value setter under its obfuscated name
                homeFragment2.getMainViewModel().uiStateLive.k(ReportType.SEARCH);
                */
                homeFragment2.getMainViewModel().uiStateLive.setValue(ReportType.SEARCH);
                return;
        }
    }
}
