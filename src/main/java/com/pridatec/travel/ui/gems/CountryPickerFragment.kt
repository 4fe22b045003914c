package com.pridatec.travel.ui.gems

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.callbacks3.PostsFragment
import app.gift.ActionClickListener2
import app.mapgrid.ClickDispatcher
import androidx.viewbinding.ViewBindings as ViewLookup
import com.pridatec.travel.R
import com.pridatec.travel.api.Api
import com.pridatec.travel.api.model.CountryItem
import com.pridatec.travel.api.service.CountryService

/**
 * Fragment for picking gift countries.
 *
 */
class CountryPickerFragment : PostsFragment() {

    /**
     * Receives the ids of checked countries on confirm; id 0 is never among them.
     */
    interface OnCountriesConfirmedListener {
        fun onConfirmed(countries: ArrayList<Long>)
    }

    class CountryAdapter(
        context: Context,
        val countries: ArrayList<CountryItem>,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        class CountryViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
            val nameView: TextView = view.findViewById(R.id.country_code)
            val checkBox: ImageView = view.findViewById(R.id.country_check)
        }

        /**
         * Replace the contents of a view.
         *
         * @param viewHolder The RecyclerView.ViewHolder which should be updated to
         * represent the contents of the item at the given position.
         * @param position The adapter's position for the selected item.
         */
        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            val holder = viewHolder as CountryViewHolder
            // - get element from your dataset at this position
            // - replace the contents of the view with that element
            val country = countries[holder.bindingAdapterPosition]
            // The check image shows selected exactly when the item's isChecked is true.
            holder.checkBox.isSelected = country.isChecked
            holder.nameView.text = country.name
            // Row 0 gets AllClickListener; every other row gets an ActionClickListener bound to
            // its own item and holder.
            if (holder.bindingAdapterPosition == 0) {
                holder.checkBox.setOnClickListener(
                    AllClickListener(3, this, country))
            } else {
                val ac = ActionClickListener2(country, this, holder, 0)
                holder.checkBox.setOnClickListener(ac)
            }
        }

        // Create new views (invoked by the layout manager)
        override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
            // create a new view
            val view = LayoutInflater.from(parent.context).inflate(R.layout.countries_item, parent, false)
            return CountryViewHolder(view)
        }

        /**
         * Return the size of your dataset (invoked by the layout manager).
         */
        override fun getItemCount() = countries.size
    }

    var adapter: CountryAdapter? = null

    lateinit var binding: CountryPickerBinding

    val countries = ArrayList<CountryItem>()

    /**
     * Refilled on each confirm; CountriesCallback also reads it to re-check countries after
     * loading.
     */
    var selectedIds = ArrayList<Long>()

    var listener: OnCountriesConfirmedListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val root = inflater.inflate(R.layout.fragment_country_picker, null, false)
        var id = R.id.close_button
        val close = ViewLookup.findChildViewById(root, id) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        id = R.id.recyclerView
        val recycler = ViewLookup.findChildViewById(root, id) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        id = R.id.title_follow
        if ((ViewLookup.findChildViewById(root, id) as TextView?) == null)
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        id = R.id.title_text
        if ((ViewLookup.findChildViewById(root, id) as TextView?) == null)
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        // Throws ClassCastException if the layout's root is not a ConstraintLayout.
        val coordParent = root as ConstraintLayout

        binding = CountryPickerBinding(coordParent, close, recycler)

        return coordParent
    }

    /**
     * Collects the ids of the checked countries and passes them to the listener.
     */
    override fun onDestroyView() {
        // Cleared first so ids from an earlier confirm are not repeated.
        selectedIds.clear()

        for (country in countries) {
            // Id 0 is skipped, so that row never reaches the listener even when checked.
            if (country.isChecked && country.id != 0L) {
                selectedIds.add(country.id)
            }
        }

        // The same list instance is passed every time, and a later confirm clears and refills it.
        listener?.onConfirmed(selectedIds)

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The adapter shares the countries list, so the callback only has to add to it and notify.
        adapter = CountryAdapter(requireContext(), countries)
        binding.recyclerView.setAdapter(adapter)

        // fetch country list
        Api<CountryService>().create(CountryService::class.java, true).getGiftCountries()
            .enqueue(CountriesCallback(owner = this))

        binding.backButton.setOnClickListener(
            ClickDispatcher(this, 2))
    }
}
