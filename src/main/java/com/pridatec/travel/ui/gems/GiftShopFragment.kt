package com.pridatec.travel.ui.gems

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.callbacks3.ClickDispatcher
import app.callbacks3.PostsFragment
import app.callbacks3.SwitchClickListener
import app.gift.GiftHelpFragment
import app.gift.GiftRulesFragment
import com.pridatec.travel.R
import com.pridatec.travel.api.model.BuyingRequest
import com.pridatec.travel.api.model.GiftItem

/**
 * The gift shop: the gems tabs (gifts, NGOs) with the balance, and over them in container_view
 * the steps of an order: gift detail, order form, review and the "order placed" panel.
 */
class GiftShopFragment : PostsFragment(), GemsTabFragment.OnGiftSelectedListener,
  GiftDetailFragment.OnGiftRedeemListener, GemsFragment.OnBuyListener {

  /** Country ids chosen in CountryPickerFragment; they filter the gift catalogue. */
  var selectedIds = ArrayList<Long>()
  var tabs: GemsTabFragment? = null
  var selectedGift: GiftItem? = null

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
    inflater.inflate(R.layout.fragment_gift_shop, container, false)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    view.findViewById<View>(R.id.gift_shop_back).setOnClickListener(SwitchClickListener(this, 3))
    view.findViewById<View>(R.id.gift_shop_country).setOnClickListener(ClickDispatcher(this, 4))
    view.findViewById<View>(R.id.gift_shop_help).setOnClickListener { open(GiftHelpFragment(), requireActivity().supportFragmentManager) }
    view.findViewById<View>(R.id.gift_shop_rules).setOnClickListener { open(GiftRulesFragment(), requireActivity().supportFragmentManager) }
    val tabsFragment = GemsTabFragment()
    tabsFragment.listener = this
    tabs = tabsFragment
    childFragmentManager.beginTransaction().replace(R.id.gift_shop_tabs, tabsFragment).commit()
  }

  /**
   * Adds a step over the tabs on the given back stack, the shop's own unless told; help and rules
   * go on the activity's, the one Back pops.
   */
  fun open(fragment: androidx.fragment.app.Fragment, manager: androidx.fragment.app.FragmentManager = childFragmentManager) {
    manager.beginTransaction().add(R.id.container_view, fragment).addToBackStack("").commit()
  }

  /** Filters the catalogue by the chosen countries and reloads it from the first page. */
  fun filterCountries(ids: ArrayList<Long>) {
    selectedIds = ids
    val list = tabs?.giftListFragment ?: return
    list.query = ids.joinToString(",")
    list.loadGifts(0)
  }

  override fun onGiftSelected(gift: GiftItem) {
    selectedGift = gift
    val detail = GiftDetailFragment()
    detail.gift = gift
    detail.listener = this
    open(detail)
  }

  override fun onRedeemRequested(gift: GiftItem) {
    selectedGift = gift
    val form = GemsFragment()
    form.gift = gift
    form.giftName = gift.name
    form.actionListener = this
    open(form)
  }

  override fun onBuy(request: BuyingRequest?, giftName: String?) {
    val review = OrderReviewFragment()
    review.buyingRequest = request
    review.selectedGift = selectedGift
    review.confirmListener = GiftDialogOpener(this)
    open(review)
  }

  /** Closes the "order placed" panel and every order step under it. */
  fun closeOrder() {
    childFragmentManager.popBackStack(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
  }
}
