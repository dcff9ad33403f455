/*
 * Shows the coin purchase screen. onCreate sets the layout and adds CoinsFragment into
 * fragmentFrame on first creation only. It then titles the toolbar and makes the back arrow finish
 * the activity.
 */
package net.weltaren.stickers.features.buyCoins

import android.os.Bundle
import android.widget.ImageView

import net.weltaren.stickers.R
import net.weltaren.stickers.features.base.BaseActivity
import net.weltaren.stickers.features.home.store.fragments.CoinsFragment
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview

/**
 * The coin bundles screen the store opens for a result: it hosts CoinsFragment, which sets
 * RESULT_OK on this activity after a purchase so the store can refresh its balance.
 */
class BuyCoinsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_buy_coins)
        // On recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentFrame, CoinsFragment()).commit()
        }
        findViewById<CustomFontTextview>(R.id.toolbarTitle).text = getString(R.string.store_buy_coins_text)
        // Finishing returns to the store with RESULT_CANCELED unless CoinsFragment has set
        // RESULT_OK after a purchase.
        findViewById<ImageView>(R.id.back_arrow).setOnClickListener { finish() }
    }
}
