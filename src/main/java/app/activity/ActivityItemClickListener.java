/*
 * Handles a tap on one activity row. It marks the view selected, has the adapter mark the item
 * read at the holder's current position, and for some item types opens the linked post through
 * ActivityFragment.fetchPost.
 */
package app.activity;

import android.view.View;

import com.pridatec.travel.api.model.ActivityItem;

public final class ActivityItemClickListener implements View.OnClickListener {
    public final ActivityFragment.ActivityAdapter owner;
    public final ActivityItem item;
    public final ActivityFragment.ActivityAdapter.ActivityViewHolder holder;
    public final ActivityFragment fragment;

    public ActivityItemClickListener(ActivityFragment.ActivityAdapter owner, ActivityItem item,
            ActivityFragment.ActivityAdapter.ActivityViewHolder holder, ActivityFragment fragment) {
        this.owner = owner;
        this.item = item;
        this.holder = holder;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ActivityFragment.ActivityAdapter adapter = this.owner;
        // Each captured reference is checked, and a null one throws NullPointerException before
        // the view or adapter is touched.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adapter, "this$0");
        ActivityItem item = this.item;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "$item");
        ActivityFragment.ActivityAdapter.ActivityViewHolder holder = this.holder;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "$holder");
        ActivityFragment fragment = this.fragment;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$1");
        view.setSelected(true);
        adapter.markRead(item, holder.getBindingAdapterPosition());
        Integer itemType = item.getType();
        // Types 2 and 5 always fetch the post, type 0 fetches only when the activity text contains
        // "comment", and a null or any other type stops after marking read. For example, type 3
        // returns at the type-5 check.
        if (itemType == null || itemType.intValue() != 0) {
            itemType = item.getType();
            if (itemType == null || itemType.intValue() != 2) {
                itemType = item.getType();
                if (itemType == null || itemType.intValue() != 5) {
                    return;
                }
            }
            ActivityFragment.fetchPost(fragment, item.getPostId());
        } else if (kotlin.text.StringsKt.contains(item.getActivity(), "comment", false)) {
            ActivityFragment.fetchPost(fragment, item.getPostId());
        }
    }
}
