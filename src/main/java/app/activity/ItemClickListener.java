package app.activity;

import app.map.ResultDispatcher;
import app.travel.post.ReportType;

import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.O_2;

import com.pridatec.travel.api.model.ActivityItem;
import com.pridatec.travel.api.model.PostItem;
import com.pridatec.travel.ui.user.HolderUpdateAction;
import com.pridatec.travel.ui.user.MyPostsFragment;
import com.pridatec.travel.viewmodel.ViewModelSponsor;

import u2.p_2;

/**
 * Shared click listener. The kind value decides how owner, item, holder and target are cast. Kind
 * 0 is an activity row, and any other kind is a post row.
 */
public final class ItemClickListener implements View.OnClickListener {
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
            // Post row: owner is the fragment, holder is the adapter and target is the view
            // holder. Ends by posting an edit-badge report event.
            default: {
            Object obj = this.owner;
                MyPostsFragment fragment = (MyPostsFragment) obj;
                PostItem item = (PostItem) this.item;
                MyPostsFragment.PostAdapter adapter = (MyPostsFragment.PostAdapter) this.holder;
                MyPostsFragment.PostAdapter.PostViewHolder holder = (MyPostsFragment.PostAdapter.PostViewHolder) this.target;
                ra.l_2.f(fragment, "this$0");
                ra.l_2.f(item, "$item");
                ra.l_2.f(adapter, "this$1");
                ra.l_2.f(holder, "$holder");
                O_2 o = fragment.sponsorViewModel;

                ViewModelSponsor viewModelSponsor = (ViewModelSponsor) o.getValue();
                // Cleared first so that the post and dismiss action assigned below survive it.
                viewModelSponsor.clearState();
                ((ViewModelSponsor) o.getValue()).sponsorPost = item;
                ((ViewModelSponsor) o.getValue()).dismissAction = new HolderUpdateAction(adapter, item, holder);
                fragment.getMainViewModel().reportTypeEvent.k(ReportType.EDIT_BADGE);
                return;
            }
            case 0: {

                // Activity row: owner is the adapter, holder is the view holder and target is the
                // fragment.
                ActivityFragment.ActivityAdapter adapter = (ActivityFragment.ActivityAdapter) this.owner;
                ra.l_2.f(adapter, "this$0");
                ActivityItem item = (ActivityItem) this.item;
                ra.l_2.f(item, "$item");
                ActivityFragment.ActivityAdapter.ActivityViewHolder holder = (ActivityFragment.ActivityAdapter.ActivityViewHolder) this.holder;
                ra.l_2.f(holder, "$holder");
                ActivityFragment fragment = (ActivityFragment) this.target;
                ra.l_2.f(fragment, "this$1");
                view.setSelected(true);
                adapter.markRead(item, holder.c());
                long id = item.getUserId();
                // Each click gets a fresh LiveData, so observers added on earlier clicks never
                // receive this result.
                fragment.getUserViewModel().userResult = new MutableLiveData<>();
                LiveData liveData = fragment.getUserViewModel().userResult;
                p_2 lifecycleOwner = fragment.y();
                ResultDispatcher handler = new ResultDispatcher(fragment, 4);
                liveData.observe(lifecycleOwner, new FunctionObserver(handler));
                fragment.getUserViewModel().loadUser(id);
                return;
            }
        }
    }
}
