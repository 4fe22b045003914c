/*
 * Keeps the sponsored post being shown and a dismiss callback; value returns this same instance.
 */
package com.pridatec.travel.viewmodel

import app.travel.post.PostMapViewModel
import com.pridatec.travel.api.PridatecDestinationService
import com.pridatec.travel.api.PridatecPostService
import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.api.vmservice.DestinationService
import com.pridatec.travel.api.vmservice.PostService
import javax.inject.Inject

class ViewModelSponsor @Inject constructor(
    @PridatecPostService val postService: PostService,
    @PridatecDestinationService val destinationService: DestinationService
) : PostMapViewModel() {
    var sponsorPost: PostItem? = null
    var dismissAction: (() -> Unit)? = null

    /**
     * Nulls dismissAction too, dropping this view model's reference to the lambda and anything it
     * captured.
     */
    fun clearState() {
        sponsorPost = null
        dismissAction = null
    }

    /** This view model, for callers that read it the way they read a Lazy holder. */
    val value: ViewModelSponsor
        get() = this
}
