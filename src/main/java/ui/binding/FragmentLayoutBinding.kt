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

  /** The header block (title, description, users and the category strip) under the tab hubs' names. */
  @JvmField val userSection: View = headerLayout
  @JvmField val recUsersHeader: View = headerLayout
  @JvmField val categoriesContainer: View = headerLayout
  @JvmField val categoryHeader: View = headerLayout
  @JvmField val contentView: View = headerLayout
  @JvmField val filterBar: View = headerLayout

  /** The users strip under the tab hubs' names. */
  @JvmField val recUsersList: View = userList
  @JvmField val usersContainer: View = userList
  @JvmField val progressView: View = userList
  @JvmField val recentHeader: View = userList
  @JvmField val recentBar: View = userList

  /** Marked selected while there are unread notifications. */
  @JvmField val countIndicator: View = menuButton

  /** The empty-list notice under the tab hubs' names. */
  @JvmField val postSection: View = emptyText
  @JvmField val postsList: View = emptyText
  @JvmField val postsContainer: View = emptyText
  @JvmField val emptyView: View = emptyText
  @JvmField val postsEmptyView: View = emptyText
  @JvmField val emptyState: View = emptyText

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
