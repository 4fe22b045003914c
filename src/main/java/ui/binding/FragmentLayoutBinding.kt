package ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pridatec.travel.R

/** HomeFragment's layout: toolbar buttons, the seven category tabs and the three lists. */
class FragmentLayoutBinding(val root: View) {
  @JvmField val backButton: View = root.findViewById(R.id.backButton)
  @JvmField val searchCard: View = root.findViewById(R.id.searchCard)
  @JvmField val menuButton: View = root.findViewById(R.id.menuButton)
  @JvmField val searchButton: View = root.findViewById(R.id.searchButton)
  /** The chat button (ClickDispatcher 15) under the name RunnableRouter 5 uses once the chat notifications are cleared. */
  @JvmField val clearButton: View = backButton
  @JvmField val tab0: TextView = root.findViewById(R.id.tab0)
  @JvmField val tab1: TextView = root.findViewById(R.id.tab1)
  @JvmField val tab2: TextView = root.findViewById(R.id.tab2)
  @JvmField val tab3: TextView = root.findViewById(R.id.tab3)
  @JvmField val tab4: TextView = root.findViewById(R.id.tab4)
  @JvmField val tab5: TextView = root.findViewById(R.id.tab5)
  @JvmField val tab6: TextView = root.findViewById(R.id.tab6)
  @JvmField val headerLayout: View = root.findViewById(R.id.headerLayout)
  @JvmField val titleView: TextView = root.findViewById(R.id.titleView)
  @JvmField val descriptionView: TextView = root.findViewById(R.id.descriptionView)
  @JvmField val categoryList: RecyclerView = root.findViewById(R.id.categoryList)
  @JvmField val userList: RecyclerView = root.findViewById(R.id.userList)
  @JvmField val categoryPostList: RecyclerView = root.findViewById(R.id.categoryPostList)
  @JvmField val postList: RecyclerView = root.findViewById(R.id.postList)
  @JvmField val emptyText: View = root.findViewById(R.id.emptyText)

  /**
   * The tab hubs name the three blocks HomeFragment hides at start under their own names, in the
   * same order: the category strip (header cell and first posts), the users strip, the header
   * (title and description).
   */
  @JvmField val userSection: View = categoryPostList
  @JvmField val recUsersHeader: View = categoryPostList
  @JvmField val progressView: View = categoryPostList
  @JvmField val postsContainer: View = categoryPostList
  @JvmField val recentHeader: View = categoryPostList
  @JvmField val filterBar: View = categoryPostList

  @JvmField val recUsersList: View = userList
  @JvmField val contentView: View = userList
  @JvmField val usersContainer: View = userList
  @JvmField val postsEmptyView: View = userList
  @JvmField val recentBar: View = userList

  @JvmField val postSection: View = headerLayout
  @JvmField val postsList: View = headerLayout
  @JvmField val emptyView: View = headerLayout
  @JvmField val categoriesContainer: View = headerLayout
  @JvmField val categoryHeader: View = headerLayout
  @JvmField val emptyState: View = headerLayout

  /** Marked selected while there are unread notifications. */
  @JvmField val countIndicator: View = menuButton

  companion object {
    @JvmStatic
    fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
      FragmentLayoutBinding(inflater.inflate(R.layout.fragment_home, parent, false).also {
        if (attach) parent?.addView(it)
      })

    @JvmStatic
    fun bind(view: View) = FragmentLayoutBinding(view)
  }
}
