/*
 * Drives the map's filter and search panel: it inflates a top bar with a search field and a bottom
 * sheet of sort, period, month and category choices. It restores the stored filter values into
 * both fields and button selection states. Listener classes receive the fragment itself and read
 * or change those fields. onCreateView must finish first because every later step reads the
 * lateinit binding, and the months list must be filled before MonthAdapter is attached. The region
 * strip is rebuilt from two view-model lists, which a network call refreshes and which then chains
 * into a destinations request.
 */
package app.map

import android.content.Context
import android.location.Address
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.pridatec.travel.PridatecApplication
import com.pridatec.travel.R
import com.pridatec.travel.api.RetrofitApi
import com.pridatec.travel.api.model.CategoryItem
import com.pridatec.travel.api.resp.RegionResp
import com.pridatec.travel.viewmodel.ViewModelMain
import com.pridatec.travel.viewmodel.ViewModelMap

import app.listeners.ClickRouter
import app.callbacks3.CallbackDispatcher
import app.callbacks3.ClickDispatcher
import app.callbacks3.DispatchClickListener
import app.callbacks3.SwitchClickListener
import app.mapgrid.CallbackHandler
import app.nearby.AroundClickListener
import app.nearby.ItemClickHandler
import java.util.Date as CurrentDate
import app.travel.post.MapMode
import app.ui.AppPreferences
import app.ui.ImageUrlTransforms
import ui.binding.FilterPanelBinding
import ui.binding.PanelBinding
import ui.binding.RegionRowBinding
import util.CoreUtils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds the live filter state in public fields so that the listener classes constructed with
 * `this` (PanelClickListener, FilterApplyClickListener, PeriodClickListener and the others) can
 * read and update it.
 */
class MapFilterFragment : ErrorLogger() {
    /**
     * Assigned only when onCreateView finds every required view. Any member that touches it
     * earlier throws because the property is lateinit.
     */
    lateinit var binding: PanelBinding
    @JvmField
    var filterListener: FilterListener? = null
    @JvmField
    var bottomSheet: BottomSheetBehavior<View>? = null
    @JvmField
    var monthAdapter: MonthAdapter? = null
    @JvmField
    var categoryAdapter: CategoryAdapter? = null
    /**
     * Holds one of the values in the periods array built in onViewCreated. A stored value outside
     * that array is replaced by 0 there.
     */
    @JvmField
    var recentFilter = 0
    /**
     * Although it is a Long, CategoryAdapter compares it with row positions through toInt(). So it
     * behaves as a row index, and 0 is the first row, which shows the "all" icons.
     */
    @JvmField
    var categoryFilter = 0L
    /**
     * 0 matches no MonthItem, because items are numbered 1 to 12. Any value from 1 to 12 marks
     * that month as selected when the list is built.
     */
    @JvmField
    var monthFilter = 0
    var pendingRunnable: Runnable? = null
    var pendingLoad = false

    val mainViewModel: ViewModelMain by activityViewModels()

    val mapViewModel: ViewModelMap by activityViewModels()

    /**
     * Holds the main regions first, then the sub-regions. It is cleared and refilled as a whole by
     * both observers in loadRegions.
     */
    val regions = ArrayList<RegionResp>()
    /**
     * Created once with the fragment and reads the regions list directly, so it needs
     * notifyDataSetChanged after each rebuild.
     */
    val regionAdapter = RegionAdapter()
    /**
     * Compared with RegionAdapter positions, which count the leading "To Add" row. Position 1 is
     * regions[0], and -1 matches no row.
     */
    var selectedRegion = -1
    val currentDate = CurrentDate()
    /**
     * Must hold exactly 12 items before MonthAdapter binds, because that adapter reports a fixed
     * count of 12 and indexes this list by position.
     */
    @JvmField
    val months = ArrayList<MonthItem>()
    /**
     * The six period buttons, kept in the same order as the periods array in onViewCreated so that
     * an index into one is an index into the other.
     */
    @JvmField
    val monthViews = ArrayList<TextView>()
    val extraList = ArrayList<Any>()
    @JvmField
    var filterType = 0
    /**
     * Tied to the main looper, so posted runnables run on the UI thread. searchHandler returns
     * this same instance, so removing callbacks through either name affects both.
     */
    val handler = Handler(Looper.getMainLooper())
    val addresses: ArrayList<Address> = ArrayList()
    val addressNames: ArrayList<String> = ArrayList()
    var pendingSearch: Runnable? = null
    val searchHandler: Handler get() = handler
    var skipNextSearch = false

