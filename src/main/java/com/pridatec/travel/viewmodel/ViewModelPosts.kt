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
    val pins: ArrayList<com.pridatec.travel.api.model.PostItem> get() = posts
    var selectedId: Long? = null
    var lastPostId: Long = 0
    /** The USER_POSTS list type under its other name (4 or 8). */
    var pageSizeLimit: Long
        get() = listType
        set(value) {
            listType = value
        }
    var sortMode = -1
    @JvmField
    var keyword: String = ""
    var collapseAction: (() -> Unit)? = null
    var currentIndex = 0
    var sortOrder: String = ""
    val categories = ArrayList<CategoryItem>()
    var currentUser: User? = null
    /** The top-row title: the same field as keyword, which the screens that open a list write. */
    var title: String
        get() = keyword
        set(value) {
            keyword = value
        }
    var pageNo: Int = 0
    /** Post list type of USER_POSTS: 4 = a user's posts, 8 = posts the user is tagged in. */
    @JvmField
    var listType: Long = 4L
    var startPostId: Long? = null
    /** Position tapped in the map post grid, and what removing a post from the pager does there. */
    var selectedPosition: Int = 0
    var postAction: ((com.pridatec.travel.api.model.PostItem) -> Unit)? = null

    val postItems: ArrayList<com.pridatec.travel.api.model.PostItem>
        get() = posts
    val categoryItems: ArrayList<CategoryItem>
        get() = categories

    var onUserClicked: ((User) -> Unit)?
        get() = onUserSelected
        set(value) {
            onUserSelected = value
        }

    /** A row to scroll to once the next page is shown. */
    var pendingScroll: Int = 0

    var user: User?
        get() = currentUser
        set(value) {
            currentUser = value
        }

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

    /** The names the feed's recommended list uses for posts, lastPostId and sortMode. */
    val items: ArrayList<com.pridatec.travel.api.model.PostItem> get() = posts
    var cursor: Long
        get() = lastPostId
        set(value) {
            lastPostId = value
        }
    var id: Long
        get() = lastPostId
        set(value) {
            lastPostId = value
        }
    var mode: Int
        get() = sortMode
        set(value) {
            sortMode = value
        }

    fun clear() = clearState()
}
