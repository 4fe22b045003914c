/*
 * Lets the user type a place name, geocodes it on a background thread into a list of addresses,
 * and, when an address is tapped, asks the shared user view model for nearby users. It also shows
 * those users in a second list and asks for a user's details when one is tapped. The fragment owns
 * the two ArrayLists and hands the same instances to AddressAdapter and UserAdapter. Every change
 * to a list is therefore followed by notifyDataSetChanged on the matching RecyclerView.
 * onCreateView must run before any other method here, because every path reads the lateinit
 * binding it sets.
 */
package app.nearby

import android.annotation.SuppressLint
import android.location.Address
import android.location.Geocoder
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.pridatec.travel.PridatecApplication
import com.pridatec.travel.R
import com.pridatec.travel.api.resp.LocalUserAroundResp
import com.pridatec.travel.viewmodel.ViewModelMain
import com.pridatec.travel.viewmodel.ViewModelUser
import app.callbacks3.ItemClickListener3
import app.callbacks3.PostsFragment
import app.callbacks3.ResponseHandler
import app.ui.ImageUrlTransforms
import ui.binding.NearbySearchBinding
import java.util.Locale

class NearbySearchFragment : PostsFragment() {


    /**
     * Set only in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: NearbySearchBinding
    /**
     * Both view models live in the host activity's ViewModelStore, so other fragments of that
     * activity see the same instances. They are resolved on first access, which calls
     * requireActivity and throws if the fragment is not attached.
     */
    val mainViewModel: ViewModelLazy<ViewModelMain> = ViewModelLazy(ViewModelMain::class, { requireActivity().viewModelStore }, { requireActivity().defaultViewModelProviderFactory }, { requireActivity().defaultViewModelCreationExtras })
    val userViewModelLazy: ViewModelLazy<ViewModelUser> = ViewModelLazy(ViewModelUser::class, { requireActivity().viewModelStore }, { requireActivity().defaultViewModelProviderFactory }, { requireActivity().defaultViewModelCreationExtras })
    /**
     * Its query is the text sent to the user search; while it is null, loadNearbyUsers takes the
     * clearing branch.
     */
    var searchForm: NearbyFragment? = null
    /**
     * Written by an address tap; until then loadNearbyUsers passes null latitude and longitude.
     */
    var selectedAddress: Address? = null

    /**
     * Shared by reference with AddressAdapter and UserAdapter, and changed only on the main thread
     * followed by a notify call.
     */
    val addresses: ArrayList<Address> = ArrayList<Address>()
    val users: ArrayList<LocalUserAroundResp> = ArrayList<LocalUserAroundResp>()

    val userViewModel: ViewModelUser
        get() {
            return userViewModelLazy.value
        }

    /**
     * Needs a non-empty query; otherwise the user list is emptied and lastPage reset to 0. With a
     * query, it attaches one observer and then fires the request, so the response lands in that
     * observer. For example, a success carrying 12 users leaves users with exactly those 12,
     * lastPage at 12 and the user list visible.
     */
    fun loadNearbyUsers() {
        val schoolName = if ((searchForm != null)) searchForm!!.query else null
        if (schoolName != null && !schoolName.isEmpty()) {
            val page = 0
            // Without this, each address tap would add another observer, and one response would be
            // handled several times.
            userViewModel.nearbyUsersLiveData.removeObservers(viewLifecycleOwner)
            userViewModel.nearbyUsersLiveData.observe(viewLifecycleOwner, Observer { usersResp ->
                usersResp.onSuccess { res ->
                    if (page == 0) {
                        // page is fixed at 0, so every success replaces the list instead of
                        // appending to it.
                        this.users.clear()
                    }
                    this.users.addAll(res)
                    binding.userList.setVisibility(View.VISIBLE)
                    // INVISIBLE hides the address list but keeps its space in the layout.
                    binding.addressList.setVisibility(View.INVISIBLE)
                    this.lastPage = res.size
                    binding.userList.getAdapter()?.notifyDataSetChanged()
                    // hasMore is set to true after both a success and an error.
                    this.hasMore = true
                }.onError { _, _ ->
                    this.hasMore = true
                }
            })
            // Latitude and longitude come from the chosen address (null before one is chosen); the
            // query comes from the search form, with page 0.
            userViewModel.loadNearbyUsers(if ((searchForm != null)) searchForm!!.query else null, selectedAddress?.latitude, selectedAddress?.longitude, "100000", 0)
        }
        else {
            users.clear()
            this.lastPage = 0
            binding.userList.getAdapter()?.notifyDataSetChanged()
        }
    }

