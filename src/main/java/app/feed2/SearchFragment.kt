package app.feed2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.activityViewModels
import app.callbacks3.ClickDispatcher
import app.callbacks3.SwitchClickListener
import app.nearby.AroundClickListener
import app.nearby.EditorActionHandler
import com.pridatec.travel.R
import com.pridatec.travel.api.model.SearchLocation
import app.travel.post.HomeTab
import com.pridatec.travel.viewmodel.ViewModelMain

/**
 * The search screen (SEARCH): a search box over the users / places / hashtags pager, and a button
 * that opens the recent posts over it.
 */
class SearchFragment : HiltBaseFragmentX(), SearchFragment2.SearchCallbacks {

    /** Which page of the pager is open; ordinals match the page positions. */
    enum class SearchType { USER, PLACE, HASHTAG }

    class Binding(
        @JvmField val root: View,
        @JvmField val editSearch: EditText,
        @JvmField val searchButton: View,
        @JvmField val btnBack: View,
        @JvmField val btnRecent: View
    ) {
        /** The recent button is the toggle: selected while the recent posts are open. */
        @JvmField val toggleView: View? = btnRecent
    }

    lateinit var binding: Binding
    val mainViewModel = activityViewModels<ViewModelMain>()
    @JvmField var pager: SearchFragment2? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_search, container, false)
        binding = Binding(
            root,
            root.findViewById(R.id.editSearch),
            root.findViewById(R.id.searchButton),
            root.findViewById(R.id.btnBack),
            root.findViewById(R.id.btnRecent)
        )
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.btnBack.setOnClickListener(AroundClickListener(this, 16))
        binding.searchButton.setOnClickListener(SwitchClickListener(this, 17))
        binding.btnRecent.setOnClickListener(ClickDispatcher(this, 23))
        binding.editSearch.setOnEditorActionListener(EditorActionHandler(this, 1))
        submitSearch()
    }

    /** Shows the pager of the three search pages once. */
    fun submitSearch() {
        if (pager == null) {
            val fragment = SearchFragment2()
            pager = fragment
            fragment.pageListener = this
            childFragmentManager.beginTransaction().replace(R.id.searchPager, fragment).commit()
        }
    }

    /** A follow from the users tab refreshes its own row; nothing more to do here. */
    override fun onUserSelected() {}

    /** A picked place: the search closes onto the main map, which moves there (MapFragment observes searchLocationLive). */
    override fun onPlaceSelected(location: SearchLocation) {
        mainViewModel.value.tabLive.value = HomeTab.HOME
        activity?.onBackPressed()
    }

    fun s() = childFragmentManager
}
