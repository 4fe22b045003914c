/*
 * Hosts the app's main screen: onCreate inflates the layout, places MainFragment under a fixed tag
 * on a first start, loads the category list and wires ViewModelMain's LiveData to handler objects.
 * Two observers keep the bottom bar's MainTab and the content's HomeTab in step in both
 * directions. Back runs a press-twice-to-exit callback that steps aside while the fragment back
 * stack holds entries. Between onStart and onStop the activity also listens to several event bus
 * types, handling each on the main thread; onStop drops those subscriptions, so they are made
 * fresh on each start.
 */
package com.pridatec.travel.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import app.callbacks3.FragmentManagerHolder
import app.callbacks3.HashtagResponseHandler
import app.callbacks3.LocationProfileHandler
import app.callbacks3.MainDialogHandler
import app.callbacks3.MainEventHandler
import app.callbacks3.MainFragment
import app.callbacks3.MainResetHandler
import app.callbacks3.NavigationHandler
import app.callbacks3.TabSwitchHandler
import app.camera.TaskRunnable
import app.event.LinkClickEvent
import app.event.TabEvent
import app.events.DialogEvent
import app.events.HashtagEvent
import app.events.HomeEvent
import app.events.PostLocationEvent
import app.events.StringEvent
import app.events.TextEvent
import app.map.MapFragment
import app.travel.post.HomeTab
import app.travel.post.ReportType
import bus.EventBus
import callbacks.ActivityCallback
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.pridatec.travel.PridatecApplication
import com.pridatec.travel.R
import com.pridatec.travel.api.RetrofitApi
import com.pridatec.travel.api.model.CategoryItem
import com.pridatec.travel.ui.newpost.AcvNewPost
import com.pridatec.travel.viewmodel.ViewModelBotSlide
import com.pridatec.travel.viewmodel.ViewModelMain
import com.pridatec.travel.viewmodel.ViewModelMap
import com.pridatec.travel.viewmodel.ViewModelPosts
import com.pridatec.travel.viewmodel.ViewModelUser
import common.BaseActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import state.MainTab

/**
 * The main screen: MainFragment (the map under a content area) in R.id.container, where the
 * screens opened by type are stacked, and the bottom bar.
 */
class MainActivity : BaseActivity() {
    /**
     * The view models come from viewModels(), so they are scoped to this activity and the same
     * instances come back after a configuration change.
     */
    val mainViewModel: ViewModelMain by viewModels()
    val mapViewModel: ViewModelMap by viewModels()
    val userViewModel: ViewModelUser by viewModels()
    val botSlideViewModel: ViewModelBotSlide by viewModels()
    /**
     * Kept as the Lazy itself and exposed as a Java field, so callers read postsViewModel.value;
     * the view model is only created on the first such read.
     */
    @JvmField
    val postsViewModel: Lazy<ViewModelPosts> = viewModels()

    /**
     * Not a separate model: it returns the same instance as userViewModel, so both names see the
     * same user data.
     */
    val myPageViewModel: ViewModelUser
        get() = userViewModel

    var tabFragment: FragmentManagerHolder? = null

    /** The map's post sheet, set by the map screen. */
    @JvmField
    var sheetBehavior: BottomSheetBehavior<View>? = null

    /** Set by the first Back on the home content; TaskRunnable kind 1 clears it. */
    @JvmField
    var backPressedOnce = false

    lateinit var bottomNav: BottomNavigationView
    private val subscriptions = CompositeDisposable()

    /**
     * Looks MainFragment up by MAIN_TAG on each read; before the transaction from onCreate has
     * run, or if that tag holds nothing, the cast throws.
     */
    val mainFragment: MainFragment
        get() = supportFragmentManager.findFragmentByTag(MAIN_TAG) as MainFragment

