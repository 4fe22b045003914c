/*
 * Routes a single View click to one of twenty-one actions, chosen by the integer type given at
 * construction, with owner as the screen or item that the action works on. Each branch casts owner
 * to the type it needs, so pairing a type with the wrong owner throws ClassCastException when the
 * view is clicked. Most branches hand work off rather than finish it: they queue Retrofit calls
 * with callbacks that receive the owner, start ML Kit language identification, publish to the
 * event bus, or open dialogs whose button handlers take over. Results of network calls and tasks
 * arrive later through those callbacks, not inside onClick.
 */
package app.callbacks3

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.EditText
import android.widget.PopupMenu
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import bus.EventBus
import com.google.mlkit.nl.languageid.LanguageIdentification
import app.country.CountrySearchFragment
import app.events.TextEvent
import app.feed2.UserSearchFragment
import app.gift.DialogClickHandler
import app.gift.GiftFormSaver
import app.gift.GiftFragment
import app.leader.UserListFragment
import app.listeners.TaskFailureListener
import app.login.LoginFragment
import app.login.LoginResponseCallback
import app.login.PhoneVerificationFragment
import app.login.SignupProfileFragment
import app.map.MapFilterFragment
import app.map.MapFragment
import app.mapgrid.ActionSheetFragment
import app.callbacks3.GavePointsCallback as PointsCallback
import app.profile.BlockedUsersFragment
import app.profile.UserProfileFragment as DetailFragment
import app.profile.PostDetailFragment
import app.callbacks3.PostTranslateLambda as TranslateAction
import app.profile.UserProfileFragment2
import app.travel.post.MapMode
import app.travel.post.ReportType
import app.ui.ImageUrlTransforms
import app.ui.comments.CommentFragment
import com.pridatec.travel.PridatecApplication
import com.pridatec.travel.R
import com.pridatec.travel.api.Api
import com.pridatec.travel.api.RetrofitApi
import com.pridatec.travel.api.model.BadgeItem
import com.pridatec.travel.api.service.GiftService
import com.pridatec.travel.ui.AcvFeed
import com.pridatec.travel.ui.gems.BuyingResultCallback
import com.pridatec.travel.ui.gems.GemsFragment
import com.pridatec.travel.ui.gems.OrderReviewFragment
import com.pridatec.travel.ui.user.CropFragment
import com.pridatec.travel.viewmodel.ViewModelMain
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Calendar

