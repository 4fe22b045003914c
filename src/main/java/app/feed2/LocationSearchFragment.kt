/*
 * Searches cities as the user types in a search box that belongs to an ancestor fragment, and
 * lists the results. A SearchTextWatcher on that box delays input through the fragment's handler
 * and pendingSearch. searchCities cancels any earlier request and turns each returned region into
 * a SearchLocation in the shared locations list. Tapping a row goes through LocationClickHandler
 * to the map view model and the optional LocationPickListener. The watcher is attached in
 * onViewCreated and removed in onDestroyView.
 */
package app.feed2

import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import app.tasks.LocationClearTask
import com.pridatec.travel.R
import com.pridatec.travel.api.RetrofitApi
import com.pridatec.travel.api.model.SearchLocation
import com.pridatec.travel.api.resp.RegionResp
import com.pridatec.travel.localdata.LocationHistoryDb
import com.pridatec.travel.viewmodel.ViewModelMain
import com.pridatec.travel.viewmodel.ViewModelMap
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import storage.DatabaseFactory
import ui.binding.SearchBinding

class LocationSearchFragment : HiltBaseFragmentZ() {

        lateinit var binding : SearchBinding
        val mapViewModel: ViewModelMap by activityViewModels()
        private val viewModel: ViewModelMain by activityViewModels()
        /**
         * Gives helpers such as LocationClickHandler access to the main view model, which is
         * private here.
         */
        fun searchState() = viewModel
        val locations = ArrayList<SearchLocation>()
        var adapter: LocationAdapter? = null
        /**
         * Holds the city request in flight, so that a newer query or input that is too short can
         * cancel it.
         */
        var pendingCall: Call<ArrayList<RegionResp>>? = null
        lateinit var historyDb: LocationHistoryDb
        /**
         * Holds the latest search text. Callbacks compare against it to drop replies for older
         * text, and the watcher resets it to empty when input is too short.
         */
        var query: String = ""

        var listener: LocationPickListener? = null


