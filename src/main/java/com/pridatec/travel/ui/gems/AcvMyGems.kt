/*
 * Shows the gems screen: it inflates its own view holder, shows the API host followed by /gems as
 * a link text, hooks the link and the back button to click dispatchers, and places
 * GiftShopFragment in its container.
 */
package com.pridatec.travel.ui.gems

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.callbacks3.ClickDispatcher
import app.gift.BaseHiltActivity
import com.pridatec.travel.R
import com.pridatec.travel.api.ApiHost

/** "My gems": the gift shop, with the gems page link that opens in the browser. */
class AcvMyGems : BaseHiltActivity() {

  class Binding(val root: View) {
    val urlText: TextView = root.findViewById(R.id.url_text)
    val backButton: View = root.findViewById(R.id.my_gems_back)
  }

  lateinit var binding: Binding

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = Binding(layoutInflater.inflate(R.layout.acv_my_gems, null, false))
    setContentView(binding.root)
    binding.urlText.text = ApiHost.apiUrl + "/gems"
    binding.urlText.setOnClickListener(app.mapgrid.ClickDispatcher(this, 1))
    binding.backButton.setOnClickListener(ClickDispatcher(this, 2))
    // Only on a first start; after recreation the restored GiftShopFragment stays, and a new
    // replace would discard it.
    if (savedInstanceState == null) {
      supportFragmentManager.beginTransaction().replace(R.id.my_gems_container, GiftShopFragment()).commit()
    }
  }

  companion object {
    const val START_TAB_INDEX = 0
  }
}
