/*
 * Routes bottom navigation menu selections to the hosting MainActivity by changing the main tab in
 * its main view model. Selecting the home tab also resets the map view model, the saved filter and
 * the map fragment's bottom sheet. The listener given to the constructor is read on every
 * selection and is cast to ActivityCallback, whose owner is cast to MainActivity. Re-selecting the
 * feed, home or people tab returns before writing mainTab, so its observers only see real tab
 * changes.
 */
package app.navigation;

import android.content.SharedPreferences;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.app.ActivityCompat;

import callbacks.ActivityCallback;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.navigation.NavigationBarView;
import com.pridatec.travel.PridatecApplication;
import com.pridatec.travel.ui.MainActivity;
import com.pridatec.travel.viewmodel.ViewModelPosts;

import requests.PendingRequest;

import state.MainTab;
import app.travel.post.MapMode;
import state.PanelState;

/**
 * Keeps the navigation view and the item listener; only the listener is read when an item is
 * selected.
 */
public final class BottomNavListener implements MenuBuilder.Callback {

    public final NavigationBarView navigationView;
    /**
     * When null, every selection returns false and nothing else happens.
     */
    public final NavigationBarView.OnItemSelectedListener listener;

    public BottomNavListener(BottomNavigationView navigationView, NavigationBarView.OnItemSelectedListener listener) {
        this.navigationView = navigationView;
        this.listener = listener;
    }

    @Override
    public final void onMenuModeChange(MenuBuilder menu) {}

    @Override
    public final boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        NavigationBarView navigationView = this.navigationView;
        NavigationBarView.OnItemSelectedListener listener = this.listener;
        // true when the listener declines the selection
        boolean result = false;
        if (listener != null) {
            // Both casts are unchecked: a listener that is not an ActivityCallback, or an owner
            // that is not a MainActivity, throws ClassCastException.
            ActivityCallback callback = (ActivityCallback) listener;
            MainActivity activity = (MainActivity) callback.owner;
            switch (item.getItemId()) {
                case 2131296982:
                    // notifications tab: ask for permissions and refresh, selection is declined
                    ActivityCompat.requestPermissions(activity,
                            new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
                            "android.permission.POST_NOTIFICATIONS", "android.permission.ACCESS_MEDIA_LOCATION"}, 1000);
                    // The same pair of map view model writes is repeated when switching to the
                    // home tab.
                    activity.getMapViewModel().refreshEvent.setValue("noti");
                    activity.getMapViewModel().reloadRequested.setValue(Boolean.TRUE);
                    // Leaving the switch leads to result = true, the same path an unmatched item
                    // id takes.
                    break;
                case 2131296984:
                    {
                        Object current = activity.getMainViewModel().mainTab.getValue();
                        MainTab tab = MainTab.FEED;
                        // Re-selecting the tab already shown returns false without calling
                        // setValue, so mainTab observers are not notified again.
                        if (current == tab) {
                            return result;
                        }
                        activity.getMainViewModel().mainTab.setValue(tab);
                        return result;
                    }
                case 2131296985:
                    {
                        ((ViewModelPosts) activity.postsViewModel.getValue()).clearState();
                        Object current = activity.getMainViewModel().mainTab.getValue();
                        MainTab tab = MainTab.HOME;
                        if (current == tab) {
                            return result;
                        }
                        activity.getMainViewModel().mainTab.setValue(tab);
                        activity.getMapViewModel().refreshEvent.setValue("noti");
                        activity.getMapViewModel().reloadRequested.setValue(Boolean.TRUE);
                        activity.getMapFragment();
                        // reset the home map to its initial state
                        activity.getMainViewModel().selectedPinId = 0L;
                        activity.getMainViewModel().selectedUserId = 0L;
                        activity.getMainViewModel().mapMode = MapMode.MAIN_MAP;
                        // Mode 0 is Context.MODE_PRIVATE, and the filter type is reset here
                        // together with selectedFilterId.
                        SharedPreferences sharedPreferences = PridatecApplication.Companion.getAppContext()
                                .getSharedPreferences("pridatec", 0);
                        sharedPreferences.edit().putInt("FILTER_TYPE", 0).apply();
                        activity.getMainViewModel().selectedFilterId = 0L;
                        // Paging restarts from page 1, and the search keyword is cleared in both
                        // the plain field and its LiveData.
                        activity.getMapViewModel().page = 1;
                        activity.getMapViewModel().setSearchKeyword("");
                        activity.getMapViewModel().getSearchLive().setValue("");
                        activity.getMapViewModel();
                        PendingRequest pendingRequest = activity.getMapViewModel().pendingRequest;
                        // A request still in progress is cancelled before the reference is
                        // dropped, and a null reference is skipped.
                        if (pendingRequest != null) {
                            pendingRequest.cancel();
                        }
                        activity.getMapViewModel().pendingRequest = null;
                        activity.getMapViewModel().addressText.setValue("");
                        // Markers are cleared first and then requested again, in that order.
                        activity.getMapViewModel().clearEvent.setValue("clear");
                        activity.getMapViewModel().markerEvent.setValue("requestMarker");
                        BottomSheetBehavior<View> bottomSheetBehavior = activity.getMapFragment().bottomSheetBehavior;
                        if (bottomSheetBehavior != null) {
                            // 4 is BottomSheetBehavior.STATE_COLLAPSED, and the sheet is only
                            // collapsed if the fragment has created its behavior.
                            bottomSheetBehavior.setState(4);
                        }
                        activity.getMainViewModel().panelState.setValue(PanelState.NONE);
                        return result;
                    }
                case 2131296987:
                    // The flag is set before the page opens, and unlike the other tabs the MY tab
                    // is written with no check for the current tab.
                    activity.getMyPageViewModel().openedFromNav = true;
                    activity.getMainViewModel().mainTab.setValue(MainTab.MY);
                    MainActivity.openMyPage(activity);
                    return result;
                case 2131296988:
                    {
                        Object current = activity.getMainViewModel().mainTab.getValue();
                        MainTab tab = MainTab.PEOPLE;
                        if (current == tab) {
                            return result;
                        }
                        activity.getMainViewModel().mainTab.setValue(tab);
                        return result;
                    }
                default:
                    break;
            }
            // Only the notifications case and unmatched item ids reach this line.
            result = true;
        }
        return result;
    }
}