    /**
     * The cast throws if the fragment has no parent or the parent is another type, so this may
     * only be called while hosted inside MapFragment.
     */
    fun getMapFragment(): MapFragment = parentFragment as MapFragment

    /**
     * Another name for monthViews, not a separate list. Changes through either name are seen by
     * both.
     */
    val typeViews: ArrayList<TextView> get() = monthViews
    val categoryItems: ArrayList<CategoryItem> get() = baseViewModel().categories
    val viewModel: MapFilterFragment get() = this
    /**
     * Unlike selectedCategoryId, the setter also copies the value into mainViewModel.lastSyncTime,
     * the same mirroring onViewCreated does after reading FILTER_CATEGORY.
     */
    var filterCategoryId: Long
        get() = categoryFilter
        set(value) {
            categoryFilter = value
            mainViewModel.lastSyncTime = value
        }
    /**
     * Writes only the local field and leaves mainViewModel.lastSyncTime untouched.
     */
    var selectedCategoryId: Long
        get() = categoryFilter
        set(value) {
            categoryFilter = value
        }
    val selectedCategoryAdapter: CategoryAdapter? get() = categoryAdapter
    val bottomSheetBehavior: BottomSheetBehavior<View>? get() = bottomSheet
    var selectedMonth: Int
        get() = monthFilter
        set(value) {
            monthFilter = value
        }
    val listener: FilterListener? get() = filterListener

    /**
     * A full rebind is needed because each row's selected state depends on categoryFilter, so
     * changing the filter can affect any row.
     */
    fun updateCategoryViews() {
        categoryAdapter?.notifyDataSetChanged()
    }

    fun applyFilter() {
        // The sort type and period are applied as stored (the reset stores them), not as the panel last held them.
        filterType = AppPreferences.getPreferences().getInt("FILTER_TYPE", 0)
        recentFilter = AppPreferences.getPreferences().getInt("FILTER_RECENT", 0)
        // Runs the same listener type and argument that onViewCreated attaches to the apply
        // button. A programmatic apply therefore takes the same path as a tap, and filterListener
        // is notified only after that path returns.
        FilterApplyClickListener(this, 0).onClick(binding.searchSheet.categoryApplyButton)
        filterListener?.onApply()
    }

