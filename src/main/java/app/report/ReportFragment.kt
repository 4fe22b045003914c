/*
 * Builds the form for reporting a post, reusing the comment report layout. The three subjects come
 * from string resources. Tapping one stores its name in reportText. The post button reads the text
 * box and asks ReportSentCallback.isComplete whether the subject and text are acceptable. Only on
 * true does it create a PostService, send a ReportRequest with the subject, the text and the
 * reported post's id, and enqueue ReportSentCallback to receive the result.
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
import com.pridatec.travel.api.model.ReportSubjectItem
import com.pridatec.travel.api.model.ReportRequest
import com.pridatec.travel.api.Api
import com.pridatec.travel.api.service.PostService
import com.pridatec.travel.viewmodel.ViewModelReport
import ui.binding.ReportFragmentBinding

class ReportFragment: BaseFragment() {

    /**
     * Shared with the host activity, so reportedPost is whatever that shared instance holds; a
     * null post makes the request's id null.
     */
    val viewModel by activityViewModels<ViewModelReport>()

    lateinit var binding: ReportFragmentBinding
    /**
     * Stays empty until a subject row is tapped, and is replaced on each later tap.
     */
    var reportText: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ReportFragmentBinding.inflate(inflater)

        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.ivSend.setOnClickListener {
        }

        val subjectList = ArrayList<ReportSubjectItem>()
        subjectList.add(ReportSubjectItem(getString(R.string.spam)))
        subjectList.add(ReportSubjectItem(getString(R.string.abuse)))
        subjectList.add(ReportSubjectItem(getString(R.string.others)))

        val adapter = ReportSubjectAdapter(subjectList)
        binding.rvAction.adapter = adapter
        binding.rvAction.addItemDecoration(ReportItemSpacingDecoration().apply {
            bottomSpacing = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                10f,
                requireContext().resources.displayMetrics
            ).toInt()
        })

        binding.btnPost.setOnClickListener {
            val contents = binding.bgContent.text.toString()
            // The subject and the text are checked together before any network call, and a false
            // result sends nothing.
            if (ReportSentCallback.isComplete(this, reportText, contents)) {
                Api<PostService>().create(PostService::class.java, true)
                    .report(ReportRequest(reportText, contents, viewModel.reportedPost?.id))
                    .enqueue(ReportSentCallback(this))
            }
        }
    }

    /**
     * Declared inner so its click handler can write the enclosing fragment's reportText.
     */
    inner class ReportSubjectAdapter(
        val items: ArrayList<ReportSubjectItem>,
    ) : RecyclerView.Adapter<ReportSubjectAdapter.ReportSubjectViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReportSubjectViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.action_sheet_item_view, parent, false)
            return ReportSubjectViewHolder(view)
        }

        override fun onBindViewHolder(holder: ReportSubjectViewHolder, position: Int) {
            val item = this.items[holder.bindingAdapterPosition]
            val menuItemTitle: String = item.name
            holder.titleView.text = menuItemTitle
            holder.titleView.isSelected = item.isSelected
            holder.titleView.setOnClickListener {
                // This loop variable shadows item only inside the loop. The lines after it refer
                // to the row being bound again.
                for (item in items) {
                    item.isSelected = false
                }
                // Marks the tapped row and records its name as the report subject. The full rebind
                // then redraws every row with only this one selected.
                item.isSelected = true
                reportText = item.name
                this.notifyDataSetChanged()
            }
        }

        override fun getItemCount(): Int = this.items.size

        inner class ReportSubjectViewHolder(val itemView: View) : RecyclerView.ViewHolder(itemView) {
            val titleView: TextView = itemView.findViewById(R.id.tv_title)
        }
    }

    /**
     * Adds the same bottom gap, set by the caller in pixels, below every row of the subject list.
     */
    class ReportItemSpacingDecoration : RecyclerView.ItemDecoration() {

        var bottomSpacing: Int = 0

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            outRect.bottom = bottomSpacing
        }
    }
}
