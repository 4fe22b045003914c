/*
 * Builds and drives the screen for editing the signed-in user's own profile. onCreateView inflates
 * the layout and resolves each required child view into a UserProfileBinding, throwing with the
 * resource name of the first view that is missing. onViewCreated fills the fields from the cached
 * profile, wires click and text listeners, and loads the avatar and background images with Glide.
 * It also starts requests for countries, the local-user list and the profile, whose results come
 * back through callbacks and LiveData in the two activity-scoped view models. onActivityResult
 * handles three request codes: an in-memory bitmap written to a cache file, a picked file path,
 * and a path sent to a background upload.
 */
package app.profile

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBindings
import app.DispatchWrapper
import app.callbacks3.CallbackDispatcher
import app.callbacks3.DispatchClickListener
import app.callbacks3.SwitchClickListener
import app.listeners.ClickRouter
import app.travel.post.ApiErrorOrResultCallback as LiveDataErrorSetter
import app.travel.post.ApiResultCallback as LiveDataResultSetter
import app.local.LocalUserSetCallback
import app.mapgrid.ClickHandler2 as AppInfoClickListener
import app.mapgrid.ClickDispatcher
import app.nearby.AroundClickListener
import app.travel.post.ApiResultCallback
import app.ui.ImageUploadTask
import app.ui.ImageUrlTransforms
import app.ui.binding.ProfileFooterBinding
import app.ui.binding.UserProfileBinding
import util.DimensionUtil
import app.wrapper.TaggedDelegate
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.pridatec.travel.PridatecApplication
import com.pridatec.travel.api.Api
import com.pridatec.travel.api.RetrofitApi
import com.pridatec.travel.api.model.CountryItem
import com.pridatec.travel.api.model.User
import com.pridatec.travel.api.req.LocalUserSetReq
import com.pridatec.travel.api.resp.UserLocalResp
import com.pridatec.travel.api.resp.UserProfileResp
import com.pridatec.travel.api.service.CountryService
import com.pridatec.travel.viewmodel.ViewModelMain
import com.pridatec.travel.viewmodel.ViewModelUser
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date

/**
 * binding is assigned only in onCreateView, so every method that touches it must run after the
 * view has been created.
 */
class UserProfileFragment : HiltFragmentBase7() {
    lateinit var binding: UserProfileBinding
    /**
     * Set by onActivityResult for requests 1000 and 1001, and stays null until one of them returns
     * a result.
     */
    var photoFile: File? = null
    val userViewModel: ViewModelUser by activityViewModels()
    val mainViewModel: ViewModelMain by activityViewModels()
    val countries = ArrayList<CountryItem>()
    var cachedPhotoUrl = ""
    var cachedBgUrl = ""
    var cachedEmail = ""
    /** The phone number picked in PhoneInputFragment. */
    @JvmField
    var phoneNo = ""
    /**
     * Starts at 0 and is nullable; onViewCreated replaces it with the cached user's countryId when
     * a user is present.
     */
    var countryId: Long? = 0L
    /**
     * Matches whole strings made only of ASCII letters, digits, dots, commas and underscores; the
     * star quantifier also accepts the empty string.
     */
    val allowedPattern = "^[a-zA-Z0-9.,_]*$".toRegex()

