/*
 * A callable object that runs one of several unrelated handlers on a single argument, chosen by
 * the integer given at construction, and acts on the other constructor value. The dispatcher keeps
 * no state of its own. Every branch casts both values to the types its kind expects and changes
 * only the target. By kind, a search string schedules a short timer and resets the keyword, and a
 * location recentres the map and places an avatar marker. A login screen toggles the blurred
 * background and swaps fragments. User or response results update profile screens or go to a
 * CallbackHandler.
 */
package app.map

import android.location.Location
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.activity.ActivityFragment
import app.feed.PostListFragment
import app.leader.LeaderMapFragment
import app.leader.MarkerIconTarget
import app.login.LoginFragment
import app.login.LoginFragment2
import app.login.PhoneVerificationFragment
import app.login.SignUpTermsFragment
import app.login.SignupFragment
import app.login.SignupProfileFragment
import app.mapgrid.CallbackHandler
import app.share.ShareFragment
import app.travel.post.EmptyCallback
import app.travel.post.LoginScreen
import app.travel.post.ReportType
import app.ui.ImageUrlTransforms
import app.ui.comments.CommentFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.ui.IconGenerator
import com.pridatec.travel.PridatecApplication
import com.pridatec.travel.R
import com.pridatec.travel.api.VmResponse
import com.pridatec.travel.api.model.User
import com.pridatec.travel.ui.login.AcvLogin
import com.pridatec.travel.ui.user.AcvChangePwd
import com.pridatec.travel.ui.user.MyPostsFragment as ProfileDialogFragment
import com.pridatec.travel.ui.user.UserPostsFragment as ProfileFragment
import eightbitlab.com.blurview.BlurView
import eightbitlab.com.blurview.RenderScriptBlur
import java.util.Timer
import java.util.TimerTask
/* left out: copies Compose runtime internals
import p0.f0_2
*/

/**
 * Single-argument callback shared by several screens; [kind] selects the handler
 * and [target] is the object that handler works on.
 */
