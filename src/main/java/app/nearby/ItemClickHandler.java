/*
 * Click listener for two filter controls, chosen by kind. Kind 0 toggles one category option in a
 * list of TextViews, rebuilds the comma-separated id string on the nearby fragment and then
 * reloads or clears the user lists. Any other kind makes one map filter category the only selected
 * one and stores its position. The arrayIndex field holds an Integer[] in kind 0 and the category
 * adapter otherwise.
 */
package app.nearby;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.map.MapFilterFragment;

import com.pridatec.travel.api.model.CategoryItem;

import java.util.ArrayList;

public final class ItemClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object item;
    public final Object holder;
    /**
     * In kind 0, an Integer[] of option ids parallel to the TextView list; in every other kind,
     * the CategoryAdapter.
     */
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
                Intrinsics.checkNotNullParameter(textView, "$textView");
                NearbyFragment categoryFragment = (NearbyFragment) this.item;
                Intrinsics.checkNotNullParameter(categoryFragment, "this$0");
                Iterable textViews = (ArrayList) this.holder;
                Intrinsics.checkNotNullParameter(textViews, "$this_apply");
                Integer[] arrayIdx = (Integer[]) this.arrayIndex;
                Intrinsics.checkNotNullParameter(arrayIdx, "$arrayIdx");
                textView.setSelected(!textView.isSelected());
                // Cleared first and set again below, so the stored string is rebuilt from scratch
                // on each click.
                categoryFragment.setSelectedIds("");
                // Collects the ids of all selected options as a comma-separated list.
                StringBuilder stringBuilder = new StringBuilder();
                int index = 0;
                // Views and ids are paired by position, so arrayIdx must have at least as many
                // entries as the list, or the lookup throws ArrayIndexOutOfBoundsException. For
                // example, with ids {4, 7, 9} and the first and third views selected, the result
                // is "4,9,", trailing comma included.
                for (Object option : textViews) {
                    int nextIndex = index + 1;
                    // Reachable only when the index wraps past Integer.MAX_VALUE; it turns that
                    // overflow into an exception.
                    if (index < 0) {
                        kotlin.collections.CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    if (((TextView) option).isSelected()) {
                        stringBuilder.append(arrayIdx[index].intValue() + ",");
                    }
                    index = nextIndex;
                }
                String selected = stringBuilder.toString();
                Intrinsics.checkNotNullExpressionValue(selected, "toString(...)");
                categoryFragment.setSelectedIds(selected);
                // With at least one option selected, loadUsers is called with 0, and the search
                // list reloads only when an address has been chosen. With none selected, the users
                // list is refreshed and the search results are cleared.
                if (selected.length() > 0) {
                    NearbyUsersFragment nearbyUsersFragment = categoryFragment.getUsersFragment();
                    if (nearbyUsersFragment != null) {
                        nearbyUsersFragment.loadUsers(0);
                    }
                    NearbySearchFragment nearbySearchFragment = categoryFragment.getSearchFragment();
                    if (nearbySearchFragment != null && nearbySearchFragment.getSelectedAddress() != null) {
                        nearbySearchFragment.loadNearbyUsers();
                    }
                    return;
                }
                NearbyUsersFragment nearbyUsersFragment2 = categoryFragment.getUsersFragment();
                if (nearbyUsersFragment2 != null) {
                    nearbyUsersFragment2.refreshList();
                }
                NearbySearchFragment nearbySearchFragment2 = categoryFragment.getSearchFragment();
                if (nearbySearchFragment2 != null) {
                    nearbySearchFragment2.clearUsers();
                    return;
                }
                return;
            default:
                MapFilterFragment mapFilterFragment = (MapFilterFragment) this.owner;
                Intrinsics.checkNotNullParameter(mapFilterFragment, "this$0");
                CategoryItem item2 = (CategoryItem) this.item;
                Intrinsics.checkNotNullParameter(item2, "$item");
                RecyclerView.ViewHolder holder = (MapFilterFragment.CategoryAdapter.CategoryViewHolder) this.holder;
                Intrinsics.checkNotNullParameter(holder, "$holder");
                MapFilterFragment.CategoryAdapter adapter = (MapFilterFragment.CategoryAdapter) this.arrayIndex;
                Intrinsics.checkNotNullParameter(adapter, "this$1");
                // Every category in the view model's list is deselected before the tapped one is
                // selected, which leaves a single selection.
                for (CategoryItem category : mapFilterFragment.baseViewModel().getCategories()) {
                    category.setSelected(false);
                }
                item2.setSelected(true);
                // Taken relative to the RecyclerView's adapter rather than the bound adapter, and
                // it can be RecyclerView.NO_POSITION (-1) when the holder is unbound.
                int position = holder.getAbsoluteAdapterPosition();
                mapFilterFragment.categoryFilter = position;
                adapter.notifyDataSetChanged();
                return;
        }
    }
}
