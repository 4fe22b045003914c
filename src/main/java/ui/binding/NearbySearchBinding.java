/*
 * Holds the nearby search views from five constructor arguments and exposes four more names that
 * point at the same objects.
 */
package ui.binding;

import android.widget.EditText;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder of NearbySearchFragment's layout.
 */
public final class NearbySearchBinding {
    public final ConstraintLayout root;
    public final EditText etCity;
    public final ImageView searchView;
    public final RecyclerView addressList;
    public final RecyclerView userList;
    public final EditText searchInput;
    public final EditText editSearch;
    public final RecyclerView nearbyList;
    public final RecyclerView placeholderList;

    public NearbySearchBinding(ConstraintLayout root, EditText etCity, ImageView searchView, RecyclerView addressList, RecyclerView userList) {
        this.root = root;
        this.etCity = etCity;
        this.searchView = searchView;
        this.addressList = addressList;
        this.userList = userList;
        // These are aliases, not extra views: searchInput and editSearch are the etCity EditText,
        // nearbyList is userList and placeholderList is addressList, so text set through
        // editSearch appears in etCity.
        this.searchInput = etCity;
        this.editSearch = etCity;
        this.nearbyList = userList;
        this.placeholderList = addressList;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