class ResultDispatcher(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : (Any?) -> Unit {

    /**
     * If a kind is paired with the wrong argument or target type, the cast throws
     * ClassCastException. A null arg fails wherever the cast is to a non-nullable type, such as
     * String for kind 0 or User for kinds 7 and 8.
     */
    override fun invoke(arg: Any?) {
        return when (kind) {
            0 -> {
                val query = arg as String
                // An empty query does nothing: no timer is started and the keyword is left as it
                // is.
                if (query.length != 0) {
                    val fragment = target as MapFilterFragment
                    // Each call starts a new Timer thread, which hands the task over after 5 ms
                    // and then ends.
                    val timer = Timer()
                    timer.schedule(object : TimerTask() {
                        override fun run() {
                            try {
                                // ActivityPostTask.run is called directly on the Timer thread. It
                                // only posts NoOpRunnable to the UI thread, and posts nothing if
                                // the fragment has no activity at that moment.
                                ActivityPostTask(fragment).run()
                            } finally {
                                timer.cancel()
                            }
                        }
                    }, 5L)
                    // The keyword is reset right away on the calling thread, before the 5 ms task
                    // runs. LiveData.setValue requires that thread to be the main thread.
                    fragment.mapViewModel.keywordLive.setValue("")
                }
                Unit
            }
            1 -> {
                // A null location leaves the camera and the marker unchanged.
                val location = arg as Location?
                if (location != null) {
                    val geocoded = LatLng(location.latitude, location.longitude)
                    val fragment = target as LeaderMapFragment

                    // When the fragment has no map, the camera does not move, but the marker work
                    // below still runs.
                    val gMap = fragment.map
                    if (gMap != null) {
                        gMap.animateCamera(CameraUpdateFactory.newLatLngZoom(geocoded, 13f))
                    }

                    // The previous marker is removed first so that repeated location updates do
                    // not stack markers. The no-photo branch below stores the new marker back in
                    // selectedMarker for the next call to remove.
                    fragment.selectedMarker?.remove()

                    // The photo URL comes from the signed-in user. No user, no photo or an empty
                    // URL all lead to the default-avatar branch.
                    val photoUrl = PridatecApplication.AppHelper.getUser()?.user?.photo

                    val iconGen = IconGenerator(fragment.requireContext())
                    // A null background means the icon is just the inflated view, without the
                    // generator's default bubble.
                    iconGen.setBackground(null)

                    val markerView = LayoutInflater.from(fragment.requireContext())
                        .inflate(R.layout.view_avatar_marker, null, false)
                    val avatar = markerView.findViewById<ImageView>(2131296763)
                    val spinner = markerView.findViewById<View>(2131296431)
                    val countBadge = markerView.findViewById<TextView>(2131297343)

                    // The spinner is made VISIBLE. The count badge is made INVISIBLE, so it is
                    // hidden but still takes up its space in the marker layout.
                    spinner.visibility = 0
                    countBadge.visibility = 4
                    // The view is set on the generator before any makeIcon call, so the rendered
                    // icon reflects these visibility settings.
                    iconGen.setContentView(markerView)

                    val marker = MarkerOptions()
                    marker.position(geocoded)
                    marker.title("Me")
                    // A zIndex of 100 draws this marker above any marker with a lower zIndex.
                    marker.zIndex(100f)

                    if (!photoUrl.isNullOrEmpty()) {
                        val context = fragment.requireContext()
                        val request = Glide.with(context)
                            .load(ImageUrlTransforms.buildTransformedUrl(photoUrl, "c_fit,h_90,q_auto,w_90"))
                            .override(100)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .skipMemoryCache(false)
                            .centerCrop()
                            .placeholder(R.drawable.profile)
                            .circleCrop()
                        // Loading is asynchronous, so this branch adds no marker here.
                        // MarkerIconTarget receives the avatar view, the marker options, the
                        // generator and the fragment for when the image arrives.
                        request.into(
                            MarkerIconTarget(avatar, marker, iconGen, fragment)
                        )
                    } else {
                        avatar.setImageResource(R.drawable.profile)
                        // makeIcon draws the inflated view, with the default avatar, into the
                        // bitmap used as the marker icon.
                        marker.icon(BitmapDescriptorFactory.fromBitmap(iconGen.makeIcon()))
                        // addMarker is reached through map?, so selectedMarker becomes null when
                        // the fragment has no map.
                        fragment.selectedMarker = fragment.map?.addMarker(marker)
                    }
                }
                Unit
            }
            2 -> {
                // A null screen takes the blur-disabled path and then throws NullPointerException
                // at screen!! below.
                val screen = arg as LoginScreen?
                val activity = target as AcvLogin
                // The background is blurred only on the login and sign-up screens.
                if (screen != LoginScreen.LOGIN && screen != LoginScreen.SIGN_UP) {
                    (activity.binding.blurView as BlurView).setBlurEnabled(false)
                } else {
                    (activity.binding.blurView as BlurView).setBlurEnabled(true)
                    val binding = activity.binding
                    val rootBinding = activity.binding
                    // Each time the login or sign-up screen is chosen, a new RenderScriptBlur is
                    // built and the blur view is attached to the container again.
                    val algorithm = RenderScriptBlur(activity)
                    val blurView = binding.blurView as BlurView
                    /* left out: copies BlurView internals
                    blurView.a.destroy()
                    val overlayColor = blurView.b
                    */
                    val container = rootBinding.container as FrameLayout
                    // setupWith binds the blur to the container's content. The controller it
                    // returns is the object that takes the radius of 20.
                    val controller = blurView.setupWith(container, algorithm)
                    /* left out: copies BlurView internals
                    blurView.a = controller
                    */
                    controller.setBlurRadius(20.0f)
                }
                val login = activity.loginViewModel
                // The branch is chosen by the enum ordinal, so reordering the LoginScreen
                // constants changes which fragment opens. Ordinals above 5 only change the blur.
                // Every branch replaces the fragment in the same container.
                when (screen!!.ordinal) {
                    0 -> {
                        val fragment = LoginFragment()
                        val manager = login.fragmentManager()
                        val transaction = manager.beginTransaction()
                        transaction.replace(2131296865, fragment, null)
                        transaction.addToBackStack("")
                        // The transaction is added to the back stack, so pressing Back returns to
                        // the previous screen.
                        transaction.commit()
                    }
                    1 -> {
                        val fragment = LoginFragment2()
                        val manager = login.fragmentManager()
                        val transaction = manager.beginTransaction()
                        transaction.replace(2131296865, fragment, null)
                        transaction.addToBackStack("")
                        transaction.commit()
                    }
                    2 -> {
                        val fragment = PhoneVerificationFragment()
                        val manager = login.fragmentManager()
                        val transaction = manager.beginTransaction()
                        transaction.replace(2131296865, fragment, null)
                        transaction.addToBackStack("")
                        // commitAllowingStateLoss lets this commit go through even after the
                        // activity has saved its state. The cost is that the change can be lost
                        // when that state is restored.
                        transaction.commitAllowingStateLoss()
                    }
                    3 -> {
                        val fragment = SignUpTermsFragment()
                        val manager = login.fragmentManager()
                        val transaction = manager.beginTransaction()
                        transaction.replace(2131296865, fragment, null)
                        // This transaction is not added to the back stack, so pressing Back does
                        // not undo this replace.
                        transaction.commit()
                    }
                    4 -> {
                        val fragment = SignupFragment()
                        // The sign-up fragment gets an EmptyCallback before it is committed.
                        fragment.callback = EmptyCallback()
                        val manager = login.fragmentManager()
                        val transaction = manager.beginTransaction()
                        // The "signup" tag and back-stack name let this fragment be found by tag
                        // or popped by name later. The "profile" pair in the next branch works the
                        // same way.
                        transaction.replace(2131296865, fragment, "signup")
                        transaction.addToBackStack("signup")
                        transaction.commit()
                    }
                    5 -> {
                        val fragment = SignupProfileFragment()
                        val manager = login.fragmentManager()
                        val transaction = manager.beginTransaction()
                        transaction.replace(2131296865, fragment, "profile")
                        transaction.addToBackStack("profile")
                        transaction.commit()
                    }
                }
                Unit
            }
            3 -> {
                val response = arg as VmResponse<*>
                val fragment = target as PostListFragment
                // Only the success path is wired here. The handler codes passed in are 3 here, 5
                // for kind 4, 6 for kind 6 and 9 for kind 9, so they do not always equal the
                // dispatcher kind.
                response.onSuccess(CallbackHandler(fragment, 3))
                Unit
            }
            4 -> {
                val response = arg as VmResponse<*>
                val fragment = target as ActivityFragment
                response.onSuccess(CallbackHandler(fragment, 5))
                Unit
            }
            5 -> {
                val link = arg as String?
                Log.d("Tag", "addOnSuccessListener $link")
                val fragment = target as ShareFragment
                // A null link leaves the link text empty.
                fragment.binding.linkText.text = link
                val binding = fragment.binding
                val context = fragment.context
                // If the fragment is detached, its context is null and the status text is set to
                // null instead of the resource string.
                binding.statusText.text = context?.getString(2131886216)
                // The loading dialog is hidden whatever value the link has.
                fragment.loadingDialog.hide()
                Unit
            }
            6 -> {
                val response = arg as VmResponse<*>
                val activity = target as AcvChangePwd
                response.onSuccess(CallbackHandler(activity, 6))
                Unit
            }
            7 -> {
                val res = arg as User
                val fragment = target as ProfileFragment
                // reset runs before the user is assigned, so it cannot clear the new user.
                // isMyProfile is then called with that new user in place.
                fragment.userViewModel.reset()
                fragment.userViewModel.user = res
                if (fragment.userViewModel.isMyProfile()) {
                    fragment.mainViewModel.uiStateLive.value = ReportType.MY_PROFILE
                } else {
                    fragment.mainViewModel.uiStateLive.value = ReportType.USER_PROFILE
                }
                Unit
            }
            8 -> {
                val res = arg as User
                val fragment = target as ProfileDialogFragment
                // Same sequence as kind 7, applied to the view models of the other profile
                // fragment.
                fragment.userViewModel.reset()
                fragment.userViewModel.user = res
                if (fragment.userViewModel.isMyProfile()) {
                    fragment.mainViewModel.uiStateLive.value = ReportType.MY_PROFILE
                } else {
                    fragment.mainViewModel.uiStateLive.value = ReportType.USER_PROFILE
                }
                Unit
            }
            9 -> {
                val response = arg as VmResponse<*>
                val fragment = target as app.profile.UserProfileFragment
                response.onSuccess(CallbackHandler(fragment, 9))
                Unit
            }
            10 -> {
                /* left out: copies Sentry replay internals
                @Suppress("UNCHECKED_CAST")
                val mViews = arg as ArrayList<View>
                val spy = target as io.sentry.android.replay.o_2
                // The views are added while holding the lock on spy.b. This branch returns the
                // list rather than Unit.
                synchronized(spy.b) {
                    val views = spy.d
                    views.addAll(mViews)
                    views
                }
                */
                Unit
            }
            11 -> {
                /* left out: copies Compose runtime internals
                arg as v0.H_2
                m0.n_2(target as m0.D_2, 1)
                */
                Unit
            }
            12 -> {
                /* left out: copies Compose runtime internals
                val node = arg as X0.t_2
                val value = Aa.d_2.C(node, false)
                (target as f0_2).f(value)
                // node.a() runs only after the value derived from it has been passed to f.
                node.a()
                */
                Unit
            }
            else -> {
                /* left out: copies Compose runtime internals
                (target as v0.A_2).a(arg)
                */
                Unit
            }
        }
    }
}
