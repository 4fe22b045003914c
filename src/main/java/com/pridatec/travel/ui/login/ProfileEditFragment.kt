/*
 * Edits the signed-in user's name, avatar, cover and country, then saves them. Image picks come
 * back through onActivityResult as a file path, are kept in avatarFile or coverFile, and are
 * previewed with Glide. The country list is fetched when the view is created, while progress is
 * shown. updateProfile first attaches a one-shot observer to the activity-scoped handlerResult,
 * then sends a UserUpdateRequest whose success and error both land in that LiveData. Click,
 * spinner and validity events are routed to numbered handler objects that receive this fragment.
 */
package com.pridatec.travel.ui.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
/* left out: the countries callback of this form is com.pridatec.travel.ui.login.CountriesCallback
import app.callbacks.CountriesCallback
*/
import app.callbacks2.CallbackAdapter
import app.callbacks3.ClickDispatcher
import app.callbacks3.SwitchClickListener
import app.login.AppFragment
import app.login.EmailPatternWatcher
import app.login.SpinnerSelectionListener
import app.mapgrid.ClickHandler
import app.travel.post.ApiErrorOrResultCallback
import app.travel.post.ApiListResultCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.pridatec.travel.PridatecApplication
import com.pridatec.travel.R
import com.pridatec.travel.api.Api
import com.pridatec.travel.api.model.CountryItem
import com.pridatec.travel.api.model.UserUpdateRequest
import com.pridatec.travel.api.service.CountryService
import com.pridatec.travel.viewmodel.ViewModelLogin
import ui.binding.PhoneFormBinding
import util.DimensionUtil
import util.observeNextResult
import java.io.File

class ProfileEditFragment : AppFragment() {
    /**
     * Called only after a successful profile update; AcvLoginCompleteListener is one
     * implementation.
     */
    var completeListener: ProfileCompleteListener? = null
    /**
     * updateProfile sends this id and countryCode exactly as they stand at submit time.
     */
    var countryId: Long = 0
    var avatarFile:File?=null
    var coverFile:File?=null
    /**
     * Handles 1001 as the avatar pick and 1002 as the cover pick; other codes, and any result
     * other than RESULT_OK, are ignored. Both read a String extra named PATH from the returned
     * intent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1001->{
                    avatarFile = File(data?.extras?.get("PATH") as String)
                    // The field keeps the file even when it does not exist; only the preview is
                    // skipped and a toast is shown.
                    if (avatarFile!!.exists()) {
                        // Center-crops first, then rounds the corners by 30 dp converted to pixels
                        // for the current screen.
                        val options = com.bumptech.glide.request.RequestOptions().transform(
                            com.bumptech.glide.load.resource.bitmap.CenterCrop(), com.bumptech.glide.load.resource.bitmap.RoundedCorners(DimensionUtil.dpToPx(30)))
                        Glide.with(this@ProfileEditFragment).load(avatarFile).
                        apply(options).diskCacheStrategy(DiskCacheStrategy.ALL).
                        into(binding.arrowImage)
                    } else {
                        Toast.makeText(context, getString(R.string.toast_crop_file_not_exist), Toast.LENGTH_SHORT).show()
                    }
                }
                1002->{
                    coverFile = File(data?.extras?.get("PATH") as String)
                    if (coverFile!!.exists()) {
                        // The cover preview gets no transform, unlike the avatar.
                        Glide.with(this@ProfileEditFragment).
                        load(coverFile).diskCacheStrategy(DiskCacheStrategy.ALL).
                        into(binding.flagImage)
                    } else {
                        Toast.makeText(context, getString(R.string.toast_crop_file_not_exist), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }
    lateinit var binding: PhoneFormBinding
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PhoneFormBinding.inflate(inflater)
        return binding.root
    }
    /**
     * Dismisses the spinner drop-down and the progress indicator before the view is torn down,
     * since both are shown on behalf of this view.
     */
    override fun onDestroyView() {
        binding.spinner.dropDown.dismiss()
        progress.dismiss()
        super.onDestroyView()
    }
    val countries = ArrayList<CountryItem>()
    var countryCode: String = ""

