/*
 * Routes clicks for many screens through one listener. The constructor stores a target object and
 * an integer selector, and each click casts the target to the type that selector's branch expects
 * and runs that screen's action. Selectors 0 and 1 do nothing, 2 to 17 each drive one screen, and
 * any other value opens a user action sheet. The selector and target are paired only at
 * construction, so a wrong pair shows up as a ClassCastException on the first click. Several
 * actions read saved filter preferences, change view-model state or leave the screen through the
 * host activity's back handling.
 */
package app.listeners;

import androidx.fragment.app.FragmentActivity;

import app.callbacks3.SuccessCallback;

import app.feed.BadgesFragment;

import app.feed.HomeFragment;

import app.feed2.SearchFragment;

import app.leader.LeaderMapFragment;

import app.leader.MainTabsFragment;

import androidx.fragment.app.FragmentActivity;

import app.leader.UserListFragment;

import app.map.MapFilterFragment;

import app.mapgrid.ActionSheetFragment;

import app.mapgrid.PostDetailFragment;

import app.profile.FollowFragment;

import app.profile.PhoneInputFragment;

import app.profile.UserActionListener;

import app.profile.UserLocationFragment;

import app.profile.UserProfileFragment;

import app.profile.UserProfileFragment2;

import app.travel.post.ReportType;

import app.ui.comments.CommentFailureListener;

import app.ui.comments.CommentFragment;

import app.ui.comments.LocaleCheckLambda;

import kotlin.collections.ArraysKt;

import app.util.FragmentTransactions;

import ui.binding.CommentBinding;

import ui.binding.FilterPanelBinding;

import languageid.LanguageIdentifierFactory;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.hbb20.CountryCodePicker;
import com.pridatec.travel.PridatecApplication;
import com.pridatec.travel.R;
import com.pridatec.travel.api.model.PostItem;
import com.pridatec.travel.api.resp.UserLocalResp;
import com.pridatec.travel.ui.main.ItemTab;
import com.pridatec.travel.ui.newpost.LocationPickerFragment;
import com.pridatec.travel.ui.newpost.PhotoCropFragment;
import com.pridatec.travel.ui.user.CameraFragment;
import com.pridatec.travel.viewmodel.ViewModelMain;
import com.pridatec.travel.viewmodel.ViewModelUser;

import java.util.ArrayList;
import java.util.Objects;

// Shared click listener; the selector picks which screen's handler runs.
public final class ClickRouter implements View.OnClickListener {
    /**
     * Picks the branch in onClick. Values 0 and 1 do nothing, 2 to 17 pick a screen, and anything
     * else falls through to the action sheet.
     */
    public final int selector;
    /**
     * Held as Object and cast inside each branch, so its real type must match what that selector's
     * branch expects.
     */
    public final Object target;

