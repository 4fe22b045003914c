/*
 * One click listener shared by two kinds of row. Kind 0 handles an activity row: it marks the row
 * read, then loads and observes that item's user. Any other kind handles a post in
 * MyPostsFragment: it prepares the sponsor view model and switches the main UI state to
 * EDIT_BADGE. What the four Object fields hold depends on kind.
 */
package app.activity;

import app.map.ResultDispatcher;
import app.travel.post.ReportType;

import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LifecycleOwner;

import com.pridatec.travel.api.model.ActivityItem;
import com.pridatec.travel.api.model.PostItem;
import com.pridatec.travel.ui.user.HolderUpdateAction;
import com.pridatec.travel.ui.newpost.FunctionObserver;
import com.pridatec.travel.ui.user.MyPostsFragment;
import com.pridatec.travel.viewmodel.ViewModelSponsor;

import kotlin.Lazy;

public final class ItemClickListener implements View.OnClickListener {
    /**
     * 0 selects the activity-row branch, and every other value selects the my-posts branch.
     */
    public final int kind;
    public final Object holder;
    public final Object item;
    public final Object owner;
    public final Object target;

    public ItemClickListener(Object owner, Object item, Object holder, Object target, int kind) {

        this.owner = owner;
        this.item = item;
        this.holder = holder;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            // In this branch owner is the fragment, holder the adapter and target the view holder.
            // A listener built with the kind-0 layout would throw ClassCastException here.
            default: {
            Object obj = this.owner;
                MyPostsFragment fragment = (MyPostsFragment) obj;
                PostItem item = (PostItem) this.item;
                MyPostsFragment.PostAdapter adapter = (MyPostsFragment.PostAdapter) this.holder;
                MyPostsFragment.PostAdapter.PostViewHolder holder = (MyPostsFragment.PostAdapter.PostViewHolder) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "$item");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adapter, "this$1");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "$holder");
                // lazyOf wraps a value that is already computed, so every getValue below returns
                // the same view model.
                Lazy<ViewModelSponsor> o = kotlin.LazyKt.lazyOf(fragment.getSponsorViewModel());

                ViewModelSponsor viewModelSponsor = (ViewModelSponsor) o.getValue();
                // The sponsor state is cleared first, then the post and a HolderUpdateAction for
                // this adapter, item and holder are set, and only after that does the UI state
                // change.
                viewModelSponsor.clearState();
                ((ViewModelSponsor) o.getValue()).setSponsorPost(item);
                ((ViewModelSponsor) o.getValue()).setDismissAction(new HolderUpdateAction(adapter, item, holder));
                // LiveData.setValue must run on the main thread, which is where click handlers
                // run.
                fragment.getMainViewModel().uiStateLive.setValue(ReportType.EDIT_BADGE);
                return;
            }
            case 0: {

                // Kind 0 layout: owner is the adapter, item is an ActivityItem, holder is the view
                // holder and target is the fragment.
                ActivityFragment.ActivityAdapter adapter = (ActivityFragment.ActivityAdapter) this.owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adapter, "this$0");
                ActivityItem item = (ActivityItem) this.item;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "$item");
                ActivityFragment.ActivityAdapter.ActivityViewHolder holder = (ActivityFragment.ActivityAdapter.ActivityViewHolder) this.holder;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "$holder");
                ActivityFragment fragment = (ActivityFragment) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$1");
                view.setSelected(true);
                adapter.markRead(item, holder.getBindingAdapterPosition());
                long id = item.getUserId();
                // A fresh MutableLiveData replaces userResult on each click, so the observer added
                // below starts on an object that holds no value.
                fragment.getUserViewModel().userResult = new MutableLiveData<>();
                LiveData liveData = fragment.getUserViewModel().userResult;
                LifecycleOwner lifecycleOwner = fragment.getViewLifecycleOwner();
                ResultDispatcher handler = new ResultDispatcher(fragment, 4);
                // Bound to the view lifecycle owner, so the observer is removed when the
                // fragment's view is destroyed.
                liveData.observe(lifecycleOwner, new FunctionObserver(handler));
                // The observer is registered before the load begins, so a result set during
                // loadUser still reaches it.
                fragment.getUserViewModel().loadUser(id);
                return;
            }
        }
    }
}
