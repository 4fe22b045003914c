/*
 * Splash screen that shows a loading dialog, starts the Firebase messaging token fetch and the
 * app-info request, and then drives permission requests and automatic sign-in. The app-info result
 * is observed from the view model's appInfoResult through an ActionHandler built with 0 when
 * PridatecApplication.activityCount is zero and 1 otherwise. Permission requests report back
 * through RequestCallbackAdapter. goNext reads flags from the "pridatec" preferences and then
 * either starts a Google sign-in, sends the saved email and password for an OAuth token, or falls
 * back to goToLogin. permissionPending marks a permission pass in progress, and onResume repeats
 * it until goNext clears the flag.
 */
package com.pridatec.travel.ui

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.Observer
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.firebase.messaging.FirebaseMessaging
import com.permissionx.guolindev.PermissionX
import com.pridatec.travel.PridatecApplication
import com.pridatec.travel.R
import com.pridatec.travel.api.RetrofitApi
import com.pridatec.travel.api.resp.AppInfoResp
import com.pridatec.travel.api.resp.OauthTokenResp
import com.pridatec.travel.ui.login.AcvLogin
import com.pridatec.travel.viewmodel.ViewModelSplash
import app.callbacks3.ActionHandler
import app.callbacks3.AppInfoCallback
import common.BaseActivity
import app.callbacks3.OauthTokenCallback
import app.callbacks3.PlayStoreOpenListener
import app.callbacks3.UserProfileCallback
import app.callbacks3.ViewModelResultHandler
import app.ui.LoadingDialog
import listeners.RequestCallbackAdapter
import push.PermissionCallback
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import security.PasswordHasher
import versioning.AppVersion

class SplashActivity : BaseActivity() {
    /**
     * Scoped to this activity by viewModels(); its appInfoResult is observed in onCreate and its
     * tokenResult in goNext, both bound to this activity's lifecycle.
     */
    val viewModel: ViewModelSplash by viewModels()
    /**
     * Created and shown in onCreate and dismissed in goToLogin and onPause; the safe calls make
     * those dismissals do nothing if it was never created.
     */
    var progressDialog: LoadingDialog? = null
    /**
     * True from the start of checkAllPermissions until goNext.
     */
    var permissionPending: Boolean = false

