package app.nearby;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.map.MapFilterFragment;

import com.pridatec.travel.api.model.CategoryItem;

import java.util.ArrayList;

/**
 * Kind 0 toggles one category option and reloads the user lists. Any other kind selects a single
 * map filter category.
 */
public final class ItemClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object item;
    public final Object holder;
    public final Object arrayIndex;

    public ItemClickHandler(Object owner, Object item, Object holder, Object arrayIndex, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
        this.holder = holder;
        this.arrayIndex = arrayIndex;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                TextView textView = (TextView) this.owner;
                ra.l_2.f(textView, "$textView");
                CategoryTapListener categoryFragment = (CategoryTapListener) this.item;
                ra.l_2.f(categoryFragment, "this$0");
                Iterable textViews = (ArrayList) this.holder;
                ra.l_2.f(textViews, "$this_apply");
                // arrayIdx[i] is the id of the i-th text view, so it must be at least as long as
                // textViews or the loop throws.
                Integer[] arrayIdx = (Integer[]) this.arrayIndex;
                ra.l_2.f(arrayIdx, "$arrayIdx");
                textView.setSelected(!textView.isSelected());
                // Reset first, then replaced by the rebuilt list after the loop.
                categoryFragment.selectedIds = "";
                // Collects the ids of all selected options as a comma-separated list.
                StringBuilder stringBuilder = new StringBuilder();
                int index = 0;
                for (Object option : textViews) {
                    int nextIndex = index + 1;
                    // index only goes negative after int overflow, and this branch then ends in an
                    // exception.
                    if (index < 0) {
                        ea.p_2.i();
                        throw null;
                    }
                    if (((TextView) option).isSelected()) {
                        // Example: with the second and third views selected and ids 7 and 9 at
                        // those positions, the result is "7,9," including the trailing comma.
                        stringBuilder.append(arrayIdx[index].intValue() + ",");
                    }
                    index = nextIndex;
                }
                String selected = stringBuilder.toString();
                ra.l_2.e(selected, "toString(...)");
                categoryFragment.selectedIds = selected;
                // A non-empty string means at least one option is selected. The search fragment
                // reloads only once an address has been chosen.
                if (selected.length() > 0) {
                    NearbyUsersFragment nearbyUsersFragment = categoryFragment.usersFragment;
                    if (nearbyUsersFragment != null) {
                        nearbyUsersFragment.loadUsers(0);
                    }
                    NearbySearchFragment nearbySearchFragment = categoryFragment.searchFragment;
                    if (nearbySearchFragment != null && nearbySearchFragment.selectedAddress != null) {
                        NearbySearchFragment.loadNearbyUsers(nearbySearchFragment);
                    }
                    return;
                }
                // No option is selected, so the full list is refreshed and the search results are
                // cleared.
                NearbyUsersFragment nearbyUsersFragment2 = categoryFragment.usersFragment;
                if (nearbyUsersFragment2 != null) {
                    nearbyUsersFragment2.refreshList();
                }
                NearbySearchFragment nearbySearchFragment2 = categoryFragment.searchFragment;
                if (nearbySearchFragment2 != null) {
                    nearbySearchFragment2.clearUsers();
                    return;
                }
                return;
            default:
                MapFilterFragment mapFilterFragment = (MapFilterFragment) this.owner;
                ra.l_2.f(mapFilterFragment, "this$0");
                CategoryItem item2 = (CategoryItem) this.item;
                ra.l_2.f(item2, "$item");
                RecyclerView.B_2 holder = (MapFilterFragment.CategoryAdapter.CategoryViewHolder) this.holder;
                ra.l_2.f(holder, "$holder");
                MapFilterFragment.CategoryAdapter adapter = (MapFilterFragment.CategoryAdapter) this.arrayIndex;
                ra.l_2.f(adapter, "this$1");
                // Single selection: all categories are cleared, then only the clicked one is
                // marked selected.
                for (CategoryItem category : mapFilterFragment.getCategoryState().items) {
                    category.setSelected(false);
                }
                item2.setSelected(true);
                int position = holder.b();
                mapFilterFragment.categoryFilter = position;
                adapter.j();
                return;
        }
    }
}
