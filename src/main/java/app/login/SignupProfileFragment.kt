/*
 * Second signup step: it collects a name, a country, a phone number and an optional profile photo
 * and avatar, then registers the user. When the view is created it loads the country list into the
 * spinner and hooks up validation and click dispatchers. Picked images come back through
 * onActivityResult as file paths. Uploads and signUp are chained through callbacks: each upload
 * listener stores its URL and moves to the next step. signUp posts the form, saves the login to
 * preferences and, on success, pushes UserLocationFragment onto AcvLogin's container.
 */
package app.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import app.callbacks2.ListenerAdapter
import app.callbacks3.ClickDispatcher
import app.callbacks3.DispatchClickListener
import app.callbacks3.PostsFragment
import app.profile.UserLocationFragment
import security.PasswordHasher
import app.travel.dispatch.TaggedHandler
import app.ui.ImageUploadTask
import app.ui.ImageUrlTransforms
import util.DimensionUtil as DisplayUnits
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.pridatec.travel.PridatecApplication
import com.pridatec.travel.R
import com.pridatec.travel.api.Api
import com.pridatec.travel.api.ApiResp
import com.pridatec.travel.api.RetrofitApi
import com.pridatec.travel.api.model.CountryItem
import com.pridatec.travel.api.model.SignupParam
/* left out: the countries arrive as a plain list
import com.pridatec.travel.api.resp.ListResp
*/
import com.pridatec.travel.api.service.CountryService
import com.pridatec.travel.ui.login.AcvLogin
import com.pridatec.travel.viewmodel.ViewModelLogin
import ui.binding.PhoneFormBinding
import java.io.File
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The progress dialog comes from PostsFragment. The country load shows it, and the signup and
 * upload callbacks dismiss it.
 */
class SignupProfileFragment : PostsFragment() {

    lateinit var binding: PhoneFormBinding

    private val viewModel by activityViewModels<ViewModelLogin>()

    /**
     * Filled by the country request. Spinner row i maps to countries[i], so the list and the
     * spinner data are replaced together.
     */
    val countries = ArrayList<CountryItem>()
    /**
     * Stays 0 until a country is picked, and signUp sends whatever value it holds.
     */
    var countryId = 0L
    var phone = ""

    /**
     * Gives other objects access to the inherited progress dialog.
     */
    fun progressDialog() = progress

