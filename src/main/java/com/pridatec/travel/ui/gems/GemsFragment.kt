/*
 * Collects the buyer's and the recipient's details for a gift order. onViewCreated fills the
 * inputs from the "pridatec" preferences, shows the gift's price and requests the country list,
 * whose arrival sets up the two phone-code spinners. A spinner pick goes through selectCountry
 * into the buyer's or the recipient's code and id fields, and a GiftAdapter row tap replaces the
 * ordered gift and its name the same way.
 */
package com.pridatec.travel.ui.gems

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import app.callbacks3.DispatchClickListener
import app.callbacks3.PostsFragment
import com.pridatec.travel.R
import com.pridatec.travel.api.model.BuyingRequest
import com.pridatec.travel.api.model.CountryItem
import com.pridatec.travel.api.model.GiftItem
import androidx.recyclerview.widget.RecyclerView
import app.gift.ItemActionClickListener
import com.pridatec.travel.PridatecApplication
import com.pridatec.travel.api.Api
import com.pridatec.travel.api.service.CountryService
import com.skydoves.powerspinner.PowerSpinnerView
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The gift order form: buyer and recipient. Buy validates it (DispatchClickListener 4), saves it
 * (GiftFormSaver) and hands the request to the action listener.
 */
class GemsFragment : PostsFragment() {
  interface OnBuyListener {
    fun onBuy(request: BuyingRequest?, giftName: String?)
  }

  /**
   * Looks up every input once from the inflated root; the fields are exposed as plain fields to
   * Java code.
   */
  class GemsBinding(val root: View) {
    @JvmField val inputUserName: EditGiftBuying = root.findViewById(R.id.input_user_name)
    @JvmField val inputUserEmail: EditGiftBuying = root.findViewById(R.id.input_user_email)
    @JvmField val userPhoneLayout: View = root.findViewById(R.id.user_phone_layout)
    @JvmField val inputUserPhone: EditText = root.findViewById(R.id.input_user_phone)
    /**
     * A second name for inputUserPhone, not another view; giftPhoneInput and inputPhone are paired
     * the same way.
     */
    @JvmField val userPhoneInput: EditText = inputUserPhone
    @JvmField val inputName: EditGiftBuying = root.findViewById(R.id.input_name)
    @JvmField val phoneLayout: View = root.findViewById(R.id.phone_layout)
    @JvmField val inputPhone: EditText = root.findViewById(R.id.input_phone)
    @JvmField val giftPhoneInput: EditText = inputPhone
    @JvmField val inputPostalCode: EditGiftBuying = root.findViewById(R.id.input_postal_code)
    @JvmField val inputAddress: EditGiftBuying = root.findViewById(R.id.input_address)
    @JvmField val cbAgree: CheckBox = root.findViewById(R.id.cb_agree)
    @JvmField val pointsText: TextView = root.findViewById(R.id.points_text)
    @JvmField val buyButton: View = root.findViewById(R.id.btn_buy)
    @JvmField val userPhoneCode: PowerSpinnerView = root.findViewById(R.id.user_phone_code)
    @JvmField val phoneCode: PowerSpinnerView = root.findViewById(R.id.phone_code)
  }

