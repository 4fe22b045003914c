package app.feed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pridatec.travel.api.model.PostItem;
import com.pridatec.travel.ui.user.AcvBigPicture;

/**
 * A long press on a post photo opens AcvBigPicture with the photo's address passed under the key
 * URL.
 */
public final class PhotoLongClickListener implements View.OnLongClickListener {
    public final PostListFragment owner;
    public final PostItem post;

    public PhotoLongClickListener(PostListFragment postDetailFragment2, PostItem postItem) {
        this.post = postItem;
        this.owner = postDetailFragment2;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        PostItem postItem = this.post;
        /* left out: a null check through kotlin Intrinsics under its obfuscated name
        ra.l_2.f(postItem, "$item");
        */
        androidx.fragment.app.Fragment listener = this.owner;
        /* left out: a null check through kotlin Intrinsics under its obfuscated name
        ra.l_2.f(listener, "this$0");
        */
        Bundle bundle = new Bundle();
        bundle.putString("URL", postItem.getPhoto());
        Intent intent = new Intent(listener.requireContext(), (Class<?>) AcvBigPicture.class);
        intent.putExtras(bundle);
        listener.startActivity(intent);
        // Returning true consumes the long press, so no ordinary click is delivered afterwards.
        return true;
    }
}