    /**
     * Finds each required child in a fixed order, updating missingId before each lookup. The first
     * one not found is named in the thrown NullPointerException; if all four exist, they are
     * wrapped in NearbySearchBinding.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(2131492978, null, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = 2131296672
        val etCity = ViewBindings.findChildViewById<EditText>(view, 2131296672)
        if (etCity != null) {
            missingId = 2131296753
            val searchView = ViewBindings.findChildViewById<ImageView>(view, 2131296753)
            if (searchView != null) {
                missingId = 2131296840
                val addressList = ViewBindings.findChildViewById<RecyclerView>(view, 2131296840)
                if (addressList != null) {
                    missingId = 2131296850
                    val userList = ViewBindings.findChildViewById<RecyclerView>(view, 2131296850)
                    if (userList != null) {
                        // The cast throws ClassCastException if the inflated root is not a
                        // ConstraintLayout.
                        this.binding = NearbySearchBinding(view as ConstraintLayout, etCity, searchView, addressList, userList)
                        return this.binding.root
                    }
                }
            }
        }
        val resourceName = view.getResources().getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tapping the search icon geocodes whatever text is currently in the field.
        binding.searchView.setOnClickListener { v: View -> searchAddresses(binding.etCity.getText().toString()) }

        // Returning false leaves the IME action unconsumed, so the default handling still runs
        // after the search starts.
        binding.etCity.setOnEditorActionListener { v: TextView?, actionId: Int, event: KeyEvent? ->
            if ((actionId == EditorInfo.IME_ACTION_GO)) {
                searchAddresses(binding.etCity.getText().toString())
            }
            false
        }
        // A fresh LiveData has no value, so the observer added next does not receive a detail
        // result that was left over from an earlier view. It must be assigned before observe is
        // called.
        userViewModel.userDetailLiveData = MutableLiveData()

        userViewModel.userDetailLiveData.observe(viewLifecycleOwner, Observer(ResponseHandler(this, 4)))
        var nearbyAdapter = AddressAdapter(addresses)
        // Picking an address stores it and immediately reloads users around its coordinates.
        nearbyAdapter.addressListener = AddressAdapter.OnAddressClickListener { address: Address ->
            this.selectedAddress = address
            loadNearbyUsers()
        }
        binding.addressList.setAdapter(nearbyAdapter)

        var userAdapter = UserAdapter(users)
        // Users without an id are ignored; otherwise the detail result arrives through the
        // ResponseHandler observer set up above.
        userAdapter.userListener = UserAdapter.OnUserClickListener { user: LocalUserAroundResp ->
            val id = user.id
            if (id != null) {
                userViewModel.loadUserDetail(id.toLong())
            }
        }
        binding.userList.setAdapter(userAdapter)
    }

    /**
     * Unlike the empty-query branch of loadNearbyUsers, this leaves lastPage unchanged.
     */
    fun clearUsers() {
        this.users.clear()
        binding.userList.getAdapter()?.notifyDataSetChanged()
    }

    /**
     * An empty string returns at once and leaves the current list as it is. Otherwise the list is
     * cleared on screen right away, and the geocoder asks for up to 100 matches on a new thread.
     * If the fragment has no context, no geocoder is made, and only the empty notify is posted.
     */
    fun searchAddresses(address: String) {
        if (address.isEmpty()) {
            return
        }
        PridatecApplication.Companion.hideKeyboard(binding.etCity)
        addresses.clear()
        binding.addressList.getAdapter()?.notifyDataSetChanged()
        // getFromLocationName blocks, so it runs on a plain thread rather than the main thread;
        // the thread is not tied to the fragment lifecycle.
        Thread {
            try {
                val context = this.getContext()
                var geocoder: Geocoder? = if ((context != null)) Geocoder(context, Locale.getDefault()) else null
                val mapAddresses: MutableList<Address>? = if ((geocoder != null)) geocoder.getFromLocationName(address, 100) else null

                mapAddresses.toString()

                val activity = this.getActivity()
                if (activity != null) {
                    // The list is filled and the adapter notified on the UI thread; if the fragment
                    // is detached, nothing is posted.
                    activity.runOnUiThread(Runnable {
                        if (mapAddresses != null) {
                            for (mapAddress in mapAddresses) {
                                addresses.add(mapAddress)
                                mapAddress.featureName
                                mapAddress.getAddressLine(0)
                                mapAddress.latitude
                                mapAddress.longitude
                            }
                        }
                        binding.addressList.getAdapter()?.notifyDataSetChanged()
                    })
                }
            } catch (e: Exception) {
                // A geocoder failure, such as an IOException, is only logged, and the address list
                // stays empty.
                e.printStackTrace()
            }
        }.start()
    }

