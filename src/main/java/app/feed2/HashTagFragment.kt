/*
 * Shows a list of hashtags that grows page by page. The adapter renders the fragment's items list,
 * a scroll listener calls fetchHashTags, and HashTagCallback appends each reply to items and
 * refreshes the adapter. These helpers read and write the fragment's keyword, items, hasMore and
 * lastPage fields directly, so those fields form shared state. A history database is built on the
 * first view creation and closed in onDestroy.
 */
package app.feed2

import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.TaskRunner
import com.pridatec.travel.R
import com.pridatec.travel.api.Api
import com.pridatec.travel.api.model.HashTagItem
import com.pridatec.travel.api.service.LocationService
import com.pridatec.travel.localdata.HashTagHistoryDb
import com.pridatec.travel.viewmodel.ViewModelMain
import com.pridatec.travel.viewmodel.ViewModelMap
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale
import storage.DatabaseFactory
import ui.binding.SearchBinding

class HashTagFragment : HiltBaseFragmentY() {
    lateinit var binding : SearchBinding
    lateinit var historyDb: HashTagHistoryDb

    /**
     * Not private because HashTagClickHandler writes the selected tag's name into it.
     */
    val mapViewModel: ViewModelMap by activityViewModels()
    private val viewModel: ViewModelMain by activityViewModels()
    var keyword : String = ""
    /**
     * The adapter gets this same list by reference, so appending here and then notifying the
     * adapter is how new pages appear.
     */
    val items = ArrayList<HashTagItem>()
    val adapter = HashTagAdapter(items)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The history database is built the first time the view is created and closed in onDestroy.
        if (!::historyDb.isInitialized) {
            historyDb = DatabaseFactory.builder(
                requireContext(),
                HashTagHistoryDb::class.java, "hashtag-history"
            ).build()
        }
        binding = SearchBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter.listener = HashTagClickHandler(this)
        (binding.recyclerView as RecyclerView).adapter = adapter
        (binding.recyclerView as RecyclerView).addOnScrollListener(HashTagScrollListener(this))
        AsyncTask.execute(TaskRunner(this,8))
    }

    override fun onDestroy() {
        if (::historyDb.isInitialized) historyDb.close()
        super.onDestroy()
    }

    /**
     * Requests up to 20 tags for the keyword, starting at the given page value; the scroll
     * listener passes the current item count as that value. The keyword is stored first so that
     * later page requests reuse it.
     */
    fun fetchHashTags(page: Int, keyword:String) {
        this.keyword = keyword

        Api<LocationService>().create(LocationService::class.java, true).getHasTags(keyword,page, 20)
            .enqueue(HashTagCallback(this))
    }


    class HashTagAdapter(
        private val items: ArrayList<HashTagItem>
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        interface OnTagClickListener {
            fun onTagSelected(item: HashTagItem)
        }

        var listener: OnTagClickListener? = null

        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): RecyclerView.ViewHolder {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.list_item_hashtag, parent, false)
            return HashTagViewHolder(v)
        }

        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder, position: Int
        ) {
            val vh = holder as HashTagViewHolder
            // The item is captured at bind time, so a click reports the item this row showed when
            // it was last bound.
            val item = items[vh.bindingAdapterPosition]
            vh.view.setOnClickListener {
                listener?.onTagSelected(item)
            }
            vh.hashTagText.text =
                "#${item.name}"
            val posts = item.posts
            // Locale-formatted post count, "0" for negative values
            val postsCount = if (posts < 0) {
                "0"
            } else {
                DecimalFormat("#,###,###")
                try {
                    // For example, 1234567 is shown as 1,234,567 in an English locale; if
                    // formatting throws, the plain number is shown instead.
                    NumberFormat.getNumberInstance(Locale.getDefault()).format(posts.toLong())
                } catch (e: Exception) {
                    "" + posts
                }
            }
            vh.postsText.text =
                "$postsCount posts"
        }

        override fun getItemCount() = items.size

        class HashTagViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
            val hashTagText: TextView = view.findViewById(R.id.hashTagText)
            val postsText: TextView = view.findViewById(R.id.postsText)
        }
    }
}
