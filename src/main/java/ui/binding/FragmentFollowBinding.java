/*
 * Inflates or binds the follow screen and exposes its views, including a nested search bar bound
 * through SearchBarBinding.bind on the layout_search view. bind passes ten values in constructor
 * order without null checks, and the constructor then builds aliases from them. Several names
 * share a view: each tab label, each of the two list views and the search bar appear under two or
 * more fields.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.pridatec.travel.R;

/** Views of layout fragment_follow. */
public final class FragmentFollowBinding {
    public final LinearLayout root;
    public final ImageView btnRefresh;
    public final TextView txFollowing;
    public final TextView txFollowers;
    public final TextView activityCountText;
    public final SearchBarBinding layoutSearch;
    public final View followingList;
    public final View followerList;
    public final TextView emptyView;
    public final RecyclerView userList;
    public final EditText inputSearch;
    public final SearchBarBinding searchBar;
    public final TextView followingTab;
    public final TextView followersTab;
    public final View followingContainer;
    public final View followersContainer;
    public final View followersList;

    /**
     * The sixth parameter is the nested search binding and the tenth the user list. Every other
     * field is derived from these ten, not passed.
     */
    public FragmentFollowBinding(LinearLayout root, ImageView btnRefresh, TextView txFollowing, TextView txFollowers, TextView activityCountText, SearchBarBinding layoutSearch, View followingList, View followerList, TextView emptyView, RecyclerView userList) {
        this.root = root;
        this.btnRefresh = btnRefresh;
        this.txFollowing = txFollowing;
        this.txFollowers = txFollowers;
        this.activityCountText = activityCountText;
        this.layoutSearch = layoutSearch;
        this.followingList = followingList;
        this.followerList = followerList;
        this.emptyView = emptyView;
        this.userList = userList;
        // Reads editSearch from the nested binding, so the constructor throws NullPointerException
        // when layoutSearch is null. inputSearch holds whatever that binding holds.
        this.inputSearch = layoutSearch.editSearch;
        this.searchBar = layoutSearch;
        this.followingTab = txFollowing;
        this.followersTab = txFollowers;
        // followingContainer is followingList, while followersContainer and followersList both
        // hold followerList. Names that differ by one letter still reach the same view.
        this.followingContainer = followingList;
        this.followersContainer = followerList;
        this.followersList = followerList;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static FragmentFollowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentFollowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_follow, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static FragmentFollowBinding bind(View view) {
        // Each cast runs before the constructor call, so a wrong view type fails with
        // ClassCastException, while a missing id simply passes null along.
        return new FragmentFollowBinding(
                (LinearLayout) view,
                (ImageView) view.findViewById(R.id.btn_refresh),
                (TextView) view.findViewById(R.id.tx_following),
                (TextView) view.findViewById(R.id.tx_followers),
                (TextView) view.findViewById(R.id.activity_count_text),
                SearchBarBinding.bind(view.findViewById(R.id.layout_search)),
                (View) view.findViewById(R.id.following_list),
                (View) view.findViewById(R.id.follower_list),
                (TextView) view.findViewById(R.id.empty_view),
                (RecyclerView) view.findViewById(R.id.user_list));
    }
}