        override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
        ): View? {
            // Built only once, so a recreated view reuses the existing database instead of
            // building another.
            if (!::historyDb.isInitialized) {
                historyDb = DatabaseFactory.builder(
                    requireContext(),
                    LocationHistoryDb::class.java, "location-history"
                ).build()
            }
            binding = SearchBinding.inflate(inflater)
            return binding.rootLayout as ConstraintLayout
        }
        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            adapter = LocationAdapter(locations)
            adapter!!.listener = LocationClickHandler(this)
            (binding.recyclerView as RecyclerView).adapter = adapter
            
            AsyncTask.execute(LocationClearTask(this,4))
            
            // The search box lives two fragment levels up; if either ancestor or its view is
            // missing, no watcher is attached and typing never starts a search.
            val searchInput: EditText? = parentFragment?.parentFragment?.view?.findViewById(R.id.editSearch)
            val watcher = SearchTextWatcher(this, 0)
            searchInput?.addTextChangedListener(watcher)
            // Kept so that onDestroyView can detach the watcher from this exact box, which belongs
            // to another fragment's view.
            attachedInput = searchInput
            attachedWatcher = watcher

        }

        private var attachedInput: EditText? = null
        private var attachedWatcher: TextWatcher? = null

        override fun onDestroyView() {
            // Without this removal, the ancestor's box would keep calling a watcher that holds
            // this fragment after its view is gone.
            attachedWatcher?.let { attachedInput?.removeTextChangedListener(it) }
            attachedInput = null
            attachedWatcher = null
            super.onDestroyView()
        }

        var pendingSearch : Runnable? = null
        /**
         * A main-thread handler on which the watcher posts delayed searches; pendingSearch keeps
         * the last one so it can be removed.
         */
        val handler = Handler(Looper.getMainLooper())

        fun searchCities(text:String) {
            // Empty text is ignored, and the current list and request are left as they are.
            if (text.length==0){
                return
            }
            query = text
            (binding.headerText as TextView).visibility = View.GONE
            (binding.emptyText as TextView).visibility = View.GONE

            // Cancelling first means only the newest request can deliver results; a cancelled call
            // reports through onFailure, which returns early.
            pendingCall?.cancel()
            pendingCall = RetrofitApi.locationService.getCities(false, 20, text)
            pendingCall?.enqueue(object : Callback<ArrayList<RegionResp>> {
                override fun onFailure(call: Call<ArrayList<RegionResp>>, t: Throwable) {
                    if (call.isCanceled) return
                    // Ignore results of an outdated query
                    if (query != text) return
                    locations.clear()
                    (binding.emptyText as TextView).visibility = View.VISIBLE
                    adapter?.notifyDataSetChanged()
                }

                override fun onResponse(
                    call: Call<ArrayList<RegionResp>>,
                    response: Response<ArrayList<RegionResp>>
                ) {
                    // A reply for text other than the latest query is dropped, for example a late
                    // reply for "ber" after the user has typed "berl".
                    if (query != text) return
                    // A missing body counts as an empty result, so the empty message is shown.
                    val regions = response.body().orEmpty()
                    locations.clear()
                    for (r in regions) {
                        // Takes the part after the first slash, so "Germany/Berlin" gives
                        // "Berlin"; if there is no slash or nothing follows it, the full name is
                        // kept.
                        val staticFullName = r.fullName.substringAfter("/", "").takeIf { it.isNotEmpty() } ?: r.fullName
                        // Uses the region name, or, when that is empty, the part of fullName
                        // before the first slash, such as "Germany".
                        val title = when {
                            r.name.isNotEmpty() -> r.name
                            else -> {
                                val full = r.fullName
                                val cut = full.indexOf("/")
                                if (cut != -1) full.substring(0, cut) else full
                            }
                        }
                        // Uses fullName when it is present; otherwise it builds a key from the
                        // title, the shortened name and the id.
                        val uniqueName = r.fullName.takeIf { it.isNotEmpty() } ?: run {
                            "$title-${staticFullName}-${r.id}"
                        }


                        // Missing coordinates become 0.0, so the region stays in the list.
                        val lat = r.lat ?: 0.0
                        val lng = r.lon ?: 0.0

                        locations.add(
                            SearchLocation(
                                countryName = title,
                                featureName = uniqueName,
                                lat = lat,
                                lng = lng,
                                feature = r.fullName,
                                addressLine = staticFullName,
                                s = title

                            )
                        )
                    }
                    (binding.emptyText as TextView).visibility =
                        if (locations.isEmpty()) View.VISIBLE else View.GONE
                    adapter?.notifyDataSetChanged()
                }
            })
        }


        /** The debounced search of the search box. */
        fun search(text: String) = searchCities(text)

        interface LocationPickListener {
            fun onLocationPicked(location: SearchLocation)
        }


    class LocationAdapter(
        private val arrayPlace: ArrayList<SearchLocation>
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


        interface OnLocationClickListener {
            fun onLocationSelected(location: SearchLocation)
        }

        var listener: OnLocationClickListener? = null

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.list_item_location, parent, false)
            return LocationViewHolder(v)
        }

        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int
        ) {
            val vh = holder as LocationViewHolder
            val loc = arrayPlace[vh.bindingAdapterPosition]

            vh.countryText.text = loc.countryName
            vh.featureText.text = loc.featureName
            vh.view.setOnClickListener {
                listener?.onLocationSelected(loc)
            }
            // The action button and the whole row report the same location.
            vh.actionButton.setOnClickListener {
                listener?.onLocationSelected(loc)
            }
        }

        override fun getItemCount(): Int = arrayPlace.size

        class LocationViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
            val countryText: TextView = view.findViewById(R.id.countryText)
            val featureText: TextView = view.findViewById(R.id.featureText)
            val actionButton: ImageButton = view.findViewById(R.id.actionButton)
        }
    }
}
