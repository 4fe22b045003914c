package app.mapgrid

import app.callbacks3.PostsFragment
import app.ui.LoadingDialog
import com.pridatec.travel.viewmodel.ViewModelBotSlide
import com.pridatec.travel.viewmodel.ViewModelPosts

/** Base of the map post screens and sheets: the posts screen base with its list; the post list screen reads the sheet's. */
abstract class BaseFragment : PostsFragment() {
    fun postData(): ViewModelPosts = postsViewModel

    fun listModel(): ViewModelPosts = postsViewModel

    fun pagerModel(): ViewModelBotSlide = botSlideViewModel

    fun progressDialog(): LoadingDialog = progress
}
