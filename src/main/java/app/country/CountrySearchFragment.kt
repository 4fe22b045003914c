/*
 * A full-screen dialog that lists countries and lets the user search them. The countries are
 * copied into two lists: allCountries keeps the full set and filteredCountries is what the adapter
 * shows. A tap goes through the adapter's listener, which tells countrySelectListener and then
 * closes the dialog. Listener and lists live in plain fields, set when the fragment is constructed
 * or by the host afterwards.
 */
package app.country

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks3.DispatchClickListener
import app.callbacks3.ItemClickListener
import app.login.FieldWatcher
import com.pridatec.travel.R
import com.pridatec.travel.api.model.CountryItem

/**
 * Searchable country list dialog. The search box filters through FieldWatcher, the close button is
 * DispatchClickListener 12 and a row tap is ItemClickListener 3, which tells countrySelectListener.
 * The no-argument form is the one the system re-creates the dialog with after a rotation.
 */
class CountrySearchFragment(countries: ArrayList<CountryItem> = ArrayList()) : DialogFragment() {

    /**
     * A fun interface, so a host can pass a lambda.
     */
    fun interface CountrySelectListener {
        fun onCountrySelected(country: CountryItem)
    }

    /**
     * When null, a tap only closes the dialog.
     */
    var countrySelectListener: CountrySelectListener? = null
    /**
     * Each list is its own copy of the constructor argument. Changing the shown list leaves the
     * full set and the caller's list intact.
     */
    val allCountries = ArrayList(countries)
    val filteredCountries = ArrayList(countries)
    /**
     * Created with the fragment, before any view exists; as an inner class it reads
     * filteredCountries directly.
     */
    val adapter = CountryAdapter()

    override fun onStart() {
        super.onStart()
        // Done in onStart because the dialog's window exists by then; it makes the dialog fill the
        // screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_country_search, container, false)
        // FieldWatcher kind 1 gets this fragment, so typing reaches the country lists.
        view.findViewById<EditText>(R.id.countrySearchInput).addTextChangedListener(FieldWatcher(1, this))
        view.findViewById<View>(R.id.countrySearchClose).setOnClickListener(DispatchClickListener(this, 12))
        val list = view.findViewById<RecyclerView>(R.id.countrySearchList)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        return view
    }

    inner class CountryAdapter : RecyclerView.Adapter<CountryAdapter.Holder>() {
        /**
         * A new listener is built on every read. Each one forwards the country and then closes the
         * dialog.
         */
        val listener: CountrySelectListener
            get() = CountrySelectListener { country ->
                countrySelectListener?.onCountrySelected(country)
                // Closes after the host's callback, so the callback runs while the fragment is
                // still attached.
                dismiss()
            }

        inner class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            /**
             * The root of simple_list_item_1 is a TextView, which is why the cast holds.
             */
            val text = LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
            return Holder(text)
        }

        /**
         * The position indexes filteredCountries, the same list getItemCount reports.
         */
        override fun onBindViewHolder(holder: Holder, position: Int) {
            val country = filteredCountries[position]
            holder.text.text = country.name
            // Set on every bind, so a recycled row always reports the country it now shows.
            holder.text.setOnClickListener(ItemClickListener(3, this, country))
        }

        /**
         * An empty filtered list shows no rows.
         */
        override fun getItemCount(): Int = filteredCountries.size
    }
}
