package com.pridatec.travel.viewmodel

import app.travel.post.PostMapViewModel
import com.pridatec.travel.api.PridatecDestinationService
import com.pridatec.travel.api.PridatecPostService
import com.pridatec.travel.api.vmservice.DestinationService
import com.pridatec.travel.api.vmservice.PostService
import java.util.ArrayList
import javax.inject.Inject

class ViewModelRecent @Inject constructor(
    @PridatecPostService val postService: PostService,
    @PridatecDestinationService val destinationService: DestinationService
)  : PostMapViewModel(){
    val recentPosts = ArrayList<com.pridatec.travel.api.model.PostItem>()
    /**
     * Paging starts at 0.
     */
    var page = 0
    var lastFetchTime = 0L
    /**
     * Declared val, so it stays true for the life of this instance.
     */
    val hasMore = true
    /** The server `type` of the recent list (0 recent users, 3 following). */
    /** The recent list under the name FeedFragment reads. */
    val posts get() = recentPosts
    var users = 0L
    var loadEnabled = true
}