  lateinit var binding: GemsBinding
  @JvmField var actionListener: OnBuyListener? = null
  /**
   * Starts as a fresh request rather than null.
   */
  @JvmField var buyingRequest: BuyingRequest? = BuyingRequest()
  @JvmField var giftName: String? = null
  /**
   * Set by the gift shop before the fragment is added, so the price is there when the view is
   * built.
   */
  var gift: GiftItem? = null
  @JvmField var userPhoneCode: String? = null
  /**
   * 0 until a buyer country is picked; giftPhoneId works the same way for the recipient.
   */
  @JvmField var userPhoneId: Long = 0
  @JvmField var giftPhoneCode: String? = null
  @JvmField var giftPhoneId: Long = 0
  var countryCode: String? = null
  var phoneCode: String? = null
  /**
   * Holds the latest pick from either spinner.
   */
  var selectedCountryId: Long = 0

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    binding = GemsBinding(inflater.inflate(R.layout.fragment_gems, container, false))
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // Mode 0 is MODE_PRIVATE. On a first order the text fields default to empty strings and the
    // phone codes to null.
    val prefs = requireContext().getSharedPreferences("pridatec", 0)
    binding.inputUserName.setContent(prefs.getString("GIFT_USER_NAME", ""))
    binding.inputUserEmail.setContent(prefs.getString("GIFT_USER_EMAIL", ""))
    binding.inputUserPhone.setText(prefs.getString("GIFT_USER_PHONE", ""))
    userPhoneCode = prefs.getString("GIFT_USER_PHONE_CODE", null)
    binding.inputName.setContent(prefs.getString("GIFT_NAME", ""))
    binding.inputPhone.setText(prefs.getString("GIFT_PHONE", ""))
    giftPhoneCode = prefs.getString("GIFT_PHONE_CODE", null)
    binding.inputPostalCode.setContent(prefs.getString("GIFT_POSTAL", ""))
    binding.inputAddress.setContent(prefs.getString("GIFT_ADDR", ""))
    // countryCode and phoneCode start as the saved codes, so without a new pick they match what
    // was saved.
    countryCode = userPhoneCode
    phoneCode = giftPhoneCode
    // Null when there is no gift or no price, which leaves the text empty.
    binding.pointsText.text = gift?.price?.toString()
    binding.buyButton.setOnClickListener(DispatchClickListener(this, 4))
    Api<CountryService>().create(CountryService::class.java, true).getCountries().enqueue(object : Callback<List<CountryItem>> {
      override fun onResponse(call: Call<List<CountryItem>>, response: Response<List<CountryItem>>) {
        val countries = response.body()
        // A null body, such as after an error status, leaves both spinners empty.
        if (countries != null && view != null) bindPhoneCodes(countries, prefs)
      }

      override fun onFailure(call: Call<List<CountryItem>>, t: Throwable) {}
    })
  }

  /**
   * The buyer's and the recipient's phone country pickers: a pick goes to selectCountry. Each starts
   * on the country saved with the form (GiftFormSaver), else on the user's own country.
   */
  fun bindPhoneCodes(countries: List<CountryItem>, prefs: android.content.SharedPreferences) {
    // The signed-in user's country, or null when there is no user or no country.
    val own = PridatecApplication.getUser()?.user?.countryId
    // Kind 0 is the buyer's spinner and kind 2 the recipient's; each reads its own saved id key.
    for ((spinner, kind, key) in listOf(Triple(binding.userPhoneCode, 0, "GIFT_USER_PHONE_ID"), Triple(binding.phoneCode, 2, "GIFT_PHONE_ID"))) {
      spinner.setItems(countries.map { it.name })
      // The spinner items were built from countries in the same order, so the picked index points
      // at the right country.
      spinner.setOnSpinnerItemSelectedListener<String> { _, _, index, _ -> selectCountry(countries[index], kind) }
      val saved = prefs.getLong(key, 0L)
      // A saved id of 0 means nothing was saved, so the user's own country is used. Example: saved
      // 0 and own 12 selects the first country with id 12; with no match, or no own country,
      // indexOfFirst gives -1 and the spinner is left without a selection.
      val start = countries.indexOfFirst { it.id == (if (saved != 0L) saved else own) }
      if (start >= 0) spinner.selectItemByIndex(start)
    }
  }

  /** Sets the phone country of the buyer (kind 0) or of the recipient (other kinds). */
  fun selectCountry(country: CountryItem, kind: Int) {
    // Updated for either kind, so it holds whichever spinner changed last.
    selectedCountryId = country.id
    if (kind == 0) {
      countryCode = country.code
      userPhoneCode = country.code
      userPhoneId = country.id
    } else {
      // Any kind other than 0, such as the 2 used for the recipient's spinner, lands here.
      phoneCode = country.code
      giftPhoneCode = country.code
      giftPhoneId = country.id
    }
  }
  /** Gifts to choose from; a row tap makes that gift the one ordered. */
  inner class GiftAdapter(val gifts: List<GiftItem>) : RecyclerView.Adapter<GiftAdapter.GiftViewHolder>() {
    inner class GiftViewHolder(val view: TextView) : RecyclerView.ViewHolder(view)

    override fun getItemCount() = gifts.size

    /**
     * The rows are plain TextViews made in code, with no layout inflated.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = GiftViewHolder(TextView(parent.context))

    override fun onBindViewHolder(holder: GiftViewHolder, position: Int) {
      holder.view.text = gifts[position].name
      // Each bind replaces the listener left from the holder's earlier position.
      holder.view.setOnClickListener(ItemActionClickListener(0, this, holder))
    }

    fun onItemClick(position: Int) {
      // Only these fields change; the shown price is not refreshed.
      gift = gifts[position]
      giftName = gifts[position].name
    }
  }
}
