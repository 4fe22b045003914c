/*
 * Runs the login screen. It binds the layout, cycles the background images on a timer, prepares
 * Google sign-in and, when a session token is already set, logs in again from saved preferences.
 * The Google path launches the sign-in intent, receives the account in onActivityResult and
 * exchanges its id token in handleGoogleAccount. The password path requests an OAuth token
 * directly. Post-login steps live in companion functions that take the activity, and instance
 * wrappers call them.
 */
package com.pridatec.travel.ui.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.callbacks2.TaskRunner
import app.callbacks3.ActionHandler
import app.login.ImageFragment
import app.login.LoginProfileCallback
import app.login.OauthLoginCallback
import app.login.OauthTokenCallback
import app.login.OnScrollListener
import app.login.SignInResultLambda
import app.map.ResultDispatcher
/* left out: the page observer is ResultDispatcher kind 2
import app.mapgrid.TaskLambda
*/
import app.travel.dispatch.TaggedHandler
import app.travel.post.ApiErrorOrResultCallback
import app.travel.post.ApiResultCallback
import app.travel.post.LoginScreen
import app.ui.LoadingDialog
import androidx.core.view.WindowCompat
/* left out: play-services-auth internals (GoogleSignInClient.signOut() clears the cached account)
import auth.SignInCache
*/
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.pridatec.travel.PridatecApplication
import com.pridatec.travel.R
import com.pridatec.travel.api.RetrofitApi
import com.pridatec.travel.api.req.LocalUserSetReq
import com.pridatec.travel.api.resp.OauthTokenResp
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.pridatec.travel.ui.AcvFeed
import com.pridatec.travel.ui.MainActivity
import com.pridatec.travel.viewmodel.ViewModelLogin
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask
import logging.Logger
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import security.PasswordHasher
import ui.binding.CameraSession
import androidx.viewbinding.ViewBindings as ViewLookup
import io.reactivex.rxjava3.schedulers.Schedulers
import eightbitlab.com.blurview.BlurView

class AcvLogin : OnScrollListener() {
    /**
     * Assigned in onCreate before setContentView, so reading it any earlier throws.
     */
    lateinit var binding: CameraSession
    val viewModel: ViewModelLogin by viewModels()
    /**
     * Created in onCreate only when null. onDestroy cancels and clears both.
     */
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    @JvmField var pageIndex: Int = initialPosition
    var googleSignInClient: GoogleSignInClient? = null
    /**
     * onActivityResult acts only on results that carry this request code.
     */
    val signInRequestCode: Int = 1000
    lateinit var progress: LoadingDialog

    /**
     * Sent to the server by uploadLocal as a LocalUserSetReq.
     */
    val localIds = arrayListOf<Int>()
    /**
     * Holds the eleven login background drawables. They are filled in onCreate before the pager
     * adapter reads them, and the timer wraps pageIndex at their count.
     */
    private val backgroundIds = arrayListOf<Int>()



    /**
     * Logs in again with what the pridatec preferences hold. Absent keys give an empty string or
     * false, so the !! on the strings does not throw for a missing key. With is.google set, it
     * launches Google sign-in, whose result returns through onActivityResult. Otherwise it
     * requests an OAuth token with the saved email and password.
     */
    fun autoLogin(){
        Log.d("Tag","autoLogin")

        val email = PridatecApplication.AppHelper.getInstance().getSharedPreferences("pridatec",
            Context.MODE_PRIVATE).getString("email","")!!
        val password = PridatecApplication.AppHelper.getInstance().getSharedPreferences("pridatec",
            Context.MODE_PRIVATE).getString("password","")!!
        PasswordHasher.hash(password)!!
        val fromGoogle = PridatecApplication.AppHelper.getInstance().getSharedPreferences("pridatec",
            Context.MODE_PRIVATE).getBoolean("is.google",false)

        if(fromGoogle){
            val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build()

            val signInIntent = GoogleSignIn.getClient(this@AcvLogin, gso).signInIntent
            signInIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            GoogleSignIn.getClient(this@AcvLogin, gso).signOut()
            startActivityForResult(signInIntent, signInRequestCode)
        }else {

            com.pridatec.travel.api.RetrofitApi.loginService
                .getOauthToken(
                    username = email,
                    password = password
                )
                .enqueue(
                    OauthLoginCallback(email,password, this@AcvLogin)
                )

            // Clearing earlier observers first means repeated autoLogin calls leave a single
            // observer, so each token emission is handled once.
            viewModel.oauthTokenLive.removeObservers(this)
            viewModel.oauthTokenLive.observe(this, Observer { it.onSuccess(OauthTokenCallback(email, password, this@AcvLogin)) })
        }
    }