    /**
     * Delegates to startSelfie; requestCode comes back in onActivityResult, where only 1001 and
     * 1002 are handled.
     */
    fun openImagePicker(requestCode: Int, x: Int, y: Int) = startSelfie(requestCode, x, y)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.editName.setText(PridatecApplication.AppHelper.getUser()?.user?.name)
        // Allows only ASCII letters, digits, dot, comma and underscore, at any length including
        // none: "abc_d.1" matches, while "abc d" fails on the space.
        val namePattern = Regex("^[a-zA-Z0-9.,_]*$")
        val editName = binding.editName
        editName.addTextChangedListener( EmailPatternWatcher(namePattern,this))

        //上传头像
        binding.arrowImage.setOnClickListener(SwitchClickListener(this,7));
        //上传背景
        binding.flagImage.setOnClickListener(ClickDispatcher(this,9 ));
        //挂载头像
        Glide.with(this).load(PridatecApplication.AppHelper.getUser()?.user?.photo).diskCacheStrategy(
            DiskCacheStrategy.ALL).into(binding.arrowImage)
        binding.spinner.onItemSelectedListener = SpinnerSelectionListener(this)
        // Shown before the country request is queued; enqueue returns at once, and
        // CountriesCallback receives the response later.
        progress.show()
        Api<CountryService>().create(CountryService::class.java, false).getCountries().enqueue(CountriesCallback(this,8));
        // 3.假如你想让该控件自动识别国家，则调用+setAutoDetectedCountry()
        binding.countryPicker.setAutoDetectedCountry(true)
        // 4.设置使用框架的输入框
        binding.countryPicker.registerCarrierNumberEditText(binding.nameField)
        // 5.设置监听，监听CountryCodePicker状态属性和者用户输入的手机号是否正确
        binding.countryPicker.setPhoneNumberValidityChangeListener(CallbackAdapter(this,6))
        binding.submitButton.setOnClickListener(ClickHandler(this, 7))
    }
    /**
     * Builds the request from the stored user for everything except name, country id and country
     * code. If there is no stored user, nothing is sent, but the observer is still attached.
     */
    fun updateProfile() {
        val resultData = viewModel.handlerResult
        // Bound to viewLifecycleOwner, so it is removed with the view; the result held from an
        // earlier submit is skipped. Only a successful response calls onComplete.
        resultData.observeNextResult(viewLifecycleOwner) { response ->
            response.onSuccess {
                completeListener?.onComplete()
            }
        }
        val profile = PridatecApplication.AppHelper.getUser()
        if (profile != null && profile.user != null) {
            val user = profile.user
            val email = user.email
            val name = binding.editName.text.toString()
            val intro = user.intro
            val age = user.age
            val gender = user.gender
            val selectedCountryId = countryId
            val selectedCountryCode = countryCode
            // The last three request fields are sent as null.
            val request = UserUpdateRequest(email,name,intro,age,gender,selectedCountryId,selectedCountryCode,
                null, null, null)
            val loginViewModel = viewModel
            val updateSingle  = loginViewModel.userService.updateProfile(request)
            val resultLiveData = loginViewModel.handlerResult
            val onSuccess =  ApiListResultCallback(resultLiveData, 0)
            val onError = ApiErrorOrResultCallback(resultLiveData, 0)
            // Runs on the io scheduler and reports on the main thread; both outcomes write into
            // handlerResult, so the observer above sees them.
            val disposable = updateSingle.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(onSuccess::invoke, onError::invoke)
            loginViewModel.addDisposable(disposable)
        }
    }
    /**
     * Scoped to the host activity, so handlerResult is the same LiveData that the activity and its
     * other activityViewModels fragments use.
     */
    val viewModel by activityViewModels<ViewModelLogin>()
    /**
     * Implemented by the host to react once the profile has been saved.
     */
    interface ProfileCompleteListener {
        fun onComplete()
    }
}
