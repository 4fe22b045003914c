/*
 * Inflates or binds fragment_blocked_users and exposes its views; both inflate overloads end in
 * bind, which looks each child up by id on the given root.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.pridatec.travel.R;

/** Views of layout fragment_blocked_users. */
public final class BlockedUsersBinding {
    public final ConstraintLayout root;
    public final View statusBarSpace;
    public final ImageView closeButton;
    public final RecyclerView recyclerView;

    public BlockedUsersBinding(ConstraintLayout root, ImageView closeButton, RecyclerView recyclerView, View statusBarSpace) {
        this.root = root;
        this.closeButton = closeButton;
        this.recyclerView = recyclerView;
        this.statusBarSpace = statusBarSpace;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static BlockedUsersBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BlockedUsersBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attach set to false so that the child, not the parent, comes back; it is
        // added by hand when asked, which needs a non-null parent.
        View view = inflater.inflate(R.layout.fragment_blocked_users, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Ids are not checked here: a missing child leaves its field null, and a root that is not a
     * ConstraintLayout throws ClassCastException.
     */
    public static BlockedUsersBinding bind(View view) {
        return new BlockedUsersBinding(
                (ConstraintLayout) view,
                (ImageView) view.findViewById(R.id.back_button),
                (RecyclerView) view.findViewById(R.id.recycler_view),
                (View) view.findViewById(R.id.status_bar_space));
    }
}
