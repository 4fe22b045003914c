/*
 * Holds the layout_search_bar views: a LinearLayout root with a search field and a clear icon.
 * Both inflate overloads inflate detached, add the view to the parent only on request and wrap the
 * result with bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.pridatec.travel.R;

/** Views of layout layout_search_bar. */
public final class SearchBarBinding {
    public final LinearLayout root;
    public final EditText editSearch;
    public final ImageView clearSearch;

    public SearchBarBinding(LinearLayout root, EditText editSearch, ImageView clearSearch) {
        this.root = root;
        this.editSearch = editSearch;
        this.clearSearch = clearSearch;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static SearchBarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null; the one-argument overload never attaches.
     */
    public static SearchBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.layout_search_bar, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Missing ids yield null fields; a view of another type fails its cast.
     */
    public static SearchBarBinding bind(View view) {
        return new SearchBarBinding(
                (LinearLayout) view,
                (EditText) view.findViewById(R.id.edit_search),
                (ImageView) view.findViewById(R.id.clear_search));
    }
}
