/*
 * Has only a no-argument constructor and public mutable fields; inflate fills the list fields from
 * search_list and leaves first to fourth for callers.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pridatec.travel.R;

/**
 * Two holders under one name: four free slots (BadgesFragment, WebViewFragment), and the list of
 * the search pages (users, places, hashtags) inflated from search_list.
 */
public final class SearchBinding {
    /**
     * Untyped slots that this class never sets; callers store their own objects here and cast them
     * when read.
     */
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;

    public ConstraintLayout root;
    public ConstraintLayout rootLayout;
    public RecyclerView recyclerView;
    public TextView headerText;
    public TextView emptyText;
    public TextView emptyView;
    public TextView emptyLabel;
    public TextView statusLabel;

    public SearchBinding() {
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflated with a null parent, so the root comes back detached.
     */
    public static SearchBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.search_list, null, false);
        SearchBinding binding = new SearchBinding();
        binding.root = (ConstraintLayout) view;
        // Aliases, not extra views: rootLayout is root, emptyView and emptyLabel are emptyText,
        // and statusLabel is headerText, so text set on statusLabel shows in the header.
        binding.rootLayout = binding.root;
        binding.recyclerView = view.findViewById(R.id.searchList);
        binding.headerText = view.findViewById(R.id.searchHeader);
        binding.emptyText = view.findViewById(R.id.searchEmpty);
        binding.emptyView = binding.emptyText;
        binding.emptyLabel = binding.emptyText;
        binding.statusLabel = binding.headerText;
        return binding;
    }
}