    fun signUp(){
        // The password is hashed before it is sent, while the preferences below store
        // viewModel.password as entered. photoUrl and avatarUrl stay empty strings when no upload
        // succeeded.
        val signupParam = SignupParam(
            viewModel.email, PasswordHasher.hash(viewModel.password), binding.editName.text.toString(),
            photoUrl,
            countryId, avatarUrl, "", phone)
        RetrofitApi.userService.signup(signupParam).enqueue(object : Callback<ApiResp> {
            override fun onResponse(call: Call<ApiResp>, response: Response<ApiResp>) {
                // Dismissed first, so the dialog closes on success replies and error replies
                // alike.
                progress.dismiss()
                if (response.isSuccessful) {
                    val prefs = PridatecApplication.getInstance().getSharedPreferences("pridatec", 0)
                    // Saved as a non-Google login, using the same preference file and keys that
                    // the OAuth callbacks write.
                    prefs.edit().putBoolean("is.logijn", true)
                        .putString("email", viewModel.email)
                        .putString("password", viewModel.password)
                        .putBoolean("is.google", false).apply()
                    // The location step is added only when the host is AcvLogin. Its back stack
                    // entry lets Back return to this form.
                    if(activity is AcvLogin){
                        val login = activity as AcvLogin
                        val locationFragment = UserLocationFragment()
                        locationFragment.selectionListener = AcvLoginSelectionCallback(login)
                        login.supportFragmentManager.beginTransaction()
                            .add(R.id.container, locationFragment)
                            .addToBackStack("")
                            .commit()
                    }
                } else {
                    // HTTP 409 Conflict gets its own long account-exists toast. Any other non-2xx
                    // code shows the general server error.
                    if (response.code() == 409) Toast.makeText(
                        requireContext(),
                        getString(R.string.error_user_exist), Toast.LENGTH_LONG
                    ).show() else {
                        Toast.makeText(requireContext(), getString(R.string.error_server), Toast.LENGTH_SHORT).show()
                    }
                }
            }

            override fun onFailure(call: Call<ApiResp>, t: Throwable) {
                t.printStackTrace()
                progress.dismiss()
                Toast.makeText(requireContext(), getString(R.string.error_server), Toast.LENGTH_SHORT).show()
            }
        })
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PhoneFormBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        // Closes the spinner's dropdown popup so it is not left showing after the view is
        // destroyed.
        binding.spinner.dropDown.dismiss()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Selecting both step markers shows this as the second step.
        binding.stepBar.stepFirst.isSelected = true
        binding.stepBar.stepSecond.isSelected = true
        // The flag image later shows the picked profile photo, and the arrow image shows the
        // avatar.
        binding.flagImage.setOnClickListener(ClickDispatcher(this, 13))
        binding.arrowImage.setOnClickListener(DispatchClickListener(this, 11))
        binding.spinner.onItemSelectedListener = CountrySelectListener(this)
        // Among the code here, only NameTextWatcher turns submit back on.
        binding.submitButton.isEnabled = false
        // Anchored at both ends, so the whole name must be ASCII letters, digits, dots, commas or
        // underscores. "ann_b" passes, "ann b" fails, and an empty name also matches because of
        // the star.
        val namePattern = Regex("^[a-zA-Z0-9.,_]*$")
        binding.editName.addTextChangedListener(NameTextWatcher(namePattern, this))
        // Covers the country load; both country callbacks dismiss it.
        progress.show()
        Api<CountryService>()
            .create(CountryService::class.java, false)
            .getCountries().enqueue(object : Callback<List<CountryItem>> {
                override fun onResponse(
                    call: Call<List<CountryItem>>,
                    response: Response<List<CountryItem>>
                ) {
                    progress.dismiss()
                    if (response.isSuccessful) {
                        val soList: List<CountryItem>? = response.body()
                        if (soList != null) {
                            val data = soList
                            // The list is cleared only after a non-null successful body, so a
                            // failed reply keeps the earlier list.
                            countries.clear()
                            if (data != null) {
                                countries.addAll(data)
                                // The spinner gets the names in the same order as countries, which
                                // keeps CountrySelectListener's index lookup aligned.
                                binding.spinner.setData(ArrayList(data.map { it.name }))
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<List<CountryItem>>, t: Throwable) {
                    t.printStackTrace()
                    progress.dismiss()
                }
            })
        // The picker reads its number from nameField and reports validity changes through
        // ListenerAdapter.
        binding.countryPicker.setAutoDetectedCountry(true)
        binding.countryPicker.registerCarrierNumberEditText(binding.nameField)
        binding.countryPicker.setPhoneNumberValidityChangeListener(ListenerAdapter(this, 7))
        // Submit goes through the mapgrid ClickDispatcher, not the callbacks3 one used for the
        // flag image.
        binding.submitButton.setOnClickListener(app.mapgrid.ClickDispatcher(this, 8))
    }

    /**
     * Set from image-picker results. avatarFile decides whether uploadAvatar runs before signUp.
     */
    var profilePhotoFile : File? = null
    var avatarFile : File? = null

    /**
     * Both stay empty until an upload succeeds.
     */
    var photoUrl = ""
    var avatarUrl = ""

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A canceled pick leaves the files and images as they were.
        if(resultCode == Activity.RESULT_OK){
            when(requestCode){
                // Request 1001 returns the profile photo path in the PATH extra. The photo is
                // shown on flagImage, center-cropped with corners rounded by 30 dp converted to
                // pixels.
                1001 -> {
                    val path = data?.getExtras()?.get("PATH") as String
                    profilePhotoFile = File(path)
                    if(profilePhotoFile!!.exists()) {
                        val options = RequestOptions().transform(CenterCrop(), RoundedCorners(DisplayUnits.dpToPx(30)))
                        Glide.with(this)
                            .load(profilePhotoFile)
                            .apply(options)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(binding.flagImage)
                    }
                    else{
                        Toast.makeText(context, getString(R.string.error_image_pick), Toast.LENGTH_SHORT).show()
                    }
                }
                // Request 1002 returns the avatar, shown on arrowImage without a transform. A
                // missing file shows the same pick error as 1001.
                1002 -> {
                    val path = data?.getExtras()?.get("PATH") as String
                    avatarFile = File(path)
                    if (avatarFile!!.exists()) {
                        Glide.with(this)
                            .load(avatarFile)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(binding.arrowImage)
                    }
                    else{
                        Toast.makeText(context, getString(R.string.error_image_pick), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }
    /**
     * Uploads avatarFile to pridatec/users/ and then calls signUp whether the upload succeeds or
     * fails. On success, avatarUrl holds the returned URL. avatarFile must be set before this is
     * called.
     */
    fun uploadAvatar(){
        // Throws IllegalStateException if the fragment is not attached, so no upload starts.
        requireContext()
        val absolutePath = avatarFile!!.absolutePath
        val listener = object : ImageUrlTransforms.UploadListener{
            override fun onUploaded(url: String) {
                avatarUrl = url
                signUp()
            }

            override fun onFailed() {
                // Signup still goes ahead after the failure toast, with avatarUrl left unchanged.
                Toast.makeText(requireContext(), getString(R.string.error_image_upload), Toast.LENGTH_LONG).show()
                signUp()
                progress.dismiss()
            }
        }
        if (absolutePath == null) {
            listener.onFailed()
        } else {
            // The upload runs on a new thread so it does not block the UI thread.
            Thread(ImageUploadTask(absolutePath, "pridatec/users/", listener)).start()
        }
    }
}
