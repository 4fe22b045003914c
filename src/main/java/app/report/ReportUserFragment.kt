/*
 * Builds the screen for reporting a user and collects the answer in reportRequest, one
 * ReportUserRequest kept for the fragment's life. onCreateView takes the user id from the
 * activity-scoped report view model, inflates the layout and builds the binding. onViewCreated
 * then uses that binding to wire the subject list, its spacing, a text watcher and click
 * listeners, so it must run after a successful onCreateView. The adapter holds a
 * ReportSubjectListener that writes the chosen subject into reportRequest.title, and
 * ReportContentWatcher writes typed text into reportRequest.contents.
 */
package app.report

import app.callbacks3.ActionClickListener
import app.callbacks3.SwitchClickListener
import app.nearby.AroundClickListener
import android.graphics.Rect
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import com.pridatec.travel.R
import com.pridatec.travel.api.model.ReportSubjectItem
import com.pridatec.travel.api.model.ReportUserRequest
import com.pridatec.travel.viewmodel.ViewModelMain
import com.pridatec.travel.viewmodel.ViewModelReport
import ui.binding.ReportFragmentBinding
import util.CoreUtils

class ReportUserFragment : BaseFragment() {
	private val mainViewModel : ViewModelMain by activityViewModels()
	val reportViewModel: ViewModelReport by activityViewModels()
	/**
	 * Set only at the end of a successful onCreateView; any read before that throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var binding: ReportFragmentBinding
	@JvmField
	val reportRequest = ReportUserRequest()

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		val user = reportViewModel.reportedUser
		// With no reported user the id stays null.
		reportRequest.userId = user?.id
		
		val view = inflater.inflate(2131492998, null, false)
		// Each required child is looked up in turn; the first missing one is reported
		var missingId = 2131296428
		val content = CoreUtils.findChildView(view, 2131296428) as EditText?
		if (content != null) {
			missingId = 2131296453
			val button = CoreUtils.findChildView(view, 2131296453) as ImageButton?
			if (button != null) {
				missingId = 2131296518
				val actionText = CoreUtils.findChildView(view, 2131296518) as TextView?
				if (actionText != null) {
					missingId = 2131296824
					// For this child and the two TextViews below, only presence is checked; none
					// of them goes into the binding.
					if ((CoreUtils.findChildView(view, 2131296824) as RelativeLayout?) != null) {
						missingId = 2131296838
						val recyclerView = CoreUtils.findChildView(view, 2131296838) as RecyclerView?
						if (recyclerView != null) {
							missingId = 2131297320
							if ((CoreUtils.findChildView(view, 2131297320) as TextView?) != null) {
								missingId = 2131297321
								if ((CoreUtils.findChildView(view, 2131297321) as TextView?) != null) {
									// The root is cast to ConstraintLayout, so a layout with
									// another root type throws ClassCastException here.
									binding = ReportFragmentBinding(content, button, actionText, view as ConstraintLayout, recyclerView)
									return binding.root
								}
							}
						}
					}
				}
			}
		}
		// Reached only after a null lookup; e.g. if the RecyclerView is absent, missingId still
		// holds 2131296838, and its resource name goes into the message.
		val resourceName = view.resources.getResourceName(missingId)
		throw NullPointerException("Missing required view with ID: $resourceName")
	}
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		binding.button.setOnClickListener(AroundClickListener(this, 14))
		
		// Subjects appear in this fixed order: scammer, spammer, other.
		val faults = arrayListOf(
			ReportSubjectItem(getString(R.string.report_scammer)),
			ReportSubjectItem(getString(R.string.report_spammer)),
			ReportSubjectItem(resources.getString(R.string.report_other)),
		)
		val adapter = ReportSubjectAdapter(faults)
		adapter.subjectListener = ReportSubjectListener(this)
		binding.recyclerView.adapter = adapter
		// 10 dp converted to pixels for this display; e.g. at density 2.0 every item gets a 20 px
		// bottom gap.
		binding.recyclerView.addItemDecoration(SubjectSpacingDecoration().apply { bottomSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, requireContext().resources.displayMetrics).toInt() })
	
		// Every change replaces contents with the whole current text.
		binding.bgContent.addTextChangedListener(ReportContentWatcher(this))
		binding.text.setOnClickListener(SwitchClickListener(this, 16))
	}
	
	// Helps handle user selection
	class ReportSubjectAdapter(val subjects: ArrayList<ReportSubjectItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
		/**
		 * Null until assigned; onViewCreated sets it right after creating the adapter.
		 */
		var subjectListener : SubjectSelectListener? = null
		
		override fun getItemCount(): Int = subjects.size
		
		override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = SubjectViewHolder(LayoutInflater.from(parent.context).inflate(2131493059, parent, false))
		
		override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
			val holder = (holder as SubjectViewHolder)
			val position = holder.bindingAdapterPosition
			
			val subject = subjects[position]
			val name = subject.name
			holder.label.text = name
			// Selection comes from the item, so a recycled holder shows the state of whichever
			// subject it is bound to.
			holder.label.isSelected = subject.isSelected
			holder.label.setOnClickListener(ActionClickListener(5, this, subject))
		}
		
		class SubjectViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
			val label: TextView = view.findViewById(2131297315)
		}
		
		interface SubjectSelectListener {
			fun onSubjectSelected(subject: String)
		}
	}
	
	class SubjectSpacingDecoration : RecyclerView.ItemDecoration() {
		var bottomSpacing = 0
		
		override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
			outRect.bottom = bottomSpacing
		}
		
	}

	/** A LiveData observer that hands each value to a function. */
	class FunctionObserver<T>(private val function: (T?) -> Any?) : androidx.lifecycle.Observer<T> {
		override fun onChanged(value: T) {
			function(value)
		}
	}
}
