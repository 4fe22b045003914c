package ui.binding;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A root and its list: RecentPostsFragment's fragment_posts (ConstraintLayout, recycler) and the
 * map's posts layout (LinearLayout, recycler_view).
 */
public final class PostsBinding {
    public final ViewGroup root;
    public final RecyclerView recycler;
    public final RecyclerView recyclerView;

    public PostsBinding(ViewGroup root, RecyclerView recycler) {
        this.root = root;
        this.recycler = recycler;
        this.recyclerView = recycler;
    }

    public ViewGroup getRoot() {
        return root;
    }
}
