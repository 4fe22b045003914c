/*
 * Holds the target of a report, which can be a post, a user or a comment. It also holds LiveData
 * for the loaded feedback subjects and for the outcomes of report and block requests. No request
 * is issued here; callers post into these LiveData and observe them.
 */
package com.pridatec.travel.viewmodel

import androidx.lifecycle.MutableLiveData
import app.travel.post.PostMapViewModel
import com.pridatec.travel.api.ApiResp
import com.pridatec.travel.api.PridatecDestinationService
import com.pridatec.travel.api.PridatecPostService
import com.pridatec.travel.api.PridatecUserService
import com.pridatec.travel.api.VmResponse
import com.pridatec.travel.api.VmResponseArray
import com.pridatec.travel.api.model.CommentItem
import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.api.model.User
import com.pridatec.travel.api.resp.FeedbackSubjectResp
import com.pridatec.travel.api.vmservice.DestinationService
import com.pridatec.travel.api.vmservice.PostService
import com.pridatec.travel.api.vmservice.UserService
import dagger.hilt.android.lifecycle.HiltViewModel
import paging.ItemList
import javax.inject.Inject

@HiltViewModel
class ViewModelReport @Inject constructor(
    @PridatecPostService val postService: PostService,
    @PridatecDestinationService val destinationService: DestinationService,
    @PridatecUserService val userService: UserService
) : PostMapViewModel() {
    var reportedPost: PostItem? = null
    var reportedUser: User? = null
    var reportedComment: CommentItem? = null

    /**
     * Nulls all three targets together. The result LiveData are left untouched, so their last
     * values remain for observers.
     */
    fun clearReportTarget() {
        reportedPost = null
        reportedUser = null
        reportedComment = null
    }

    val subjectsResult= MutableLiveData<VmResponseArray<ItemList<FeedbackSubjectResp>>>()
    val reportResult = MutableLiveData<VmResponse<ApiResp>>()
    val blockResult = MutableLiveData<VmResponse<ApiResp>>()
}