    /**
     * Shows the country and feature name of each Address in the fragment's addresses list, one
     * search_address_item row per entry.
     */
    class AddressAdapter(val arrayPlace: ArrayList<Address>) : RecyclerView.Adapter<AddressAdapter.AddressViewHolder>() {

        fun interface OnAddressClickListener {
            fun onAddressSelected(address: Address)
        }

        var addressListener: OnAddressClickListener? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder {
            return AddressViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.search_address_item, parent, false))
        }

        override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
            // Reads the item at the holder's current adapter position rather than the position
            // argument.
            val address = arrayPlace.get(holder.bindingAdapterPosition)
            holder.root.setOnClickListener(ItemClickListener3(2, this, address))
            holder.countryView.setText(address.countryName)
            holder.featureView.setText(address.featureName)
        }

        override fun getItemCount(): Int {
            return arrayPlace.size
        }

        /**
         * Looks up the two text views once per inflated row, so binding a recycled row does not
         * call findViewById again.
         */
        class AddressViewHolder(root: View) : RecyclerView.ViewHolder(root) {
            val root: View
            val countryView: TextView
            val featureView: TextView

            init {
                this.root = root
                this.featureView = root.findViewById<TextView>(R.id.cityName)
                this.countryView = root.findViewById<TextView>(R.id.cityCountry)
            }
        }
    }

    /**
     * Shows each nearby user's name, follow state and avatar from the fragment's users list, one
     * nearby_user_item row per entry.
     */
    class UserAdapter(val arrayUser: ArrayList<LocalUserAroundResp>) : RecyclerView.Adapter<UserAdapter.UserViewHolder>() {

        fun interface OnUserClickListener {
            fun onUserSelected(user: LocalUserAroundResp)
        }

        var userListener: OnUserClickListener? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder {
            val root = LayoutInflater.from(parent.context).inflate(R.layout.nearby_user_item, parent, false)

            return UserViewHolder(root)
        }

        @SuppressLint("DefaultLocale")
        override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
            val user = arrayUser.get(holder.bindingAdapterPosition)
            holder.root.setOnClickListener(ItemClickListener(this, user, holder))

            holder.nameView.setText(user.name)
            var isFollowing = user.isFollowing
            // The follow button's selected state mirrors the user's isFollowing flag, and it is
            // reset on every bind so recycled rows do not keep a stale state.
            holder.followButton.setSelected(isFollowing)
            holder.followButton.setOnClickListener(ClickHandler(user,  this, holder, 0))

            val avatar = user.photo
            val avatarView = holder.avatarView

            // A non-empty photo URL is passed with the transformation string to
            // ImageUrlTransforms, and the resulting URL is loaded; a null or empty photo falls to
            // the default drawable.
            if (avatar != null && !avatar.isEmpty()) {
                val transformation = "c_fit,h_90,q_auto,w_90"
                val imageMutatedUrl = ImageUrlTransforms.buildTransformedUrl(user.photo, transformation)
                // The placeholder shows while loading, and DiskCacheStrategy.ALL caches both the
                // source image and the decoded result on disk.
                Glide.with(holder.root)
                    .load(imageMutatedUrl)
                    .placeholder(R.drawable.user_default)
                    .dontAnimate()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(avatarView)
            }
            else {
                // Loading the default explicitly, instead of skipping the load, replaces any
                // earlier Glide request on a recycled row, so another user's avatar does not stay
                // in the view.
                Glide.with(holder.root).load(R.drawable.user_default).into(avatarView)
            }
        }

        override fun getItemCount(): Int {
            return arrayUser.size
        }

        /**
         * Looks up the avatar, name and follow views once when the row is inflated.
         */
        class UserViewHolder(root: View) : RecyclerView.ViewHolder(root) {
            val root: View
            val avatarView: ImageView
            val nameView: TextView
            val followButton: ImageButton

            init {
                this.root = root
                this.avatarView = root.findViewById<ImageView>(R.id.nearbyAvatar)
                this.nameView = root.findViewById<TextView>(R.id.nearbyUsername)
                val countryView: TextView = root.findViewById<TextView>(R.id.cityCountry)
                this.followButton = root.findViewById<ImageButton>(R.id.followButton)
            }
        }
    }
}
