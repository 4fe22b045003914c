/*
 * Lists cities for picking a region. When its view is created, it wires the trip mode button, the
 * search field and the list, then loads up to 300 cities, which CitiesCallback rebuilds with
 * letter headers before notifying the adapter. The adapter draws each entry either as a letter
 * header, with header text only and the action hidden, or as a city with its name and GMT offset.
 * The action button passes the entry to FeedClickListener.
 */
package app.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import app.callbacks3.FeedClickListener
import app.callbacks3.PostsFragment
import app.mapgrid.ClickDispatcher
import com.pridatec.travel.api.RetrofitApi
import com.pridatec.travel.api.resp.RegionResp
import com.pridatec.travel.viewmodel.ViewModelMap

class RegionPickerFragment : PostsFragment() {

    private lateinit var binding: RegionPickerBinding

    private val viewModel: ViewModelMap by activityViewModels()

    /**
     * Owned by this fragment but filled by CitiesCallback. The adapter reads it by position, so it
     * must only change on the main thread followed by a notify.
     */
    val cities: ArrayList<RegionResp> = ArrayList()

    val adapter: CityAdapter = CityAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RegionPickerBinding.inflate(inflater)
        // The binding is set in onCreateView, so every later access here happens after inflation.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.tripMode.setOnClickListener(ClickDispatcher(this, 4))
        binding!!.tripType.setOnEditorActionListener(SearchEditorListener(this))
        binding!!.listView.adapter = adapter
        loadCities()
    }

    /**
     * Each call passes 0 to CitiesCallback, so the answer replaces the whole list instead of
     * adding to it.
     */
    internal fun loadCities(query: String = "") {
        RetrofitApi.locationService
            .getCities(false, 300, query)
            .enqueue(CitiesCallback(this, 0))
    }

    inner class CityAdapter : RecyclerView.Adapter<CityAdapter.CityViewHolder>() {

        override fun getItemCount(): Int = cities.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CityViewHolder {
            val binding = CityItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return CityViewHolder(binding)
        }

        override fun onBindViewHolder(holder: CityViewHolder, position: Int) {
            // The position is read from the holder, so the row binds to the entry currently at its
            // place in the list.
            val city = cities[holder.adapterPosition]
            val binding = holder.binding
            if (city.isHeader) {
                binding.header.text = city.fullName
                binding.name.text = ""
            } else {
                binding.header.text = ""
                binding.name.text = city.fullName
            }
            // For example, timezone 9 gives GMT+9 and 0 gives GMT+0. For -5 the plus is left out
            // and the number supplies its own minus, giving GMT-5.
            binding.timezone.text = if (!city.isHeader) {
                "GMT" + (if ((city.timezone ?: 0) < 0) "" else "+") + city.timezone
            } else ""
            binding.action.visibility = if (city.isHeader) View.INVISIBLE else View.VISIBLE
            // Header rows also get a listener, but their action button is invisible, so users
            // cannot tap it.
            binding.action.setOnClickListener(
                FeedClickListener(2, this@RegionPickerFragment, city)
            )
        }

        inner class CityViewHolder(val binding: CityItemBinding) : RecyclerView.ViewHolder(binding.root)
    }
}