    /**
     * Above API level S, requests POST_NOTIFICATIONS with RequestCallbackAdapter code 5, which
     * receives the outcome; at S and below, it moves straight on to checkAllPermissions.
     */
    fun requestNotificationPermission() {
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.S) {
            PermissionX.init(this)
                .permissions(Manifest.permission.POST_NOTIFICATIONS)
                .request(RequestCallbackAdapter(this, 5))
        }
        else {
            Log.d("Tag", "checkNoti")
            checkAllPermissions()
        }
    }

    /**
     * Compares this build's 1.8.5 with the server's androidVersion through AppVersion.compareTo: a
     * server value of 1.8.4 hits the first branch and gives true, 1.9.0 hits the second and gives
     * false, and an equal 1.8.5 falls through to else and gives true.
     */
    fun isAppVersionValid(resp: AppInfoResp): Boolean {
        Log.d("Tag", "and ver " + resp.androidVersion)
        var appVer = AppVersion("1.8.5")

        // Valid unless the server reports a newer Android version than this build
        return when {
            appVer.compareTo(AppVersion(resp.androidVersion)) > 0 -> true
            AppVersion("1.8.5").compareTo(AppVersion(resp.androidVersion)) < 0 -> false
            else -> true
        }
    }

    /**
     * Enqueues the profile request asynchronously; UserProfileCallback, given this activity,
     * handles the response.
     */
    fun loadProfile() {
        RetrofitApi.userService.getMyProfile().enqueue(UserProfileCallback(this))
    }

    /**
     * Builds a dialog that can't be cancelled and has a single positive button backed by
     * PlayStoreOpenListener, so back presses and outside taps cannot dismiss it.
     */
    fun showUpdateDialog(resp: AppInfoResp) {
        val message = "Need to be update. Press UPDATE to open Play Store."
        val alert = AlertDialog.Builder(this)
        val url = resp.appUrl
        alert.setTitle("UPDATE AVAILABLE")
        alert.setMessage(message)
        alert.setCancelable(false)

        alert.setPositiveButton(
            "UPDATE",
            PlayStoreOpenListener(this, 0)
        )
        alert.show()
    }

    /**
     * Requests camera, both location permissions and ACCESS_MEDIA_LOCATION, plus storage or media
     * permissions chosen by API level, all reported through RequestCallbackAdapter code 3. API 33
     * and up asks for READ_MEDIA_IMAGES, 29 to 32 asks for READ_EXTERNAL_STORAGE, and 28 and below
     * asks for both READ_ and WRITE_EXTERNAL_STORAGE.
     */
    fun checkAllPermissions() {
        permissionPending = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PermissionX.init(this)
                .permissions(
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_MEDIA_LOCATION
                )
                .request(
                    RequestCallbackAdapter(this, 3)
                )
        } else if(Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            Log.d("Tag", "checkAllPermissions 2")
            PermissionX.init(this)
                .permissions(
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_MEDIA_LOCATION
                )
                .request(
                    RequestCallbackAdapter(this, 3)
                )
        }
        else {
            Log.d("Tag", "checkAllPermissions 3")
            PermissionX.init(this)
                .permissions(
                    Manifest.permission.CAMERA,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_MEDIA_LOCATION
                )
                .request(
                    RequestCallbackAdapter(this, 3)
                )
        }
    }

    /**
     * Clears permissionPending, then signs in automatically only when both first.launch and
     * is.logijn are true in the "pridatec" preferences. A missing flag reads as false and leads to
     * goToLogin.
     */
    fun goNext() {
        permissionPending = false
        Log.d("Tag", "goNext")
        val first_launch = PridatecApplication.instance.getSharedPreferences("pridatec", MODE_PRIVATE).getBoolean("first.launch", false)
        val is_logged_in = PridatecApplication.instance.getSharedPreferences("pridatec", MODE_PRIVATE).getBoolean("is.logijn", false)
        if(first_launch && is_logged_in) {
            // A missing key returns the empty-string default, so the !! holds even when email was
            // never written.
            val email = PridatecApplication.instance.getSharedPreferences("pridatec", MODE_PRIVATE).getString("email", "")!!

            val password = PridatecApplication.instance.getSharedPreferences("pridatec", MODE_PRIVATE).getString("password", "")!!
            PasswordHasher.hash(password)!!

            var is_google = PridatecApplication.instance.getSharedPreferences("pridatec", MODE_PRIVATE).getBoolean("is.google", false)
            Log.d("Tag", "isGoogle $is_google")

            // Google accounts sign in again through a fresh sign-in intent, whose result returns
            // to onActivityResult under request code 1000. The stored password is not used on this
            // path.
            if (is_google) {
                val questOptions: GoogleSignInOptions = GoogleSignInOptions.DEFAULT_SIGN_IN

                val builder = GoogleSignInOptions.Builder(questOptions)
                // Asking for an ID token with the web client ID is what lets handleGoogleAccount
                // read account.idToken.
                builder.requestIdToken(getString(R.string.default_web_client_id))
                builder.requestEmail()
                val options = builder.build()

                val intent: Intent = GoogleSignIn.getClient(this, options).signInIntent
                intent.addFlags(65536)
                startActivityForResult(intent, 1000, ActivityOptionsCompat.makeSceneTransitionAnimation(this).toBundle())
            }
            else {
                // Password accounts request an OAuth token with the saved credentials;
                // OauthTokenCallback receives the credentials and this activity.
                RetrofitApi.loginService.getOauthToken(username = email, password = password).enqueue(
                    OauthTokenCallback(
                        email = email,
                        password = password,
                        activity = this
                    )
                )

                // The view model's tokenResult goes to a ViewModelResultHandler that holds the
                // same email and password, and it is observed only while this activity's lifecycle
                // is active.
                viewModel.tokenResult
                    .observe(this, Observer(
                        ViewModelResultHandler(email, password, this, 0)
                    ))
            }
        }
        else {
            goToLogin()
        }
    }

    /**
     * Exit used by most failure paths: dismisses the loading dialog, opens AcvLogin and finishes
     * this activity, so Back does not return to the splash screen.
     */
    fun goToLogin() {
        progressDialog?.dismiss()
        startActivity(Intent(this, AcvLogin::class.java))
        finish()
    }

    /**
     * Sends the user to login for a null account or for a null or empty ID token. Otherwise it
     * exchanges the token through googleLogin, and a body in the response leads on to loadProfile.
     */
    fun handleGoogleAccount(account: GoogleSignInAccount?) {
        if(account == null) {
            Log.d("Tag", "acc null")
            goToLogin()
            return
        }


        account.idToken?.let {
            if(it.isEmpty()) {
                goToLogin()
                return
            }

            RetrofitApi.userService.googleLogin(idToken = it).enqueue(object : Callback<OauthTokenResp> {
                override fun onResponse(
                    call: Call<OauthTokenResp>,
                    response: Response<OauthTokenResp>
                ) {
                    // Retrofit gives a null body for unsuccessful HTTP responses, and those go to
                    // login. A body is stored as the token after the account is recorded as a
                    // Google login.
                    response.body()?.let {
                        PridatecApplication.instance.getSharedPreferences("pridatec", MODE_PRIVATE)
                            .edit()
                            .putBoolean("is.logijn", true)
                            .putString("email", account.email)
                            .putString("password", "")
                            .putBoolean("is.google", true)
                            .apply()
                        PridatecApplication.setToken(it)
                        loadProfile()
                    } ?: run {
                        goToLogin()
                    }
                }

                // Network and conversion failures also end on the login screen.
                override fun onFailure(call: Call<OauthTokenResp>, t: Throwable) {
                    goToLogin()
                }
            })
        } ?: goToLogin()

    }

    /**
     * Request code 1000 is the Google sign-in started in goNext; any other code runs
     * checkAllPermissions again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d("Tag", "onActivityResult")
        if(requestCode == 1000) {
            Log.d("Tag", "res $resultCode")

            if (resultCode == RESULT_OK) {
                val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                try {
                    // getResult throws ApiException when sign-in failed; the catch sends that and
                    // any other exception to the login screen.
                    val acc = task.getResult(ApiException::class.java)
                    Log.d("Tag", "acc received ${acc != null}")

                    handleGoogleAccount(acc)
                } catch (e: Exception) {
                    e.printStackTrace()
                    goToLogin()
                }
                return
            }
            else {
                Log.d("Tag", "data ${data?.extras.toString()}")
                // A non-OK result opens AcvLogin directly and finishes; the loading dialog is
                // dismissed by onPause rather than here.
                startActivity(Intent(this, AcvLogin::class.java))
                finish()
            }
        }
        else {
            checkAllPermissions()
        }
    }

    /**
     * Shows the loading dialog and starts the token fetch and the app-info request without waiting
     * on either. It then picks the ActionHandler mode from the activity count.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        Log.d("Tag", "SplashActivity oncreate")
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, true)
        setContentView(R.layout.acv_splash)
        progressDialog = LoadingDialog.createLoadingDialog(this)
        progressDialog!!.show()

        FirebaseMessaging.getInstance().token
            .addOnCompleteListener(PermissionCallback())

        RetrofitApi.userService.getInfo().enqueue(
            AppInfoCallback(activity = this)
        )
        if (PridatecApplication.activityCount == 0) {
            viewModel.appInfoResult
                .observe(this, Observer(
                    ActionHandler(this, 0)
                ))
        }
        else {
            viewModel.appInfoResult
                .observe(this, Observer(
                    ActionHandler(this, 1)
                ))
        }
    }

    /**
     * Dismisses the loading dialog every time the activity leaves the foreground, including while
     * permission or sign-in screens cover it.
     */
    override fun onPause() {
        progressDialog?.dismiss()
        super.onPause()
    }

    /**
     * Turns off the transition animation, and while a permission pass is pending, asks again on
     * every return to the foreground.
     */
    override fun onResume() {
        overridePendingTransition(0, 0)
        super.onResume()
        if(permissionPending) {
            checkAllPermissions()
        }
    }


    override fun onBackPressed() {
        // Back is ignored while the splash screen is shown
    }

    companion object {
        const val defaultCode = 0
    }
}
