/*
 * Inflates or binds the user search layout and keeps a back button, search field, clear button and
 * results list. bind checks four ids in turn and throws NullPointerException naming the first
 * missing resource. A holder returned by bind therefore has no null view fields. searchInput and
 * resultList are second names for the search field and the results list.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.pridatec.travel.R;

/**
 * View holder of the tag-users search layout (fragment_user_search).
 */
public final class FragmentUserSearchBinding {
    public final LinearLayout root;
    public final View btnBack;
    public final EditText editSearch;
    public final View btnClear;
    public final RecyclerView recyclerViewSearchResults;
    public final EditText searchInput;
    public final RecyclerView resultList;

    public FragmentUserSearchBinding(LinearLayout root, View btnBack, EditText editSearch, View btnClear, RecyclerView recyclerViewSearchResults) {
        this.root = root;
        this.btnBack = btnBack;
        this.editSearch = editSearch;
        this.btnClear = btnClear;
        this.recyclerViewSearchResults = recyclerViewSearchResults;
        // Aliases copy the constructor arguments, so searchInput is editSearch and resultList is
        // recyclerViewSearchResults. Listeners or text set through one name reach the other.
        this.searchInput = editSearch;
        this.resultList = recyclerViewSearchResults;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static FragmentUserSearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent, since attaching is done with addView after
     * inflation.
     */
    public static FragmentUserSearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_user_search, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static FragmentUserSearchBinding bind(View view) {
        View btnBack = view.findViewById(R.id.btnBack);
        if (btnBack == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.btnBack));
        }
        EditText editSearch = view.findViewById(R.id.editSearch);
        if (editSearch == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.editSearch));
        }
        View btnClear = view.findViewById(R.id.btnClear);
        if (btnClear == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.btnClear));
        }
        RecyclerView recyclerViewSearchResults = view.findViewById(R.id.recyclerViewSearchResults);
        if (recyclerViewSearchResults == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.recyclerViewSearchResults));
        }
        // Runs only after all four checks pass. The root is cast to LinearLayout, which throws
        // ClassCastException for any other root type.
        return new FragmentUserSearchBinding((LinearLayout) view, btnBack, editSearch, btnClear, recyclerViewSearchResults);
    }
}
