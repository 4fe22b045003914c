package app.gift;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import kotlin.Lazy;

import app.feed2.FeedFragment;
import kotlin.jvm.internal.Intrinsics;
import app.travel.post.ReportType;
import com.pridatec.travel.api.model.GiftItem;
import com.pridatec.travel.api.model.PostItem;
import com.pridatec.travel.ui.gems.GemsFragment;
import com.pridatec.travel.ui.gems.GiftDetailFragment;
import com.pridatec.travel.ui.newpost.GalleryFragment;
import com.pridatec.travel.ui.user.UserFeedFragment;
import com.pridatec.travel.viewmodel.ViewModelSponsor;

/**
 * Shared click listener; actionId selects the branch and the types target and payload must have.
 */
public final class ItemActionClickListener implements View.OnClickListener {
    public final int actionId;
    public final Object target;
    public final Object payload;

    public ItemActionClickListener(int actionId, Object target,  Object payload) {
        this.actionId = actionId;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {

        // Any actionId above 3 is handled as the sponsor branch.
        switch(this.actionId) {
            case 0:
                GemsFragment.GiftAdapter adapter=(GemsFragment.GiftAdapter)this.target;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                GemsFragment.GiftAdapter.GiftViewHolder holder = (GemsFragment.GiftAdapter.GiftViewHolder)this.payload;
                Intrinsics.checkNotNullParameter(holder, "$holder");
                adapter.onItemClick(holder.getBindingAdapterPosition());

                break;
            case 1:

                // In this case target is the item and payload the fragment, the reverse of the
                // other cases.
                GiftItem giftItem = (GiftItem) this.target;
                Intrinsics.checkNotNullParameter(giftItem, "$item");
                GiftDetailFragment this$0
                        =(GiftDetailFragment)this.payload;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // The website string is passed to Uri.parse unchecked and opened with a VIEW
                // intent.
                this$0.startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse(giftItem.getWebsite())));


                break;
            case 2:
                GalleryFragment.GalleryAdapter galleryAdapter = (GalleryFragment
                        .GalleryAdapter)this.target;
                Intrinsics.checkNotNullParameter(galleryAdapter, "this$0");
                /* left out: the gallery row's class under another name
                GalleryFragment.GalleryItem payloadItem =(GalleryFragment.GalleryItem)this.payload;
                */
                GalleryFragment.ItemGallery payloadItem = (GalleryFragment.ItemGallery) this.payload;
                Intrinsics.checkNotNullParameter(payloadItem, "$item");
                /* left out: the gallery row's class under another name
                GalleryFragment.GalleryItem galleryItem = payloadItem;
                */
                GalleryFragment.ItemGallery galleryItem = payloadItem;
                /* left out: a Kotlin property read as a Java field
                GalleryFragment.GalleryAdapter.OnItemClickListener clickListener=galleryAdapter
                        .itemClickListener;
                */
                GalleryFragment.GalleryAdapter.OnItemClickListener clickListener = galleryAdapter.getItemClickListener();
                if (clickListener != null) {
                    /* left out: a Kotlin property read as a Java field
                    clickListener.onItemClick(galleryItem.path);
                    */
                    clickListener.onItemClick(galleryItem.getPath());
                }
                break;
            case 3:

                FeedFragment feed = (FeedFragment) this.target;
                Intrinsics.checkNotNullParameter(feed, "this$0");

                PostItem post = (PostItem)this.payload;
                Intrinsics.checkNotNullParameter(post, "$item");
                // Cleared before the post is set, so clearing cannot drop the new post; the report
                // type changes last.
                feed.getCommentViewModel().clearState();
                /* left out: a Kotlin property written as a Java field
                feed.getCommentViewModel().post=post;
                */
                feed.getCommentViewModel().setPost(post);


                /* left out: LiveData's value setter under its obfuscated name
                feed.getMainViewModel().uiStateLive.k(ReportType.COMMENT);
                */
                feed.getMainViewModel().uiStateLive.setValue(ReportType.COMMENT);

                break;
            default:

                UserFeedFragment userFeed = (UserFeedFragment) this.target;
                Intrinsics.checkNotNullParameter(userFeed, "this$0");
                PostItem sponsoredPost = (PostItem) this.payload;
                Intrinsics.checkNotNullParameter(sponsoredPost, "$item");
                // clearState runs before the post is assigned, and the report type changes only
                // after both.
                /* left out: the view model read as the Lazy behind it
                Lazy sponsorLazy = userFeed.sponsorViewModel;
                */
                Lazy sponsorLazy = kotlin.LazyKt.lazyOf(userFeed.getSponsorViewModel());
                ((ViewModelSponsor) sponsorLazy.getValue()).clearState();
                /* left out: a Kotlin property written as a Java field
                ((ViewModelSponsor) sponsorLazy.getValue()).post = sponsoredPost;
                */
                ((ViewModelSponsor) sponsorLazy.getValue()).setSponsorPost(sponsoredPost);
                /* left out: LiveData's value setter under its obfuscated name
                userFeed.getMainViewModel().uiStateLive.k(ReportType.DONATED_USERS);
                */
                userFeed.getMainViewModel().uiStateLive.setValue(ReportType.DONATED_USERS);

        }

    }
}