    /**
     * Looks up each required view in a fixed order and builds the bindings only when all are
     * present. The first missing view ends inflation with a NullPointerException naming its
     * resource. Views under the sheet are searched inside the sheet, and all others inside the
     * root.
     */
    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // With a null parent the root is inflated detached, so its layout parameters are not
        // derived from the container.
        val view = inflater.inflate(R.layout.sheet_filter, null, false)
        // id always holds the last root-level id looked up, so the final throw can name whichever
        // view was missing.
        var id = R.id.addButton
        // addButton, offButton, categoryPostText, dateLayout and topLayout are only checked for
        // presence. Each is required, but none is kept in a binding.
        if (CoreUtils.findViewByIdRecursive(view, R.id.addButton) as ImageButton? != null) {
            id = R.id.backButton
            val backButton = CoreUtils.findViewByIdRecursive(view, R.id.backButton) as ImageButton?
            if (backButton != null) {
                id = R.id.filterButton
                val filterButton = CoreUtils.findViewByIdRecursive(view, R.id.filterButton) as ImageButton?
                if (filterButton != null) {
                    id = R.id.myButton
                    val myButton = CoreUtils.findViewByIdRecursive(view, R.id.myButton) as ImageButton?
                    if (myButton != null) {
                        id = R.id.myPostButton
                        val myPostButton = CoreUtils.findViewByIdRecursive(view, R.id.myPostButton) as ImageButton?
                        if (myPostButton != null) {
                            id = R.id.offButton
                            if (CoreUtils.findViewByIdRecursive(view, R.id.offButton) as ImageButton? != null) {
                                id = R.id.searchEdit
                                val searchEdit = CoreUtils.findViewByIdRecursive(view, R.id.searchEdit) as EditText?
                                if (searchEdit != null) {
                                    id = R.id.searchSheet
                                    // From here the searches are limited to the sheet's subtree,
                                    // so a view with the same id elsewhere in the root does not
                                    // satisfy them.
                                    val sheetView = CoreUtils.findViewByIdRecursive(view, R.id.searchSheet)
                                    if (sheetView != null) {
                                        // Tracks the last sheet-level id looked up, in the same
                                        // way id does for the root, for the message thrown at the
                                        // end of the sheet block.
                                        var sheetId = R.id.categoryPostButton
                                        val categoryPostButton = CoreUtils.findViewByIdRecursive(sheetView, R.id.categoryPostButton) as TextView?
                                        if (categoryPostButton != null) {
                                            sheetId = R.id.categoryApplyButton
                                            val categoryApplyButton = CoreUtils.findViewByIdRecursive(sheetView, R.id.categoryApplyButton) as TextView?
                                            if (categoryApplyButton != null) {
                                                sheetId = R.id.categoryCloseButton
                                                val categoryCloseButton = CoreUtils.findViewByIdRecursive(sheetView, R.id.categoryCloseButton) as ImageView?
                                                if (categoryCloseButton != null) {
                                                    sheetId = R.id.categoryCategoryButton
                                                    val categoryCategoryButton = CoreUtils.findViewByIdRecursive(sheetView, R.id.categoryCategoryButton) as TextView?
                                                    if (categoryCategoryButton != null) {
                                                        sheetId = R.id.categoryPostText
                                                        if (CoreUtils.findViewByIdRecursive(sheetView, R.id.categoryPostText) as TextView? != null) {
                                                            sheetId = R.id.categoryMonthButton
                                                            val categoryMonthButton = CoreUtils.findViewByIdRecursive(sheetView, R.id.categoryMonthButton) as TextView?
                                                            if (categoryMonthButton != null) {
                                                                sheetId = R.id.categoryActionButton
                                                                val categoryActionButton = CoreUtils.findViewByIdRecursive(sheetView, R.id.categoryActionButton) as TextView?
                                                                if (categoryActionButton != null) {
                                                                    sheetId = R.id.categoryList
                                                                    val categoryList = CoreUtils.findViewByIdRecursive(sheetView, R.id.categoryList) as RecyclerView?
                                                                    if (categoryList != null) {
                                                                        sheetId = R.id.monthList
                                                                        val monthList = CoreUtils.findViewByIdRecursive(sheetView, R.id.monthList) as RecyclerView?
                                                                        if (monthList != null) {
                                                                            sheetId = R.id.dateLayout
                                                                            if (CoreUtils.findViewByIdRecursive(sheetView, R.id.dateLayout) as LinearLayout? != null) {
                                                                                sheetId = R.id.monthView1
                                                                                val monthView1 = CoreUtils.findViewByIdRecursive(sheetView, R.id.monthView1) as TextView?
                                                                                if (monthView1 != null) {
                                                                                    sheetId = R.id.monthView2
                                                                                    val monthView2 = CoreUtils.findViewByIdRecursive(sheetView, R.id.monthView2) as TextView?
                                                                                    if (monthView2 != null) {
                                                                                        sheetId = R.id.monthView3
                                                                                        val monthView3 = CoreUtils.findViewByIdRecursive(sheetView, R.id.monthView3) as TextView?
                                                                                        if (monthView3 != null) {
                                                                                            sheetId = R.id.monthView4
                                                                                            val monthView4 = CoreUtils.findViewByIdRecursive(sheetView, R.id.monthView4) as TextView?
                                                                                            if (monthView4 != null) {
                                                                                                sheetId = R.id.monthView5
                                                                                                val monthView5 = CoreUtils.findViewByIdRecursive(sheetView, R.id.monthView5) as TextView?
                                                                                                if (monthView5 != null) {
                                                                                                    sheetId = R.id.monthView6
                                                                                                    val monthView6 = CoreUtils.findViewByIdRecursive(sheetView, R.id.monthView6) as TextView?
                                                                                                    if (monthView6 != null) {
                                                                                                        // Built only after all fourteen sheet children are
                                                                                                        // found. The sheet root is cast to LinearLayout, so
                                                                                                        // any other root type in the layout throws
                                                                                                        // ClassCastException here.
                                                                                                        val filterPanel = FilterPanelBinding(
                                                                                                            categoryPostButton,
                                                                                                            categoryApplyButton,
                                                                                                            categoryCloseButton,
                                                                                                            categoryCategoryButton,
                                                                                                            categoryMonthButton,
                                                                                                            categoryActionButton,
                                                                                                            categoryList,
                                                                                                            monthList,
                                                                                                            monthView1,
                                                                                                            monthView2,
                                                                                                            monthView3,
                                                                                                            monthView4,
                                                                                                            monthView5,
                                                                                                            monthView6,
                                                                                                            sheetView as LinearLayout
                                                                                                        )
                                                                                                        // Lookups return to the root view once the sheet is
                                                                                                        // complete, and id resumes tracking for the
                                                                                                        // remaining root-level views.
                                                                                                        id = R.id.placeList
                                                                                                        val placeList = CoreUtils.findViewByIdRecursive(view, R.id.placeList) as RecyclerView?
                                                                                                        if (placeList != null) {
                                                                                                            id = R.id.regionList
                                                                                                            val regionList = CoreUtils.findViewByIdRecursive(view, R.id.regionList) as RecyclerView?
                                                                                                            if (regionList != null) {
                                                                                                                id = R.id.titleText
                                                                                                                val titleText = CoreUtils.findViewByIdRecursive(view, R.id.titleText) as TextView?
                                                                                                                if (titleText != null) {
                                                                                                                    id = R.id.topLayout
                                                                                                                    if (CoreUtils.findViewByIdRecursive(view, R.id.topLayout) as ConstraintLayout? != null) {
                                                                                                                        // The root is cast to ConstraintLayout, which the
                                                                                                                        // sheet_filter layout must therefore use as its top
                                                                                                                        // element.
                                                                                                                        binding = PanelBinding(
                                                                                                                            view as ConstraintLayout,
                                                                                                                            backButton,
                                                                                                                            filterButton,
                                                                                                                            myButton,
                                                                                                                            myPostButton,
                                                                                                                            searchEdit,
                                                                                                                            filterPanel,
                                                                                                                            placeList,
                                                                                                                            regionList,
                                                                                                                            titleText
                                                                                                                        )
                                                                                                                        return binding.root
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                        // Reached when placeList, regionList, titleText or
                                                                                                        // topLayout is missing. id names the one that
                                                                                                        // failed.
                                                                                                        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // Reached when any sheet child is missing. The name comes
                                        // from sheetId through the sheet's resources.
                                        throw NullPointerException("Missing required view with ID: ${sheetView.resources.getResourceName(sheetId)}")
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached when a root-level view before the sheet, or the sheet itself, is missing.
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
    }

    /**
     * A fresh CategoryAdapter is created and attached on every start, so rows are rebound against
     * the current categoryFilter each time the fragment becomes visible.
     */
    public override fun onStart() {
        super.onStart()
        categoryAdapter = CategoryAdapter(requireContext())
        binding.searchSheet.categoryList.setAdapter(categoryAdapter)
        loadRegions()
    }

    /**
     * Wires observers and listeners, then restores the stored sort type, month, period and
     * category into the fields and the selection states of their buttons. Needs the binding from
     * onCreateView.
     */
    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observers use viewLifecycleOwner, so they stop when the view is destroyed and are
        // registered again if the view is recreated.
        mapViewModel.keywordLive.observe(viewLifecycleOwner, Observer(CallbackHandler(this, 1)))
        mapViewModel.messageLive.observe(viewLifecycleOwner, Observer(VmResponseHandler(this, 0)))
        mapViewModel.searchLocationLive.observe(viewLifecycleOwner, Observer { CallbackDispatcher(this, 3)(it) })
        // 0, 1 and 2 select one of the three sort buttons below. Any other stored value leaves all
        // three unselected.
        filterType =
            PridatecApplication.AppHelper.getInstance().getSharedPreferences("pridatec", 0).getInt(
                "FILTER_TYPE",
                0
            )

        binding.myPostButton.setOnClickListener(PanelClickListener(this, 0))
        binding.myButton.setOnClickListener(SheetCloseClickListener(this, 0))
        binding.searchEdit.setOnEditorActionListener(LocationSearchActionListener(this))
        // The same adapter instance is given to the text watcher, so text typed into the search
        // field can update the list shown in placeList.
        val adapter = SuggestionAdapter(this)
        binding.placeList.setAdapter(adapter)

        binding.searchEdit.setOnFocusChangeListener(FocusChangeHandler(this, 1))
        binding.searchEdit.addTextChangedListener(SearchTextWatcher(this, adapter))
        binding.filterButton.setOnClickListener(ClickRouter(this, 3))
        binding.searchSheet.categoryCloseButton.setOnClickListener(PanelClickListener(this, 1))
        binding.searchSheet.categoryPostButton.setOnClickListener(FilterApplyClickListener(this, 1))
        binding.searchSheet.categoryMonthButton.setOnClickListener(AroundClickListener(this, 4))
        binding.searchSheet.categoryCategoryButton.setOnClickListener(SwitchClickListener(this, 4))
        if (filterType == 0) {
            binding.searchSheet.categoryPostButton.setSelected(true)
        } else if (filterType == 1) {
            binding.searchSheet.categoryMonthButton.setSelected(true)
        } else if (filterType == 2) {
            binding.searchSheet.categoryCategoryButton.setSelected(true)
        }
        binding.searchSheet.categoryActionButton.setOnClickListener(ClickDispatcher(this, 6))
        binding.searchSheet.categoryApplyButton.setOnClickListener(FilterApplyClickListener(this, 0))
        binding.backButton.setOnClickListener(DispatchClickListener(this, 7))
        // Cleared first so that a recreated view does not add a second set of twelve items to the
        // list that MonthAdapter indexes.
        months.clear()
        monthFilter = PridatecApplication.AppHelper.getInstance().getSharedPreferences("pridatec", 0)
            .getInt("FILTER_MONTH", 0)
        // Builds months 1 through 12. For example, a stored FILTER_MONTH of 4 marks only the
        // fourth item as selected, and a stored 0 marks none.
        for (i in 1 until 13) {
            val monthItem = MonthItem()
            monthItem.month = i
            if (i == monthFilter) {
                monthItem.selected = true
            }
            months.add(monthItem)
        }
        // Created here but attached to monthList only further down, once the period and category
        // fields are restored.
        monthAdapter = MonthAdapter(months)
        // Needs searchSheet.root to be a direct child of a CoordinatorLayout whose behavior is
        // BottomSheetBehavior, or the lookup throws.
        bottomSheet = BottomSheetBehavior.from(binding.searchSheet.root)
        // The filter button shows as selected whenever any stored filter value is non-zero. See
        // hasActiveFilter.
        binding.filterButton.setSelected(hasActiveFilter())
        // Cleared for the same reason as months: the list must hold exactly the six current
        // buttons in order.
        monthViews.clear()
        monthViews.add(binding.searchSheet.monthView1)
        monthViews.add(binding.searchSheet.monthView2)
        monthViews.add(binding.searchSheet.monthView3)
        monthViews.add(binding.searchSheet.monthView4)
        monthViews.add(binding.searchSheet.monthView5)
        monthViews.add(binding.searchSheet.monthView6)
        val size = monthViews.size
        // Each button gets its own index, which matches the position of its period value in the
        // periods array below.
        for (i1 in 0 until size) {
            val textView = monthViews[i1]
            textView.setOnClickListener(PeriodClickListener(this, textView, i1))
        }
        val savedRecent =
            PridatecApplication.AppHelper.getInstance().getSharedPreferences("pridatec", 0).getInt(
                "FILTER_RECENT",
                0
            )
        // Period choices in the same order as monthViews
        val periods = arrayOf(1, 3, 6, 12, 36, 0)
        // A stored value not in the array falls back to 0. For example, a stored 24 becomes 0 and
        // selects monthView6. Because 0 is in the array, indexOf below never returns -1.
        recentFilter = periods.firstOrNull { it == savedRecent } ?: 0
        // recentFilter picks its button by its index in periods. For example, a stored 6 is at
        // index 2 and selects monthView3, and a stored 0 selects monthView6.
        monthViews[periods.indexOf(recentFilter)].setSelected(true)
        // Read as a Long and then mirrored into mainViewModel.lastSyncTime, matching what the
        // filterCategoryId setter does.
        categoryFilter =
            PridatecApplication.AppHelper.getInstance().getSharedPreferences("pridatec", 0).getLong(
                "FILTER_CATEGORY",
                0L
            )
        mainViewModel.lastSyncTime = categoryFilter
        binding.searchSheet.monthList.setAdapter(monthAdapter)
        // Orientation 0 is RecyclerView.HORIZONTAL, so regions scroll sideways. The final false
        // keeps the normal start-to-end order.
        val linearLayoutManager = LinearLayoutManager(requireContext(), 0, false)
        binding.regionList.setLayoutManager(linearLayoutManager)
        binding.regionList.setAdapter(regionAdapter)
        // loadRegions is also called from onStart, so each call registers its observers and starts
        // another network request.
        loadRegions()
    }

    /**
     * Registers two observers that rebuild regions whenever either list changes, then requests
     * cities. The destinations request follows on failure, on an unsuccessful response and after a
     * successful response with a body. It is skipped only when a successful response has a null
     * body.
     */
    fun loadRegions() {
        // The region strip shows the main regions followed by the sub-regions; rebuild it when either changes
        mapViewModel.regionsLive.observe(viewLifecycleOwner) {
            regions.clear()
            val arrayList = mapViewModel.regionsLive.value
            if (arrayList != null) {
                regions.addAll(arrayList)
            }
            val arrayList2 = mapViewModel.subRegionsLive.value
            if (arrayList2 != null) {
                regions.addAll(arrayList2)
            }
            regionAdapter.notifyDataSetChanged()
        }
        mapViewModel.subRegionsLive.observe(viewLifecycleOwner) {
            regions.clear()
            val arrayList = mapViewModel.regionsLive.value
            if (arrayList != null) {
                regions.addAll(arrayList)
            }
            val arrayList2 = mapViewModel.subRegionsLive.value
            if (arrayList2 != null) {
                regions.addAll(arrayList2)
            }
            regionAdapter.notifyDataSetChanged()
        }
        // The callback runs on the main thread, so the setValue call below is allowed there.
        RetrofitApi.locationService.getCities(true, 20).enqueue(object : Callback<ArrayList<RegionResp>> {
            public override fun onFailure(call: Call<ArrayList<RegionResp>>, throwable: Throwable) {
                fetchDestinations(this@MapFilterFragment)
            }

            public override fun onResponse(
                call: Call<ArrayList<RegionResp>>,
                response: Response<ArrayList<RegionResp>>
            ) {
                // An unsuccessful status still moves on to the destinations request, just as a
                // transport failure does.
                if (!response.isSuccessful) {
                    fetchDestinations(this@MapFilterFragment)
                    return
                }
                // A successful response with no body ends here, without updating regions and
                // without the destinations request.
                val body = response.body() ?: return
                // Empties the list object currently held before it is replaced, so any code still
                // holding the old list sees it empty.
                val arrayList = mapViewModel.regionsLive.value
                if (arrayList != null) {
                    arrayList.clear()
                }
                // setValue notifies the first observer in loadRegions, which rebuilds regions with
                // the new main regions followed by the current sub-regions.
                mapViewModel.regionsLive.setValue(body)
                fetchDestinations(this@MapFilterFragment)
            }
        })
    }

    /**
     * Converts the current tab into a request string posted to regionCodeLive. MAIN_MAP and
     * DESTINATION post the same string, MY_POSTS and USER_POSTS share one, and any tab not listed
     * posts nothing.
     */
    fun requestMapMarkers() {
        if (mainViewModel.currentTab == MapMode.MAIN_MAP) {
            mapViewModel.regionCodeLive.setValue("requestMarker")
        } else if (mainViewModel.currentTab != MapMode.MAIN_MAP && (mainViewModel.currentTab == MapMode.MY_POSTS || mainViewModel.currentTab == MapMode.USER_POSTS)) {
            mapViewModel.regionCodeLive.setValue("requestPostPerModeZoom")
        } else if (mainViewModel.currentTab == MapMode.RECENT) {
            mapViewModel.regionCodeLive.setValue("0")
        } else if (mainViewModel.currentTab == MapMode.RECENT_FOLLOWING) {
            mapViewModel.regionCodeLive.setValue("3")
        } else if (mainViewModel.currentTab == MapMode.RECOMMEND) {
            mapViewModel.regionCodeLive.setValue("requestMarkerRecommend")
        } else if (mainViewModel.currentTab == MapMode.DESTINATION) {
            mapViewModel.regionCodeLive.setValue("requestMarker")
        }
    }

    /**
     * Only the three sort buttons are cleared. categoryActionButton, the period buttons and the
     * stored values are left as they were.
     */
    fun resetSortSelection() {
        binding.searchSheet.categoryPostButton.setSelected(false)
        binding.searchSheet.categoryMonthButton.setSelected(false)
        binding.searchSheet.categoryCategoryButton.setSelected(false)
    }

    /**
     * Shows baseViewModel().categories in a list. The row whose position equals categoryFilter is
     * drawn as selected, and row 0 always uses the local "all" icons rather than loaded ones.
     */
    public inner class CategoryAdapter(private val context: Context) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        public override fun getItemCount(): Int {
            return baseViewModel().categories.size
        }

        public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return CategoryViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.row_review_place_header,
                    parent,
                    false
                )
            )
        }

        public override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val categoryViewHolder = holder as CategoryViewHolder
            // Uses bindingAdapterPosition instead of the position argument. The same value drives
            // the icon choice, the selection checks and the click handler.
            val categoryItem: CategoryItem = baseViewModel().categories[categoryViewHolder.bindingAdapterPosition]
            // Rows after the first load both icons through Glide with memory and full disk
            // caching. The normal icon goes to a DrawableTarget built for this holder.
            if (categoryViewHolder.bindingAdapterPosition > 0) {
                Glide.with(categoryViewHolder.rootView).load(categoryItem.iconSel)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(categoryViewHolder.selectedIcon)
                val iconRequest = Glide.with(categoryViewHolder.rootView).load(categoryItem.icon)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                iconRequest.into(DrawableTarget(categoryViewHolder))
            } else {
                categoryViewHolder.selectedIcon
                    .setImageDrawable(context.getDrawable(R.drawable.icon_all_all))
                categoryViewHolder.normalIcon
                    .setImageDrawable(context.getDrawable(R.drawable.icon_all))
            }
            // Exactly one of the two icons is visible (0 is VISIBLE, 8 is GONE). For example, with
            // categoryFilter 3 the fourth row shows selectedIcon and every other row shows
            // normalIcon.
            categoryViewHolder.selectedIcon
                .setVisibility(if (categoryViewHolder.bindingAdapterPosition == categoryFilter.toInt()) 0 else 8)
            categoryViewHolder.normalIcon
                .setVisibility(if (categoryViewHolder.bindingAdapterPosition != categoryFilter.toInt()) 0 else 8)
            categoryViewHolder.rootView
                .setSelected(categoryViewHolder.bindingAdapterPosition == categoryFilter.toInt())
            categoryViewHolder.nameView
                .setSelected(categoryViewHolder.bindingAdapterPosition == categoryFilter.toInt())
            categoryViewHolder.nameView.setText(categoryItem.name)
            categoryViewHolder.nameView
                .setSelected(categoryViewHolder.bindingAdapterPosition == categoryFilter.toInt())
            // The handler receives the fragment, the item, the holder and this adapter, so a tap
            // can change categoryFilter and refresh the rows.
            categoryViewHolder.rootView.setOnClickListener(
                ItemClickHandler(
                    this@MapFilterFragment,
                    categoryItem,
                    categoryViewHolder,
                    this,
                    1
                )
            )
        }

        /**
         * Looks up the three child views with findViewById when it is created. A missing id leaves
         * the field holding null despite its non-null type.
         */
        public inner class CategoryViewHolder(public val rootView: View) :
            RecyclerView.ViewHolder(
                rootView
            ) {
            public val selectedIcon: ImageView = rootView.findViewById(R.id.selected_icon)
            public val normalIcon: ImageView = rootView.findViewById(R.id.normal_icon)
            public val nameView: TextView = rootView.findViewById(R.id.text_name)
        }
    }

    /**
     * Lists one fixed "To Add" row followed by every entry in regions. Positions are therefore
     * shifted by one relative to the regions list.
     */
    public inner class RegionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        public override fun getItemCount(): Int {
            // The extra row is the "To Add" entry, so an empty regions list still shows one row.
            return regions.size + 1
        }

        /**
         * Only position 0 has type 0. Both types share the same row layout and differ only in how
         * they are bound.
         */
        public override fun getItemViewType(position: Int): Int {
            return if (position == 0) 0 else 1
        }

        /**
         * Follows the same pattern as onCreateView: id records the last lookup, and a missing view
         * throws with its resource name.
         */
        public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.row_region, parent, false)
            var id = R.id.check_mark
            val checkMark = CoreUtils.findViewByIdRecursive(view, R.id.check_mark)
            if (checkMark != null) {
                id = R.id.icon_view
                val iconView = CoreUtils.findViewByIdRecursive(view, R.id.icon_view) as ImageView?
                if (iconView != null) {
                    id = R.id.text_name
                    val nameView = CoreUtils.findViewByIdRecursive(view, R.id.text_name) as TextView?
                    if (nameView != null) {
                        val row = RegionRowBinding(view as ConstraintLayout, checkMark, iconView, nameView)
                        return RegionViewHolder(row)
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
        }

        public override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val viewHolder = holder as RegionViewHolder
            val adapterPosition = viewHolder.bindingAdapterPosition
            val view = viewHolder.rowBinding.selectedMark
            // Marks the row whose position matches selectedRegion. INVISIBLE keeps the mark's
            // space, so rows stay the same width whether marked or not.
            if (adapterPosition == selectedRegion) {
                view.setVisibility(View.VISIBLE)
            } else {
                view.setVisibility(View.INVISIBLE)
            }
            val itemViewType = getItemViewType(adapterPosition)
            val rootView = viewHolder.rowBinding.root
            if (itemViewType == 0) {
                Glide.with(rootView).load(R.drawable.icon_region_add).skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(viewHolder.rowBinding.iconView)

                viewHolder.rowBinding.nameView.setText("To Add")
                // Hides the mark on the add row even if selectedRegion is 0, overriding the check
                // above.
                viewHolder.rowBinding.selectedMark.setVisibility(View.INVISIBLE)
                rootView.setOnClickListener(SheetCloseClickListener(this@MapFilterFragment, 1))
            } else {
                // Subtracts one to skip the add row. For example, position 3 binds regions[2].
                val regionResp = regions[adapterPosition - 1]
                val generatedUrl = regionResp.image
                // The image URL is passed through buildTransformedUrl with a fixed option string
                // before Glide loads it. The empty-region drawable is shown as a placeholder until
                // the load completes.
                val transformedUrl = ImageUrlTransforms.buildTransformedUrl(generatedUrl, "c_fit,h_90,q_auto,w_90")
                Glide.with(rootView).load(transformedUrl)
                    .override(90).centerCrop().placeholder(R.drawable.icon_region_empty)
                    .circleCrop().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.rowBinding.iconView)

                viewHolder.rowBinding.nameView.setText(regionResp.name)
                // The listener receives the region, the fragment, the adapter position (which
                // counts the add row) and this adapter, so the position it stores matches what the
                // selectedRegion check compares.
                rootView.setOnClickListener(
                    RegionClickListener(regionResp, this@MapFilterFragment, adapterPosition, this)
                )
            }
        }

        public inner class RegionViewHolder(public val rowBinding: RegionRowBinding) :
            RecyclerView.ViewHolder(rowBinding.root)
    }

    /**
     * Binds the twelve MonthItem objects passed in, showing each month number and its selected
     * flag.
     */
    public inner class MonthAdapter(private val months: ArrayList<MonthItem>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        public override fun getItemCount(): Int {
            // Fixed at 12 whatever the list size. A list with fewer items would throw
            // IndexOutOfBoundsException when binding.
            return 12
        }

        public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return MonthViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.row_month,
                    parent,
                    false
                )
            )
        }

        public override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val monthViewHolder = holder as MonthViewHolder
            // Uses absoluteAdapterPosition, which for this single adapter equals its position in
            // the month list.
            val monthItem = months[monthViewHolder.absoluteAdapterPosition]
            monthViewHolder.monthText.setText(monthItem.month.toString())
            monthViewHolder.monthText.setSelected(monthItem.selected)
            // The listener receives this adapter, the item and the fragment, so a tap can update
            // the selected flags and monthFilter and then rebind.
            monthViewHolder.rootView.setOnClickListener(
                MonthClickListener(
                    this,
                    monthItem,
                    this@MapFilterFragment,
                    0
                )
            )
        }

        public inner class MonthViewHolder(public val rootView: View) :
            RecyclerView.ViewHolder(rootView) {
            public val monthText: TextView = rootView.findViewById(R.id.text_name)
        }
    }

    /**
     * One month choice: month runs from 1 to 12, and selected drives the row's selected state.
     */
    public class MonthItem {
        public var month: Int = 0

        public var selected: Boolean = false
    }

    public companion object {
        /**
         * True when any of the four stored filter values is non-zero. For example, only
         * FILTER_TYPE set to 2 still returns true, and all four at their default of 0 return
         * false.
         */
        @JvmStatic
        public fun hasActiveFilter(): Boolean {
            return (AppPreferences.getPreferences().getInt("FILTER_MONTH", 0) != 0 || AppPreferences.getPreferences().getInt("FILTER_RECENT", 0) != 0 || AppPreferences.getPreferences().getLong("FILTER_CATEGORY", 0L) != 0L || AppPreferences.getPreferences().getInt("FILTER_TYPE", 0) != 0)
        }

        /**
         * Starts the destinations request without waiting. ApiCallback receives the fragment so
         * that it can handle the response.
         */
        public fun fetchDestinations(fragment: MapFilterFragment) {
            RetrofitApi.locationService.getDestinations().enqueue(ApiCallback(fragment, 6))
        }
    }

    /**
     * Lets a host react to the panel. applyFilter calls onApply after the apply path has run.
     */
    public interface FilterListener {
        public fun onApply()

        public fun onDismiss()

        public fun onReset()
    }

}
