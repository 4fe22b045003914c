/*
 * Handles clicks on five kinds of entries, chosen by kind: toggling a feed post's text, selecting
 * a map post cell, opening a user's profile, loading a clustered user's details, and forwarding a
 * location search result. Owner and item are cast separately in each branch. Kind 3 takes them in
 * reversed roles, with the cluster item as owner and the map fragment as item.
 */
package app.callbacks3;

import android.view.View;

import app.callbacks2.ListenerAdapter;
import app.feed2.LocationSearchFragment;
import app.leader.LeaderMapFragment;
import app.leader.UserListFragment;
import app.mapgrid.MapPostsFragment;
import app.travel.post.ReportType;

import com.google.android.gms.tasks.Task;
import com.pridatec.travel.api.model.PostItem;
import com.pridatec.travel.api.model.SearchLocation;
import com.pridatec.travel.api.model.User;
import com.pridatec.travel.api.model.UserClusterItem;
import com.pridatec.travel.ui.AcvFeed;
import com.pridatec.travel.ui.LanguageHandler;
import com.pridatec.travel.viewmodel.ViewModelMain;
import com.pridatec.travel.viewmodel.ViewModelUser;

import kotlin.jvm.internal.Intrinsics;

import languageid.LanguageIdentifierFactory;

import ui.binding.FeedBinding;

/**
 * View click listener shared by feed posts, map post cells, user entries, cluster items and
 * location search results; kind selects the action.
 */
public final class ItemClickListener2 implements View.OnClickListener {

  public final Object item;
  public final int kind;
  public final Object owner;

  public ItemClickListener2(int kind, Object owner, Object item) {
    this.kind = kind;
    this.owner = owner;
    this.item = item;
  }

  @Override
  public final void onClick(View it) {
    Object currentItem = this.item;
    Object capturedParameter = this.owner;
    int dispatchIndex = this.kind;
    switch (dispatchIndex) {
      case 0:
        {
          AcvFeed activity = (AcvFeed) capturedParameter;
          PostItem post = (PostItem) currentItem;
          // If the translate button shows the string with this resource id, language
          // identification starts on the contents. LanguageHandler gets the result through
          // SuccessCallback kind 0, and ListenerAdapter kind 2 receives failures. Otherwise the
          // button text is set back to that string and the original contents are restored.
          if (Intrinsics.areEqual(activity.getBinding().translateButton.getText(), activity.getString(2131886282))) {
            String contents = post.getContents();
            // Null contents skip identification entirely, so the click has no effect.
            if (contents != null) {
              // Identify the language of the post contents.
              Task task = LanguageIdentifierFactory.create().identifyLanguage(contents);
              LanguageHandler handler = new LanguageHandler(activity, contents);
              task.addOnSuccessListener(new SuccessCallback(0, handler))
                  .addOnFailureListener(new ListenerAdapter(activity, 2));
            }
          } else {
            activity.getBinding().translateButton.setText(activity.getString(2131886282));
            String contents = post.getContents();
            // Null or empty contents leave the text view as it was. Otherwise the style is applied
            // before the text is set, and refresh is called last so the view redraws with both.
            if (contents != null && contents.length() != 0) {
              activity.getBinding().contentView.applyStyle(activity.getHashtagStyle());
              FeedBinding binding = activity.getBinding();
              String postContents = post.getContents();
              binding.contentView.config.text = postContents;
              activity.getBinding().contentView.refresh();
            }
          }
          break;
        }

      case 1:
        {
          MapPostsFragment mapPosts = (MapPostsFragment) capturedParameter;
          MapPostsFragment.PostGridAdapter.PostViewHolder holder =
              (MapPostsFragment.PostGridAdapter.PostViewHolder) currentItem;
          // The tapped holder's adapter position becomes the current position, and then the UI
          // state switches to the map post list.
          mapPosts.getBotSlideViewModel().setCurrPos(holder.getBindingAdapterPosition());
          mapPosts.getMainViewModel().uiStateLive.setValue(ReportType.MAP_POST_LIST);
          break;
        }

      case 2:
        {
          UserListFragment userSummary = (UserListFragment) capturedParameter;
          User user = (User) currentItem;
          ViewModelUser userViewModel = userSummary.getUserViewModel();
          // reset runs before setCurrentUser, so the view model starts from a cleared state when
          // it gets the chosen user.
          userViewModel.reset();
          userViewModel.setCurrentUser(user);
          userSummary.getLeaderMapViewModel().uiStateLive.setValue(ReportType.USER_PROFILE);
          break;
        }

      case 3:
        {
          UserClusterItem cluster = (UserClusterItem) capturedParameter;
          LeaderMapFragment leaderMap = (LeaderMapFragment) currentItem;
          // Clusters without a user id do nothing.
          if (cluster.getUserId() != null) {
            ((ViewModelUser) leaderMap.getUserViewModel().getValue()).loadUserDetail(cluster.getUserId());
          }
          break;
        }

      default:
        {
          LocationSearchFragment.LocationAdapter adapter =
              (LocationSearchFragment.LocationAdapter) capturedParameter;
          SearchLocation location = (SearchLocation) currentItem;
          LocationSearchFragment.LocationAdapter.OnLocationClickListener listener = adapter.getListener();
          // A null listener ignores the selection.
          if (listener != null) {
            listener.onLocationSelected(location);
          }
        }
    }
  }
}
