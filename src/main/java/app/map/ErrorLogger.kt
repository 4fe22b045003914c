package app.map

import app.callbacks3.PostsFragment
import com.pridatec.travel.ui.MainActivity
import com.pridatec.travel.viewmodel.ViewModelPosts

/** Base of the map filter panel: the posts screen base with the main screen and its categories. */
abstract class ErrorLogger : PostsFragment() {
    fun getMainActivity(): MainActivity = requireActivity() as MainActivity

    fun baseViewModel(): ViewModelPosts = postsViewModel

    fun getCategoryState(): ViewModelPosts = postsViewModel
}
