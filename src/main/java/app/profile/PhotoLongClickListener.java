/*
 * Long-click handler for a feed post that opens AcvBigPicture, passing the post's photo as the
 * "URL" string extra.
 */
package app.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pridatec.travel.api.model.PostItem;
import com.pridatec.travel.ui.user.AcvBigPicture;
import com.pridatec.travel.ui.user.UserFeedFragment;

public final class PhotoLongClickListener implements View.OnLongClickListener {
    public final PostItem item;
    public final UserFeedFragment fragment;

    public PhotoLongClickListener(PostItem item, UserFeedFragment fragment) {
        this.item = item;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        PostItem item = this.item;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "$item");
        androidx.fragment.app.Fragment fragment = this.fragment;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
        Bundle bundle = new Bundle();
        bundle.putString("URL", item.getPhoto());
        // requireContext throws IllegalStateException if the fragment is no longer attached when
        // the long press arrives.
        Intent intent = new Intent(fragment.requireContext(), AcvBigPicture.class);
        intent.putExtras(bundle);
        fragment.startActivity(intent);
        // Returning true marks the long click as consumed, so no ordinary click follows from the
        // same press.
        return true;
    }
}
