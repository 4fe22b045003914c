/*
 * Routes a view click to one of five screen actions, chosen by kind: open comments for a post,
 * hand a user to the posts view model's selection callback, bookmark a region through the location
 * API, start a reply to a comment, or show a user list built from a post's tagged users. Owner and
 * item are untyped, and each branch casts them to the classes its kind expects. A kind paired with
 * the wrong objects fails with ClassCastException only when the view is clicked.
 */
package app.callbacks3;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.DispatchWrapper;
import app.map.RegionPickerFragment;
import app.mapgrid.UserListFragment;
import app.callbacks3.DelayedUiTask;
import app.profile.PostDetailFragment;
import tasks.RunnableTask;
import app.ui.comments.CommentFragment;

import com.pridatec.travel.api.RetrofitApi;
import com.pridatec.travel.api.model.CommentItem;
import com.pridatec.travel.api.model.PostItem;
import com.pridatec.travel.api.model.User;
import com.pridatec.travel.api.resp.RegionResp;
import com.pridatec.travel.ui.AcvFeed;
import com.pridatec.travel.ui.RetryListener;
import com.pridatec.travel.ui.user.MyPostsFragment;
import com.pridatec.travel.ui.user.UserSelectedHandler;
import com.pridatec.travel.viewmodel.ViewModelPosts;

import java.util.Timer;
import java.util.TimerTask;

import kotlin.jvm.functions.Function1;

import ui.binding.CommentBinding;

/**
 * View click listener shared by the feed, user list, region, post detail and own posts screens;
 * kind selects the action.
 */
public final class FeedClickListener implements View.OnClickListener {

  public final Object item;
  public final Object owner;
  public final int kind;

  /**
   * Nothing checks owner and item here; the matching casts happen later in onClick.
   */
  public FeedClickListener(int kind, Object owner, Object item) {
    this.kind = kind;
    this.owner = owner;
    this.item = item;
  }

  @Override
  public final void onClick(View view) {
    int dispatchIndex = this.kind;
    Object capturedParameter = this.owner;
    Object currentItem = this.item;
    switch (dispatchIndex) {
      case 0:
        {
          AcvFeed activity = (AcvFeed) capturedParameter;
          PostItem postItem = (PostItem) currentItem;
          CommentFragment fragment = new CommentFragment(postItem, activity);
          fragment.listener = new RetryListener(activity);
          FragmentManager fragmentManager = activity.getSupportFragmentManager();
          androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
          // The comment fragment goes into the container with this resource id and onto the back
          // stack, so Back removes it again.
          transaction.add(2131296870, fragment, null);
          transaction.addToBackStack("");
          transaction.commit();
          break;
        }
      case 1:
        {
          UserListFragment userList = (UserListFragment) capturedParameter;
          User user = (User) currentItem;
          Function1 onUserSelected =
              ((ViewModelPosts) userList.getPostsViewModel()).getOnUserSelected();
          // A null callback means no selection handler is installed, and the click does nothing.
          if (onUserSelected != null) {
            onUserSelected.invoke(user);
          }
          break;
        }
      case 2:
        {
          RegionPickerFragment regionPicker = (RegionPickerFragment) capturedParameter;
          RegionResp region = (RegionResp) currentItem;
          int regionId = region.getId();
          // The bookmark request runs asynchronously, and its response goes to a DispatchWrapper
          // bound to the picker with kind 7.
          RetrofitApi.Companion.getLocationService()
              .addBookmark(regionId)
              .enqueue(new DispatchWrapper(regionPicker, 7));
          break;
        }
      case 3:
        {
          PostDetailFragment postDetail = (PostDetailFragment) capturedParameter;
          CommentBinding binding = postDetail.getBinding();
          CommentItem comment = (CommentItem) currentItem;
          String mention = "Replying to @" + comment.getName();
          binding.replyingToText.setText(mention);
          // 0 is View.VISIBLE, so the reply panel appears after its label has been set.
          postDetail.getBinding().replyPanel.setVisibility(0);

          postDetail.setPendingCommentId(comment.getId());

          Activity hostActivity = postDetail.getActivity();
          // getActivity returns null once the fragment is detached. In that case the UI-thread
          // task is skipped, but the timer below still starts.
          if (hostActivity != null) {
            Runnable runnable = new RunnableTask(postDetail, 8);
            hostActivity.runOnUiThread(runnable);
          }

          // This one-shot Timer runs DelayedUiTask 500 ms later on the timer's own thread. It
          // cancels itself in finally, so the thread ends even if the task throws.
          final Timer newTimer = new Timer();
          final TimerTask task = new DelayedUiTask(postDetail, 0);
          newTimer.schedule(
              new TimerTask() {
                @Override
                public void run() {
                  try {
                    task.run();
                  } finally {
                    newTimer.cancel();
                  }
                }
              },
              500L);
          break;
        }
      default:
        {
          MyPostsFragment myPosts = (MyPostsFragment) capturedParameter;
          PostItem postItem = (PostItem) currentItem;
          UserListFragment userList = new UserListFragment();
          // The posts view model is cleared first and then given the post's user tags and a
          // handler tied to this new list, all before the list is shown.
          myPosts.getPostsViewModel().clearState();
          ViewModelPosts viewModel = myPosts.getPostsViewModel();
          String userTags = postItem.getUserTags();
          viewModel.setSortOrder(userTags);
          myPosts.getPostsViewModel().setOnUserSelected(new UserSelectedHandler(myPosts, userList));
          userList.show(myPosts.getParentFragmentManager(), "");
        }
    }
  }
}
