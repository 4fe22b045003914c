package com.pridatec.travel.viewmodel

import app.travel.post.PostMapViewModel
import com.pridatec.travel.api.model.CategoryItem
import com.pridatec.travel.api.model.User
import dagger.hilt.android.lifecycle.HiltViewModel
import session.UserSession
import user.PostRepository
import java.util.ArrayList
import javax.inject.Inject

@HiltViewModel
class ViewModelPosts @Inject constructor(private val postRepository: PostRepository,userSession: UserSession) : PostMapViewModel() {
    val posts = ArrayList<com.pridatec.travel.api.model.PostItem>()
    var selectedId: Long? = null
    var lastPostId: Long = 0
    var pageSizeLimit: Long = 4
    var sortMode = -1
    var keyword: String = ""
    var sortOrder: String = ""
    val categories = ArrayList<CategoryItem>()
    var currentUser: User? = null

    /**
     * Resets paging, sorting, search, user and selection to their declared values (sortMode -1,
     * pageSizeLimit 4, lastPostId 0). The categories list is left untouched.
     */
    fun clearState() {
        posts.clear()
        currentUser = null
        sortMode = -1
        keyword = ""
        sortOrder = ""
        onUserSelected = null
        lastPostId = 0
        selectedId = null
        pageSizeLimit = 4
    }

}