    /**
     * Nothing here checks that the selector suits the target.
     */
    public ClickRouter(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.selector) {
            // Selectors 0 and 1 return at once and leave the clicked view unchanged.
            case 0:
                /* left out: copies Material TextInputLayout end-icon internals
                MapFragment mapFragment = (MapFragment) this.target;
                // With no search field, the click does nothing, and onSearchCleared is not called
                // either.
                EditText editText = mapFragment.editText;
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    mapFragment.onSearchCleared();
                    return;
                }
                */
                return;
            case 1:
                /* left out: copies Material TextInputLayout end-icon internals
                PasswordFieldHost passwordFieldHost = (PasswordFieldHost) this.target;
                if (passwordFieldHost.passwordField != null) {
                    TextView textView = passwordFieldHost.passwordField;
                    // The cursor position is read before the masking is swapped and put back
                    // afterwards. getSelectionEnd gives -1 when there is no selection, and that
                    // case is skipped.
                    int selectionEnd = textView.getSelectionEnd();
                    TextView textView2 = passwordFieldHost.passwordField;
                    // This toggles the field: a masked field shows plain text, and any other state
                    // becomes masked again.
                    if (textView2 != null && textView2.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        TextView textView3 = passwordFieldHost.passwordField;
                        textView3.setTransformationMethod(null);
                    } else {
                        TextView textView4 = passwordFieldHost.passwordField;
                        textView4.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        EditText passwordEdit = passwordFieldHost.passwordField;
                        passwordEdit.setSelection(selectionEnd);
                    }
                    // This runs after the swap, so the toggle sees the field's new masking.
                    passwordFieldHost.refreshToggle();
                    return;
                }
                */
                return;
            // Passes the fixed value 10 to loadGemPoints and does nothing else.
            case 2:
                PostDetailFragment postDetailFragment = (PostDetailFragment) this.target;
                postDetailFragment.loadGemPoints(10);
                return;
            // Toggles the map filter panel. When the panel sheet is missing or not expanded, the
            // panel opens showing the saved filters; otherwise it closes.
            case 3:
                MapFilterFragment mapFilterFragment = (MapFilterFragment) this.target;
                mapFilterFragment.loadRegions();
                BottomSheetBehavior<View> sheet = mapFilterFragment.getBottomSheetBehavior();
                // A second sheet that is half-expanded (state 6 in BottomSheetBehavior) is
                // collapsed first, whichever way the panel then goes.
                if (sheet != null && sheet.getState() == 6) {
                    BottomSheetBehavior<View> sheet2 = mapFilterFragment.getBottomSheetBehavior();
                    if (sheet2 != null) {
                        sheet2.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    }
                }
                BottomSheetBehavior<View> behavior = mapFilterFragment.bottomSheet;
                // STATE_EXPANDED is 3, so a null panel sheet also takes the opening path.
                if (behavior == null || behavior.getState() != 3) {
                    ((ImageButton) mapFilterFragment.getBinding().filterButton).setSelected(true);
                    // Every recent-period view is deselected first, so only the one chosen below
                    // ends up selected.
                    ArrayList<TextView> recentViews = mapFilterFragment.monthViews;
                    for (TextView recentView : recentViews) {
                        recentView.setSelected(false);
                    }
                    // The saved recent period is matched against the fixed option list. The loop
                    // leaves match null when no option equals it.
                    int recentValue = FragmentTransactions.readIntPreference(0, 0, "pridatec", "getSharedPreferences(...)", "FILTER_RECENT");
                    // The position in this array is the position of the view to select, so
                    // monthViews needs at least six entries.
                    Integer[] recentOptions = {1, 3, 6, 12, 36, 0};
                    int optionIndex = 0;
                    Integer match;
                    while (true) {
                        if (optionIndex >= 6) {
                            match = null;
                            break;
                        }
                        match = recentOptions[optionIndex];
                        if (match.intValue() == recentValue) {
                            break;
                        }
                        optionIndex++;
                    }
                    // Unmatched saved values fall back to 0. For example, a stored 12 gives index
                    // 3 and selects the fourth view, while a stored 5 matches nothing, so
                    // recentFilter becomes 0 and the view at index 5 is selected.
                    mapFilterFragment.recentFilter = match != null ? match.intValue() : 0;
                    recentViews.get(ArraysKt.indexOf(recentOptions, mapFilterFragment.recentFilter)).setSelected(true);
                    // Each month item whose month equals the saved month is selected, and every
                    // other item is deselected.
                    mapFilterFragment.monthFilter = FragmentTransactions.readIntPreference(0, 0, "pridatec", "getSharedPreferences(...)", "FILTER_MONTH");
                    for (MapFilterFragment.MonthItem monthItem : mapFilterFragment.months) {
                        monthItem.setSelected(monthItem.getMonth() == mapFilterFragment.monthFilter);
                    }
                    mapFilterFragment.resetSortSelection();
                    // Saved types 0, 1 and 2 select one type view each. Any other value selects no
                    // type view in this step.
                    int typeValue = FragmentTransactions.readIntPreference(0, 0, "pridatec", "getSharedPreferences(...)", "FILTER_TYPE");
                    if (typeValue == 0) {
                        ((FilterPanelBinding) mapFilterFragment.getBinding().filterPanel).typeAll.setSelected(true);
                    } else if (typeValue == 1) {
                        ((FilterPanelBinding) mapFilterFragment.getBinding().filterPanel).typeSecond.setSelected(true);
                    } else if (typeValue == 2) {
                        ((FilterPanelBinding) mapFilterFragment.getBinding().filterPanel).typeThird.setSelected(true);
                    }
                    // The category filter is read from the same preferences as a long, defaulting
                    // to 0. The adapter is then refreshed to show it.
                    SharedPreferences prefs = PridatecApplication.AppHelper.getInstance().getSharedPreferences("pridatec", 0);
                    mapFilterFragment.categoryFilter = prefs.getLong("FILTER_CATEGORY", 0L);
                    RecyclerView.Adapter categoryAdapter = mapFilterFragment.categoryAdapter;
                    if (categoryAdapter != null) {
                        categoryAdapter.notifyDataSetChanged();
                    }
                    // The other sheet is hidden before the panel sheet expands, so the two end up
                    // in opposite states.
                    BottomSheetBehavior<View> sheet4 = mapFilterFragment.getBottomSheetBehavior();
                    if (sheet4 != null) {
                        sheet4.setState(BottomSheetBehavior.STATE_HIDDEN);
                    }
                    if (behavior != null) {
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                    ((FilterPanelBinding) mapFilterFragment.getBinding().filterPanel).panelLayout.setVisibility(View.VISIBLE);
                    // The month adapter is refreshed last so its rows reflect the monthFilter set
                    // above.
                    RecyclerView.Adapter openMonthAdapter = mapFilterFragment.monthAdapter;
                    if (openMonthAdapter != null) {
                        openMonthAdapter.notifyDataSetChanged();
                        return;
                    }
                    return;
                }
                ((ImageButton) mapFilterFragment.getBinding().filterButton).setSelected(MapFilterFragment.hasActiveFilter());
                BottomSheetBehavior<View> sheet3 = mapFilterFragment.getBottomSheetBehavior();
                if (sheet3 != null) {
                    sheet3.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
                if (behavior != null) {
                    behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
                ((FilterPanelBinding) mapFilterFragment.getBinding().filterPanel).panelLayout.setVisibility(View.GONE);
                // The month filter is reread from preferences on close. Any value changed in the
                // panel but not saved is replaced by the stored one before the list refreshes.
                mapFilterFragment.monthFilter = FragmentTransactions.readIntPreference(0, 0, "pridatec", "getSharedPreferences(...)", "FILTER_MONTH");
                RecyclerView.Adapter closedMonthAdapter = mapFilterFragment.monthAdapter;
                if (closedMonthAdapter != null) {
                    closedMonthAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            // Switches to the second tab. The tab highlights are swapped, then a new profile
            // fragment replaces whatever the child container with that resource id holds.
            case 4:
                MainTabsFragment mainTabsFragment = (MainTabsFragment) this.target;
                ((ItemTab) mainTabsFragment.getBinding().secondTab).setSelected(true);
                ((ItemTab) mainTabsFragment.getBinding().firstTab).setSelected(false);
                app.leader.UserProfileFragment primaryTabFragment = new app.leader.UserProfileFragment();
                FragmentManager childManager = mainTabsFragment.getChildFragmentManager();
                FragmentTransaction transaction = childManager.beginTransaction();
                transaction.replace(2131296713, primaryTabFragment, null);
                // commitAllowingStateLoss does not throw when the state is already saved, but then
                // the replacement can be lost on restore.
                transaction.commitAllowingStateLoss();
                return;
            // The clicked view's selection is flipped before the static search handler runs with
            // this fragment.
            case 5:
                UserListFragment userListFragment = (UserListFragment) this.target;
                view.setSelected(!view.isSelected());
                UserListFragment.onSearchClicked(userListFragment);
                return;
            // Leaves through the host activity's back handling. A detached fragment has no
            // activity, so the click then does nothing.
            case 6:
                LeaderMapFragment leaderMapFragment = (LeaderMapFragment) this.target;
                FragmentActivity leaderMapActivity = leaderMapFragment.getActivity();
                if (leaderMapActivity != null) {
                    leaderMapActivity.onBackPressed();
                    return;
                }
                return;
            // Same back handling as above, with the same no-op when there is no activity.
            case 7:
                BadgesFragment badgesFragment = (BadgesFragment) this.target;
                FragmentActivity badgesActivity = badgesFragment.getActivity();
                if (badgesActivity != null) {
                    badgesActivity.onBackPressed();
                    return;
                }
                return;
            // Switches the home feed into recent mode and reloads it from the start.
            case 8:
                HomeFragment homeFragment = (HomeFragment) this.target;
                // The category selection is cleared before the clicked view is marked, so the
                // clicked view ends up selected.
                homeFragment.clearCategorySelection();
                view.setSelected(true);
                homeFragment.recentMode = true;
                // The cursor is set to 3 and the last sync time to 0 before the reload.
                homeFragment.recentCursor = 3L;
                homeFragment.getMainViewModel().setLastSyncTime(0L);
                homeFragment.getBinding().filterBar.setVisibility(View.GONE);
                homeFragment.getBinding().recentBar.setVisibility(View.GONE);
                homeFragment.getBinding().emptyState.setVisibility(View.GONE);
                homeFragment.hasHeader = false;
                homeFragment.setPostsVisible(true);
                // The list is emptied directly, so the adapter must be told at once or it would
                // still report the old item count while page 0 loads.
                homeFragment.posts.clear();
                homeFragment.postAdapter.notifyDataSetChanged();
                homeFragment.loadRecentPosts(0);
                return;
            // Back handling goes through the host returned by getNewPostActivity. A null host
            // makes the click a no-op.
            case 9:
                PhotoCropFragment photoCropFragment = (PhotoCropFragment) this.target;
                FragmentActivity activityHost = photoCropFragment.getNewPostActivity();
                if (activityHost != null) {
                    activityHost.onBackPressed();
                    return;
                }
                return;
            // Back handling goes through the host returned by getPost. A null host makes the click
            // a no-op.
            case 10:
                LocationPickerFragment locationPickerFragment = (LocationPickerFragment) this.target;
                FragmentActivity activityHost2 = locationPickerFragment.getPost();
                if (activityHost2 != null) {
                    activityHost2.onBackPressed();
                    return;
                }
                return;
            case 11:
                SearchFragment searchFragment = (SearchFragment) this.target;
                searchFragment.submitSearch();
                return;
            // Toggles the post text between two states, using the label text as the state flag.
            case 12:
                CommentFragment commentFragment = (CommentFragment) this.target;
                CharSequence labelText = commentFragment.getBinding().label.getText();
                Context context = commentFragment.getContext();
                // The state is whether the label equals the other_contents string. With no
                // context, the label is compared with null instead.
                boolean hasTranslation = Objects.equals(labelText, context != null ? context.getString(R.string.other_contents) : null);
                PostItem postItem = commentFragment.getPost();
                if (hasTranslation) {
                    String contents = postItem.getContents();
                    // Null contents skip language identification entirely.
                    if (contents != null) {
                        // Identification runs asynchronously. Success goes to the locale check
                        // along with the text, failure goes to the comment failure listener, and
                        // the click returns before either one runs.
                        Task identifyLanguage = LanguageIdentifierFactory.create().identifyLanguage(contents);
                        LocaleCheckLambda localeCheckLambda = new LocaleCheckLambda(commentFragment, contents);
                        identifyLanguage.addOnSuccessListener(new SuccessCallback(6, localeCheckLambda)).addOnFailureListener(new CommentFailureListener(commentFragment, 0));
                        return;
                    }
                    return;
                }
                // Otherwise the label is set to other_contents and the content view gets the
                // post's own text. While a context is present, the next click then takes the
                // identify branch.
                CommentBinding binding = commentFragment.getBinding();
                Context currentContext = commentFragment.getContext();
                String otherContents = currentContext != null ? currentContext.getString(R.string.other_contents) : null;
                binding.label.setText(otherContents);
                commentFragment.getBinding().contentView.setText(postItem.getContents());
                return;
            // Shows the followers list only when this tab is not already selected. A repeat click
            // does nothing.
            case 13:
                FollowFragment followFragment = (FollowFragment) this.target;
                if (!view.isSelected()) {
                    followFragment.setLoaded(true);
                    view.setSelected(true);
                    TextView followingTab = followFragment.getBinding().followingTab;
                    if (followingTab != null) {
                        followingTab.setSelected(false);
                    }
                    followFragment.showFollowers();
                    // Paging restarts at page 1 for the followers list.
                    followFragment.getUserViewModel().setPageNo(1);
                    followFragment.getBinding().followersList.setVisibility(View.VISIBLE);
                    // INVISIBLE hides the empty view but keeps its layout space.
                    followFragment.getBinding().emptyView.setVisibility(View.INVISIBLE);
                    return;
                }
                return;
            // Saves the ten region chip states into the shared user view model, then notifies the
            // selection listener and any open profile forms, then leaves the screen.
            case 14:
                final UserLocationFragment userLocationFragment = (UserLocationFragment) this.target;
                // The list runs from chip one to chip ten, and entry i is written to stored item
                // i.
                ArrayList<Boolean> selections = new ArrayList<>();
                selections.add(Boolean.valueOf(userLocationFragment.getBinding().chipOne.isSelected()));
                selections.add(Boolean.valueOf(userLocationFragment.getBinding().chipTwo.isSelected()));
                selections.add(Boolean.valueOf(userLocationFragment.getBinding().chipThree.isSelected()));
                selections.add(Boolean.valueOf(userLocationFragment.getBinding().chipFour.isSelected()));
                selections.add(Boolean.valueOf(userLocationFragment.getBinding().chipFive.isSelected()));
                selections.add(Boolean.valueOf(userLocationFragment.getBinding().chipSix.isSelected()));
                selections.add(Boolean.valueOf(userLocationFragment.getBinding().chipSeven.isSelected()));
                selections.add(Boolean.valueOf(userLocationFragment.getBinding().chipEight.isSelected()));
                selections.add(Boolean.valueOf(userLocationFragment.getBinding().chipNine.isSelected()));
                selections.add(Boolean.valueOf(userLocationFragment.getBinding().chipTen.isSelected()));
                // A new list is built, so the setValue below stores a different list object from
                // the one read.
                final ArrayList localItems = new ArrayList();
                // lazyOf wraps an instance already fetched from the activity-scoped provider. Both
                // getValue calls therefore return the same view model, which other fragments of
                // that activity share.
                kotlin.Lazy viewModelLazy = kotlin.LazyKt.lazyOf(new androidx.lifecycle.ViewModelProvider(userLocationFragment.requireActivity()).get(ViewModelUser.class));
                ArrayList<UserLocalResp> storedItems = ((ViewModelUser) viewModelLazy.getValue()).getLocalUserListLiveData().getValue();
                if (storedItems != null) {
                    localItems.addAll(storedItems);
                }
                // A non-empty stored list must hold at least ten items, or get(index) throws
                // IndexOutOfBoundsException. Items past the tenth keep their flag, and an empty
                // list is stored back unchanged.
                if (!localItems.isEmpty()) {
                    int index = 0;
                    for (Object selected : selections) {
                        int nextIndex = index + 1;
                        ((UserLocalResp) localItems.get(index)).setLocal(((Boolean) selected).booleanValue());
                        index = nextIndex;
                    }
                }
                ((ViewModelUser) viewModelLazy.getValue()).getLocalUserListLiveData().setValue(localItems);
                // The listener gets the raw chip states in chip order. A null listener is skipped.
                UserLocationFragment.SelectionListener selectionListener = userLocationFragment.getSelectionListener();
                if (selectionListener != null) {
                    selectionListener.onSelectionChanged(selections);
                }
                // The edit form that opened the regions sends them.
                for (androidx.fragment.app.Fragment opener : userLocationFragment.getParentFragmentManager().getFragments()) {
                    if (opener instanceof UserProfileFragment) ((UserProfileFragment) opener).updateLocalUsers();
                }
                // Back handling closes the screen only after all the updates above.
                FragmentActivity activityHost3 = userLocationFragment.getActivity();
                if (activityHost3 != null) {
                    activityHost3.onBackPressed();
                    return;
                }
                return;
            // Returns the phone number only once the country was auto-detected. Otherwise it shows
            // a short toast (duration 0) with the btn_check_contry_name string.
            case 15:
                PhoneInputFragment phoneInputFragment = (PhoneInputFragment) this.target;
                if (!phoneInputFragment.getAutoDetected()) {
                    Toast.makeText(phoneInputFragment.requireContext(), phoneInputFragment.getString(R.string.btn_check_contry_name), 0).show();
                    return;
                }
                EditText editPhone = (EditText) phoneInputFragment.getBinding().phoneField;
                // The keyboard is hidden before the result goes out. With a null callback the
                // number is dropped.
                PridatecApplication.AppHelper.hideKeyboard(editPhone);
                PhoneInputFragment.ResultCallback resultCallback = phoneInputFragment.getCallback();
                if (resultCallback != null) {
                    // The number comes from the country picker with a leading plus and the country
                    // code.
                    resultCallback.onResult(((CountryCodePicker) phoneInputFragment.getBinding().countryPicker).getFullNumberWithPlus());
                    return;
                }
                return;
            // Only sets the main view model's UI state to EDIT_LOCAL, which observers of
            // uiStateLive then receive.
            case 16:
                UserProfileFragment userProfileFragment = (UserProfileFragment) this.target;
                userProfileFragment.getMainViewModel().uiStateLive.setValue(ReportType.EDIT_LOCAL);
                return;
            // Flips the lens value: 1 becomes 0, and any other value becomes 1 (for example 0 or
            // -1). The camera then restarts with the new value.
            case 17:
                CameraFragment cameraFragment = (CameraFragment) this.target;
                if (cameraFragment.lensFacing == 1) {
                    cameraFragment.lensFacing = 0;
                } else {
                    cameraFragment.lensFacing = 1;
                }
                cameraFragment.startCamera();
                return;
            // Every selector not matched above lands here, including 18 and any negative value.
            default:
                UserProfileFragment2 userProfileFragment2 = (UserProfileFragment2) this.target;
                ActionSheetFragment actionSheetFragment = new ActionSheetFragment();
                // The sheet's listener wraps this profile fragment, and the sheet is shown on the
                // fragment's parent manager with an empty tag.
                actionSheetFragment.listener = new UserActionListener(userProfileFragment2);
                actionSheetFragment.show(userProfileFragment2.getParentFragmentManager(), "");
                return;
        }
    }
}
