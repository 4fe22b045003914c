/*
 * Editor action listener shared by two search screens and chosen by kind. Kind 0 runs an address
 * search from the nearby search field, and any other kind forwards the search action to the search
 * fragment's button.
 */
package app.nearby;

import kotlin.jvm.internal.Intrinsics;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import app.callbacks3.PostsFragment;
import app.feed2.SearchFragment;

public final class EditorActionHandler implements TextView.OnEditorActionListener {
    public final int kind;
    public final PostsFragment owner;

    public EditorActionHandler(PostsFragment postsFragment, int kind) {
        this.kind = kind;
        this.owner = postsFragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean handled = false;
        switch (this.kind) {
            case 0:
                NearbySearchFragment nearbySearchFragment = (NearbySearchFragment) this.owner;
                Intrinsics.checkNotNullParameter(nearbySearchFragment, "this$0");
                // 3 is EditorInfo.IME_ACTION_SEARCH
                if (actionId == 3) {
                    // An empty query is skipped, but the search action still counts as handled.
                    String query = ((EditText) nearbySearchFragment.getBinding().searchInput).getText().toString();
                    if (query.length() > 0) {
                        nearbySearchFragment.searchAddresses(query);
                    }
                    handled = true;
                }
                // Returns true only for the search action, which consumes it; other actions fall
                // through to the editor's default handling.
                return handled;
            default:
                SearchFragment searchFragment = (SearchFragment) this.owner;
                Intrinsics.checkNotNullParameter(searchFragment, "this$0");
                if (actionId == 3) {
                    searchFragment.getBinding().searchButton.callOnClick();
                }
                // Always false, so the editor's default handling also runs after the button click.
                return false;
        }
    }
}
