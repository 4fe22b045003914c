/*
 * Handles a long press on a post photo by opening AcvBigPicture, with the photo URL passed under
 * the "URL" extra. Every caseVal value takes the same path, and the press is always reported as
 * consumed.
 */
package app.feed2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pridatec.travel.api.model.PostItem;
import com.pridatec.travel.ui.user.AcvBigPicture;


public final class PhotoLongClickListener implements View.OnLongClickListener {
    public final int caseVal;
    public final app.callbacks3.PostsFragment fragment;
    public final PostItem post;

    public PhotoLongClickListener(int caseVal, app.callbacks3.PostsFragment fragment, PostItem post) {
        this.caseVal = caseVal;
        this.post = post;
        this.fragment = fragment;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (caseVal) {
            case 0: {
                PostItem post = this.post;
                app.callbacks3.PostsFragment fragment = this.fragment;

                var args = new Bundle();
                args.putString("URL", post.getPhoto());
                // requireContext throws if the fragment is no longer attached when the long press
                // arrives.
                Intent intent = new Intent(fragment.requireContext(), AcvBigPicture.class);
                intent.putExtras(args);
                fragment.startActivity(intent);
                break;
            }
            default: {
                PostItem post = this.post;
                app.callbacks3.PostsFragment fragment = this.fragment;

                var args = new Bundle();
                args.putString("URL", post.getPhoto());
                Intent intent = new Intent(fragment.requireContext(), AcvBigPicture.class);
                intent.putExtras(args);
                fragment.startActivity(intent);
                break;
            }
        }

        // Returning true consumes the long press, so no ordinary click is performed after it.
        return true;
    }


}
