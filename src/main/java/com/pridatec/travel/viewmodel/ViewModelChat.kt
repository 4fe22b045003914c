/*
 * Exposes the injected post and destination services as public properties and adds no state or
 * behaviour of its own to ViewModel.
 */
package com.pridatec.travel.viewmodel

import androidx.lifecycle.ViewModel
import com.pridatec.travel.api.PridatecDestinationService
import com.pridatec.travel.api.PridatecPostService
import com.pridatec.travel.api.vmservice.DestinationService
import com.pridatec.travel.api.vmservice.PostService
import javax.inject.Inject

class ViewModelChat  @Inject constructor(
    @PridatecPostService val postService: PostService,
    @PridatecDestinationService val destinationService: DestinationService
) : ViewModel() {
}
