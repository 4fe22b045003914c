/*
 * Inflates or binds the user list layout, holding a search field, a recycler and a nested
 * PostsMenuBinding made by binding the posts_menu view. bind performs no null checks of its own.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import app.databinding.PostsMenuBinding;
import com.pridatec.travel.R;

/** Views of layout fragment_user_list. */
public final class FragmentUserListBinding {
    public final LinearLayout root;
    public final EditText searchText;
    public final PostsMenuBinding postsMenu;
    public final RecyclerView userListRecyclerview;

    /**
     * The constructor takes the recycler before the posts menu, the reverse of field order, and
     * bind passes them in the constructor's order.
     */
    public FragmentUserListBinding(LinearLayout root, EditText searchText, RecyclerView userListRecyclerview, PostsMenuBinding postsMenu) {
        this.root = root;
        this.searchText = searchText;
        this.userListRecyclerview = userListRecyclerview;
        this.postsMenu = postsMenu;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static FragmentUserListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentUserListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_user_list, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * What happens when posts_menu is missing depends on PostsMenuBinding.bind. The other lookups
     * pass null through, and only the casts can fail.
     */
    public static FragmentUserListBinding bind(View view) {
        return new FragmentUserListBinding(
                (LinearLayout) view,
                (EditText) view.findViewById(R.id.search_text),
                (RecyclerView) view.findViewById(R.id.user_list_recyclerview),
                PostsMenuBinding.bind(view.findViewById(R.id.posts_menu)));
    }
}