    /**
     * Throws if MainFragment has no map fragment yet.
     */
    val mapFragment: MapFragment
        get() = mainFragment.mapFragment!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acv_main)
        bottomNav = findViewById(R.id.bottom_navigation)
        bottomNav.setOnItemSelectedListener(ActivityCallback(this, 0))
        // Only on a first start: after recreation the fragment manager restores MainFragment
        // itself, and a second replace would swap the restored one for a new instance.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, MainFragment(), MAIN_TAG)
                .commit()
        }

        // The categories that the chip rows, the map filter and the new-post dialog list. They read
        // row 0 as "all" (id 0) and a row's position as its id, so the "all" row leads the list.
        RetrofitApi.postService.getCategories().enqueue(object : Callback<ArrayList<CategoryItem>> {
            override fun onResponse(call: Call<ArrayList<CategoryItem>>, response: Response<ArrayList<CategoryItem>>) {
                // A response without a body, such as an error status, leaves the categories as
                // they were.
                val categories = response.body() ?: return
                // For a reply of two categories the list becomes three rows: All with id 0 at
                // index 0, then the two as received.
                categories.add(0, CategoryItem(0, getString(R.string.txt_All)))
                PridatecApplication.categories = categories
                // The same list object is stored in the application and copied into the posts view
                // model's collection; reading value here creates that view model if nothing has
                // yet.
                postsViewModel.value.categories.run { clear(); addAll(categories) }
            }

            override fun onFailure(call: Call<ArrayList<CategoryItem>>, t: Throwable) {}
        })

        // One navigation handler is reused for every uiState value, while the other observers
        // build a new handler for each value.
        val navigation = NavigationHandler(this, 1)
        mainViewModel.uiStateLive.observe(this) { navigation(it) }
        mainViewModel.loadingLive.observe(this) { MainDialogHandler(this, 1)(it) }
        mainViewModel.errorLive.observe(this) { MainEventHandler(this, 1)(it) }
        mainViewModel.messageLive.observe(this) { MainResetHandler(this, 1)(it) }
        mainViewModel.actionLive.observe(this) { TabSwitchHandler(this, 1)(it) }
        userViewModel.userDetailLiveData.observe(this) { HashtagResponseHandler(this, 1)(it) }
        // The bottom bar records its tab in mainTab, MainFragment swaps its content on tabLive; MY
        // opens its page through openMyPage.
        mainViewModel.mainTab.observe(this) { tab ->
            val homeTab = when (tab) {
                MainTab.FEED -> HomeTab.FEED
                MainTab.PEOPLE -> HomeTab.LEADER
                MainTab.MY -> null
                else -> HomeTab.HOME
            }
            // Each of the two observers only writes when the value differs, which stops them
            // setting each other back and forth. Example: FEED arrives here, tabLive becomes FEED,
            // its observer maps it back to MainTab.FEED, finds that already set and stops.
            if (homeTab != null && mainViewModel.tabLive.value != homeTab) mainViewModel.tabLive.value = homeTab
        }
        mainViewModel.tabLive.observe(this) { tab ->
            val mainTab = when (tab) {
                HomeTab.FEED -> MainTab.FEED
                HomeTab.LEADER -> MainTab.PEOPLE
                HomeTab.PROFILE -> MainTab.MY
                else -> MainTab.HOME
            }
            // PROFILE maps to MY, and MY maps to null above, so the profile content keeps its tab
            // instead of being turned back to HOME; any other HomeTab without a case marks the
            // home item.
            if (mainViewModel.mainTab.value != mainTab) mainViewModel.mainTab.value = mainTab
            // Checking the menu item directly updates the bar without going through
            // selectedItemId, so the item listener does not run again for a tab change made
            // elsewhere.
            bottomNav.menu.findItem(itemFor(tab)).isChecked = true
        }

        // Registered enabled; it only chooses between the hint and finish, since the back stack
        // listener below turns it off while stacked screens exist.
        val backToExit = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // A second Back while the flag is still set closes the activity.
                if (backPressedOnce) {
                    finish()
                    return
                }
                backPressedOnce = true
                Toast.makeText(this@MainActivity, R.string.press_back_to_exit, Toast.LENGTH_SHORT).show()
                // After 2000 ms the posted task runs on the main thread; until then a further Back
                // counts as the second press. Example: Back at 0 s shows the hint, Back at 1.5 s
                // finishes.
                Handler(Looper.getMainLooper()).postDelayed(TaskRunnable(this@MainActivity, 1), 2000)
            }
        }
        // Tied to this activity's lifecycle, so the callback is removed when the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this, backToExit)
        // Screens stacked over the content go back through the fragment manager first.
        supportFragmentManager.addOnBackStackChangedListener {
            // With one or more entries the callback is off and the dispatcher falls through to the
            // fragment manager's own back handling, which pops the top entry; at zero entries the
            // exit flow applies again.
            backToExit.isEnabled = supportFragmentManager.backStackEntryCount == 0
        }

        // Either extra form marks a launch from a notification: a boolean FROM_NOTI set to true,
        // or a string FROM equal to FROM_NOTI.
        if (intent.getBooleanExtra("FROM_NOTI", false) || intent.getStringExtra("FROM") == "FROM_NOTI") {
            // Set after the observers above exist, so the navigation handler receives NOTI once
            // the activity is started.
            mainViewModel.uiStateLive.value = ReportType.NOTI
        }
        // 0 is the default when the extra is missing, so only a nonzero id loads a user's detail;
        // the result comes back through userDetailLiveData.
        val userId = intent.getLongExtra("USER_ID", 0L)
        if (userId != 0L) {
            userViewModel.loadUserDetail(userId)
        }
    }

    /** AcvSelfie and AcvNewPost start a fresh bus subject, so the subscriptions follow it on each start. */
    override fun onStart() {
        super.onStart()
        // Each subscription joins the composite so onStop can end them all together.
        subscribe(HomeEvent::class.java, NavigationHandler(this, 0))
        subscribe(DialogEvent::class.java, MainDialogHandler(this, 0))
        subscribe(StringEvent::class.java, MainEventHandler(this, 0))
        subscribe(TextEvent::class.java, MainResetHandler(this, 0))
        subscribe(TabEvent::class.java, TabSwitchHandler(this, 0))
        subscribe(HashtagEvent::class.java, HashtagResponseHandler(this, 0))
        subscribe(PostLocationEvent::class.java, LocationProfileHandler(this, 0))
        subscribe(LinkClickEvent::class.java) { openUrl(it.value) }
    }

    override fun onStop() {
        // clear() disposes the subscriptions but leaves the composite usable, so onStart can add
        // new ones; dispose() would make every later add dispose at once.
        subscriptions.clear()
        super.onStop()
    }

    private fun <T : Any> subscribe(type: Class<T>, handler: (T) -> Any?) {
        // Events may be posted from any thread; observeOn moves each handler call to the main
        // thread, where it can touch views. The handler's return value is ignored.
        subscriptions.add(EventBus.observe(type).observeOn(AndroidSchedulers.mainThread()).subscribe { handler(it) })
    }

    /** Opens a web page; an address without a scheme is taken as http. */
    fun openUrl(url: String) {
        val address = if (url.contains("://")) url else "http://$url"
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(address)))
        } catch (e: ActivityNotFoundException) {
            // When no installed app can open the address, the address is shown as a toast instead
            // of the activity crashing.
            Toast.makeText(this, address, Toast.LENGTH_SHORT).show()
        }
    }

    /** Actions the single post's comment list asks for; that list lives in AcvFeed, so none reaches here. */
    fun onAction(type: app.ui.comments.COMMENT_TYPE_FUNCTION, text: String, postInfo: app.ui.comments.PostInfo) {
    }

    fun setBottomNavVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so the content can take the bar's space while it is hidden.
        bottomNav.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Selects the tab's bottom-bar item, which runs its listener. */
    fun selectTab(tab: HomeTab) {
        bottomNav.selectedItemId = itemFor(tab)
    }

    fun showEditPost() {
        // Starts the new-post screen as its own activity, with no extras.
        startActivity(Intent(this, AcvNewPost::class.java))
    }

    /**
     * The inverse of the tabLive mapping in onCreate; any tab without its own item selects home.
     */
    private fun itemFor(tab: HomeTab): Int = when (tab) {
        HomeTab.FEED -> R.id.navigation_feed
        HomeTab.LEADER -> R.id.navigation_people
        HomeTab.PROFILE -> R.id.navigation_my
        else -> R.id.navigation_home
    }

    companion object {
        const val NO_REQUEST_CODE = -1
        /**
         * Ties the replace in onCreate to the mainFragment lookup; both must use this tag.
         */
        private const val MAIN_TAG = "main"

        @JvmStatic
        fun collapseBottomSheet(activity: MainActivity) {
            // Does nothing while no map sheet has been registered.
            activity.sheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        }

        /** My page is the PROFILE content of MainFragment. */
        @JvmStatic
        fun openMyPage(activity: MainActivity) {
            // Only tabLive is set; its observer then moves mainTab to MY and checks the my item.
            activity.mainViewModel.tabLive.value = HomeTab.PROFILE
        }
    }
}