// Click handler shared by several screens; [type] selects the action run on [owner].
public class DispatchClickListener(
    val owner: Any,
    val type: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Types 0 to 19 have fixed owner types; any other value falls to the else branch, which
        // expects a UserProfileFragment2.
        when(type) {

            0 -> {
                val that = owner as AcvFeed
                // The popup is anchored to the feed's more button, and MenuItemListener handles
                // the chosen menu item.
                val popup = PopupMenu(that, that.binding.btnMore)
                popup.menuInflater
                    .inflate(R.menu.menu_report_post, popup.menu)
                popup.setOnMenuItemClickListener(MenuItemListener())
                popup.show()
            }

            1 -> {
                val that = owner as ActionSheetFragment
                // The listener, if one is set, hears about the secondary action before
                // updateProgress dismisses the sheet.
                that.listener?.onSecondaryAction()
                that.updateProgress()
            }

            2 -> {
                val that = owner as app.mapgrid.PostDetailFragment
                val post = that.post
                // Without a loaded post there is no id to query, so the click does nothing.
                if (post == null) return

                val api = Api<GiftService>().create(GiftService::class.java, true)
                // The request is queued asynchronously, and its result reaches the fragment
                // through PointsCallback.
                api.getGavePoint(post.id).enqueue(PointsCallback(that))
            }

            3 -> {
                val that = owner as GiftFragment
                that.fetchUserGemPoints(50)
            }

            4 -> {
                val that = owner as GemsFragment
                // The agreement checkbox gates the whole order: while it is unchecked, only a
                // message is shown and no form data is read.
                if (!that.binding.cbAgree.isChecked) {
                    that.showMessage(R.string.msg_check_agree)
                } else {
                    val builder = AlertDialog.Builder(that.requireContext())
                    val valid = that.run {
                        // A missing request means the order data is gone, so the user is sent
                        // back; this false result also shows the form-error dialog below.
                        if (buyingRequest == null) {
                            Toast.makeText(context, "Data failed. Order again please.", Toast.LENGTH_SHORT).show()
                            activity?.onBackPressed()
                            false
                        } else {
                            // Form values are copied into buyingRequest field by field, and then
                            // its own checkValid decides whether the form is valid.
                            buyingRequest?.userName = binding.inputUserName.getVal()
                            buyingRequest?.userEmail = binding.inputUserEmail.getVal()

                            // An empty phone field marks its layout selected and leaves the stored
                            // phone unchanged, while a filled one clears the mark. With
                            // countryCode 82 and the digits 1012345678, the user phone becomes
                            // "+82  1012345678" with two spaces; the recipient phone below uses
                            // one space.
                            if (binding.inputUserPhone.text.isNullOrEmpty()) {
                                binding.userPhoneLayout.isSelected = true
                            } else {
                                binding.userPhoneLayout.isSelected = false
                                buyingRequest?.userPhone = "+" + countryCode + "  " + binding.inputUserPhone.text
                            }

                            buyingRequest?.name = binding.inputName.getVal()
                            if (binding.inputPhone.text.isNullOrEmpty()) {
                                binding.phoneLayout.isSelected = true
                            } else {
                                binding.phoneLayout.isSelected = false
                                buyingRequest?.phone = "+" + phoneCode + " " + binding.inputPhone.text
                            }

                            buyingRequest?.postalCode = binding.inputPostalCode.getVal()
                            buyingRequest?.address = binding.inputAddress.getVal()
                            // The run block yields this validity result, which picks the dialog
                            // shown next.
                            buyingRequest!!.checkValid()
                        }
                    }
                    if (!valid) {
                        builder.setMessage(R.string.msg_buy_form_error)
                        builder.show()
                    } else {
                        builder.setMessage(R.string.msg_confirm)
                        // Yes hands the fragment to GiftFormSaver, and No goes to
                        // DialogClickHandler with case 1.
                        builder.setPositiveButton(R.string.txt_yes, GiftFormSaver(that))
                        builder.setNegativeButton(R.string.txt_no, DialogClickHandler(1, that))
                        builder.show()
                    }
                }
            }

            5 -> {
                val that = owner as OrderReviewFragment
                val api = Api<GiftService>().create(GiftService::class.java, true)
                // The request is asserted non-null, so this throws if the screen has no
                // buyingRequest; the gift id may be null.
                api.buyGift(that.selectedGift?.id, that.buyingRequest!!)
                    .enqueue(BuyingResultCallback(that))

            }

            6 -> {
                val that = owner as MapFragment
                // pendingLoad chooses between resetting the filters and reloading the markers, or
                // clearing the markers.
                if (that.pendingLoad) {
                    // The filter label returns to the All string, and FILTER_TYPE is saved as 0 in
                    // the app's private preferences so that the reset persists.
                    that.mapViewModel.filterName.value = that.resources.getString(R.string.txt_All)
                    that.resetFilters()
                    v.isSelected = true
                    v.visibility = View.VISIBLE
                    val prefs = PridatecApplication.AppHelper.getInstance()
                        .getSharedPreferences("pridatec", Context.MODE_PRIVATE)
                    prefs.edit().putInt("FILTER_TYPE", 0).apply()
                    // Markers reload only in MAIN_MAP or DESTINATION mode; in other map modes only
                    // the filter state is reset.
                    if (that.getMainViewModel().mapMode === MapMode.MAIN_MAP
                        || that.getMainViewModel().mapMode === MapMode.DESTINATION
                    ) {
                        that.loadMarkers()
                    }
                } else {
                    // Outside those two modes, this case does nothing.
                    if (that.getMainViewModel().mapMode === MapMode.MAIN_MAP
                        || that.getMainViewModel().mapMode === MapMode.DESTINATION
                    ) {
                        that.clearMarkers()
                    }
                }
            }

            7 -> {
                val that = owner as MapFilterFragment
                that.listener?.onDismiss()
            }

            8 -> {
                val that = owner as UserListFragment
                // The button's selected state flips on every click, before the search handling
                // runs.
                v.isSelected = !v.isSelected
                UserListFragment.onSearchClicked(that)
            }

            9 -> {
                val that = owner as LoginFragment
                // The email is checked before the password, so only the first empty field is
                // reported, and no request is sent.
                if ((that.binding.inputEmail as EditText).text.isNullOrEmpty()) {
                    Toast.makeText(that.requireContext(), that.getString(R.string.msg_email_empty), Toast.LENGTH_SHORT).show()
                } else if ((that.binding.inputPassword as EditText).text.isNullOrEmpty()) {
                    Toast.makeText(that.requireContext(), that.getString(R.string.msg_password_empty), Toast.LENGTH_SHORT).show()
                } else {
                    // The progress dialog is shown before the token request, and
                    // LoginResponseCallback receives the fragment together with the entered
                    // credentials.
                    that.progressDialog().show()
                    val userName = (that.binding.inputEmail as EditText).text.toString()
                    val password = (that.binding.inputPassword as EditText).text.toString()
                    RetrofitApi.loginService.getOauthToken(
                        username = userName, password = password
                    ).enqueue(LoginResponseCallback(that, userName, password))
                }
            }

            10 -> {
                val that = owner as PhoneVerificationFragment
                that.validatePhoneNumber()
            }

            11 -> {
                val that = owner as SignupProfileFragment
                that.startSelfie(1002, 375, 138)
            }

            12 -> {
                val that = owner as CountrySearchFragment
                that.dismiss()
            }

            13 -> {
                val that = owner as UserSearchFragment
                that.userViewModel.searchMode = false
                (that.mainViewModel as ViewModelMain).uiStateLive.setValue(ReportType.MY_PROFILE)
            }

            14 -> {
                val that = owner as CommentFragment
                that.feedView.onBackPressed()
            }

            15 -> {
                val that = owner as BlockedUsersFragment
                that.activity?.onBackPressed()
            }

            16 -> {
                val that = owner as PostDetailFragment
                // The button label serves as state. While it shows the translate text, a click
                // translates the post; otherwise the original contents are restored and the label
                // is reset.
                if (that.binding.btnTranslate.text == that.getString(R.string.btn_trans)) {
                    val contents = that.commentViewModel.post?.contents
                    if (contents != null) {
                        // Language identification runs asynchronously. On success, the detected
                        // language goes to TranslateAction along with the contents; on failure,
                        // TaskFailureListener is called. Null contents skip translation entirely.
                        val task = LanguageIdentification.getClient().identifyLanguage(contents)
                        val translateAction = TranslateAction(that, contents)
                        task.addOnSuccessListener(TaskSuccessListener(4, translateAction))
                            .addOnFailureListener(TaskFailureListener(that, 8))
                    }
                } else {
                    that.binding.btnTranslate.text = that.getString(R.string.btn_trans)
                    val binding = that.binding
                    binding.tvContents.text = that.commentViewModel.post?.contents
                }
            }

            17 -> {
                val that = owner as DetailFragment
                that.startSelfie(1002, 375, 138)
            }

            18 -> {
                val that = owner as CropFragment
                // The cropped bitmap is written as a full-quality JPEG named IMG_ plus a
                // yyyyMMddHHmmss timestamp, inside the folder from createOutputFile, which is
                // created if it is missing.
                val bitmap = that.binding.cropImageView.croppedBitmap
                var file: File? = null
                var fOut: OutputStream? = null
                try {
                    val path = that.createOutputFile()
                    if (!path.exists()) {
                        path.mkdir()
                    }
                    val timeStamp = SimpleDateFormat("yyyyMMddHHmmss")
                        .format(Calendar.getInstance().time)
                    file = File(path, "IMG_$timeStamp.jpg")
                    fOut = FileOutputStream(file)
                    // check turns a false compress result into an IllegalStateException, so a
                    // failed write lands in the catch block, which deletes the partial file.
                    check(bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut))
                } catch (e: Exception) {
                    e.printStackTrace()
                    file?.delete()
                } finally {
                    // The stream is flushed and closed whether or not the write succeeded, and
                    // errors while closing are ignored.
                    try {
                        fOut?.flush()
                        fOut?.close()
                    } catch (ignore: Exception) {
                    }
                }
                // Only a file that survived the write is compressed again and passed to the
                // callback as an absolute path; after a failure nothing is reported.
                if (file?.exists() == true) {
                    ImageUrlTransforms.compressImageFile(file.absolutePath)
                    that.callback?.onPathChosen(file.absolutePath)
                }
            }

            19 -> {
                val that = owner as BadgeItem
                // The badge's website is published as a TextEvent; if the bus has no subject, the
                // event is dropped.
                val item = TextEvent(that.website)
                EventBus.subject?.onNext(item)
            }

            else -> {
                val that = owner as UserProfileFragment2
                // Switching to this tab sets premium mode, swaps which tab indicator is visible,
                // selects the clicked button over the other tab and reloads posts starting at 0.
                that.isPremium = true
                that.binding.otherTabIndicator.visibility = View.INVISIBLE
                that.binding.tabIndicator.visibility = View.VISIBLE
                v.isSelected = true
                that.binding.btnOtherTab.isSelected = false
                that.loadPosts(0)
            }
        }
    }

}

/** The action sheet (shown as a dialog) closes once an action is chosen. */
private fun ActionSheetFragment.updateProgress() = dismiss()