    // Sends the ids of all users currently marked as local
    fun updateLocalUsers() {
        val localUserIds = ArrayList<Int>()
        // If the LiveData holds no list yet, the request still goes out with an empty id list. For
        // entries 4, 7 and 9 where only 7 and 9 are local, it sends [7, 9].
        userViewModel.localUserListLiveData.getValue()?.forEachIndexed { _, resp: UserLocalResp ->
            if (resp.isLocal) {
                localUserIds.add(resp.id)
            }
        }
        val req = LocalUserSetReq(localUserIds)
        // The result goes to LocalUserSetCallback with code 9, while onViewCreated uses the same
        // class with code 7 for the initial fetch.
        RetrofitApi.userService.setUserLocal(req).enqueue(LocalUserSetCallback(this, 9))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is inflated without a parent, so it is not attached here; the fragment
        // framework attaches the returned root.
        val view = inflater.inflate(2131493008, null, false)
        // Look up every child view the binding needs; the first missing one is reported by name
        var id = 2131296453
        // The do-while(false) body runs exactly once. Each break@bind leaves the loop with id
        // still holding the lookup that failed, and the code after the loop turns that id into a
        // name.
        bind@ do {
            // Lookups whose result is discarded only check that the view exists; those views are
            // not passed to the binding.
            ViewBindings.findChildViewById<ImageView>(view, id) ?: break@bind
            id = 2131296470
            val photoActionButton = ViewBindings.findChildViewById<TextView>(view, id) ?: break@bind
            id = 2131296647
            val secondaryText = ViewBindings.findChildViewById<TextView>(view, id) ?: break@bind
            id = 2131296675
            val etLink1 = ViewBindings.findChildViewById<AppCompatEditText>(view, id) ?: break@bind
            id = 2131296676
            val etLink2 = ViewBindings.findChildViewById<AppCompatEditText>(view, id) ?: break@bind
            id = 2131296778
            val bgImage = ViewBindings.findChildViewById<ImageView>(view, id) ?: break@bind
            id = 2131296784
            val avatarImage = ViewBindings.findChildViewById<ImageView>(view, id) ?: break@bind
            id = 2131296857
            ViewBindings.findChildViewById<LinearLayout>(view, id) ?: break@bind
            id = 2131296871
            val frameLayout = ViewBindings.findChildViewById<FrameLayout>(view, id) ?: break@bind
            id = 2131296881
            ViewBindings.findChildViewById<LinearLayout>(view, id) ?: break@bind
            id = 2131296882
            val cityLeaderLayout = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: break@bind
            id = 2131296883
            val footerView = ViewBindings.findChildViewById<View>(view, id) ?: break@bind
            // The footer gets its own binding, built from the view just found, before the
            // remaining lookups run.
            val footer = ProfileFooterBinding.bind(footerView)
            id = 2131297227
            val versionText = ViewBindings.findChildViewById<TextView>(view, id) ?: break@bind
            id = 2131297229
            val switchButton = ViewBindings.findChildViewById<TextView>(view, id) ?: break@bind
            id = 2131297232
            ViewBindings.findChildViewById<TextView>(view, id) ?: break@bind
            id = 2131297243
            val countryText = ViewBindings.findChildViewById<TextView>(view, id) ?: break@bind
            id = 2131297244
            ViewBindings.findChildViewById<TextView>(view, id) ?: break@bind
            id = 2131297249
            val emailInput = ViewBindings.findChildViewById<EditText>(view, id) ?: break@bind
            id = 2131297251
            ViewBindings.findChildViewById<TextView>(view, id) ?: break@bind
            id = 2131297258
            val nearbyButton = ViewBindings.findChildViewById<TextView>(view, id) ?: break@bind
            id = 2131297273
            val websiteInput = ViewBindings.findChildViewById<EditText>(view, id) ?: break@bind
            id = 2131297274
            ViewBindings.findChildViewById<TextView>(view, id) ?: break@bind
            id = 2131297277
            val introInput = ViewBindings.findChildViewById<EditText>(view, id) ?: break@bind
            id = 2131297278
            ViewBindings.findChildViewById<TextView>(view, id) ?: break@bind
            id = 2131297281
            val actionButton = ViewBindings.findChildViewById<TextView>(view, id) ?: break@bind
            id = 2131297286
            val nameInput = ViewBindings.findChildViewById<EditText>(view, id) ?: break@bind
            id = 2131297290
            ViewBindings.findChildViewById<TextView>(view, id) ?: break@bind
            id = 2131297299
            val appInfoButton = ViewBindings.findChildViewById<TextView>(view, id) ?: break@bind
            id = 2131297367
            val bottomView = ViewBindings.findChildViewById<View>(view, id) ?: break@bind
            // The argument order must follow UserProfileBinding's constructor. The cast assumes
            // the inflated root is a ConstraintLayout and throws ClassCastException otherwise.
            binding = UserProfileBinding(
                view as ConstraintLayout, photoActionButton,
                secondaryText, etLink1, etLink2, bgImage, avatarImage,
                frameLayout, cityLeaderLayout, footer, versionText, switchButton,
                countryText, emailInput, nearbyButton, websiteInput, introInput,
                actionButton, nameInput, appInfoButton, bottomView
            )
            return binding.rootView
        } while (false)
        // Only a break reaches this point. getResourceName can itself throw
        // Resources.NotFoundException if the id is not a known resource.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The profile comes from the application's cached copy, so user can be null. Each use
        // below goes through ?. or the null check further down, and the photo button's listener
        // receives it as it is.
        val resp: UserProfileResp? = PridatecApplication.getUserProfile()
        val user: User? = resp?.user
        binding.avatarImage.setOnClickListener(FragmentClickListener(this, 0))
        binding.emailText.setOnClickListener(FragmentClickListener(this, 1))
        binding.bgImage.setOnClickListener(DispatchClickListener(this, 17))
        binding.photoActionButton.setOnClickListener(app.gift.ActionClickListener(5, this, user))
        // setPadding takes raw pixels, so this 5 px inset is not scaled by screen density, unlike
        // the corner radius.
        binding.avatarImage.setPadding(5, 5, 5, 5)
        // user?.photo may be null and is passed to the URL builder as it is. The rounded corners
        // are applied after a centre crop, and both memory and disk caching are enabled.
        Glide.with(this)
            .load(ImageUrlTransforms.buildTransformedUrl(user?.photo, "c_fit,h_90,q_auto,w_90"))
            .transform(CenterCrop(), RoundedCorners(DimensionUtil.dpToPx(30)))
            .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(
                binding.avatarImage
            )
        // The placeholder resource shows while the background loads. DiskCacheStrategy.RESOURCE
        // stores only the decoded result on disk, not the downloaded source.
        Glide.with(this)
            .load(user?.bgImg)
            .placeholder(2131230959)
            .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(
                binding.bgImage
            )
        binding.countryText.setOnClickListener(ClickDispatcher(this, 19))
        // 0 and 8 are View.VISIBLE and View.GONE. Only an explicit true shows the layout, so a
        // null user or a null flag hides it.
        val visibility = if (user?.isCityLeader == true) 0 else 8
        binding.cityLeaderLayout.visibility = visibility
        binding.etLink1.addTextChangedListener(BlankTextWatcher())
        binding.etLink2.addTextChangedListener(IdleTextWatcher())
        binding.footer.rootView.setOnClickListener(ClickRouter(this, 16))
        // The observer is bound to the view lifecycle, so it stops when the view is destroyed. It
        // shows the titles of the local entries joined by ", ", for example "A, B", and an empty
        // string when none are local.
        userViewModel.localUserListLiveData.observe(
            this.viewLifecycleOwner,
            Observer { list -> binding.secondaryText.text = list.filter { it.isLocal }.joinToString(", ") { it.title } }
        )
        // Without a cached user the inputs keep the layout's initial text and countryId stays 0.
        if (user != null) {
            binding.nameInput.setText(user.name)
            binding.countryText.setText(user.countryName)
            binding.introInput.setText(user.intro)
            binding.emailInput.setText(user.email)
            binding.websiteInput.setText(user.website)
            countryId = user.countryId
        }
        binding.versionText.text = "App version 1.8.5"
        binding.appInfoButton.setOnClickListener(AppInfoClickListener(this, 17))
        binding.actionButton.setOnClickListener(app.listeners.ActionClickListener(this, 9))
        binding.nearbyButton.setOnClickListener(AroundClickListener(this, 21))
        binding.switchButton.setOnClickListener(SwitchClickListener(this, 21))
        // This request and the two below run asynchronously, so their results can arrive in any
        // order; each result returns through its own callback or LiveData.
        Api<CountryService>().create(
            CountryService::class.java, true
        )
            .getCountries()
            .enqueue(CountryListCallback(this))
        RetrofitApi.userService
            .getMyLocal()
            .enqueue(LocalUserSetCallback(this, 7))
        // LiveData delivers its current value on registration and every later value, so
        // CallbackDispatcher with code 8 sees both an earlier profile and the one the request
        // below posts.
        userViewModel.myProfileLiveData.observe(
            viewLifecycleOwner,
            Observer { CallbackDispatcher(this, 8)(it) }
        )
        val user1 = userViewModel
        val profileSource = user1.repository.getMyProfile()
        val resultLiveData = user1.myProfileLiveData
        // The profile request runs on the IO scheduler and delivers on the main thread. Both the
        // success setter and the error setter write into myProfileLiveData, so either outcome
        // reaches the observer above.
        val disposable = profileSource.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                LiveDataResultSetter(resultLiveData, 1)::invoke,
                LiveDataErrorSetter(resultLiveData, 0)::invoke
            )
        // The subscription is kept by the view model rather than the fragment.
        user1.addDisposable(disposable)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 1000 reads a bitmap from the "data" extra. Without one, the result is
        // ignored.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            val extras = data?.extras
            // The "data" extra is cast to Bitmap; a value of another type throws
            // ClassCastException.
            val bitmap = if (data == null || extras == null) null else extras["data"] as Bitmap?
            if (bitmap == null) return
            // The timestamp prefix keeps names readable, and createTempFile appends its own unique
            // digits, giving a name of the form JPEG_<date>_<time>_<digits>.jpg in the cache
            // directory.
            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
            val imageFileName = "JPEG_" + timeStamp + "_"
            val image =
                File.createTempFile(imageFileName, ".jpg", requireContext().cacheDir)
            // Deletion is deferred until the JVM exits, and until then the file stays in the cache
            // directory.
            image.deleteOnExit()
            val bos = ByteArrayOutputStream()
            if (bitmap != null) {
                // Quality 100 is the highest JPEG setting. The whole compressed image is buffered
                // in memory before being written to the file.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)
            }
            bos.close()
            val bytes = bos.toByteArray()
            val fos = FileOutputStream(image)
            fos.write(bytes)
            fos.close()
            // photoFile takes this file before the existence check, so it keeps the file even when
            // the preview is skipped.
            photoFile = image
            if (photoFile!!.exists()) {
                Glide.with(this)
                    .load(photoFile)
                    .apply(RequestOptions().transform(CenterCrop(), RoundedCorners(TypedValue.applyDimension(1, 30.0f, resources.displayMetrics).toInt())))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(
                        binding.avatarImage
                    )
            }
        } else if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // Request 1001 expects a "PATH" string extra; a missing one throws at the !! on
                // the next line.
                val imageSource = data.getStringExtra("PATH")
                photoFile = File(imageSource!!)
                if (photoFile!!.exists()) {
                    Glide.with(this)
                        .load(photoFile).apply(RequestOptions().transform(CenterCrop(), RoundedCorners(TypedValue.applyDimension(1, 30.0f, resources.displayMetrics).toInt())))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(
                            binding.avatarImage
                        )
                }
            }
        } else if (requestCode == 1002 && resultCode == Activity.RESULT_OK && data != null) {
            // Request 1002 uploads the picked file instead of previewing it, and a missing "PATH"
            // extra throws here as well.
            val path = data.getStringExtra("PATH")
            val file = File(path!!)
            progress.show()
            if (file.exists()) {
                // Fails fast when the fragment is no longer attached
                requireContext()
                val absolutePath = file.absolutePath
                // ImagePickListener receives the outcome of the upload.
                val callback = ImagePickListener(this)
                if (absolutePath == null) {
                    callback.onFailed()
                } else {
                    // The upload task gets the file's absolute path, the folder prefix and the
                    // callback, and runs on a new thread off the main thread.
                    Thread(ImageUploadTask(absolutePath, "pridatec/users/", callback)).start()
                }
            }
        }
    }
}
