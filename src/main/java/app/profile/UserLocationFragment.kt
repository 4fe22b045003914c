/*
 * Shows the location entries from the activity-scoped user view model, each with a flag image and
 * a name, under a title whose terms-of-use phrase is a link. The adapter reads the LiveData value
 * directly for its count and every bind, so the observer only has to request a full refresh. Row
 * taps go to ActionClickListener2 with the entry, the fragment, the holder and 3. The ten labels
 * and the button are wired to dispatchers. The selection listener is reset when the view is
 * destroyed.
 */
package app.profile

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import app.gift.ActionClickListener2
import app.listeners.ClickRouter
import app.mapgrid.ClickDispatcher
import app.text.SpannableLinkHelper
import com.bumptech.glide.Glide
import com.pridatec.travel.R
import com.pridatec.travel.viewmodel.ViewModelMain
import com.pridatec.travel.viewmodel.ViewModelUser
import ui.binding.FragmentUserLocationBinding

class UserLocationFragment : HiltFragmentBase2() {

    lateinit var binding: FragmentUserLocationBinding
    var adapter: LocationAdapter? = null
    var selectionListener: SelectionListener? = null

    private val mainViewModel: ViewModelMain by activityViewModels()
    private val userViewModel: ViewModelUser by activityViewModels()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentUserLocationBinding.bind(inflater.inflate(R.layout.fragment_user_location, null, false))
        return binding.root
    }

    override fun onDestroyView() {
        selectionListener?.reset()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The title is the location title, a space, then the term text; only the term part gets
        // the link, coloured with R.color.congress_blue, and the finished spannable is written
        // back to the text view.
        val term = getString(R.string.onboard_gdpr_term_of_use)
        val linkHelper = SpannableLinkHelper.create(binding.title, "${getString(R.string.onboard_location_title)} $term")
        linkHelper.addLink(R.color.congress_blue, term)
        linkHelper.textView.text = linkHelper.spannable

        adapter = LocationAdapter()
        binding.recyclerView.adapter = adapter

        // The index is ignored; each of the ten labels gets its own ClickDispatcher built from
        // that label and 18.
        arrayOf(binding.label1, binding.label2, binding.label3, binding.label4, binding.label5, binding.label6, binding.label7, binding.label8, binding.label9, binding.label10).forEachIndexed { _, it ->
            it.setOnClickListener(ClickDispatcher(it, 18))
        }

        binding.button.setOnClickListener(ClickRouter(this, 14))

        // Tied to the view lifecycle, so refreshes stop once the view is destroyed; any change to
        // the list redraws every row.
        userViewModel.localUserListLiveData.observe(viewLifecycleOwner) {
            adapter?.notifyDataSetChanged()
        }
    }




    //region Callbacks

    interface SelectionListener {
        fun onSelectionChanged(checked: ArrayList<Boolean>)
        fun reset()
    }

    //endregion



    //region Adapters

    inner class LocationAdapter : RecyclerView.Adapter<LocationAdapter.ViewHolder>() {

        /**
         * Set when the first view holder is created and used to look up the location names.
         */
        private var context: Context? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            context = parent.context
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_location, parent, false)
            return ViewHolder(view)
        }

        /**
         * Gives 0 while the LiveData holds no list.
         */
        override fun getItemCount(): Int = userViewModel.localUserListLiveData.value?.size ?: 0

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // The row is read at bindingAdapterPosition; if there is no list, nothing in the
            // holder is updated.
            userViewModel.localUserListLiveData.value?.get(holder.bindingAdapterPosition)?.let {
                Log.d("Tag", "vmUser.arrayLocal ${it.id} / ${it.isLocal}")

                // isLocal chooses between two drawable sets. Positions 0 to 8 each have their own
                // drawable, and any later position falls back to the last one, so position 12 with
                // isLocal false loads flag_nt2.
                val res =
                    if (it.isLocal)
                        when (holder.bindingAdapterPosition) {
                            0 -> R.drawable.flag_af
                            1 -> R.drawable.flag_eu
                            2 -> R.drawable.flag_as
                            3 -> R.drawable.flag_oc
                            4 -> R.drawable.flag_na
                            5 -> R.drawable.flag_sa
                            6 -> R.drawable.flag_an
                            7 -> R.drawable.flag_ar
                            8 -> R.drawable.flag_me
                            else -> R.drawable.flag_nt
                        }
                    else
                        when (holder.bindingAdapterPosition) {
                            0 -> R.drawable.flag_af2
                            1 -> R.drawable.flag_eu2
                            2 -> R.drawable.flag_as2
                            3 -> R.drawable.flag_oc2
                            4 -> R.drawable.flag_na2
                            5 -> R.drawable.flag_sa2
                            6 -> R.drawable.flag_an2
                            7 -> R.drawable.flag_ar2
                            8 -> R.drawable.flag_me2
                            else -> R.drawable.flag_nt2
                        }

                Glide.with(holder.itemView).load(res).into(holder.icon)
                // The name comes from R.array.locations at the same position; it is skipped while
                // context is still null.
                context?.resources?.getStringArray(R.array.locations)?.let { names ->
                    holder.label.text = names[holder.bindingAdapterPosition]
                }

                holder.itemView.setOnClickListener(ActionClickListener2(it, this@UserLocationFragment, holder, 3))
            }
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val icon: ImageView = itemView.findViewById(R.id.icon)
            val label: TextView = itemView.findViewById(R.id.label)
        }

    }

    //endregion

}
