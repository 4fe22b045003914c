package com.pridatec.travel.viewmodel

import android.view.View
import androidx.lifecycle.MutableLiveData
import app.travel.post.PostMapViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.pridatec.travel.api.PridatecDestinationService
import com.pridatec.travel.api.PridatecPostService
import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.api.vmservice.DestinationService
import com.pridatec.travel.api.vmservice.PostService
import java.util.ArrayList
import javax.inject.Inject

class ViewModelBotSlide @Inject constructor(
    @PridatecPostService val postService: PostService,
    @PridatecDestinationService val destinationService: DestinationService,
): PostMapViewModel() {
    /**
     * Null until a sheet behavior is assigned; callers must check it before use.
     */
    var bottomSheet: BottomSheetBehavior<View>? = null
    val pageNumberLive = MutableLiveData<Int>()
    val queryLive = MutableLiveData<String>()
    /**
     * Kept 0.01 above collapsedRatio (0.679 against 0.669).
     */
    val expandedRatio = 0.679f
    val collapsedRatio = 0.669f
    /** 0 collapsed, 1 expanded; the map's sheet callback follows it. */
    val sheetState = MutableLiveData<Int>(0)
    val countLive = MutableLiveData<Int>()
    val selectedPostLive = MutableLiveData<PostItem?>()

    /**
     * Plain list, not LiveData, so changes here notify no observers.
     */
    val postList = ArrayList<PostItem>()

    /** The posts drawn as markers on the map: the sheet's list. */
    val postsOnMap: ArrayList<PostItem>
        get() = postList
    /** Index of the post the sheet list starts at. */
    var currPos: Int = 0
    /** The list and start index under the names the map grids and cards write them (ItemClickListener3). */
    val pagerPosts: ArrayList<PostItem>
        get() = postList
    var startIndex: Int
        get() = currPos
        set(value) {
            currPos = value
        }
    var removePostAction: ((PostItem) -> Unit)? = null
    /** Called with a post deleted from the sheet list. */
    var onDeleted: ((PostItem) -> Unit)? = null

    val posts: ArrayList<PostItem>
        get() = postList
    var expandedPeekHeight: Int = 0
    var collapsedPeekHeight: Int = 0

    var sheetBehavior: BottomSheetBehavior<View>?
        get() = bottomSheet
        set(value) {
            bottomSheet = value
        }

    val postCount: MutableLiveData<Int>
        get() = countLive
}