    /**
     * Shows the progress dialog, then starts the server login for the account. A null account
     * dismisses the dialog and shows a toast instead. A fresh MutableLiveData replaces
     * oauthTokenResult before it is observed, so a value left from an earlier attempt is not
     * redelivered to the new SignInResultLambda.
     */
    fun handleGoogleAccount(account: GoogleSignInAccount?) {

        progress.show()
        account?.let { acc ->
            viewModel.oauthTokenResult = MutableLiveData()
            viewModel.oauthTokenResult.observe(this@AcvLogin,
                Observer(SignInResultLambda(0, this, acc))
            )

            acc.idToken?.run {
                // Exchanges the Google id token for a login result posted to oauthTokenResult
                val login = viewModel
                val request = login.loginService.googleLogin(idToken = this)
                val result = login.oauthTokenResult
                // The request runs on the io scheduler, and its success or error is posted to the
                // same LiveData on the main thread. The disposable goes to the view model through
                // addDisposable.
                val disposable = request.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ApiResultCallback(result, 0)::invoke, ApiErrorOrResultCallback(result, 0)::invoke)
                login.addDisposable(disposable)
            }

        } ?: run {
            progress.dismiss()
            Toast.makeText(this@AcvLogin, "Google sign-in failed.", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // getResult throws ApiException when sign-in failed, and its status code is logged. That
        // catch precedes the general Exception catch, so only other errors get the generic
        // message.
        if (requestCode == signInRequestCode) {
            val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                val account: GoogleSignInAccount? = task.getResult(ApiException::class.java)
                Log.d("Tag","acc ${account != null}")
                handleGoogleAccount(account)
            } catch (e: ApiException) {
                Logger.log("AcvLogin", "Google sign-in failed: statusCode=${e.statusCode}", e)
                Toast.makeText(this, "Google sign-in failed. Please try again.", Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                Logger.log("AcvLogin", "Google sign-in unexpected error", e)
                Toast.makeText(this, "Sign-in error occurred.", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * The background ids are filled before the adapter is built. progress is created before
     * autoLogin, because the Google flow it starts ends in handleGoogleAccount, which shows
     * progress.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        backgroundIds.add(R.drawable.bg_login1)
        backgroundIds.add(R.drawable.bg_login2)
        backgroundIds.add(R.drawable.bg_login3)
        backgroundIds.add(R.drawable.bg_login4)
        backgroundIds.add(R.drawable.bg_login5)
        backgroundIds.add(R.drawable.bg_login6)
        backgroundIds.add(R.drawable.bg_login7)
        backgroundIds.add(R.drawable.bg_login8)
        backgroundIds.add(R.drawable.bg_login9)
        backgroundIds.add(R.drawable.bg_login10)
        backgroundIds.add(R.drawable.bg_login11)


        WindowCompat.setDecorFitsSystemWindows(window,true)
        val content = layoutInflater.inflate(R.layout.activity_login_v6, null, false)
        // Binds the layout, failing when a required child view is missing
        this.binding = run {
            // missingId always holds the id currently being looked up, so the exception names the
            // first view that is absent. For example, if blur_view is found but main_container is
            // not, the message names main_container.
            var missingId = R.id.blur_view
            val blurView = ViewLookup.findChildViewById(content, missingId) as BlurView?
            if (blurView != null) {
                missingId = R.id.main_container
                val mainContainer = ViewLookup.findChildViewById(content, missingId) as FrameLayout?
                if (mainContainer != null) {
                    // The inflated root serves as both the binding's root and its fourth view.
                    val root = content as FrameLayout
                    missingId = R.id.vp_background
                    val vpBackground = ViewLookup.findChildViewById(content, missingId) as ViewPager2?
                    if (vpBackground != null) {
                        return@run CameraSession(root, blurView, mainContainer, root, vpBackground)
                    }
                }
            }
            val resourceName = content.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        this.setContentView(binding.root)

        this.viewModel.fragmentManager = this.supportFragmentManager
        progress = LoadingDialog.createLoadingDialog(this)
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.default_web_client_id))
            .requestEmail()
            .build()
        googleSignInClient = GoogleSignIn.getClient(this@AcvLogin, gso)

        if(PridatecApplication.sessionToken!=null){
            autoLogin()
        }

        with(binding) {

            // Keeps two pages loaded on each side of the current one. User swipes are disabled, so
            // only the timer changes the page.
            vpBackground.offscreenPageLimit = 2
            vpBackground.adapter = LoginPagerAdapter(
                this@AcvLogin,
                backgroundIds
            )


            vpBackground.isUserInputEnabled = false

            if (timer == null) {
                timer = Timer()
            }
            if (timerTask == null) {
                // Advances the background page every five seconds
                timerTask = object : TimerTask() {
                    override fun run() {
                        // Runs on the timer thread. With eleven backgrounds, pageIndex 10 becomes
                        // 11, which reaches the size, so it wraps to 0.
                        if (++pageIndex >= backgroundIds.size) {
                            pageIndex = 0
                        }

                        // The TaskRunner is posted to the UI thread rather than run on the timer's
                        // thread.
                        runOnUiThread(TaskRunner(this@AcvLogin, 5))
                    }
                }
            }
            // First runs after five seconds and then every five seconds. At a fixed rate, runs
            // that were delayed are followed by quicker ones to keep to the schedule.
            timer?.scheduleAtFixedRate(timerTask, 5000L, 5000L)
        }

        // Each LoginScreen value goes to ResultDispatcher kind 2. Setting SELECT right after gives
        // the observer its starting value.
        viewModel.checkExistsLive.observe(this, Observer<LoginScreen> { ResultDispatcher(this, 2)(it) })
        viewModel.checkExistsLive.value = LoginScreen.SELECT

    }

    val progressDialog: LoadingDialog
        get() = progress

    /** The login screen switch (ResultDispatcher 2) reaches the activity under this name. */
    val loginViewModel: AcvLogin get() = this

    fun fragmentManager(): androidx.fragment.app.FragmentManager = supportFragmentManager

    /**
     * Dismisses only a dialog that is showing, so a repeated call does nothing.
     */
    fun onProfileLoaded() {
        if (progress.isShowing) progress.dismiss()
    }

    /**
     * Each wrapper passes this activity to the companion function of the same name.
     */
    fun fetchMyProfile() = fetchMyProfile(this)

    fun startMainScreen() = startMainScreen(this)

    fun requestMyPosts() = requestMyPosts(this)

    fun uploadLocal() = uploadLocal(this)

    override fun onDestroy() {
        // Cancelling stops the timer thread, so the task no longer posts work to a destroyed
        // activity. Nulling both lets the null checks in onCreate build new ones.
        timer?.cancel()
        timer = null

        timerTask?.cancel()
        timerTask = null

        super.onDestroy()
    }

    companion object {
        const val initialPosition = 0


        @JvmStatic
        fun fetchMyProfile(login: AcvLogin) {
            Log.d("Tag","getMyProfile")
            com.pridatec.travel.api.RetrofitApi.userService.getMyProfile()
                .enqueue(LoginProfileCallback(login))
        }

        @JvmStatic
        fun startMainScreen(login: AcvLogin) {
            val intent = Intent(login, MainActivity::class.java)
            if (login.intent.hasExtra("title")) {
                intent.putExtra("FROM_NOTI", true)
            }
            login.startActivity(intent)

            if(!PridatecApplication.sessionToken.isNullOrEmpty()){
                login.startActivity(Intent(login, AcvFeed::class.java))
            }

            login.finish()
        }

        @JvmStatic
        fun requestMyPosts(login: AcvLogin) {
            Log.d("Tag","acvlogin requestMyPosts")
            // The observer is attached before loadMyPosts, so the result of that load reaches
            // ActionHandler kind 4.
            login.viewModel.postsResult.observe(login, Observer(ActionHandler(login, 4)))
            login.viewModel.loadMyPosts()
        }

        @JvmStatic
        fun uploadLocal(login: AcvLogin) {
            Log.d("Tag","setLocal")
            // The regions are the new user's: the saved login of the sign-up gets its token first.
            val prefs = PridatecApplication.getInstance().getSharedPreferences("pridatec", Context.MODE_PRIVATE)
            RetrofitApi.loginService.getOauthToken(username = prefs.getString("email", ""), password = prefs.getString("password", ""))
                .enqueue(object : Callback<OauthTokenResp> {
                    override fun onResponse(call: Call<OauthTokenResp>, response: Response<OauthTokenResp>) {
                        // A response without a body, such as an HTTP error, sets no token, yet
                        // setUserLocal is still sent with localIds. TaggedHandler kind 9 receives
                        // its result.
                        response.body()?.let { PridatecApplication.setToken(it) }
                        RetrofitApi.userService.setUserLocal(LocalUserSetReq(login.localIds))
                            .enqueue(TaggedHandler(login, 9))
                    }

                    // A failed token request, such as a network error, falls back to autoLogin.
                    override fun onFailure(call: Call<OauthTokenResp>, t: Throwable) = login.autoLogin()
                })
        }
    }

    /**
     * Creates one ImageFragment per background id, tied to the activity's fragment manager and
     * lifecycle. The item count is the list size, so every added id adds a page.
     */
    class LoginPagerAdapter(
        acvLogin: AcvLogin,
        private val arrayBg: ArrayList<Int>
    ) : FragmentStateAdapter(acvLogin.supportFragmentManager, acvLogin.lifecycle) {
        override fun getItemCount(): Int {
            return arrayBg.size
        }

        override fun createFragment(position: Int): Fragment {
            return ImageFragment().apply {
                placeholderRes = arrayBg[position]
            }
        }
    }
}
