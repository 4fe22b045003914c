/*
 * Builds the form for reporting a comment: a list of three fixed subjects, a free-text box and a
 * post button. All three inputs feed one ReportCommentRequest. onCreateView copies the reported
 * comment's id into it from the shared ViewModelReport. SubjectSelectionListener writes the tapped
 * subject's title into it, and CommentTextWatcher writes the typed text. The post button passes
 * the fragment and the number 14 to ClickDispatcher. The subject adapter keeps only one row
 * selected by clearing every item's flag before marking the tapped one.
 */
package app.report

import android.graphics.Rect
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import com.pridatec.travel.R
import com.pridatec.travel.api.model.ReportCommentRequest
import com.pridatec.travel.api.model.ReportSubjectItem
import com.pridatec.travel.viewmodel.ViewModelReport
import ui.binding.ReportFragmentBinding

class CommentReportFragment: BaseFragment() {

    lateinit var binding: ReportFragmentBinding

    /**
     * The view model is scoped to the host activity, so this is the same instance the activity's
     * other fragments get, and reportedComment is read from it.
     */
    val viewModel by activityViewModels<ViewModelReport>()

    /**
     * One request lives for the life of this fragment instance. The watcher and the listener keep
     * overwriting its fields until the post button is tapped.
     */
    val commentRequest = ReportCommentRequest()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // If the view model has no reported comment, commentId is left null.
        commentRequest.commentId = viewModel.reportedComment?.id

        binding = ReportFragmentBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val subjectList = ArrayList<ReportSubjectItem>()
        subjectList.add(ReportSubjectItem("It's spam"))
        subjectList.add(ReportSubjectItem("It's inappropriate"))
        subjectList.add(ReportSubjectItem("Others"))

        val adapter = CommentSubjectAdapter(subjectList)
        adapter.listener = SubjectSelectionListener(this)
        binding.rvAction.adapter = adapter
        binding.rvAction.addItemDecoration(CommentItemSpacingDecoration().apply {
            // Converts 10 dp to pixels for the current screen. For example, at a density of 2.0
            // this gives 20 px, and toInt drops any fraction.
            bottomSpacing = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                10f,
                requireContext().resources.displayMetrics
            ).toInt()
        })

        binding.bgContent.addTextChangedListener(CommentTextWatcher(this))
        binding.tvPost.setOnClickListener {
            app.mapgrid.ClickDispatcher(this, 14).onClick(it)
        }
    }

    class CommentSubjectAdapter(
        val items: ArrayList<ReportSubjectItem>,
    ) : RecyclerView.Adapter<CommentSubjectAdapter.CommentSubjectViewHolder>() {

        var listener: CommentSubjectListener? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentSubjectViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.action_sheet_item_view, parent, false)
            return CommentSubjectViewHolder(view)
        }

        override fun onBindViewHolder(holder: CommentSubjectViewHolder, position: Int) {
            // Looks the item up by the holder's current adapter position rather than the position
            // parameter.
            val item = this.items[holder.bindingAdapterPosition]
            val menuItemTitle: String = item.name
            holder.titleView.text = menuItemTitle
            holder.titleView.isSelected = item.isSelected
            holder.titleView.setOnClickListener {
                for (i in items) {
                    i.isSelected = false
                }
                // The listener receives the title before the tapped item is flagged.
                // notifyDataSetChanged then rebinds every row, so only this one shows as selected.
                listener?.onSubjectSelected(item.name)
                item.isSelected = true
                this.notifyDataSetChanged()
            }
        }

        override fun getItemCount(): Int = this.items.size

        interface CommentSubjectListener {
            fun onSubjectSelected(title: String)
        }

        class CommentSubjectViewHolder(val itemView: View) : RecyclerView.ViewHolder(itemView) {
            val titleView: TextView = itemView.findViewById(R.id.tv_title)
        }

    }

    class CommentItemSpacingDecoration : RecyclerView.ItemDecoration() {

        var bottomSpacing: Int = 0

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State,
        ) {
            // Only the bottom edge gets space, and it is applied to every row, the last one
            // included.
            outRect.bottom = bottomSpacing
        }
    }
}
